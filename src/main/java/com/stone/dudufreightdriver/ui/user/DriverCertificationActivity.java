/*
 * Collects a driver's certification material (six photos, a bank branch and an account-holder
 * name) and submits it through UsePresenter. Each photo button records which slot it fills in
 * upload_type and opens one shared picker dialog, whose callback passes the chosen path to
 * loadImage. loadImage stores the path for four of the slots. For the ID front and the bank card
 * it compresses the image and posts it to an OCR endpoint, whose reply supplies the ID name and
 * number or the bank card number. Every captured value is mirrored into the UserInfo singleton,
 * and getDataInfo reads it back on start so earlier picks survive leaving the screen. Submission
 * checks the required items in a fixed order, then on success copies the server's returned paths
 * into UserStaticBean, posts an AuthBean on EventBus and finishes.
 */
package com.stone.dudufreightdriver.ui.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.ImageIconDialogFragment;
import com.stone.dudufreightdriver.ui.home.bean.AuthBean;
import com.stone.dudufreightdriver.ui.home.bean.FaceIDBean;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import id.zelory.compressor.Compressor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

/**
 * Implements View.OnClickListener itself, so one onClick method dispatches every button on the
 * screen by view id.
 */
public class DriverCertificationActivity extends BasePresenterActivity implements View.OnClickListener {

    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;

    @BindView(R.id.ed_name)
    AppCompatEditText ed_name;

    /**
     * The launch Intent carries no extras, so all prefilled state comes from UserInfo in
     * getDataInfo rather than from the caller.
     */
    public static void open(Context context) {
        context.startActivity(new Intent(context, DriverCertificationActivity.class));
    }

    @BindView(R.id.tv_take_id_photo)
    AppCompatTextView tvTakeIdPhoto;

    @BindView(R.id.tv_take_id_back_photo)
    AppCompatTextView tvTakeIdBackPhoto;

    @BindView(R.id.tv_take_driver_license_one)
    AppCompatTextView tvTakeDriverLicenseOne;

    @BindView(R.id.tv_take_driver_license_two)
    AppCompatTextView tvTakeDriverLicenseTwo;

    @BindView(R.id.ed_bank_address)
    AppCompatEditText edBankAddress;

    @BindView(R.id.tv_take_bank_card)
    AppCompatTextView tvTakeBankCard;

    @BindView(R.id.certificate_no_image)
    AppCompatTextView certificate_no_image;

    /**
     * Created in initView; uploadDriverIdentify checks it for null and does nothing, leaving the
     * button label unchanged, if it is missing.
     */
    UsePresenter userPresentation;
    /**
     * A single dialog serves all six photo buttons and is created lazily on the first tap. Its
     * callback reads upload_type only when an image is chosen, so the slot filled is whichever
     * button was tapped last.
     */
    private ImageIconDialogFragment imageIconDialogFragment;

    private String strCarType = "";
    /**
     * The photo fields hold local file paths; an empty string means the item is missing, and
     * onClick refuses to submit until each one is non-empty.
     */
    private String strIDriverLicenseOnePhoto = "";
    private String strIDriverLicenseTwoPhoto = "";
    private String strBankPhoto = "";
    private String certificateImage = "";
    private String strIdPhoto = "";
    private String strIdBackPhoto = "";
    /**
     * These three are set only from OCR replies or restored from UserInfo. onClick's checks do not
     * cover them, so they reach the presenter exactly as stored.
     */
    private String BankCardNumber;
    private String CardName;
    private String CardNumber;
    /**
     * Slot codes read by loadImage: 1 ID front, 2 ID back, 3 driver licence, 4 vehicle licence, 5
     * bank card, 6 qualification certificate.
     */
    private int upload_type = 1;

    @Override
    public int getContentView() {
        return R.layout.activity_driver_certification;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "司机认证");
        // Passing the activity lets the presenter deliver its callbacks through this screen.
        userPresentation = new UsePresenter(this);
        btn_ok.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tvTakeBankCard.setOnClickListener(this);
        tvTakeIdPhoto.setOnClickListener(this);
        tvTakeDriverLicenseOne.setOnClickListener(this);
        tvTakeDriverLicenseTwo.setOnClickListener(this);
        tvTakeIdBackPhoto.setOnClickListener(this);
        certificate_no_image.setOnClickListener(this);

        // setCompoundDrawables draws a Drawable at its own bounds, so without setBounds the icon
        // would have zero size and not appear. The same 35x35 instance is shared by all six
        // labels.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_take_photo);
        drawable.setBounds(0, 0, 35, 35);
        //设置图标在文字右边
        tvTakeIdPhoto.setCompoundDrawables(null, null, drawable, null);
        tvTakeIdPhoto.setCompoundDrawablePadding(10);
        tvTakeIdBackPhoto.setCompoundDrawables(null, null, drawable, null);
        tvTakeIdBackPhoto.setCompoundDrawablePadding(10);
        tvTakeDriverLicenseOne.setCompoundDrawables(null, null, drawable, null);
        tvTakeDriverLicenseOne.setCompoundDrawablePadding(10);
        tvTakeDriverLicenseTwo.setCompoundDrawables(null, null, drawable, null);
        tvTakeDriverLicenseTwo.setCompoundDrawablePadding(10);
        tvTakeBankCard.setCompoundDrawables(null, null, drawable, null);
        tvTakeBankCard.setCompoundDrawablePadding(10);
        certificate_no_image.setCompoundDrawables(null, null, drawable, null);
        certificate_no_image.setCompoundDrawablePadding(10);

        // Only afterTextChanged does any work. It copies each edit into UserInfo so the branch
        // text is restored if the screen is reopened.
        edBankAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UserInfo.getInsert().setEdBankAddress(s.toString());
            }
        });

        // Mirrors the account-holder name into UserInfo on every edit, in the same way as the
        // branch field above.
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                UserInfo.getInsert().setEd_name(s.toString());
            }
        });
        // Runs after both watchers are attached, so the setText calls inside getDataInfo fire them
        // and write the same restored values straight back into UserInfo.
        getDataInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok: {
                // Looks up the same view as the btn_ok field. uploadDriverIdentify sets this text
                // while a request is in flight, so a second tap is ignored until the callback
                // resets the label.
                AppCompatTextView btn_ok = findViewById(R.id.btn_ok);
                if (TextUtils.equals(btn_ok.getText(), "正在上传...")) {
                    return;
                }
                // Values are trimmed before both checking and sending, so text made only of spaces
                // counts as empty.
                String edBankAddress = this.edBankAddress.getText().toString().trim();
                String edName = this.ed_name.getText().toString().trim();
                // Only the first missing item is reported. For example, with both the ID front and
                // the bank photo missing, only the ID toast appears, and the bank toast shows
                // after the ID is supplied.
                if (TextUtils.isEmpty(strIdPhoto)) {
                    ToastUtil.show("请上传身份证照片");
                    return;
                } else if (TextUtils.isEmpty(strIdBackPhoto)) {
                    ToastUtil.show("请上传身份证反面照片");
                    return;
                } else if (TextUtils.isEmpty(strIDriverLicenseOnePhoto)) {
                    ToastUtil.show("请上传驾驶证照片");
                    return;
                } else if (TextUtils.isEmpty(strIDriverLicenseTwoPhoto)) {
                    ToastUtil.show("请上传行驶证照片");
                    return;
                } else if (TextUtils.isEmpty(edBankAddress)) {
                    ToastUtil.show("请输入开户行所在支行");
                    return;
                } else if (TextUtils.isEmpty(edName)) {
                    ToastUtil.show("请输入开户人姓名");
                    return;
                } else if (TextUtils.isEmpty(strBankPhoto)) {
                    ToastUtil.show("请上传银行卡照片");
                    return;
                }else if (TextUtils.isEmpty(certificateImage)) {
                    ToastUtil.show("请上传从业资格证");
                    return;
                }
                // Province, city, county and address detail are sent as empty strings. The
                // argument order must match uploadDriverIdentify, which forwards them positionally
                // to the presenter.
                uploadDriverIdentify(CardName,CardNumber,
                        "", "", "",
                        "", this.strIdPhoto, this.strIdBackPhoto, this.strIDriverLicenseOnePhoto,
                        this.strIDriverLicenseTwoPhoto, edBankAddress, BankCardNumber, strBankPhoto,certificateImage,edName);
                break;
            }
            case R.id.tv_take_id_photo: {
                // upload_type must be set before the dialog opens, because the shared listener
                // reads it only when the user picks an image.
                upload_type = 1;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    // The listener is attached only when the dialog is first built. It works for
                    // every button because loadImage branches on the current upload_type.
                    // Dismissal happens right after loadImage returns, before any asynchronous
                    // compression or OCR finishes.
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }

                // Each button uses a different fragment tag, but all of them show the same dialog
                // instance.
                imageIconDialogFragment.show(getSupportFragmentManager(), "id_image");
                break;
            }
            case R.id.tv_take_id_back_photo: {
                // Slot 2 takes the picked path directly, with no compression or recognition.
                upload_type = 2;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }
                imageIconDialogFragment.show(getSupportFragmentManager(), "tv_take_id_back_photo");
                break;
            }
            case R.id.tv_take_driver_license_one: {
                // Slot 3 stores the driver licence path directly, like slot 2.
                upload_type = 3;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }
                imageIconDialogFragment.show(getSupportFragmentManager(), "tv_take_driver_license_one");
                break;
            }
            case R.id.tv_take_driver_license_two: {
                // Slot 4 stores the vehicle licence path directly.
                upload_type = 4;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }
                imageIconDialogFragment.show(getSupportFragmentManager(), "tv_take_driver_license_two");
                break;
            }
            case R.id.tv_take_bank_card: {
                // Slot 5 goes through compression and bank card recognition before anything is
                // stored.
                upload_type = 5;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }
                imageIconDialogFragment.show(getSupportFragmentManager(), "tv_take_bank_card");
                break;
            }
            case R.id.certificate_no_image: {
                // Slot 6 stores the certificate path directly.
                upload_type = 6;
                if (imageIconDialogFragment == null) {
                    imageIconDialogFragment = ImageIconDialogFragment.newInstance();
                    imageIconDialogFragment.setOnClickListener(imagePath -> {
                        loadImage(imagePath);
                        imageIconDialogFragment.dismissAllowingStateLoss();
                    });
                }
                imageIconDialogFragment.show(getSupportFragmentManager(), "certificate_no_image");
                break;
            }
            default:
                break;
        }
    }

    /**
     * Restores every field from UserInfo when the screen opens. Each photo that is already present
     * gets the uploaded label and the flag icon in place of the camera icon. Writing the value
     * back into UserInfo stores the same string it just read.
     */
    private void getDataInfo() {
        // icon_left_flag marks a completed item; it is sized like the camera icon so the label
        // layout does not shift.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_left_flag);
        drawable.setBounds(0, 0, 35, 35);
        strIdPhoto = UserInfo.getInsert().getStrIdPhoto();//身份证
        if (!TextUtils.isEmpty(strIdPhoto)) {
            tvTakeIdPhoto.setText(" 已上传");
            tvTakeIdPhoto.setCompoundDrawables(null, null, drawable, null);
            tvTakeIdPhoto.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrIdPhoto(strIdPhoto);
        }

        strIdBackPhoto = UserInfo.getInsert().getStrIdBackPhoto();//身份证反面
        if (!TextUtils.isEmpty(strIdBackPhoto)) {
            tvTakeIdBackPhoto.setText(" 已上传");
            tvTakeIdBackPhoto.setCompoundDrawables(null, null, drawable, null);
            tvTakeIdBackPhoto.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrIdBackPhoto(strIdBackPhoto);
        }

        strIDriverLicenseOnePhoto = UserInfo.getInsert().getStrIDriverLicenseOnePhoto();//驾驶证
        if (!TextUtils.isEmpty(strIDriverLicenseOnePhoto)) {
            tvTakeDriverLicenseOne.setText(" 已上传");
            tvTakeDriverLicenseOne.setCompoundDrawables(null, null, drawable, null);
            tvTakeDriverLicenseOne.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrIDriverLicenseOnePhoto(strIDriverLicenseOnePhoto);
        }

        // Repeats the driver licence restore above with the same getter, so the outcome is
        // identical.
        strIDriverLicenseOnePhoto = UserInfo.getInsert().getStrIDriverLicenseOnePhoto();//驾驶证
        if (!TextUtils.isEmpty(strIDriverLicenseOnePhoto)) {
            tvTakeDriverLicenseOne.setText(" 已上传");
            tvTakeDriverLicenseOne.setCompoundDrawables(null, null, drawable, null);
            tvTakeDriverLicenseOne.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrIDriverLicenseOnePhoto(strIDriverLicenseOnePhoto);
        }

        strIDriverLicenseTwoPhoto = UserInfo.getInsert().getStrIDriverLicenseTwoPhoto();//行驶证
        if (!TextUtils.isEmpty(strIDriverLicenseTwoPhoto)) {
            tvTakeDriverLicenseTwo.setText(" 已上传");
            tvTakeDriverLicenseTwo.setCompoundDrawables(null, null, drawable, null);
            tvTakeDriverLicenseTwo.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrIDriverLicenseTwoPhoto(strIDriverLicenseTwoPhoto);
        }

        strBankPhoto = UserInfo.getInsert().getStrBankPhoto();//银行卡
        if (!TextUtils.isEmpty(strBankPhoto)) {
            tvTakeBankCard.setText(" 已上传");
            tvTakeBankCard.setCompoundDrawables(null, null, drawable, null);
            tvTakeBankCard.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setStrBankPhoto(strBankPhoto);
        }

        certificateImage = UserInfo.getInsert().getCertificateImage();//从业资格证
        if (!TextUtils.isEmpty(certificateImage)) {
            certificate_no_image.setText(" 已上传");
            certificate_no_image.setCompoundDrawables(null, null, drawable, null);
            certificate_no_image.setCompoundDrawablePadding(10);
            UserInfo.getInsert().setCertificateImage(certificateImage);
        }

        // These setText calls trigger the watchers attached in initView, which write the values
        // back into UserInfo.
        edBankAddress.setText(UserInfo.getInsert().getEdBankAddress());//开户行
        ed_name.setText(UserInfo.getInsert().getEd_name());//开户人
        // The ID name, ID number and bank card number exist only if an earlier OCR run stored them
        // in UserInfo.
        CardName = UserInfo.getInsert().getCardName();//身份证姓名
        CardNumber = UserInfo.getInsert().getCardNumber();//身份证号
        BankCardNumber = UserInfo.getInsert().getBankCardNumber();//银行卡号
    }

    /**
     * Slots 1 and 5 compress the image on the io scheduler, then deliver the compressed file on
     * the main thread to an OCR upload. Slots 2, 3, 4 and 6 store the raw path at once and mark
     * the label. If compression fails, only a toast is shown and the slot keeps its previous
     * value, so submission stays blocked if it was empty.
     */
    void loadImage(String imagePath) {
        // Built here for the direct branches. The OCR methods build their own copy for their later
        // UI update.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_left_flag);
        drawable.setBounds(0, 0, 35, 35);
        // The ID front path is not stored here. IDCardUpload sets it only after recognition
        // returns at least one card.
        if (upload_type == 1) {
            new Compressor(this)
                    .compressToFileAsFlowable(new File(imagePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            IDCardUpload(file);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtil.show("图片读取失败");
                        }
                    });
        } else if (upload_type == 2) {
            // Stores the original picked path rather than a compressed copy.
            strIdBackPhoto = imagePath;
            if (!TextUtils.isEmpty(strIdBackPhoto)) {
                tvTakeIdBackPhoto.setText(" 已上传");
                tvTakeIdBackPhoto.setCompoundDrawables(null, null, drawable, null);
                tvTakeIdBackPhoto.setCompoundDrawablePadding(10);
                UserInfo.getInsert().setStrIdBackPhoto(strIdBackPhoto);
            }
        } else if (upload_type == 3) {
            strIDriverLicenseOnePhoto = imagePath;
            if (!TextUtils.isEmpty(strIDriverLicenseOnePhoto)) {
                tvTakeDriverLicenseOne.setText(" 已上传");
                tvTakeDriverLicenseOne.setCompoundDrawables(null, null, drawable, null);
                tvTakeDriverLicenseOne.setCompoundDrawablePadding(10);
                UserInfo.getInsert().setStrIDriverLicenseOnePhoto(strIDriverLicenseOnePhoto);
            }
        } else if (upload_type == 4) {
            strIDriverLicenseTwoPhoto = imagePath;
            if (!TextUtils.isEmpty(strIDriverLicenseTwoPhoto)) {
                tvTakeDriverLicenseTwo.setText(" 已上传");
                tvTakeDriverLicenseTwo.setCompoundDrawables(null, null, drawable, null);
                tvTakeDriverLicenseTwo.setCompoundDrawablePadding(10);
                UserInfo.getInsert().setStrIDriverLicenseTwoPhoto(strIDriverLicenseTwoPhoto);
            }
        } else if (upload_type == 5) {
            // As with slot 1, the bank photo is only stored once recognition succeeds in bankCard.
            new Compressor(this)
                    .compressToFileAsFlowable(new File(imagePath))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<File>() {
                        @Override
                        public void accept(File file) {
                            bankCard(file);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastUtil.show("图片读取失败");
                        }
                    });
        } else if (upload_type == 6) {
            // The certificate path is stored uncompressed, and no recognition is done.
            certificateImage = imagePath;
            if (!TextUtils.isEmpty(certificateImage)) {
                certificate_no_image.setText(" 已上传");
                certificate_no_image.setCompoundDrawables(null, null, drawable, null);
                certificate_no_image.setCompoundDrawablePadding(10);
                UserInfo.getInsert().setCertificateImage(certificateImage);
            }
        }
    }

    /**
     * 身份证识别
     */
    public void IDCardUpload(File file) {
        // Builds a new client and posts a multipart form with two credential fields and the image
        // to the ID card OCR path on Api.getServer(). enqueue runs the callback on an OkHttp
        // background thread, which is why the label update is wrapped in runOnUiThread. The
        // drawable is created on the calling thread and captured by that runnable.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_left_flag);
        drawable.setBounds(0, 0, 35, 35);
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("api_key", "YOUR_API_KEY");
        builder.addFormDataPart("api_secret", "YOUR_API_SECRET");
        builder.addFormDataPart("image_file", file.getName(), imageBody);
        // 创建请求对象
        Request request = new Request.Builder()
                .url(Api.getServer() + "cardpp/v1/ocridcard")
                .post(builder.build())
                .build();
        // 创建请求任务
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 回调, 正常情况下返回的code=200, body中存储着一个JSON字符串
                String json = response.body().string();
                // 判断是否协议异常
                try {
                    // A non-200 status and a reply with an empty cards list both leave strIdPhoto
                    // unchanged, so the ID front still counts as missing.
                    if (response.code() == 200) {
                        FaceIDBean responseBean = new Gson().fromJson(json, FaceIDBean.class);
                        if (responseBean.getCards().size() <= 0) {
                            ToastUtil.show("请选择清晰的身份证照片");
                            return;
                        }
                        // Only the first recognised card is used, even if the reply lists several.
                        CardName = responseBean.getCards().get(0).getName();
                        CardNumber = responseBean.getCards().get(0).getId_card_number();
                        // Records the compressed file's path, not the path the user originally
                        // picked.
                        strIdPhoto = file.getPath();
                        if (!TextUtils.isEmpty(strIdPhoto)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTakeIdPhoto.setText(" 已上传");
                                    tvTakeIdPhoto.setCompoundDrawables(null, null, drawable, null);
                                    tvTakeIdPhoto.setCompoundDrawablePadding(10);
                                }
                            });
                            // These writes run on the background thread right after the UI update
                            // is posted, not inside it.
                            UserInfo.getInsert().setStrIdPhoto(strIdPhoto);
                            UserInfo.getInsert().setCardName(CardName);
                            UserInfo.getInsert().setCardNumber(CardNumber);
                        }
                    } else {
                        ToastUtil.show("请选择清晰的身份证照片");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 银行卡识别
     */
    public void bankCard(File file) {
        // Follows the same request pattern as IDCardUpload, but uses the bank card OCR path and
        // reads bank_cards from the reply.
        Drawable drawable = getResources().getDrawable(R.mipmap.icon_left_flag);
        drawable.setBounds(0, 0, 35, 35);
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody imageBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
        builder.addFormDataPart("api_key", "YOUR_API_KEY");
        builder.addFormDataPart("api_secret", "YOUR_API_SECRET");
        builder.addFormDataPart("image_file", file.getName(), imageBody);
        // 创建请求对象
        Request request = new Request.Builder()
                .url(Api.getServer() + "cardpp/v1/ocrbankcard")
                .post(builder.build())
                .build();
        // 创建请求任务
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ToastUtil.show("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // 回调, 正常情况下返回的code=200, body中存储着一个JSON字符串
                String json = response.body().string();
                // 判断是否协议异常
                try {
                    if (response.code() == 200) {
                        FaceIDBean responseBean = new Gson().fromJson(json, FaceIDBean.class);
                        // An empty list gives a different prompt from a non-200 status, but in
                        // both cases strBankPhoto stays as it was.
                        if (responseBean.getBank_cards().size() <= 0) {
                            ToastUtil.show("请选择银行卡");
                            return;
                        }
                        // Takes the first recognised card's number. It is sent on submission with
                        // the compressed file path stored next.
                        BankCardNumber = responseBean.getBank_cards().get(0).getNumber();
                        strBankPhoto = file.getPath();
                        if (!TextUtils.isEmpty(strBankPhoto)) {
                            // Here UserInfo is updated before the label update is posted, which is
                            // the reverse of IDCardUpload's order.
                            UserInfo.getInsert().setStrBankPhoto(strBankPhoto);
                            UserInfo.getInsert().setBankCardNumber(BankCardNumber);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    tvTakeBankCard.setText(" 已上传");
                                    tvTakeBankCard.setCompoundDrawables(null, null, drawable, null);
                                    tvTakeBankCard.setCompoundDrawablePadding(10);
                                }
                            });
                        }
                    } else {
                        ToastUtil.show("请选择清晰的银行卡照片");
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the in-progress label, then hands all fields to the presenter. The success callback
     * expects the response data to be a String array of at least six server paths. A failure
     * message from the server shows that message. An error raised during the request shows a
     * generic toast and a resubmit label.
     */
    private void uploadDriverIdentify(String name, String card_number, String province, String city, String county,
                                      String address_detail, String id_card_front, String id_card_back,
                                      String driver_license, String vehicle_license,
                                      String bankAddress, String BankCardNumber, String strBankPhoto, String certificateImage, String ed_name) {
        if (userPresentation != null) {
            btn_ok.setText("正在上传...");
            userPresentation.uploadDriverIdentify(name, card_number, province, city, county, address_detail, id_card_front,
                    id_card_back, driver_license, vehicle_license, bankAddress, BankCardNumber, strBankPhoto, certificateImage,ed_name, (response) -> {
                        if (response.isSuccess()) {
                            // Index order matches the photo arguments: 0 ID front, 1 ID back, 2
                            // driver licence, 3 vehicle licence, 4 bank photo, 5 certificate.
                            String[] data = (String[]) response.getData();
                            UserStaticBean.getUserBean().setId_card_front(data[0]);
                            UserStaticBean.getUserBean().setId_card_back(data[1]);
                            UserStaticBean.getUserBean().setDriver_license(data[2]);
                            UserStaticBean.getUserBean().setVehicle_license(data[3]);
                            UserStaticBean.getUserBean().setBank_photo(data[4]);
                            UserStaticBean.getUserBean().setCertificate_no_image(data[5]);
                            // Sets the shared user bean's status to 1, the same value carried by
                            // the AuthBean posted next, so other screens reading either one see
                            // the change.
                            UserStaticBean.getUserBean().setAuth_status(1);
                            EventBus.getDefault().post(new AuthBean(1));
                            // finish is called before the toast and before the label reset below,
                            // which still run because the callback continues after finish returns.
                            finish();
                            ToastUtil.show("已提交");
                        } else {
                            ToastUtil.show(response.getMessage());
                        }
                        // Runs after both the success and the server-rejection branches, clearing
                        // the in-progress text so onClick accepts taps again.
                        btn_ok.setText("提交认证");
                    }, throwable -> {
                        Log.d("TAG", "", throwable);
                        ToastUtil.show("上传失败");
                        // Resetting the label away from the in-progress text is what re-enables
                        // the submit button after an error.
                        btn_ok.setText("重新提交");
                    });
        }
    }
}
