/*
 * Lets the driver attach a weighbridge photo and enter a tonnage for an order, then submits both.
 * open starts the screen for a result, passing the order id and any existing tonnage and photo
 * URL, and initView shows the existing photo and tonnage when given. Tapping the photo views opens
 * either a picker dialog or a full-screen view, and a delete button clears the photo. The confirm
 * button checks the tonnage before getDate sends it with updateOrderTon2 and returns a result to
 * the caller.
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

public class LookWeigh2Activity extends BasePresenterActivity implements View.OnClickListener {

    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.et_ton)
    EditText et_ton;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.finish)
    ImageView finish;
    @BindView(R.id.image_finish)
    ImageView image_finish;
    private ImageIconDialogFragment imageIconDialogFragment;
    /**
     * The current photo: a URL from the intent, a path picked on this screen, or empty after
     * delete.
     */
    String uriStr;
    private UsePresenter usePresenter;
    /**
     * True only once loadImage has shown a photo picked here. It is passed to updateOrderTon2 to
     * tell a new pick apart from the URL the caller supplied.
     */
    boolean isNewPhoto = false;

    @Override
    public int getContentView() {
        return R.layout.activity_look_weigh;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "提交过磅单");
        usePresenter = new UsePresenter(this);
        uriStr = getIntent().getStringExtra("ton_pic");
        String ton = getIntent().getStringExtra("ton");
        // With no photo in the intent, the views keep the visibility set by the layout and the
        // tonnage field is left empty.
        if (!TextUtils.isEmpty(uriStr)) {
            isNewPhoto = false;
            finish.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            image_finish.setVisibility(View.GONE);
            new ImageUtil().setImageUrl(image, uriStr);
            et_ton.setText(ton);
        }
        btn_ok.setOnClickListener(this);
        image.setOnClickListener(this);
        image_finish.setOnClickListener(this);
        finish.setOnClickListener(this);
    }


    /**
     * Both overloads cast context to Activity, so a non-activity context throws
     * ClassCastException. Results come back under request code 200.
     */
    public static void open(Context context, String orderId, String tonNum, String ton) {
        Intent intent = new Intent(context, LookWeigh2Activity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("ton", tonNum);
        intent.putExtra("ton_pic", ton);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    /**
     * Same as the overload above, but also puts "status" into the intent.
     */
    public static void open(Context context, String orderId, String tonNum, String ton, int status) {
        Intent intent = new Intent(context, LookWeigh2Activity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("ton", tonNum);
        intent.putExtra("ton_pic", ton);
        intent.putExtra("status", status);
        ((Activity) context).startActivityForResult(intent, 200);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                String tonStr = et_ton.getText().toString();
                try {
                    // Text such as "2.5" passes. "0" or "-3" fail the check, and empty or
                    // non-numeric text throws NumberFormatException; both cases show the same
                    // toast.
                    Double ton = Double.valueOf(tonStr);
                    if (ton > 0) {
                        getDate(uriStr, et_ton.getText().toString());
                    } else {
                        ToastUtil.show("请输入正确的过磅单数");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    ToastUtil.show("请输入正确的过磅单数");
                }
                break;
            case R.id.image:
            case R.id.image_finish:
                // With no photo, a tap opens the picker; with a photo, it opens the full-screen
                // view instead. Replacing a photo therefore needs the delete button first.
                if (TextUtils.isEmpty(uriStr)) {
                    // The picker is created once. Its callback stores the path, shows the image
                    // and closes the dialog.
                    if (imageIconDialogFragment == null) {
                        imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                        imageIconDialogFragment.setOnClickListener(path -> {
                            uriStr = path;
                            loadImage(uriStr);
                            imageIconDialogFragment.dismissAllowingStateLoss();
                        });
                    }
                    imageIconDialogFragment.show(getSupportFragmentManager(), "image_ton");
                } else {
                    ImageActivity.open(getCurrentActivity(), uriStr);
                }
                break;
            // Clears the photo, so the next tap on the placeholder opens the picker again.
            case R.id.finish:
                image.setVisibility(View.GONE);
                finish.setVisibility(View.GONE);
                image_finish.setVisibility(View.VISIBLE);
                uriStr = "";
                break;
            default:
                break;
        }
    }


    /**
     * photo and count are checked again here. The empty-count message is not reached from btn_ok,
     * since empty text already fails parsing there.
     */
    private void getDate(String photo, String count) {
        if (TextUtils.isEmpty(photo)) {
            ToastUtil.show("请选择图片");
            return;
        }
        if (TextUtils.isEmpty(count)) {
            ToastUtil.show("请输入吨数");
            return;
        }
        // The order id comes from the "id" extra set by open.
        String orderId = getIntent().getStringExtra("id");
        usePresenter.updateOrderTon2(photo, count, orderId, isNewPhoto, request -> {
            if (request.isSuccess()) {
                String ton = (String) request.getData();
                Intent intent = new Intent();
                // The caller receives result code 10086 with extra status 401. A failed response
                // leaves the screen open with the server message.
                intent.putExtra("status", 401);
                setResult(10086, intent);
                finish();
            } else {
                ToastUtil.show(request.getMessage());
            }
        }, throwable -> ToastUtil.show("网络错误"));
    }


    /**
     * Marks the photo as picked on this screen and swaps the placeholder for the image and its
     * delete button.
     */
    void loadImage(String s) {
        isNewPhoto = true;
        finish.setVisibility(View.VISIBLE);
        image.setVisibility(View.VISIBLE);
        image_finish.setVisibility(View.GONE);
        new ImageUtil().setImageUrl(image, s);
    }
}
