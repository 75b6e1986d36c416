/*
 * Shows and edits the signed-in driver's profile: avatar, nickname, phone number and gender.
 * initView takes the shared UserBean from UserStaticBean, wires the click listeners and calls
 * getDate to fill the views from that bean. Tapping the avatar opens a picture dialog whose result
 * goes through loadImage to saveUserAvatar. Tapping the gender row opens a two-item list dialog
 * that feeds uploadUserGender. Tapping the name row opens UploadUserNameActivity, and
 * onActivityResult reads a "name" extra for request code 200. Each successful change updates both
 * the views and the shared userBean in place, so other screens that read the same bean see the new
 * values.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.ImageUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.ImageIconDialogFragment;
import com.stone.dudufreightdriver.common.utiles.dialog.ListDialogFragment;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class UserAuthenticationActivity extends BasePresenterActivity implements View.OnClickListener {


    @BindView(R.id.im_circle)
    CircleImageView im_circle;
    @BindView(R.id.lin_head_name)
    LinearLayout lin_head_name;
    @BindView(R.id.lin_head_gender)
    LinearLayout lin_head_gender;
    @BindView(R.id.tv_head_name)
    TextView tv_head_name;
    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_gender)
    TextView tv_gender;
    @BindView(R.id.rel_default_head)
    RelativeLayout rel_default_head;
    @BindView(R.id.line_head)
    LinearLayout line_head;
    @BindView(R.id.tv_xing)
    AppCompatTextView tvxing;
    private String headPath;
    private ImageIconDialogFragment imageIconDialogFragment;
    ArrayList<String> list = new ArrayList<>();
    ListDialogFragment listDialogFragment;
    UserBean userBean;
    UsePresenter userPresentation;


    @Override
    public int getContentView() {
        return R.layout.activity_user_authentication;
    }

    public static void open(Context context) {
        Intent intent = new Intent(context, UserAuthenticationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());

        Util.setTitleCompat(getCurrentActivity(), "个人信息");

        UserStaticBean.getInstance();


        userBean = UserStaticBean.getUserBean();


        userPresentation = new UsePresenter(this);
        // These are the gender dialog's options, in this order. The chosen label is passed
        // unchanged to uploadUserGender, which maps "男" to 2 and "女" to 3.
        list.add("男");
        list.add("女");

        im_circle.setOnClickListener(this::onClick);

        line_head.setOnClickListener(this::onClick);
        lin_head_name.setOnClickListener(this::onClick);
        lin_head_gender.setOnClickListener(this::onClick);
        getDate();

    }


    /**
     * 设置点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.im_circle:
            case R.id.line_head:

                // One dialog instance serves both the avatar image and the header row.
                if (imageIconDialogFragment == null) {

                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();

                    imageIconDialogFragment.setOnClickListener(str -> {
                        loadImage(str);
                        // The picture comes back while this screen is stopped behind the picker.
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }

                imageIconDialogFragment.show(getSupportFragmentManager(), "header_image");
                break;

            case R.id.lin_head_gender:
                // The dialog is built on the first tap and reused afterwards, so its items are
                // fixed when it is created.
                if (listDialogFragment == null) {
                    listDialogFragment = ListDialogFragment.newInstance(list);

                    listDialogFragment.setOnClickListener(string -> uploadUserGender(string));
                }

                listDialogFragment.show(getSupportFragmentManager(), "list_dialog");

                break;
            case R.id.lin_head_name:
                // The name currently on screen is passed on as the starting value for the edit
                // screen.
                UploadUserNameActivity.open(getCurrentActivity(), tv_head_name.getText().toString());
                break;



        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only request code 200 is handled. The returned name goes to both the TextView and
            // the shared userBean, so the two stay in step.
            if (requestCode == 200) {
                if (data != null) {
                    tv_head_name.setText(data.getStringExtra("name"));
                    userBean.setNick(data.getStringExtra("name"));
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }

    /**
     * 更新图片
     *
     * @param path
     */
    void loadImage(String path) {
        saveUserAvatar(path, headPath);

    }

    /**
     * 保存头像
     *
     * @param path
     * @param icon
     */
    private void saveUserAvatar(String path, String icon) {
        if (userPresentation != null) {
            // On success the response data is the stored image URL. It is used for the displayed
            // picture and for the bean's icon field.
            userPresentation.uploadUserAvatar(path, icon, baseResponse -> {
                if (baseResponse.isSuccess()) {
                    new ImageUtil().setImageUrl(im_circle, baseResponse.getData().toString());
                    if (userBean != null) {
                        userBean.setIcon(baseResponse.getData().toString());

                        // The shared bean object itself is posted, so EventBus subscribers receive
                        // the already updated instance.
                        EventBus.getDefault().post(userBean);
                    }
                    ToastUtil.show("头像设置成功");
                    // This is the same view swap that getDate makes when the bean already has an
                    // icon.
                    rel_default_head.setVisibility(View.GONE);
                    im_circle.setVisibility(View.VISIBLE);
                } else {
                    ToastUtil.show(baseResponse.getMessage());
                }
            }, throwable -> ToastUtil.show("网络错误"));
        }
    }

    /**
     * 更新用户信息
     *
     * @param gender
     */
    private void uploadUserGender(String gender) {
        if (userPresentation != null) {
            userPresentation.uploadUserGender(gender, baseResponse -> {
                if (baseResponse.isSuccess()) {
                    tv_gender.setText(gender);

                    // Labels are mapped to the codes that getDate reads back: "男" becomes 2, "女"
                    // becomes 3, and anything else becomes 1, which getDate shows as "未知". For
                    // example, picking "女" stores 3, and reopening the screen shows "女" again.
                    int genders = 0;

                    switch (gender) {
                        case "男":
                            genders = 2;

                            break;

                        case "女":
                            genders = 3;
                            break;

                        default:
                            genders = 1;
                            break;
                    }

                    if (userBean != null) {
                        userBean.setGender(genders);
                    }

                    ToastUtil.show("设置成功");
                } else {
                    ToastUtil.show(baseResponse.getMessage());
                }
            }, throwable -> ToastUtil.show("网络错误"));
        }
    }


    /**
     * 数据信息
     */
    private void getDate() {
        // With no user bean, every view keeps its layout default.
        if (userBean == null) {
            return;
        }

        // Codes other than 1, 2 and 3 leave tv_gender with its layout text.
        switch (userBean.getGender()) {
            case 1:
                tv_gender.setText("未知");
                break;

            case 2:

                tv_gender.setText("男");
                break;

            case 3:

                tv_gender.setText("女");
                break;

            default:
                break;
        }

        tv_user_phone.setText(userBean.getMobile());

        tv_head_name.setText(userBean.getNick());

        // TextUtils.isEmpty treats null and "" alike. Both fall to the placeholder branch, which
        // shows the user's name or "姓" when the name is empty.
        if (!TextUtils.isEmpty(userBean.getIcon())) {

            new ImageUtil().setImageUrl(im_circle, userBean.getIcon());

            rel_default_head.setVisibility(View.GONE);

            im_circle.setVisibility(View.VISIBLE);

        } else {

            rel_default_head.setVisibility(View.VISIBLE);

            im_circle.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(userBean.getName())) {

                tvxing.setText(userBean.getName());
            } else {
                tvxing.setText("姓");
            }

        }

    }


}
