/*
 * Confirms a withdrawal. It shows the amount passed in the "amount" extra, then the bank name and
 * the last four digits of the card number taken from the shared UserBean. The button only closes
 * the screen.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import org.jetbrains.annotations.Nullable;

/**
 * 钱包提现
 */
public class WalletTimeActivity extends BasePresenterActivity {

    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_card)
    TextView tv_card;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;


    /**
     * The amount travels as a string and is shown exactly as given after "¥ ".
     */
    public static void open(Context context, String money) {
        Intent intent = new Intent(context, WalletTimeActivity.class);
        intent.putExtra("amount", money);
        context.startActivity(intent);

    }


    @Override
    public int getContentView() {
        return R.layout.activity_wallet_time;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());

        Util.setTitleCompat(getCurrentActivity(), "钱包提现");

        String money = getIntent().getStringExtra("amount");

        tv_money.setText("¥ " + money);

        String bank_num = UserStaticBean.getUserBean().getBank_num();

        String num = "";
        // Only card numbers longer than four characters get a suffix. For example,
        // "6222020200001234" yields "1234", while a four-character number leaves num empty, so
        // only "尾号" follows the bank name.
        if (bank_num.length() > 4) {
            num = bank_num.substring(bank_num.length() - 4, bank_num.length());
        }
        tv_card.setText(UserStaticBean.getUserBean().getBank_address() + "尾号" + num);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
