/*
 * Shows the account-cancellation screen. initView renders a notice with an inline hint icon, shows
 * the user's mobile number with its middle digits masked, and wires the confirm button. A tap
 * opens a confirmation dialog, and only its first callback sends the cancellation request with the
 * stored mobile number. The reply either opens the login screen or shows a toast. The three view
 * fields must be bound before initView reads them.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.http.BaseResponse;
import com.stone.dudufreightdriver.common.utiles.DeviceUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.views.PrivacyAlertDialogUtil;
import com.stone.dudufreightdriver.ui.login.LoginActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class CancellationActivity extends BasePresenterActivity {

    @BindView(R.id.tv_title_phone)
    TextView tv_title_phone;
    @BindView(R.id.tv_name)
    TextView tv_name;
    // 确认注销
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;

    /**
     * Starts the screen from any context with a plain intent carrying no extras or flags.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CancellationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_cancellation;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "注销账号");

        // the leading "image" placeholder is replaced by the hint icon
        String notice = "image" + "   账号注销后，我们将停止为您提供服务，并且根据法律法规的要求和平台隐私政策的约定，分区加密保存您的个人信息。在保存期限内，我们将不再对您的个人信息进行商业化使用。" + "保存期限届满后我们将对您的个人信息进行匿名化处理。";
        SpannableString spannableString = new SpannableString(notice);
        Drawable imageDrawable = getResources().getDrawable(R.mipmap.tishi);//使用图片
        // The bounds give the span its size, here a 10dp square.
        imageDrawable.setBounds(0, 0, DeviceUtil.dp2px(10f), DeviceUtil.dp2px(10f));//指定图片的位置（left,top,right,bottom)
        // The span covers indices 0 to 5, exactly the five characters of "image", so the icon
        // replaces that word.
        spannableString.setSpan(new ImageSpan(imageDrawable, ImageSpan.ALIGN_BASELINE), 0, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_name.setText(spannableString);
        String phone = UserStaticBean.getUserBean().getMobile();
        // mask the middle digits of the phone number
        if (phone != null && !phone.isEmpty() && phone.length() > 10) {
            // Only numbers of 11 or more characters are masked: for example, 13812345678 becomes
            // 138****5678 because characters 3 to 6 are dropped. Shorter values are shown
            // unchanged.
            phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        }
        tv_title_phone.setText("将" + phone + "所绑定的账号注销");
        btn_ok.setOnClickListener(v -> {
            // The request runs only from the first callback; the second one passed here is empty.
            new PrivacyAlertDialogUtil().showCancellation(getCurrentActivity(), v2 -> {
                Map<String, Object> maps = new HashMap<>();
                // Sends the full mobile number read again from UserStaticBean, not the masked text
                // shown on screen.
                maps.put("mobile", UserStaticBean.getUserBean().getMobile());
                // The call runs on the io scheduler, and both consumers run on the main thread,
                // where starting an activity and showing a toast are allowed.
                new Api().getInstanceGson().getCancel(Util.body(maps)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BaseResponse>() {
                    @Override
                    public void accept(BaseResponse baseResponse) throws Exception {
                        if (baseResponse.isSuccess()) {
                            // On success the login screen is opened; this activity itself is not
                            // finished here.
                            LoginActivity.open(CancellationActivity.this);
                        } else {
                            // A failed business result shows the server's message instead.
                            ToastUtil.show(baseResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    // Having an error consumer keeps RxJava from sending failures to its global
                    // handler; the failure is shown.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.show("网络错误");
                    }
                });
            }, v1 -> {
            });
        });
    }
}
