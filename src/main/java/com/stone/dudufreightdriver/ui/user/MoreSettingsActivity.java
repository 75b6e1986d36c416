/*
 * Settings screen that routes four views to one click handler: log out, open account cancellation,
 * or open the user or privacy agreement in WebActivity. The agreement addresses are read from
 * UserStaticBean's common config at the moment a row is tapped. The version label is set once in
 * initView.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.login.LoginActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import org.jetbrains.annotations.Nullable;

public class MoreSettingsActivity extends BasePresenterActivity implements View.OnClickListener{
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.btn_finish)
    LinearLayout btn_finish;

    @BindView(R.id.tv_code)
    TextView tv_code;
    @BindView(R.id.line_agreement_use)
    LinearLayout line_agreement_use;
    @BindView(R.id.line_agreement_privacy)
    LinearLayout line_agreement_privacy;

    public static void open(Context context) {
        context.startActivity(new Intent(context, MoreSettingsActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_more_settings;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "更多设置");
        // Each view routes to onClick, which picks the action by the clicked view's id.
        btn_ok.setOnClickListener(this::onClick);
        line_agreement_use.setOnClickListener(this::onClick);
        line_agreement_privacy.setOnClickListener(this::onClick);
        btn_finish.setOnClickListener(this::onClick);
        // Fixed label text; nothing here reads it from the installed package.
        tv_code.setText("示例平台所有 v1.9");
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Logout removes the JPush alias (1 is the sequence number JPush hands back in its
                // result callback), overwrites the stored token with an empty string, then opens
                // the login screen.
                JPushInterface.deleteAlias(getApplicationContext(), 1);
                FastData.setToken("");
                LoginActivity.open(getCurrentActivity());
                break;
            case R.id.btn_finish:
                CancellationActivity.open(this);
                break;
            case R.id.line_agreement_use:
                // The address is looked up on each tap, so a config that changes later is picked
                // up without reopening this screen.
                WebActivity.open(getCurrentActivity(), "用户协议", UserStaticBean.getCommonConfigBean().getDriverAgreementUrl());
                break;
            case R.id.line_agreement_privacy:
                WebActivity.open(getCurrentActivity(), "隐私协议", UserStaticBean.getCommonConfigBean().getDriverPrivacyUrl());

                break;

        }
    }
}
