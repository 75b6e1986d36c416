/*
 * Shows a boss order that a driver can take and runs the accept-and-pay flow. open passes the
 * order in the intent. initView reads it back, fills the time, sender, receiver, price and fee
 * views, wires the accept button, prepares one payment dialog and starts loading the driver's
 * earnings total into balance. Accepting sends driveCreate, and its response feeds that dialog
 * with the new driver order id, the balance and the margin amount. When a PaySuccessEvent arrives,
 * the dialog is closed, the ongoing order is fetched, and the screen hands over to
 * OrderMapActivity and finishes.
 */
package com.stone.dudufreightdriver.ui.map;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.base.IEventBus;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.utiles.dialog.PayDialogFragment;
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.user.bean.BossOrderBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class JieOrderActivity extends BasePresenterActivity implements IEventBus {
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.tv_send_city)
    AppCompatTextView tv_send_city;
    @BindView(R.id.tv_send_details_address)
    AppCompatTextView tv_send_details_address;
    @BindView(R.id.tv_get_city)
    AppCompatTextView tv_get_city;
    @BindView(R.id.tv_get_details_address)
    AppCompatTextView tv_get_details_address;
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;
    @BindView(R.id.ed_one_price)
    AppCompatTextView ed_one_price;
    @BindView(R.id.tv_loading_money)
    AppCompatTextView tv_loading_money;
    @BindView(R.id.ed_other_money)
    AppCompatTextView ed_other_money;
    @BindView(R.id.tv_unload_money)
    AppCompatTextView tv_unload_money;
    @BindView(R.id.tv_money_tg)
    AppCompatTextView tv_money_tg;
    @BindView(R.id.btn_submit)
    AppCompatTextView btn_submit;
    @BindView(R.id.tv_open_drow)
    AppCompatTextView tv_open_drow;
    /**
     * The pattern "0" prints whole numbers only. Fractions are rounded with DecimalFormat's
     * default half-even mode, so 12.5 shows as 12 and 13.5 shows as 14.
     */
    DecimalFormat df2 = new DecimalFormat("0");
    UsePresenter usePresenter;
    private BossOrderBean bossOrderBean;
    /**
     * Earnings total set by getDate. It stays 0 until that request succeeds, and whatever it holds
     * is what the payment dialog receives on accepting.
     */
    double balance = 0;
    private PayDialogFragment payDialogFragment;


    @Override
    public int getContentView() {
        return R.layout.activity_jie_order;
    }

    /**
     * initView reads the bean back with getSerializableExtra under the key "bean", so both sides
     * must keep that key.
     */
    public static void open(Context context, BossOrderBean bean) {
        Intent intent = new Intent(context, JieOrderActivity.class);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "订单详情");
        usePresenter = new UsePresenter(this);
        bossOrderBean = (BossOrderBean) getIntent().getSerializableExtra("bean");
        if (null != bossOrderBean) {
            String startAt = "";
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy MM-dd HH:mm");
            // A creation time whose decimal form has exactly 10 digits is treated as seconds and
            // scaled to milliseconds; any other length is used as milliseconds. For example,
            // 1700000000 becomes 1700000000000, while a 13-digit value passes through unchanged.
            if (String.valueOf(bossOrderBean.getCreate_time()).length() == 10) {
                startAt = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(bossOrderBean.getCreate_time() * 1000L))));
            } else {
                startAt = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(bossOrderBean.getCreate_time()))));
            }
            Spannable spannable = new SpannableString(startAt);
            spannable.setSpan(new RelativeSizeSpan(1.4f), 0, startAt.length(), Spannable.SPAN_COMPOSING);
            tv_time.setText(spannable);
            // The sender text is the name, two spaces, then the mark. With name "AB" and mark
            // "xyz" the text is "AB  xyz". The 1.2x size span covers indexes 0 to 2 (the name),
            // and the colour span covers 4 to 7 (the mark), skipping the two spaces.
            String send_man = bossOrderBean.getFrom_name() + "  " + bossOrderBean.getFrom_mark();
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
            Spannable sendSpannableString = new SpannableString(send_man);
            sendSpannableString.setSpan(new RelativeSizeSpan(1.2f), 0, bossOrderBean.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            sendSpannableString.setSpan(foregroundColorSpan, bossOrderBean.getFrom_name().length() + 2, bossOrderBean.getFrom_name().length() +
                    bossOrderBean.getFrom_mark().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_send_city.setText(sendSpannableString);
            // The receiver text uses the same layout and the same span offsets, and reuses the
            // colour span object created above.
            String get_man = bossOrderBean.getTo_name() + "  " + bossOrderBean.getTo_mark();
            Spannable getSpannableString = new SpannableString(get_man);
            getSpannableString.setSpan(new RelativeSizeSpan(1.2f), 0, bossOrderBean.getTo_name().length(), Spannable.SPAN_COMPOSING);
            getSpannableString.setSpan(foregroundColorSpan, bossOrderBean.getTo_name().length() + 2, bossOrderBean.getTo_mark().length() +
                    bossOrderBean.getTo_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tv_get_city.setText(getSpannableString);
            // The total is price factor times distance times 34.0, rounded by df2. With factor 1.5
            // and distance 10 this gives 510, shown in both money views, while the unit price line
            // shows "15 元".
            String total = df2.format(bossOrderBean.getPrice_factor() * bossOrderBean.getDistance() * 34.0);
            tv_money.setText(total);
            tv_money_tg.setText(total);
            ed_one_price.setText(df2.format(bossOrderBean.getPrice_factor() * bossOrderBean.getDistance()) + " 元");
            tv_loading_money.setText(bossOrderBean.getLoad_fee() + "");
            tv_unload_money.setText(bossOrderBean.getUnload_fee() + "");
            ed_other_money.setText(bossOrderBean.getOther_fee() + "");
            // Only the value 1 shows "允许"; any other value, including 0, shows "不允许".
            if (bossOrderBean.getIsDriverLimit() == 1) {
                tv_open_drow.setText("允许");
            } else {
                tv_open_drow.setText("不允许");
            }
        }
        // The accept request is sent only after the user confirms in the dialog; the cancel
        // callback does nothing.
        btn_submit.setOnClickListener(v -> {
            new AlertDialogUtil().show(getCurrentActivity(), "提示", "是否确认接单？", aVoid -> {
                driveCreate(bossOrderBean.getId());
            }, aVoid -> {
            });
        });
        // One dialog instance is kept for the activity's life, so driveCreate and onEvent act on
        // the same object.
        if (null == payDialogFragment) {
            payDialogFragment = PayDialogFragment.newInstance();
        }
        payDialogFragment.setDismissPay(() -> {
        });
        getDate();
    }

    /**
     * Loads page 1 of the driver's earnings and keeps its total in balance. A failed or
     * unsuccessful response is ignored, leaving the previous value, which starts at 0.
     */
    void getDate() {
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        usePresenter.myEarning(Util.body(map), request -> {
            if (request.isSuccess()) {
                balance = request.getData().getTotal();
            }
        }, throwable -> {
        });
    }

    /**
     * Creates a driver order for the given boss order id. The dialog receives balance as it stands
     * at that moment, so it can be 0 if getDate has not returned yet.
     */
    void driveCreate(String id) {
        Map<String, Object> map = new HashMap<>();
        map.put("boss_order_id", id);
        usePresenter.driveCreate(Util.body(map), request -> {
            if (request.isSuccess()) {
                // The dialog needs the new driver order id and its margin amount from this
                // response.
                payDialogFragment.setOp_driver_order_id(request.getData().getId());
                payDialogFragment.setBalance(balance);
                payDialogFragment.setPaymoney(request.getData().getMargin_amount() + "");
                payDialogFragment.show(getSupportFragmentManager(), "pay");
            } else {
                ToastUtil.show(request.getMessage());
            }
        }, throwable -> ToastUtil.show("网络错误"));
    }

    /**
     * Runs on the main thread, which the dialog and activity calls require. A null dialog means
     * there is nothing to close, and then no ongoing order is fetched either.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        if (null == payDialogFragment) {
            return;
        }
        payDialogFragment.dismiss();
        getOngoingOrder();
    }


    //获取进行中订单
    private void getOngoingOrder() {
        // Only a successful response with data opens the order map for that order id and finishes
        // this screen. A successful response without data leaves the screen open with no message.
        usePresenter.getOngoingOrder(Util.body(null), request -> {
            if (request.isSuccess()) {
                if (request.getData() != null) {
                    OrderMapActivity.open(getCurrentActivity(), request.getData().getId(), false);
                    finish();
                }
            }
        }, throwable -> ToastUtil.show("网络错误"));
    }


}
