/*
 * Shows one driver order on an AMap map and steps the driver through its delivery stages. onStart
 * reads the order id from the launching intent, and initDate fetches the order detail. The
 * response fills the shared fields (status, ton_pic, ton, the boss order and driver beans), places
 * start and end markers, requests a truck route, and lets setDate and getStatus draw the text and
 * the main button. Clicks on the main button branch on status: some stages post a status update
 * through initStatus, others open navigation, the weighing screen or the pay dialog. Results
 * arriving in onActivityResult and EventBus events for payment, cancellation and status updates
 * refetch the order, move the stage or close the page.
 */
package com.stone.dudufreightdriver.ui.map;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckPath;
import com.amap.api.services.route.TruckRouteRestult;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.base.IEventBus;
import com.stone.dudufreightdriver.common.event.UpdateStatus;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.utiles.dialog.PayDialogFragment;
import com.stone.dudufreightdriver.common.utiles.popup.WeighPopup;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent;
import com.stone.dudufreightdriver.ui.home.event.CancelOrderSuceessEvent;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.map.comment.AMapUtil;
import com.stone.dudufreightdriver.ui.map.comment.TruckRouteColorfulOverLay;
import com.stone.dudufreightdriver.ui.user.LookWeighTonActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class GoingOrderMapActivity extends BasePresenterActivity implements View.OnClickListener, RouteSearch.OnTruckRouteSearchListener , IEventBus {


    private Context mContext;
    /**
     * 启动页面
     *
     * @param activity
     */
    public static void open(Activity activity, String id) {
        Intent intent = new Intent(activity, GoingOrderMapActivity.class);
        // The extra holds the driver order id, and onStart reads it back under the same "id" key,
        // so the two keys must match.
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_going_order_map;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Util.setTopLeftClick(getCurrentActivity());
        Util.setTitleCompat(getCurrentActivity(), "去送货");
        // The MapView needs onCreate with the saved state before getMap is called below and before
        // the lifecycle calls forwarded in onResume, onPause and onDestroy.
        mapView.onCreate(savedInstanceState);
        Util.setRightTextVisible(getCurrentActivity(), "过磅单");
        // initDate and initStatus both send their requests through this presenter.
        usePresenter = new UsePresenter(this);
        top_right_text.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        tvName.setOnClickListener(this);
        btn_car.setOnClickListener(this);
        iv_call_phone.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        relLinkManTo.setOnClickListener(this);
        relLinkManFrom.setOnClickListener(this);
        im_pull.setOnClickListener(this);
        // The null check keeps an existing map instance if initView runs again; only a new
        // instance gets its zoom buttons hidden.
        if (aMap == null) {
            aMap = mapView.getMap();
            // 隐藏缩放按钮
            aMap.getUiSettings().setZoomControlsEnabled(false);
        }
        // Route results come back asynchronously in onTruckRouteSearched, registered just below.
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setOnTruckRouteSearchListener(this);
        // One dialog instance is reused for every deposit payment, and onEvent(PaySuccessEvent)
        // dismisses this same instance.
        if (payDialogFragment == null) {
            payDialogFragment = PayDialogFragment.newInstance();
        }
        // The dismiss callback is empty, so closing the dialog without paying leaves the page
        // unchanged.
        payDialogFragment.setDismissPay(() -> {
        });
    }

    /**
     * Fetches the order by id and refreshes all shared state. It runs on every onStart, on the
     * refresh icon, and after payment or status-update events. A response that is not successful
     * changes nothing, and a thrown error is only logged.
     */
    void initDate() {
        Map<String, String> map = new HashMap<>();
        map.put("op_driver_order_id", id);
        usePresenter.getDriverOrderDetail(Util.body(map), response -> {
            if (response.isSuccess()) {
                order_data = response.getData();
                driverListBean = response.getData().getBoss_order();
                driver = response.getData().getDriver();
                status = response.getData().getStatus();
                ton_pic = response.getData().getTon_pic();
                ton = response.getData().getTon();
                // Appending "" turns the deposit amount into the string that the pay dialog
                // receives.
                paymoney = response.getData().getMargin_amount() + "";
                // The cancel link appears only at status 50, when the order is accepted but the
                // deposit is unpaid.
                if (status == 50) {
                    tv_cancel_order.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel_order.setVisibility(View.GONE);
                }
                // Points are "lng,lat" strings, so index 1 is the latitude and index 0 the
                // longitude, because LatLonPoint takes latitude first. For example, "116.42,39.90"
                // gives latitude 39.90 and longitude 116.42. If either point is empty, the markers
                // and route are skipped and the map keeps its earlier content.
                if (!TextUtils.isEmpty(driverListBean.getFrom_point()) && !TextUtils.isEmpty(driverListBean.getTo_point())) {
                    String from_point = driverListBean.getFrom_point();
                    String to_point = driverListBean.getTo_point();
                    String[] fromdata = from_point.split(",");
                    String[] todata = to_point.split(",");
                    mStartPoint = new LatLonPoint(Double.valueOf(fromdata[1]), Double.valueOf(fromdata[0]));
                    mEndPoint = new LatLonPoint(Double.valueOf(todata[1]), Double.valueOf(todata[0]));
                    setfromandtoMarker();
                    // The search runs asynchronously, and its callback replaces these markers with
                    // the route overlay.
                    searchRouteResult(1);
                }
                // setDate runs whether or not points were present, so the text fields fill on any
                // successful response.
                setDate();
            }
        }, throwable -> Log.d("TAG", "", throwable));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Reading the id and fetching here, rather than once at creation, refetches the order each
        // time the page becomes visible again.
        id = getIntent().getStringExtra("id");
        initDate();
    }

    @BindView(R.id.top_right_text)
    AppCompatTextView top_right_text;
    @BindView(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @BindView(R.id.btn_car)
    AppCompatTextView btn_car;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.im_pull)
    AppCompatImageView im_pull;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.tv_mobile)
    AppCompatTextView tvMobile;
    @BindView(R.id.tv_create_time)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.tv_start_address)
    AppCompatTextView tvStart_address;
    @BindView(R.id.tv_start_details_address)
    AppCompatTextView tvStart_details_address;
    @BindView(R.id.tv_end_address)
    AppCompatTextView tvEnd_address;
    @BindView(R.id.tv_end_details_address)
    AppCompatTextView tvEnd_details_address;
    @BindView(R.id.tv_goods_type)
    AppCompatTextView tvGoodsType;
    @BindView(R.id.tv_other_money_1)
    AppCompatTextView tvOtherMoney1;
    @BindView(R.id.tv_other_money_2)
    AppCompatTextView tvOtherMoney2;
    @BindView(R.id.tv_other_money_3)
    AppCompatTextView tvOtherMoney3;
    @BindView(R.id.tv_status)
    AppCompatTextView tv_status;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.tv_one_price)
    AppCompatTextView tv_one_price;
    @BindView(R.id.rel_link_man_from)
    RelativeLayout relLinkManFrom;
    @BindView(R.id.rel_link_man_to)
    RelativeLayout relLinkManTo;
    @BindView(R.id.tv_cancel_order)
    AppCompatTextView tv_cancel_order;

    private AMap aMap;
    /**
     * Order stage code from the server. getStatus and onClick branch on 0, 50, 100 to 800 in steps
     * of 100, and 10000, and initStatus advances it only after a successful update.
     */
    int status = 0;
    String id = "";
    private TruckRouteRestult truckRouteResult;
    private RouteSearch mRouteSearch;
    /**
     * Inside this class both points are overwritten in initDate before any marker or route uses
     * them, because marker and route code runs only after both points are parsed.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(39.902896, 116.427920);//起点，39.902896,116.427920
    private LatLonPoint mEndPoint = new LatLonPoint(39.894914, 116.322062);//终点，39.894914,116.322062
    DriverOrderDetailBean.BossOrderBean driverListBean;
    DriverOrderDetailBean.DriverBean driver;
    DriverOrderDetailBean order_data;
    private WeighPopup weighPopup;
    /**
     * Weighing-slip image URL. An empty value means no slip has been submitted, which decides
     * between the upload screen and the popup, and at status 300 between 开始行程 and 提交过磅单. It is set
     * by initDate or by a 1006 result.
     */
    String ton_pic = "";
    /**
     * Weight kept as a string. setDate parses it with Double.valueOf for the price, so it must
     * hold a number by then.
     */
    String ton = "";
    private UsePresenter usePresenter;
    private PayDialogFragment payDialogFragment;
    String paymoney;

    /**
     * Draws the order detail from order_data and driverListBean, so it must follow the assignments
     * in initDate. It ends with getStatus for the status text and the main button.
     */
    public void setDate() {
        tvName.setText(order_data.getBoss_order().getBoss().getName());
        tvMobile.setText("订单号：" + order_data.getId());
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String times;
        // 10 位时间戳为秒，需换算为毫秒
        if (String.valueOf(order_data.getBoss_order().getOrder_time()).length() == 10) {
            // For example, 1234567890 seconds becomes 1234567890000 milliseconds before
            // formatting. A value of any other length is treated as milliseconds already.
            times = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(order_data.getBoss_order().getOrder_time() * 1000L))));
        } else {
            times = simpleDateFormat.format(new Date(Long.parseLong(String.valueOf(order_data.getBoss_order().getOrder_time()))));
        }
        // The product name must not be null here; an empty name falls back to the general label
        // 货物.
        if (driverListBean.getCoal_product_showname().isEmpty()) {
            tvGoodsType.setText("货物");
        } else {
            tvGoodsType.setText(driverListBean.getCoal_product_showname());
        }
        // Each fee has its own line, shown only when positive. df prints whole numbers, so a fee
        // of 12.6 shows as 13.
        if (driverListBean.getLoad_fee() > 0) {
            tvOtherMoney1.setVisibility(View.VISIBLE);
            tvOtherMoney1.setText("装车费" + df.format(driverListBean.getLoad_fee()));
        } else {
            tvOtherMoney1.setVisibility(View.GONE);
        }
        if (driverListBean.getUnload_fee() > 0) {
            tvOtherMoney2.setVisibility(View.VISIBLE);
            tvOtherMoney2.setText("卸车费" + df.format(driverListBean.getUnload_fee()));
        } else {
            tvOtherMoney2.setVisibility(View.GONE);
        }
        if (driverListBean.getOther_fee() > 0) {
            tvOtherMoney3.setVisibility(View.VISIBLE);
            tvOtherMoney3.setText("其他费" + df.format(driverListBean.getOther_fee()));
        } else {
            tvOtherMoney3.setVisibility(View.GONE);
        }
        // When all three fees are zero, the first fee line is reused for the no-fee label,
        // overriding the GONE set above.
        if (driverListBean.getUnload_fee() == 0 && driverListBean.getLoad_fee() == 0 && driverListBean.getOther_fee() == 0) {
            tvOtherMoney1.setText("无费用");
            tvOtherMoney1.setVisibility(View.VISIBLE);
        }
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
        Spannable fromSpannable = new SpannableString(driverListBean.getFrom_name() + "  " + driverListBean.getFrom_mark());
        // The offsets depend on the two-space separator: the name covers 0 to n and is enlarged by
        // 1.2, and the mark covers n+2 to n+2+mark length. For name "AB" and mark "CDE" the text
        // is "AB  CDE", with size on 0–2 and color on 4–7.
        fromSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, driverListBean.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromSpannable.setSpan(colorSpan, driverListBean.getFrom_name().length() + 2, driverListBean.getFrom_name().length() + driverListBean.getFrom_mark().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        Spannable timeSpannable = new SpannableString(times);
        timeSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, times.length(), Spannable.SPAN_COMPOSING);
        // The destination line uses the same layout and offsets as the loading line, with the same
        // shared color span.
        Spannable toSpannable = new SpannableString(driverListBean.getTo_name() + "  " + driverListBean.getTo_mark());
        toSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, driverListBean.getTo_name().length(), Spannable.SPAN_COMPOSING);
        toSpannable.setSpan(colorSpan, driverListBean.getTo_name().length() + 2, driverListBean.getTo_mark().length() + driverListBean.getTo_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Freight price is price factor × distance × weight. For example, 0.5 × 100 × 30 gives
        // 1500, which df shows as "1500".
        Double price = driverListBean.getPrice_factor() * driverListBean.getDistance() * Double.valueOf(ton);
        tv_one_price.setText(df.format(price));
        // Passing timeSpannable + "" turns the spannable into a plain string, so the size span does
        // not reach the view.
        tvCreateTime.setText(timeSpannable + "");
        tvStart_address.setText(fromSpannable);
        tvEnd_address.setText(toSpannable);
        getStatus();
    }

    /**
     * Resets the weighing link, the hidden btn_car and the button background first, so each case
     * below sets only what its stage changes. An unlisted status leaves the button text and
     * visibility as they were.
     */
    public void getStatus() {
        top_right_text.setVisibility(View.GONE);
        btn_car.setVisibility(View.GONE);
        btn_ok.setBackgroundResource(R.drawable.btn_onlik_bg);
        switch (status) {
            case 0:
                tv_status.setText("");
                btn_ok.setText("接单");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 50:
                tv_status.setText("已接单，未支付保证金");
                btn_ok.setText("支付保证金");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 100:
                tv_status.setText("已接单");
                btn_ok.setText("去接货");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 200:
                tv_status.setText("接货中");
                btn_ok.setText("去接货");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 300:
                // Statuses 300 through 800 show the weighing-slip link in the title bar; earlier
                // stages and 10000 keep it hidden.
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("已接货");
                // At status 300 the button label follows ton_pic, matching the two branches the
                // click handler takes for this stage.
                if (!TextUtils.isEmpty(ton_pic)) {
                    btn_ok.setText("开始行程");
                } else {
                    btn_ok.setText("提交过磅单");
                }
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 400:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("送货中");
                btn_ok.setText("开始行程");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 500:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("等待货主确认收货");
                btn_ok.setText("等待货主确认收货");
                btn_ok.setVisibility(View.VISIBLE);
                // The grey background marks waiting. The click switch has no case for 500, so the
                // button does nothing at this stage.
                btn_ok.setBackgroundResource(R.drawable.btn_back_bg);
                break;
            case 600:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("继续接单");
                btn_ok.setVisibility(View.VISIBLE);
                btn_ok.setText("已确认，继续接单");
                break;
            case 700:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("待确认付款");
                btn_ok.setText("确认收款");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 800:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("订单完成");
                btn_ok.setVisibility(View.GONE);
                break;
            case 10000:
                tv_status.setText("订单已取消");
                tv_status.setTextColor(getResources().getColor(R.color.ccc));
                btn_ok.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        // Each clickable view is told apart by its resource id.
        switch (view.getId()) {
            case R.id.btn_car:
                gotoHuoCheNav();
                break;
            case R.id.im_pull:
                // The refresh icon reruns the whole fetch, which also redraws the markers and
                // route.
                initDate();
                break;
            case R.id.rel_link_man_from:
                // Asks for confirmation before dialing the loading-side contact; the second lambda
                // is the cancel action and does nothing.
                new AlertDialogUtil().show(this, "拨打电话", driverListBean.getFrom_person_mobile(), o -> Util.callPhone(this, driverListBean.getFrom_person_mobile()), o -> {
                });
                break;
            case R.id.rel_link_man_to:
                new AlertDialogUtil().show(this, "拨打电话", driverListBean.getTo_person_mobile(), o -> Util.callPhone(this, driverListBean.getTo_person_mobile()), o -> {
                });
                break;
            case R.id.top_right_text:
                // With no slip, the weighing upload screen opens directly. With a slip, a popup
                // offers to resubmit it or view it.
                if (TextUtils.isEmpty(ton_pic)) {
                    LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic);
                } else {
                    if (weighPopup == null) {
                        weighPopup = new WeighPopup(getCurrentActivity());
                    }
                    weighPopup.showAsDropDown(view, 4, 0);
                    // The listener is set on each show and resolves the choice from the popup's
                    // button text.
                    weighPopup.setOnClickListener(new WeighPopupClickListener());
                }
                break;
            case R.id.tv_cancel_order:
                // A later CancelOrderSuceessEvent closes this page through CancelEvent.
                cancelOrderActivity.open(this, order_data.getId() + "");
                break;
            case R.id.btn_ok:
                Map<String, String> map = new HashMap<>();
                map.put("op_driver_order_id", id);
                // Button action by status: 100, and 700 after confirmation, post a status update;
                // 200 and 400 open navigation; 300 starts the trip or asks for the slip; 50 opens
                // the deposit dialog; 600 goes home. Statuses 0, 500, 800 and 10000 have no
                // action.
                switch (status) {
                    case 100:
                        // Moves 100 to 200; on success initStatus opens navigation for the pickup
                        // leg.
                        initStatus(map, 200);
                        break;
                    case 200://去提货
                        gotoHuoCheNav();
                        break;
                    case 300:
                        if (!TextUtils.isEmpty(ton_pic)) {
                            // Moves 300 to 400 once a slip exists; on success navigation to the
                            // destination opens.
                            initStatus(map, 400);
                        } else {
                            LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic);
                        }
                        break;
                    case 400://送货
                        gotoHuoCheNav();
                        break;
                    case 50://支付保证金
                        // The reused dialog gets the order id and the deposit before each show.
                        payDialogFragment.setOp_driver_order_id(id);
                        payDialogFragment.setPaymoney(paymoney);
                        payDialogFragment.show(getSupportFragmentManager(), "pay");
                        break;
                    case 600:
                        HomeActivity.open(getCurrentActivity());
                        break;
                    case 700:
                        new AlertDialogUtil().show(getCurrentActivity(), "提示", "确认收款", o -> initStatus(map, 800), o -> {
                        });
                        break;
                }
                break;
        }
    }

    /**
     * newStatus is applied only on success. The URL is picked from the status before the
     * change, so callers must not update status first unless they mean to choose
     * the URL by that value, as onActivityResult does. On failure nothing changes and a message
     * is shown.
     */
    private void initStatus(Map<String, String> map, int newStatus) {
        String url = "";
        // Maps the current status to its endpoint: 100 starts pickup, 200 finishes pickup, 300
        // starts delivery, 400 finishes delivery, and 700 confirms payment. Any other status
        // leaves url empty.
        switch (status) {
            case 100://去接货
                url = "order/driver/updateDriverProgressTakeGoods";
                break;
            case 200://去提货
                url = "order/driver/updateDriverCompleteTakeGoods";
                break;
            case 300://开始送货
                url = "order/driver/updateDriverProgressDeliveryGoods";
                break;
            case 400:
                //送货
                url = "order/driver/updateDriverCompleteDeliveryGoods";
                break;
            case 700:
                //确认收款
                url = "order/driver/confirmReceivedPay";
                break;
        }
        usePresenter.updateOrderStatus(url, Util.body(map), success -> {
            if (success.isSuccess()) {
                status = newStatus;
                getStatus();
                // Reaching 200 or 400 opens navigation right away, for the pickup and delivery
                // legs.
                if (status == 400) {
                    gotoHuoCheNav();
                } else if (status == 200) {
                    gotoHuoCheNav();
                }
            } else {
                ToastUtil.show(success.getMessage());
            }
        }, throwable -> ToastUtil.show("网络错误"));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only two result codes are handled. 1006 carries a slip URL and weight under "url" and
        // "ton", and 10086 carries a status under "status". Other codes are ignored, and for both
        // handled codes data must not be null.
        if (resultCode == 10086 || resultCode == 1006) {
            if (resultCode == 1006) {
                ton_pic = data.getStringExtra("url");
                ton = data.getStringExtra("ton");
            } else {
                // status is overwritten before initStatus so that the URL is chosen by the
                // returned stage. 200 finishes pickup and moves to 300, and 400 finishes delivery
                // and moves to 500. Any other value only replaces the stored status, without
                // redrawing.
                status = data.getIntExtra("status", 0);
                Map<String, String> map = new HashMap<>();
                map.put("op_driver_order_id", id);
                switch (status) {
                    case 200://去提货
                        initStatus(map, 300);
                        break;
                    case 400://送货
                        initStatus(map, 500);
                        break;
                }
            }
        }
    }

    /**
     * Passes both points, their adcodes, the driver's id and plate, and the current status to the
     * navigation screen. driverListBean and driver must already be loaded by initDate.
     */
    private void gotoHuoCheNav() {
        String toAdcode = driverListBean.getTo_adcode();
        String fromAdcode = driverListBean.getFrom_adcode();
        String to = driverListBean.getTo_point();
        String from = driverListBean.getFrom_point();
        AMapNaviViewActivity.open(this, driver.getId() + "", driver.getCar_num(), to, from, status, toAdcode, fromAdcode);
    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType) {
        if (mStartPoint == null) {
            ToastUtil.show("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show("终点未设置");
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);
        // The plate number goes on the request, so driver must be loaded before a route search.
        fromAndTo.setPlateNumber(driver.getCar_num());
        // routeType is passed as the route mode, null means no waypoints, and the last argument is
        // the truck size code.
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, routeType, null,
                4);
        // The truck dimensions are fixed rather than read from the order, so every route is
        // planned for the same vehicle.
        query.setTruckAxis(12);//车轴数
        query.setTruckHeight(3.9f);//车货总高
        query.setTruckWidth(3.0f);//车货总宽
        query.setTruckLoad(15.0f);//核定载重
        query.setTruckWeight(35.0f);//总重
        mRouteSearch.calculateTruckRouteAsyn(query);
    }

    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteResult, int rCode) {
        // Only a successful code with at least one path draws anything, and only the first path is
        // drawn.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (truckRouteResult != null && truckRouteResult.getPaths() != null
                    && truckRouteResult.getPaths().size() > 0) {
                // The full result is kept in a field, but only its first path is used here.
                this.truckRouteResult = truckRouteResult;
                TruckPath drivePath = this.truckRouteResult.getPaths()
                        .get(0);
                if (drivePath == null) {
                    return;
                }
                // clear() also removes the start and end markers added in setfromandtoMarker; the
                // overlay draws them again with the route.
                aMap.clear();// 清理地图上的所有覆盖物
                TruckRouteColorfulOverLay routeOverlay = new TruckRouteColorfulOverLay(
                        this, aMap, drivePath, mStartPoint, mEndPoint, null);
                // Colorful mode lets the overlay color the route line in segments instead of one
                // flat color.
                routeOverlay.setIsColorfulline(true);
                routeOverlay.addToMap();
                // Moves the camera so that the whole route fits on screen.
                routeOverlay.zoomToSpan();
            } else {
                ToastUtil.show("失败");
            }
        } else if (rCode == 1904) {
            ToastUtil.show("搜索失败检查网络");
        } else if (rCode == 1002) {
            ToastUtil.show("key 无效");
        } else {
            Toast.makeText(getCurrentActivity(), "结果：" + rCode, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 在地图上添加起点和终点的marker
     */
    private void setfromandtoMarker() {

        //添加起点
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.start)));
//添加终点
        aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.end)));
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The AMap MapView must receive the host's resume and pause calls to start and stop its
        // rendering.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the MapView store its own state in the bundle that initView later passes to
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the map's resources together with the activity.
        mapView.onDestroy();
    }

    /**
     * Matches on the popup's button labels, so these strings must equal the popup text exactly;
     * any other label does nothing.
     */
    public class WeighPopupClickListener implements WeighPopup.OnClickListener {
        @Override
        public void onClickListener(String textViewStr) {
            switch (textViewStr) {
                case "重新提交":
                    LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic);
                    break;
                case "查看":
                    LookWeighTonActivity.open(getCurrentActivity(), ton, ton_pic);
                    break;
            }
        }
    }

    /**
     * Although declared after setDate, this instance field is initialized at construction, before
     * setDate can run. The pattern "0" prints no decimal places.
     */
    DecimalFormat df = new DecimalFormat("0");

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        // Closes the reused pay dialog, then refetches so the page shows the server's new status.
        payDialogFragment.dismiss();
        initDate();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelEvent(CancelOrderSuceessEvent event) {
        // A cancelled order leaves this page entirely instead of redrawing it.
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateStatusEvent(UpdateStatus event) {
        // A status change made elsewhere is picked up by a full refetch, not by changing status
        // locally.
        initDate();
    }


}
