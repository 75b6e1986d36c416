/*
 * Lets the driver request a withdrawal. It shows the balance from the "money" extra and the card
 * number from the shared UserBean. A TextWatcher calls setMoney on each edit, and setMoney keeps
 * the button clickable only while the typed amount is a number no larger than the balance. The
 * button sends the typed text to the withdraw endpoint. On success it opens WalletTimeActivity
 * with that same text and closes this screen; otherwise it shows the server message or a network
 * error.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

/**
 * 钱包提现
 */
public class WithdrawalFromWalletActivity extends BasePresenterActivity {

    @BindView(R.id.tv_name)
    AppCompatTextView tv_name;
    @BindView(R.id.tv_card_id)
    AppCompatTextView tv_card_id;
    @BindView(R.id.edit_money)
    EditText edit_money;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;

    private double money;
    /**
     * Always prints two decimals, for example 12.5 as "12.50" and 0 as "0.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");

    public static void open(Context context, double money) {
        Intent intent = new Intent(context, WithdrawalFromWalletActivity.class);
        intent.putExtra("money", money);
        context.startActivity(intent);

    }


    @Override
    public int getContentView() {
        return R.layout.activity_withdrawal_from_wallet;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());

        Util.setTitleCompat(getCurrentActivity(), "钱包提现");

        // Without the extra, the balance is 0, so any positive amount is rejected by setMoney.
        money = getIntent().getDoubleExtra("money", 0);
        tv_name.setText("当前余额" + df.format(money) + "元");
        tv_card_id.setText(UserStaticBean.getUserBean().getBank_num());


        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map map = new HashMap();
                String amount = edit_money.getText().toString();
                // The raw text is sent as typed, with no formatting or rounding.
                map.put("amount", amount);

                // The request runs on an IO thread, and its result is delivered on the main thread
                // so that the toast and the activity start run on the UI thread.
                new Api().getInstanceGson().withdraw(Util.body(map))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(baseResponse -> {
                            if (baseResponse.isSuccess()) {
                                // The same typed string is shown on the confirmation screen after
                                // "¥ ".
                                WalletTimeActivity.open(getCurrentActivity(), amount);
                                finish();
                            } else {
                                ToastUtil.show(baseResponse.getMessage());
                            }
                        }, throwable -> ToastUtil.show("网络错误"));
            }
        });

        edit_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setMoney();
            }
        });
        // This first call runs with an empty field, which counts as "0". The button therefore
        // starts clickable and the balance text is shown.
        setMoney();
    }


    public void setMoney() {
        String money_et = edit_money.getText().toString();
        // An empty field is treated as "0" so that it parses.
        if (money_et.isEmpty() || money_et == null) {
            money_et = "0";
        }

        try {
            Double money_et_ = Double.valueOf(money_et);

            // Both BigDecimals are built from doubles, so the comparison uses their exact binary
            // values. For example, with a balance of 100.0, typing "100" compares equal and allows
            // the withdrawal, while "100.01" is larger and shows "超出当前金额".
            BigDecimal balance = new BigDecimal(money);
            BigDecimal amount = new BigDecimal(money_et_);

            if (balance.compareTo(amount) >= 0) {
                btn_ok.setClickable(true);
                tv_name.setText("当前余额" + df.format(money) + "元");
            } else {
                btn_ok.setClickable(false);
                tv_name.setText("超出当前金额");
            }
        } catch (Exception e) {
            // Input that does not parse, such as "." on its own, makes Double.valueOf throw
            // NumberFormatException. The button is then made non-clickable and the label keeps its
            // previous text.
            e.printStackTrace();
            btn_ok.setClickable(false);
        }

    }
}
