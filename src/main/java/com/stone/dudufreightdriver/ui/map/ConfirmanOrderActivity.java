/*
 * Shows the details of one driver order. The launcher passes an order id; initView binds the
 * header and the two image taps, and getData posts that id to the order-detail endpoint. The reply
 * is fetched on an io thread and handled on the main thread. On success it sets the time, the two
 * route lines, fees, amounts, weights and the driver-limit flag, and stores two image addresses
 * that the two layout taps later open. A failed request only logs and shows a toast, and an
 * unsuccessful reply leaves every view as the layout set it.
 */
package com.stone.dudufreightdriver.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.user.ImageActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class ConfirmanOrderActivity extends BasePresenterActivity {
    /**
     * Starts this screen for a result with request code 200, so context must be an
     * AppCompatActivity or the cast fails; id becomes the shown order code and the request key,
     * and isBack decides what back does.
     */
    public static void open(Context context, String id, boolean isBack) {
        Intent intent = new Intent(context, ConfirmanOrderActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isBack", isBack);
        ((AppCompatActivity) context).startActivityForResult(intent, 200);
    }

    /**
     * Same as the three-argument open with isBack false, so back only closes this screen.
     */
    public static void open(Context context, String id) {

        open(context, id, false);
    }

    @BindView(R.id.tv_order_code)
    AppCompatTextView tvOrderCode;
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.tv_send_city)
    AppCompatTextView tv_send_city;
    @BindView(R.id.tv_get_city)
    AppCompatTextView tv_get_city;
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;
    @BindView(R.id.tv_money_tg)
    AppCompatTextView tv_money_tg;
    @BindView(R.id.tv_weighing_list)
    AppCompatTextView tv_weighing_list;
    @BindView(R.id.tv_guo_2)
    AppCompatTextView tv_guo_2;
    @BindView(R.id.tv_unit_price)
    AppCompatTextView tv_unit_price;
    @BindView(R.id.tv_loading_money)
    AppCompatTextView tv_loading_money;
    @BindView(R.id.tv_unload_money)
    AppCompatTextView tv_unload_money;
    @BindView(R.id.ed_other_money)
    AppCompatTextView ed_other_money;
    @BindView(R.id.tv_money_1)
    AppCompatTextView tv_money_1;
    @BindView(R.id.tv_flag_3)
    AppCompatTextView tv_flag_3;
    @BindView(R.id.tv_open_drow)
    AppCompatTextView tv_open_drow;
    @BindView(R.id.lin_tuo1)
    LinearLayout lin_tuo1;
    @BindView(R.id.lin_tuo2)
    LinearLayout lin_tuo2;
    /**
     * Formats the creation time as year, then month-day, then hour:minute, in the device's default
     * locale and time zone.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy MM-dd HH:mm");
    /**
     * Addresses of the two weighing images, which getData replaces on success; until then a tap on
     * lin_tuo1 or lin_tuo2 passes the initial empty value.
     */
    String uriStr1 = "";
    String uriStr2 = "";
    /**
     * Gives money and the unit price exactly two decimals, so 12.5 shows as 12.50 and 3 shows as
     * 3.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // Sends the top back button through onBackPressed, so it follows the same isBack rule as
        // the system back key.
        findViewById(R.id.top_back).setOnClickListener(v -> onBackPressed());
        Util.setTitleCompat(getCurrentActivity(), "订单详情");
        // The id is shown at once, before the request returns, since it comes straight from the
        // launching intent.
        tvOrderCode.setText(getIntent().getStringExtra("id"));
        getData();
        // These lambdas read uriStr1 and uriStr2 at click time, so they pick up the values getData
        // stores later.
        lin_tuo1.setOnClickListener(v -> ImageActivity.open(getCurrentActivity(), uriStr1));
        lin_tuo2.setOnClickListener(v -> ImageActivity.open(getCurrentActivity(), uriStr2));
    }

    @Override
    public void onBackPressed() {
        // When opened with isBack true, back opens the home screen before closing; in either case
        // this screen finishes.
        if (getIntent().getBooleanExtra("isBack", false)) {
            HomeActivity.open(getCurrentActivity());
            finish();
        } else {
            finish();

        }
    }

    /**
     * Sends the order id under the key driver_order_id and fills the views from the reply; the
     * subscription is handed to addDisposable.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("driver_order_id", getIntent().getStringExtra("id"));
        // Network work runs on the io scheduler and the result is observed on the Android main
        // thread, so the view setters below run on the UI thread.
        addDisposable(new Api().getInstanceGson().orderDetail(Util.body(map)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(orderDetailResponseBaseResponse -> {
                // A reply that is not a success is dropped without any message to the user.
                if (orderDetailResponseBaseResponse.isSuccess()) {
                    String time = "";
                    // create_time may come in seconds (10 digits) or milliseconds
                    if (String.valueOf(orderDetailResponseBaseResponse.getData().getCreate_time()).length() == 10) {
                        // A 10-digit value is scaled by 1000 to milliseconds; a value of any other
                        // length is used unchanged as milliseconds.
                        time = sdf.format(new Date(orderDetailResponseBaseResponse.getData().getCreate_time() * 1000l));
                    } else {
                        time = sdf.format(new Date(orderDetailResponseBaseResponse.getData().getCreate_time()));

                    }
                    tv_time.setText(time);

                    // The same colour span object is attached to both route lines below; its eight
                    // hex digits are read by Color.parseColor as alpha first, then red, green and
                    // blue.
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
                    // Builds name, two spaces, then mark; the span offsets below depend on that
                    // two-character gap.
                    Spannable spannable = new SpannableString(orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_name() + "  " + orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_mark());
                    // The name part is drawn 1.2 times larger. With name AB and mark CD the text
                    // is "AB  CD", so the size span covers 0 to 2 and the colour span covers 4 to
                    // 6.
                    spannable.setSpan(new RelativeSizeSpan(1.2f), 0, orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannable.setSpan(foregroundColorSpan, orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_name().length() + 2, orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_name().length() + orderDetailResponseBaseResponse.getData().getBoss_order().getFrom_mark().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);


                    Spannable spannableTime = new SpannableString(time);
                    spannableTime.setSpan(new RelativeSizeSpan(1.2f), 0, time.length(), Spanned.SPAN_COMPOSING);


                    // The destination line uses the same name, gap and mark layout, and the same
                    // span offsets, as the origin line.
                    Spannable spannable1 = new SpannableString(orderDetailResponseBaseResponse.getData().getBoss_order().getTo_name() + "  " + orderDetailResponseBaseResponse.getData().getBoss_order().getTo_mark());
                    spannable1.setSpan(new RelativeSizeSpan(1.2f), 0, orderDetailResponseBaseResponse.getData().getBoss_order().getTo_name().length(), Spanned.SPAN_COMPOSING);
                    spannable1.setSpan(foregroundColorSpan, orderDetailResponseBaseResponse.getData().getBoss_order().getTo_name().length() + 2, orderDetailResponseBaseResponse.getData().getBoss_order().getTo_mark().length() + orderDetailResponseBaseResponse.getData().getBoss_order().getTo_name().length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                    tv_send_city.setText(spannable);
                    tv_get_city.setText(spannable1);


                    // Perton fee, total, amount and margin are parsed with Double.valueOf and
                    // shown through df; the three boss_order fees are shown as returned.
                    tv_unit_price.setText("" + df.format(Double.valueOf(orderDetailResponseBaseResponse.getData().getPerton_fee())));
                    uriStr1 = orderDetailResponseBaseResponse.getData().getTon_pic();
                    uriStr2 = orderDetailResponseBaseResponse.getData().getTon_pic_after();
                    ed_other_money.setText("" + orderDetailResponseBaseResponse.getData().getBoss_order().getOther_fee());
                    tv_loading_money.setText("" + orderDetailResponseBaseResponse.getData().getBoss_order().getLoad_fee());
                    tv_unload_money.setText("" + orderDetailResponseBaseResponse.getData().getBoss_order().getUnload_fee());
                    tv_money.setText("" + df.format(Double.valueOf(orderDetailResponseBaseResponse.getData().getTotal_amount())));
                    tv_money_tg.setText("" + df.format(Double.valueOf(orderDetailResponseBaseResponse.getData().getAmount())));
                    tv_money_1.setText("" + df.format(Double.valueOf(orderDetailResponseBaseResponse.getData().getMargin_amount())));
                    // Both weights get the ton suffix 吨 and are not reformatted.
                    tv_weighing_list.setText(orderDetailResponseBaseResponse.getData().getTon() + "吨");
                    tv_guo_2.setText(orderDetailResponseBaseResponse.getData().getTon_after() + "吨");
                    // Only the value 1 shows 允许 (allowed); every other value shows 不允许 (not
                    // allowed).
                    if (orderDetailResponseBaseResponse.getData().getBoss_order().getIsDriverLimit() == 1) {
                        tv_open_drow.setText("允许");
                    } else {
                        tv_open_drow.setText("不允许");

                    }

                }
        }, throwable -> {
            // Errors are logged and shown, and the screen keeps its defaults.
            Log.d("TAG", "", throwable);
            // The toast reads 加载失败 (load failed), and no retry is made.
            ToastUtil.show("加载失败");
        }));
    }

    /**
     * Layout resource for this screen; the binding class requires every bound id to be present in
     * it.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_confirman_order;
    }
}
