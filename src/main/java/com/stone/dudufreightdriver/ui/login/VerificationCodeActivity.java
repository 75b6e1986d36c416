/*
 * Verifies the SMS code for the phone number passed in the intent. A countdown from getTake runs
 * on open, resending is allowed only after it ends, and VerificationCodeView reports whether all
 * digits are entered. Submitting sends mobile, code and the JPush registration ID. On success the
 * JPush alias is set to the stored user id, HomeActivity opens and this screen finishes.
 */
package com.stone.dudufreightdriver.ui.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.views.VerificationCodeView;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class VerificationCodeActivity extends BasePresenterActivity implements View.OnClickListener {
    @BindView(R.id.tv_phone)
    AppCompatTextView tv_phone;
    @BindView(R.id.tv_seconds)
    AppCompatTextView tv_seconds;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.lin_seconds_v)
    LinearLayout lin_seconds_v;
    @BindView(R.id.code_view)
    VerificationCodeView code_view;
    private UsePresenter usePresenter;
    /**
     * True only after a countdown has ended; tv_seconds ignores taps while it is false.
     */
    private boolean isDownTimer = false;
    /**
     * Set by onComplete and cleared by any later edit, so a partly edited code cannot be
     * submitted; textComplete holds the last full code.
     */
    private boolean isComplete = false;
    private String textComplete = "";

    private String phone;

    /**
     * Starting seconds for the countdown: a tick value of 0 shows "59s" and a tick of 10 shows
     * "49s".
     */
    private int timer = 59;

    public static void open(Context context, String phone) {
        Intent intent = new Intent(context, VerificationCodeActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        usePresenter = new UsePresenter(this);
        // Reads the extra stored under the same "phone" key that open writes.
        phone = getIntent().getStringExtra("phone");
        tv_phone.setText("+86 " + phone);
        Util.setTopLeftClick(getCurrentActivity());
        // The countdown starts at once because LoginActivity opens this screen only after a code
        // was sent.
        timer();
        tv_seconds.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        lin_seconds_v.setOnClickListener(this);

        code_view.setOnCodeFinishListener(new VerificationCodeView.OnCodeFinishListener() {
            @Override
            public void onTextChange(View view, String content) {
                isComplete = false;
            }

            @Override
            public void onComplete(View view, String content) {
                isComplete = true;
                textComplete = content;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_verification_code;
    }

    /**
     * Clears isDownTimer before each run, so a resend cannot be fired again mid-count. When the
     * count ends, the Action relabels tv_seconds and hides lin_seconds_v.
     */
    void timer() {
        isDownTimer = false;
        usePresenter.getTake(timer, () -> {
            isDownTimer = true;
            tv_seconds.setText("重新获取");
            lin_seconds_v.setVisibility(View.GONE);
        }, along -> tv_seconds.setText((timer - along) + "s"), throwable -> {/*网络错误*/});
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_seconds_v:
                new AlertDialogUtil().show(this, "是否联系客服人员");
                break;
            case R.id.tv_seconds:/*重新获取数据*/
                if (!isDownTimer) {
                    return;
                }
                Map<String, String> map = new HashMap<>();
                map.put("mobile", phone);
                // The countdown restarts only when the resend succeeds; a failure leaves resending
                // enabled.
                usePresenter.getUserPhone(Util.body(map), response -> {
                    if (response.isSuccess()) {
                        timer();
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                }, throwable -> ToastUtil.show("网络错误"));
                break;
            case R.id.btn_ok:
                if (isComplete) {
                    Map<String, String> map2 = new HashMap<>();
                    map2.put("mobile", phone);
                    map2.put("code", textComplete);
                    String registrationId = JPushInterface.getRegistrationID(VerificationCodeActivity.this);
                    // The registration ID is read at submit time and passed beside the body rather
                    // than inside it.
                    usePresenter.getLoginVerifyCode(registrationId, Util.body(map2), response -> {
                        if (response.isSuccess()) {
                            setTagAndAlias(FastData.getUseId());
                            HomeActivity.open(getCurrentActivity());
                            // Finishing removes this screen, so Back from HomeActivity does not
                            // return to code entry.
                            finish();
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }, throwable -> ToastUtil.show("网络错误"));
                } else {
                    ToastUtil.show("请输入完整的验证码");
                }
                break;
        }
    }

    /**
     * Logs the id and registers it as the JPush alias, using sequence number 1.
     */
    private void setTagAndAlias(String s) {
        Log.d("TAG:", s);
        // 调用JPush API设置Alias
        JPushInterface.setAlias(VerificationCodeActivity.this, 1, s/*极光推送的别名*/);
    }
}
