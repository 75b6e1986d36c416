/*
 * Runs the phone-number login screen. On start it clears any stored token, fetches the shared
 * config once if nothing is cached, and shows the privacy dialog until the user has agreed. The OK
 * button stays disabled until the agreement checkbox is ticked. Pressing it sends the number
 * through UsePresenter.getUserPhone and, when the server reports success, saves the number and
 * opens VerificationCodeActivity. After agreement, location permission is requested through
 * showGPSContacts, and onRequestPermissionsResult receives the answer.
 */
package com.stone.dudufreightdriver.ui.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.views.ContentWithSpaceEditText;
import com.stone.dudufreightdriver.common.views.PrivacyAlertDialogUtil;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.WebActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class LoginActivity extends BasePresenterActivity implements View.OnClickListener {
    @BindView(R.id.ed_phone)
    ContentWithSpaceEditText ed_phone;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.tv_shiyong)
    AppCompatTextView tv_shiyong;
    @BindView(R.id.tv_yinsi)
    AppCompatTextView tv_yinsi;
    @BindView(R.id.box_check)
    AppCompatCheckBox boxCheck;
    private UsePresenter usePresenter;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult;
     * the two must stay equal.
     */
    private static final int LOCATION_PERMISSION_REQUEST = 100;
    private static final int PRIVATE_CODE = 1315;
    private LocationManager lm;
    //定位权限
    static final String[] LOCATIONGPS = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Never changed in this class, so agreeing to the privacy dialog always goes on to the
     * location check.
     */
    boolean isLocation = true;

    /**
     * Starts the screen as the root of a fresh task. CLEAR_TASK, which needs NEW_TASK, removes
     * every activity already in the task, so Back cannot return to a screen from the previous
     * session. NEW_TASK also lets a non-Activity context call this.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }


    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        findViewById(R.id.top_back).setVisibility(View.GONE);
        // Any token left from an earlier session is blanked each time the login screen is built.
        FastData.setToken("");
        //获取公用数据
        if (UserStaticBean.getCommonConfigBean() == null) {
            // Fetched only when no config is cached. The result is applied on the main thread, and
            // failures are swallowed so the screen still works without it, leaving the next visit
            // to retry.
            new Api().getInstanceGson().commonConfig().subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> UserStaticBean.setCommonConfigBean(response.getData()), throwable -> {

                    });
        }
        // Shown only while no consent is stored. Agreeing saves a non-empty value, so the dialog
        // never returns. Declining just shows a toast and leaves the value empty, so the dialog
        // appears again next time.
        if (TextUtils.isEmpty(FastData.getPrivacyPolicy())) {
            //加载定位及隐私信息
            PrivacyAlertDialogUtil privacyAlertDialogUtil = new PrivacyAlertDialogUtil();
            privacyAlertDialogUtil.show(getCurrentActivity(), v -> {
                FastData.setPrivacyPolicy("同意");
                if (isLocation) {
                    showGPSContacts();
                }
            }, v -> ToastUtil.show("您需要同意本协议\n方可使用本应用"));
        }
        btn_ok.setOnClickListener(this);
        tv_shiyong.setOnClickListener(this);
        tv_yinsi.setOnClickListener(this);
        // Pre-fills the last number that got a successful code request, which onClick below saves.
        ed_phone.setText(FastData.getUsePhone());
        usePresenter = new UsePresenter(this);
        // The button's starting state copies the checkbox, and the listener below keeps the two in
        // step from then on.
        if (!boxCheck.isChecked()) {
            btn_ok.setEnabled(false);
            btn_ok.setBackgroundResource(R.drawable.bg_phone_80000000);
        }
        boxCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_ok.setEnabled(true);
                    btn_ok.setBackgroundResource(R.drawable.btn_onlik_bg);
                } else {
                    btn_ok.setEnabled(false);
                    btn_ok.setBackgroundResource(R.drawable.bg_phone_80000000);
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                String v_phone = ed_phone.getTextWithoutSpace();
                // Only emptiness is checked here; length and format of the number are left to the
                // server's reply.
                if (!TextUtils.isEmpty(v_phone)) {
                    Map<String, String> map = new HashMap<>();
                    map.put("mobile", v_phone);
                    // Errors the server reports come back in the response message, while transport
                    // failures land in the throwable callback.
                    usePresenter.getUserPhone(Util.body(map), response -> {
                        if (response.isSuccess()) {
                            ToastUtil.show("已发送");
                            FastData.setUsePhone(v_phone);
                            // The verification screen is opened only when the server reports
                            // success.
                            VerificationCodeActivity.open(LoginActivity.this, v_phone);
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                    }, throwable -> {
                        ToastUtil.show("网络错误");
                    });
                } else {
                    ToastUtil.show("请输入手机号");
                }
                break;
            case R.id.tv_shiyong:
                WebActivity.open(getCurrentActivity(), "用户协议", "http://freight-app.example/driverAggreement.html");
                break;
            case R.id.tv_yinsi:
                WebActivity.open(getCurrentActivity(), "隐私协议", "http://freight-app.example/driverPrivacy.html");
                break;
        }
    }

    /**
     * Does nothing when the GPS provider is off, or on API levels below 23, where runtime grants
     * don't apply. Otherwise it prompts only if fine location is missing, and then asks for coarse
     * and fine together.
     */
    public void showGPSContacts() {
        lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean ok = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (ok) {//开了定位服务
            if (Build.VERSION.SDK_INT >= 23) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//检查是否有定位的权限
                    ActivityCompat.requestPermissions(this, LOCATIONGPS, LOCATION_PERMISSION_REQUEST);
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case LOCATION_PERMISSION_REQUEST://定位权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int g = 0;
                    for (int grantResult : grantResults) {
                        g += grantResult;
                    }
                }
                break;
            default:
                break;
        }
    }
}
