/*
 * Shows the certification record of the user held by UserStaticBean, with no network call of its
 * own. initView fills the bound text views from that one UserBean, choosing which of three status
 * labels is visible and turning the car type code into a label, and keeps the bean in a field.
 * Each photo row opens ImageActivity with the matching image path from that same bean, so onClick
 * depends on the state initView leaves behind. The view fields are assigned by
 * CertifiedActivity_ViewBinding and must be bound before initView reads them.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import org.jetbrains.annotations.Nullable;

public class CertifiedActivity extends BasePresenterActivity implements View.OnClickListener {
    /**
     * Each field below is assigned by CertifiedActivity_ViewBinding from the id in its annotation
     * and set back to null by its unbind, so none may be read after unbinding.
     */
    @BindView(R.id.tv_auth_status_1)
    AppCompatTextView tvAuthStatus_1;
    @BindView(R.id.tv_auth_status_2)
    AppCompatTextView tvAuthStatus_2;
    @BindView(R.id.tv_auth_status_3)
    AppCompatTextView tvAuthStatus_3;
    @BindView(R.id.tv_real_name)
    AppCompatTextView tvRealName;
    @BindView(R.id.tv_id_num)
    AppCompatTextView tvIdNum;
    @BindView(R.id.tv_emergency_contact_name)
    AppCompatTextView tvEmergencyContactName;
    @BindView(R.id.tv_emergency_contact_mobile)
    AppCompatTextView tvEmergencyContactMobile;
    @BindView(R.id.tv_car_type)
    AppCompatTextView tvCarType;
    @BindView(R.id.tv_car_num)
    AppCompatTextView tvCarNum;
    @BindView(R.id.tv_id_photo)
    AppCompatTextView tvIdPhoto;
    @BindView(R.id.tv_back_id_photo)
    AppCompatTextView tvBackIdPhoto;
    @BindView(R.id.tv_drive_photo)
    AppCompatTextView tvDrivPhoto;
    @BindView(R.id.tv_travel_photo)
    AppCompatTextView tvTravelPhoto;
    @BindView(R.id.tv_bank_name)
    AppCompatTextView tvBankName;
    @BindView(R.id.tv_bank_num)
    AppCompatTextView tvBankNum;
    @BindView(R.id.tv_bank_photo)
    AppCompatTextView tvBankPhoto;
    @BindView(R.id.tv_certificate_no_image)
    AppCompatTextView tv_certificate_no_image;
    @BindView(R.id.line_id_photo)
    LinearLayout lineIdPhoto;
    @BindView(R.id.line_back_id_photo)
    LinearLayout lineBackIdPhoto;
    @BindView(R.id.line_drive_photo)
    LinearLayout lineDrivPhoto;
    @BindView(R.id.line_travel_photo)
    LinearLayout lineTravelPhotoo;
    @BindView(R.id.line_bank_photo)
    LinearLayout lineBankPhoto;
    @BindView(R.id.line_certificate_no_image)
    LinearLayout line_certificate_no_image;

    /**
     * Passes no extras: the screen takes all its data from UserStaticBean when it starts, so it
     * shows whatever user is stored at that moment.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, CertifiedActivity.class);
        context.startActivity(intent);
    }


    /**
     * Set only in initView and only when a user is stored; onClick reads the image paths from it.
     */
    UserBean userBean;

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "司机认证");

        // When no user is stored the whole block is skipped, leaving the layout's default texts
        // and no click listeners, so the photo rows do nothing.
        if (UserStaticBean.getUserBean() != null) {
            userBean = UserStaticBean.getUserBean();

            Drawable drawableLeft = getResources().getDrawable(R.mipmap.icon_left_flag);

            drawableLeft.setBounds(0, 0, 25, 25);

            // Only these 55 by 55 pixel bounds hold, since this call replaces the ones set above;
            // setCompoundDrawables draws the icon at exactly these bounds.
            drawableLeft.setBounds(0, 0, 55, 55);

            // Status 0, 1 and 2 each show exactly one of the three labels and hide the other two;
            // any other value changes none of them, so they keep the visibility set in the layout.
            if (userBean.getAuth_status() == 0) {
                tvAuthStatus_1.setVisibility(View.VISIBLE);
                tvAuthStatus_2.setVisibility(View.GONE);
                tvAuthStatus_3.setVisibility(View.GONE);
            } else if (userBean.getAuth_status() == 1) {
                tvAuthStatus_1.setVisibility(View.GONE);
                tvAuthStatus_2.setVisibility(View.VISIBLE);
                tvAuthStatus_3.setVisibility(View.GONE);
            } else if (userBean.getAuth_status() == 2) {
                tvAuthStatus_1.setVisibility(View.GONE);
                tvAuthStatus_2.setVisibility(View.GONE);
                tvAuthStatus_3.setVisibility(View.VISIBLE);
            }
            tvRealName.setText(userBean.getName());
            tvIdNum.setText(userBean.getId_card_num());
            tvEmergencyContactName.setText(userBean.getEmergency_contact_name());
            tvEmergencyContactMobile.setText(userBean.getEmergency_contact_mobile());

            tvCarNum.setText(userBean.getCar_num());

            // Maps the codes "1" to "7" to fixed labels, and an unknown code leaves the text view
            // as the layout set it. The comparison is on the string, so a code such as "01"
            // matches nothing.
            if (userBean.getCar_type().equals("1")) {
                tvCarType.setText("单桥板车");
            } else if (userBean.getCar_type().equals("2")) {
                tvCarType.setText("双桥板车");
            } else if (userBean.getCar_type().equals("3")) {
                tvCarType.setText("单桥自卸半挂");
            } else if (userBean.getCar_type().equals("4")) {
                tvCarType.setText("双桥自卸半挂");
            } else if (userBean.getCar_type().equals("5")) {
                tvCarType.setText("单桥罐车");
            } else if (userBean.getCar_type().equals("6")) {
                tvCarType.setText("双桥罐车");
            } else if (userBean.getCar_type().equals("7")) {
                tvCarType.setText("其他");
            }

            // One Drawable instance is shared by all six photo labels below, each with a 10 pixel
            // gap to its text, so bounds changed on it later would affect every label.
            tvIdPhoto.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tvIdPhoto.setCompoundDrawablePadding(10);

            tvBackIdPhoto.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tvBackIdPhoto.setCompoundDrawablePadding(10);

            tvDrivPhoto.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tvDrivPhoto.setCompoundDrawablePadding(10);

            tvTravelPhoto.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tvTravelPhoto.setCompoundDrawablePadding(10);

            tvBankPhoto.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tvBankPhoto.setCompoundDrawablePadding(10);


            tv_certificate_no_image.setCompoundDrawables(drawableLeft, null, null, null); //设置左图标
            tv_certificate_no_image.setCompoundDrawablePadding(10);

            tvBankName.setText(userBean.getBank_address());

            tvBankNum.setText(userBean.getBank_num());


            // Every row uses this activity as its listener, and onClick tells them apart by view
            // id.
            lineIdPhoto.setOnClickListener(this);
            lineDrivPhoto.setOnClickListener(this);
            lineTravelPhotoo.setOnClickListener(this);
            lineBackIdPhoto.setOnClickListener(this);
            lineBankPhoto.setOnClickListener(this);
            line_certificate_no_image.setOnClickListener(this);

        }
    }

    @Override
    public int getContentView() {
        // Every id bound in CertifiedActivity_ViewBinding must exist in this layout, or binding
        // fails.
        return R.layout.activity_certified;
    }

    @Override
    public void onClick(View view) {
        // Each photo row opens ImageActivity with one image path from userBean; for example a tap
        // on the back id photo row passes getId_card_back(). Views with other ids fall through to
        // default and do nothing.
        switch (view.getId()) {
            case R.id.line_id_photo:
                ImageActivity.open(getCurrentActivity(), userBean.getId_card_front());
                break;
            case R.id.line_back_id_photo:
                ImageActivity.open(getCurrentActivity(), userBean.getId_card_back());
                break;
            case R.id.line_drive_photo:
                ImageActivity.open(getCurrentActivity(), userBean.getDriver_license());
                break;
            case R.id.line_travel_photo:
                ImageActivity.open(getCurrentActivity(), userBean.getVehicle_license());
                break;
            case R.id.line_bank_photo:
                ImageActivity.open(getCurrentActivity(), userBean.getBank_photo());
                break;
            case R.id.line_certificate_no_image:
                ImageActivity.open(getCurrentActivity(), userBean.getCertificate_no_image());
                break;
            default:
                break;
        }
    }

}
