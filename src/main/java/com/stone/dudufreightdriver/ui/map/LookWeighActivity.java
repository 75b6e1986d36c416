/*
 * Lets a driver attach a weighing-slip picture and a weight to an order, submit both, and hand the
 * server's image path back to the screen that opened it. open starts the screen for a result and
 * passes the order data as extras. initView fills in an existing picture and weight. onClick sends
 * each tap to picking, viewing, removing or submitting the picture. uriStr is the shared state:
 * empty means no picture, and isNewPhoto tells the presenter whether the current path came from
 * the picker (true) or from the caller (false). getDate checks the input and calls
 * UsePresenter.updateOrderTon, then finishes with result code 1006 when the call succeeds.
 */
package com.stone.dudufreightdriver.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ImageUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.ImageIconDialogFragment;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.ImageActivity;

import org.jetbrains.annotations.Nullable;

public class LookWeighActivity extends BasePresenterActivity implements View.OnClickListener {
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.image_finish)
    ImageView image_finish;
    @BindView(R.id.et_ton)
    EditText et_ton;
    private UsePresenter usePresenter;
    private ImageIconDialogFragment imageIconDialogFragment;
    @BindView(R.id.finish)
    ImageView finish;
    String uriStr;
    boolean isNewPhoto = false;

    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;

    /**
     * Starts the screen with request code 200. context must be an Activity, or the cast throws
     * ClassCastException. The ton text is only used to fill in the field when ton_pic is
     * non-empty.
     */
    public static void open(Context context, String id, double amount, String ton, String ton_pic) {
        Intent intent = new Intent(context, LookWeighActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("amount", amount);
        intent.putExtra("ton", ton);
        intent.putExtra("ton_pic", ton_pic);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    /**
     * Works like the five-argument open but adds a status extra. On success, the result carries
     * status only when this value is 300.
     */
    public static void open(Context context, String id, double amount, String ton, String ton_pic, int status) {
        Intent intent = new Intent(context, LookWeighActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("amount", amount);
        intent.putExtra("ton", ton);
        intent.putExtra("ton_pic", ton_pic);
        intent.putExtra("status", status);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "提交过磅单");
        usePresenter = new UsePresenter(this);
        // A non-empty ton_pic means an earlier picture exists, so the preview and its remove icon
        // are shown, the placeholder is hidden, and the passed weight text goes into the field.
        // With an empty or missing extra, the layout keeps its defaults and the field stays blank.
        uriStr = getIntent().getStringExtra("ton_pic");
        String ton = getIntent().getStringExtra("ton");
        if (!TextUtils.isEmpty(uriStr)) {
            // The existing picture is a path from the caller, not a fresh pick, so the submit
            // reports it as not new.
            isNewPhoto = false;
            finish.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            image_finish.setVisibility(View.GONE);
            ImageUtil imageUtil = new ImageUtil();
            imageUtil.setImageUrl(image, uriStr);
            et_ton.setText(ton);
        }

        btn_ok.setOnClickListener(this);
        image.setOnClickListener(this);
        image_finish.setOnClickListener(this);
        finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_finish:
            case R.id.image:
                // With no picture, both the placeholder and the preview open the picker dialog.
                // With a picture, the same taps open ImageActivity to show it full size.
                if (TextUtils.isEmpty(uriStr)) {
                    // The dialog is built once and reused. Its callback stores the chosen path in
                    // uriStr, so the next tap on the picture opens the full view instead of the
                    // picker.
                    if (imageIconDialogFragment == null) {
                        imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                        imageIconDialogFragment.setOnClickListener(images -> {
                            uriStr = images;
                            loadImage(images);
                            // dismissAllowingStateLoss avoids the exception a plain dismiss would
                            // throw if the callback runs after the activity's state was saved.
                            imageIconDialogFragment.dismissAllowingStateLoss();
                        });
                    }
                    imageIconDialogFragment.show(getSupportFragmentManager(), "image_ton");
                } else {
                    ImageActivity.open(getCurrentActivity(), uriStr);
                }
                break;
            case R.id.finish:
                image.setVisibility(View.GONE);
                finish.setVisibility(View.GONE);
                image_finish.setVisibility(View.VISIBLE);
                // Clearing uriStr makes the next submit stop at the picture check and the next tap
                // open the picker. isNewPhoto is left unchanged.
                uriStr = "";
                break;
            case R.id.btn_ok:
                // Only the weight is checked here. For example, "12.5" passes, "0" and "-3" show
                // the invalid-count toast, and "" or "abc" make Double.valueOf throw
                // NumberFormatException, which shows the same toast. The picture is checked inside
                // getDate.
                String tonStr = et_ton.getText().toString();
                try {
                    if (Double.valueOf(tonStr) > 0)
                        getDate(uriStr, et_ton.getText().toString());
                    else
                        ToastUtil.show("请输入正确的过磅单数");
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.show("请输入正确的过磅单数");
                }
                break;
        }
    }

    /**
     * The picture is checked before the weight, so with both missing only the picture toast
     * appears. The order id and amount are read from the launching intent, and amount falls back
     * to 0 when the extra is absent.
     */
    private void getDate(String uriStr, String tonCount) {
        if (TextUtils.isEmpty(uriStr)) {
            ToastUtil.show("请选择图片");
            return;
        }
        if (TextUtils.isEmpty(tonCount)) {
            ToastUtil.show("请输入吨数");
            return;
        }
        String id = getIntent().getStringExtra("id");
        double amount = getIntent().getDoubleExtra("amount", 0);
        // isNewPhoto goes to the presenter together with the path. On success, the screen closes
        // with the result described below; on failure, the entity's message is shown. The second
        // callback only shows a generic network toast.
        usePresenter.updateOrderTon(uriStr, tonCount, id, amount, isNewPhoto, entity -> {
            if (entity.isSuccess()) {
                // The response data is cast to String; a payload of any other type would throw
                // ClassCastException here.
                String imgPath = (String) entity.getData();
                Intent intent = new Intent();
                intent.putExtra("url", imgPath);
                intent.putExtra("ton", tonCount);

                // Any status other than 300, or no status at all, adds no status extra to the
                // result.
                if (getIntent().getIntExtra("status", 0) == 300)
                    intent.putExtra("status", 300);
                // Result code 1006 returns the server's image path as "url" and the entered text
                // as "ton". On failure the screen stays open with the server message.
                setResult(1006, intent);
                finish();
            } else {
                ToastUtil.show(entity.getMessage());
            }
        }, throwable -> ToastUtil.show("网络错误"));
    }

    /**
     * Marks the picture as newly picked, so isNewPhoto is true on the next submit.
     */
    void loadImage(String uriStr) {
        isNewPhoto = true;
        // Puts the views into the same state initView uses for an existing picture: preview and
        // remove icon visible, placeholder hidden.
        finish.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        image_finish.setVisibility(View.GONE);
        ImageUtil imageUtil = new ImageUtil();
        imageUtil.setImageUrl(image, uriStr);
    }


    @Override
    public int getContentView() {
        // This layout must contain the five ids that LookWeighActivity_ViewBinding looks up, or
        // binding throws.
        return R.layout.activity_look_weigh;
    }
}
