/*
 * Shows one driver order on a map and moves it through a numeric status code, from accepting and
 * paying, through pickup, weighing and delivery, to confirming payment. initView wires the views,
 * map, route search and location client, then initDate loads the order, places the start and end
 * markers, and calls setDate, which renders the details and calls getStatus to set up the main
 * button for the current status. Tapping the button calls initStatus or mapStatus. initStatus
 * posts to a URL chosen by the current status and, on success, stores the new status and renders
 * again. Location fixes upload the driver's position and refresh the button. onResume and onPause
 * switch tracking between this screen's client and a foreground service. Activity results and bus
 * events reload the order.
 */
package com.stone.dudufreightdriver.ui.map;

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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.jakewharton.rxbinding2.view.RxView;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.base.IEventBus;
import com.stone.dudufreightdriver.common.event.UpdateStatus;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.push.LocationForcegroundService;
import com.stone.dudufreightdriver.common.utiles.DeviceUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.utiles.dialog.PayDialogFragment;
import com.stone.dudufreightdriver.common.utiles.popup.WeighPopup;
import com.stone.dudufreightdriver.common.views.MapNavigationUtils;
import com.stone.dudufreightdriver.common.views.SKUViewGroup;
import com.stone.dudufreightdriver.ui.home.HomeActivity;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent;
import com.stone.dudufreightdriver.ui.home.event.CancelOrderSuceessEvent;
import com.stone.dudufreightdriver.ui.home.fragment.HomeFragment;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.map.comment.AMapUtil;
import com.stone.dudufreightdriver.ui.map.comment.TruckRouteColorfulOverLay;
import com.stone.dudufreightdriver.ui.user.LookWeighTonActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

import tticar.statusbar.StatusBarHelper;

/**
 * Acts as its own click listener, route search listener and event bus subscriber, so each callback
 * below is registered with this instance.
 */
public class OrderMapActivity extends BasePresenterActivity implements View.OnClickListener, RouteSearch.OnRouteSearchListener, IEventBus {
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.rel_link_man_from)
    LinearLayout relLinkManFrom;
    @BindView(R.id.btn_car)
    AppCompatTextView btn_car;
    @BindView(R.id.btn_ok)
    AppCompatTextView btn_ok;
    @BindView(R.id.tv_name)
    AppCompatTextView tvName;
    @BindView(R.id.tv_mobile)
    AppCompatTextView tvMobile;
    @BindView(R.id.tv_create_time)
    AppCompatTextView tvCreateTime;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.im_pull)
    AppCompatImageView im_pull;
    @BindView(R.id.iv_call_phone)
    ImageView iv_call_phone;
    @BindView(R.id.top_right_text)
    AppCompatTextView top_right_text;
    @BindView(R.id.tv_start_address)
    AppCompatTextView tvStart_address;
    @BindView(R.id.tv_end_address)
    AppCompatTextView tvEnd_address;
    @BindView(R.id.tv_start_details_address)
    AppCompatTextView tvStart_details_address;
    @BindView(R.id.tv_end_details_address)
    AppCompatTextView tvEnd_details_address;
    @BindView(R.id.tv_money)
    AppCompatTextView tv_money;
    @BindView(R.id.tv_one_price)
    AppCompatTextView tv_one_price;
    @BindView(R.id.tv_one_price_right)
    AppCompatTextView tv_one_price_right;
    @BindView(R.id.lin_right_price)
    LinearLayout lin_right_price;
    @BindView(R.id.lin_500)
    LinearLayout lin_500;
    @BindView(R.id.lin_500_no)
    LinearLayout lin_500_no;
    @BindView(R.id.im_home_back)
    ImageView im_home_back;
    @BindView(R.id.sku_group)
    SKUViewGroup sku_group; //规格布局
    @BindView(R.id.tv_cancel_order)
    AppCompatTextView tv_cancel_order;
    @BindView(R.id.tv_goods_type)
    AppCompatTextView tvGoodsType;
    @BindView(R.id.tv_other_money_1)
    AppCompatTextView tvOtherMoney1;
    @BindView(R.id.tv_other_money_2)
    AppCompatTextView tvOtherMoney2;
    @BindView(R.id.tv_other_money_3)
    AppCompatTextView tvOtherMoney3;
    @BindView(R.id.tv_other_down)
    AppCompatTextView tv_other_down;//限制外来车辆进入
    @BindView(R.id.tv_status)
    AppCompatTextView tv_status;

    /**
     * Current order status code, driving both getStatus rendering and the btn_ok switch. Values
     * handled here are 0, 50, 100, 200, 300, 400, 500, 550, 600, 700, 800, 1000 and 10000. It is
     * set from the server in initDate, from result extras in onActivityResult, and from a
     * successful initStatus call.
     */
    int status = 0;
    String id = "";
    /**
     * Weigh ticket picture. When it is empty, status 300 and the top-right action send the driver
     * to the ticket screen instead of moving on.
     */
    String ton_pic = "";
    String ton = "";
    /**
     * Parsed from the order's "lng,lat" strings in initDate. Both stay null until an order with
     * both points loads, and setfromandtoMarker and searchRouteResult do nothing while either is
     * null.
     */
    private LatLonPoint mStartPoint = null;
    private LatLonPoint mEndPoint = null;
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;
    private DriveRouteResult truckRouteResult;
    private AMap aMap;
    private Marker start, end;
    private RouteSearch mRouteSearch;
    private Context mContext;
    DriverOrderDetailBean.BossOrderBean driverListBean;//起始地目的地信息
    /**
     * At status 200 a true value lets "我已接货" be tapped at any distance. When false, the button
     * works only within 1000 m of the start point.
     */
    private boolean isLocationTime = true;
    private WeighPopup weighPopup;//过磅单
    /**
     * Pattern "0" prints no decimals. DecimalFormat rounds half-even, so 12.6 shows as "13" and
     * 12.5 as "12".
     */
    DecimalFormat df = new DecimalFormat("0");
    private boolean isLocalUpload = true;
    private HomeFragment homeFragment;
    private Intent serviceIntent;
    /**
     * Gate for setfromandtoMarker. Each successful initDate sets it to true so that markers and
     * camera are rebuilt once. Later location fixes find it false and only re-run getStatus.
     */
    boolean isLocation = true;
    private UsePresenter usePresenter;
    DriverOrderDetailBean.DriverBean driver;
    String paymoney;
    private PayDialogFragment payDialogFragment;
    @BindView(R.id.homeFragment)
    View view;
    private DriverOrderDetailBean data;
    public final static String RECEIVER_ACTION = "location_in_background";
    /**
     * Last position sent as driver_position. A latitude of 0 or less means no fix has been stored
     * yet. These values also feed the distance check at status 200 and the camera bounds.
     */
    public double userLongitude = 0;
    public double userLatitude = 0;
    private int localTime = 2;
    /**
     * Runs on each fix from locationClient. A successful fix stores and sends driver_position if
     * it is the first fix or at least 15 m from the stored one. Every successful fix, even one 10
     * m away that skips driver_position, still uploads lat/lon with the order id and then calls
     * setfromandtoMarker. A failed fix is only logged.
     */
    AMapLocationListener locationListener = aMapLocation -> {
        if (null != aMapLocation) {
            StringBuffer sb = new StringBuffer();
            if (aMapLocation.getErrorCode() == 0) {
                sb.append("定位成功" + "\n");
                sb.append("定位类型: " + aMapLocation.getLocationType() + "\n");
                sb.append("经    度    : " + aMapLocation.getLongitude() + "\n");
                sb.append("纬    度    : " + aMapLocation.getLatitude() + "\n");
                sb.append("地    址    : " + aMapLocation.getAddress() + "\n");
                // A first fix has no previous point to measure against, so it is always stored and
                // sent.
                if (userLatitude <= 0) {
                    userLongitude = aMapLocation.getLongitude();
                    userLatitude = aMapLocation.getLatitude();
                    Map<String, String> body1 = new HashMap<>();
                    body1.put("driver_position", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                    if (usePresenter != null)
                        usePresenter.updateDriverPosition(Util.body(body1));
                } else if (AMapUtils.calculateLineDistance(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), new LatLng(userLatitude, userLongitude)) > 15) {

                    userLongitude = aMapLocation.getLongitude();
                    userLatitude = aMapLocation.getLatitude();
                    Map<String, String> body1 = new HashMap<>();
                    body1.put("driver_position", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
                    if (usePresenter != null)
                        usePresenter.updateDriverPosition(Util.body(body1));
                }
                // Unlike driver_position, this upload is not thinned by distance, so it happens on
                // every successful fix, about every 30 s given getDefaultOption.
                Map<String, Object> positionBody = new HashMap<>();
                positionBody.put("driver_order_id", getIntent().getStringExtra("id"));
                positionBody.put("lat", aMapLocation.getLatitude());
                positionBody.put("lon", aMapLocation.getLongitude());
                new Api().getInstanceGson().positionUpload(Util.body(positionBody))
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    Log.i("TAG", response.toString());
                }, throwable -> Log.d("TAG", "", throwable));
                // After the first marker pass this only calls getStatus, so the status-200
                // distance check is re-evaluated with the new position.
                setfromandtoMarker();
            } else {
                sb.append("定位失败" + "\n");
                sb.append("错误码:" + aMapLocation.getErrorCode() + "\n");
                sb.append("错误信息:" + aMapLocation.getErrorInfo() + "\n");
                sb.append("错误描述:" + aMapLocation.getLocationDetail() + "\n");
            }
            Log.d("TAG", sb.toString());
        }
    };

    /**
     * Starts this screen for an order id. When isBack is false the existing task is cleared, so
     * this screen becomes the root. Back then needs a double press to exit and top_back opens the
     * drawer instead of returning.
     */
    public static void open(Activity activity, String id, boolean isBack) {
        Intent intent = new Intent(activity, OrderMapActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isBack", isBack);
        if (!isBack) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        activity.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_map;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // With the drawer locked closed, swiping cannot open it. Only the top_back handler's
        // openDrawer call can.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // isBack picks the top-left behaviour. With true, the shared helper handles the click.
        // With false, onClick opens the drawer.
        if (getIntent().getBooleanExtra("isBack", false)) {
            Util.setTopLeftClick(getCurrentActivity());
            im_home_back.setImageResource(R.mipmap.icon_back);
        } else {
            findViewById(R.id.top_back).setOnClickListener(this);
            im_home_back.setImageResource(R.mipmap.icon_home_user);
        }
        Util.setTitleCompat(getCurrentActivity(), "地图");
        mapView.onCreate(savedInstanceState);
        Util.setRightTextVisible(getCurrentActivity(), "过磅单");
        usePresenter = new UsePresenter(this);
        top_right_text.setOnClickListener(this);
        tvName.setOnClickListener(this);
        btn_car.setOnClickListener(this);
        iv_call_phone.setOnClickListener(this);
        tv_cancel_order.setOnClickListener(this);
        im_pull.setOnClickListener(this);
        relLinkManFrom.setOnClickListener(this);
        // Sizes the drawer's side panel to half the screen width.
        view.getLayoutParams().width = DeviceUtil.getWidth(getCurrentActivity()) / 2;
        // aMap must exist before initLocation applies the location style and before any marker or
        // route call.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.getUiSettings().setZoomControlsEnabled(false);//隐藏缩放按钮
        }
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        // Intent for the foreground location service that onPause starts and onResume and
        // onDestroy stop.
        serviceIntent = new Intent();
        serviceIntent.setClass(OrderMapActivity.this, LocationForcegroundService.class);
        payDialogFragment = PayDialogFragment.newInstance();
        payDialogFragment.setDismissPay(() -> {

        });
        // id must be set before initDate and before any btn_ok tap, because every request body
        // uses it.
        id = getIntent().getStringExtra("id");
        initDate();
        getUserDate();
        // throttleFirst drops taps for 1000 ms after a handled tap. Taps at 0, 400 and 1200 ms act
        // only at 0 and 1200.
        RxView.clicks(btn_ok)
                .throttleFirst(1000, TimeUnit.MILLISECONDS)
                .subscribe(o -> {
                    Map<String, String> body = new HashMap<>();
                    body.put("op_driver_order_id", id);
                    // The action depends on the status at tap time. Statuses 550, 800 and 10000
                    // have no case here, so a tap does nothing.
                    switch (status) {
                        case 0:
                            break;
                        // Opens the payment dialog with the margin amount loaded in initDate. A
                        // successful payment reloads the order through the PaySuccessEvent
                        // subscriber.
                        case 50://支付信息服务费
                            payDialogFragment.setOp_driver_order_id(id);
                            payDialogFragment.setPaymoney(paymoney);
                            payDialogFragment.show(getSupportFragmentManager(), "pay");
                            break;
                        case 100://去拉货
                            // initStatus picks its URL from the current status, here 100, and on
                            // success moves the order to 200.
                            initStatus(body, 200);
                            break;
                        case 200://拉货中
                            AlertDialogUtil alertDialogUtil2 = new AlertDialogUtil();
                            alertDialogUtil2.show(getCurrentActivity(), "提示",
                                    "确认是否接货完成？", dialog -> {
                                        // mapStatus(200) sets status to 200 and asks initStatus to
                                        // move to 300, which also starts the shipping-note
                                        // tracking.
                                        mapStatus(200);
                                    }, dialog -> {
                                    });
                            break;
                        case 300://已拉货&去送货&我已拉货
                            // Without a ticket, the weigh screen opens with mode 300, and its
                            // result comes back through onActivityResult. With a ticket, the order
                            // moves straight from 300 to 400.
                            if (TextUtils.isEmpty(ton_pic)) {
                                LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic, 300);
                            } else {
                                initStatus(body, 400);
                            }
                            break;
                        case 400://已送达
                            mapStatus(400);
                            break;
                        case 500://等待货主确认收货
                        case 1000://订单取消
                            HomeActivity.open(getCurrentActivity());
                            break;
                        case 600://继续接单
                            getOngoingOrder();
                            break;
                        case 700:// 待确认收款
                            AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
                            alertDialogUtil.show(getCurrentActivity(), "提示",
                                    "确认收款", dialog -> {
                                        // Confirming receipt moves 700 to 800. getStatus at 800
                                        // then opens the confirmation screen and closes this one.
                                        initStatus(body, 800);
                                    }, dialog -> {
                                    });
                            break;
                    }
                });
        // Must run after aMap is created, and before onResume calls startLocation on
        // locationClient.
        initLocation();
        //open sdk
        LocationOpenApi.init(OrderMapActivity.this, "YOUR_APP_ID", "YOUR_APP_SECURITY",
                "YOUR_ENTERPRISE_SENDER_CODE", "release", new OnResultListener() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * Fires two independent requests. The presenter call loads status, points and details, and
     * getData loads the price fields, so either may finish first.
     */
    void initDate() {
        Map<String, String> body1 = new HashMap<>();
        body1.put("op_driver_order_id", id);
        usePresenter.getDriverOrderDetail(Util.body(body1), driverOrderDetailSchemaBaseResponse -> {
            if (driverOrderDetailSchemaBaseResponse.isSuccess()) {
                // Re-arms setfromandtoMarker so that markers and camera are rebuilt for this fresh
                // data.
                isLocation = true;
                data = driverOrderDetailSchemaBaseResponse.getData();
                driverListBean = driverOrderDetailSchemaBaseResponse.getData().getBoss_order();
                driver = driverOrderDetailSchemaBaseResponse.getData().getDriver();
                status = driverOrderDetailSchemaBaseResponse.getData().getStatus();
                ton_pic = driverOrderDetailSchemaBaseResponse.getData().getTon_pic();
                ton = driverOrderDetailSchemaBaseResponse.getData().getTon();
                paymoney = driverOrderDetailSchemaBaseResponse.getData().getMargin_amount() + "";
                // Cancelling is offered only while the service fee is unpaid (status 50).
                if (status == 50) {
                    tv_cancel_order.setVisibility(View.VISIBLE);
                } else {
                    tv_cancel_order.setVisibility(View.GONE);
                }
                // Points are "lng,lat" strings, so index 1 is latitude. "112.5,37.8" gives
                // LatLonPoint(37.8, 112.5). An order missing either point keeps the previous
                // points.
                if (!TextUtils.isEmpty(driverListBean.getFrom_point())
                        && !TextUtils.isEmpty(driverListBean.getTo_point())) {
                    String from_point = driverListBean.getFrom_point();
                    String to_point = driverListBean.getTo_point();
                    String[] fromLngLat = from_point.split(",");
                    String[] toLngLat = to_point.split(",");
                    mStartPoint = new LatLonPoint(Double.valueOf(fromLngLat[1]), Double.valueOf(fromLngLat[0]));
                    mEndPoint = new LatLonPoint(Double.valueOf(toLngLat[1]), Double.valueOf(toLngLat[0]));
                    setfromandtoMarker();
                }
                // setDate ends in getStatus, so the button always reflects the status just loaded.
                setDate();
            }
        }, throwable -> {
            Log.d("TAG", "", throwable);
        });
        getData();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * 跳转到急单需要继续接单界面
     */
    private void getOngoingOrder() {

        HomeActivity.open(getCurrentActivity());

    }

    /**
     * Fills the details panel from data and driverListBean, so it must only run after a successful
     * initDate response.
     */
    public void setDate() {
        tvName.setText(data.getBoss_order().getBoss().getName());
        tvMobile.setText("订单号：" + data.getId());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String info;
        // A 10-digit order_time is read as seconds and multiplied by 1000. Any other length is
        // taken as milliseconds.
        if (String.valueOf(data.getBoss_order().getOrder_time()).length() == 10) {
            info = sdf
                    .format(new Date(Long.parseLong(String.valueOf(data.getBoss_order().getOrder_time() * 1000L))));
        } else {
            info = sdf
                    .format(new Date(Long.parseLong(String.valueOf(data.getBoss_order().getOrder_time()))));
        }
        // The tag group is cleared and rebuilt on every call, so repeated reloads do not duplicate
        // tags. The goods tag comes first, then each positive fee, then the access-restriction
        // tag.
        sku_group.removeAllViews();
        if (driverListBean.getCoal_product_showname().isEmpty()) {
            tvGoodsType.setText("货物");
        } else {
            tvGoodsType.setText(driverListBean.getCoal_product_showname());
        }
        sku_group.addView(tvGoodsType);
        if (driverListBean.getLoad_fee() > 0) {
            tvOtherMoney1.setVisibility(View.VISIBLE);
            tvOtherMoney1.setText("装车费" + driverListBean.getLoad_fee());
            sku_group.addView(tvOtherMoney1);
        } else {
            tvOtherMoney1.setVisibility(View.GONE);
        }
        if (driverListBean.getUnload_fee() > 0) {
            tvOtherMoney2.setVisibility(View.VISIBLE);
            tvOtherMoney2.setText("卸车费" + driverListBean.getUnload_fee());
            sku_group.addView(tvOtherMoney2);
        } else {
            tvOtherMoney2.setVisibility(View.GONE);
        }
        if (driverListBean.getOther_fee() > 0) {
            tvOtherMoney3.setVisibility(View.VISIBLE);
            tvOtherMoney3.setText("其他费" + driverListBean.getOther_fee());
            sku_group.addView(tvOtherMoney3);
        } else {
            tvOtherMoney3.setVisibility(View.GONE);
        }
        // When all three fees are exactly 0, tvOtherMoney1 is reused for the "no fees" tag. If any
        // fee is negative and none is positive, no fee tag appears.
        if (driverListBean.getUnload_fee() == 0 && driverListBean.getLoad_fee() == 0 && driverListBean.getOther_fee() == 0) {
            tvOtherMoney1.setText("无费用");
            tvOtherMoney1.setVisibility(View.VISIBLE);
            sku_group.addView(tvOtherMoney1);
        }
        // A value of 1 hides the restriction tag. Any other value shows "限制外来车辆进入".
        if (driverListBean.getIsDriverLimit() == 1) {
            tv_other_down.setVisibility(View.GONE);
        } else {
            tv_other_down.setText("限制外来车辆进入");
            tv_other_down.setVisibility(View.VISIBLE);
            sku_group.addView(tv_other_down);
        }
        // The name part is enlarged 1.2 times and the mark part is greyed. The +2 skips the two
        // spaces, so name "AB" and mark "C" give the text "AB  C", size span 0–2 and colour span
        // 4–5.
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#9909101A"));
        SpannableString fromSpannable = new SpannableString(driverListBean.getFrom_name() + "  " + driverListBean.getFrom_mark());
        fromSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, driverListBean.getFrom_name().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fromSpannable.setSpan(colorSpan, driverListBean.getFrom_name().length() + 2, driverListBean.getFrom_name().length() + driverListBean.getFrom_mark().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        SpannableString timeSpannable = new SpannableString(info);
        timeSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, info.length(), Spannable.SPAN_COMPOSING);
        SpannableString toSpannable = new SpannableString(driverListBean.getTo_name() + "  " + driverListBean.getTo_mark());
        toSpannable.setSpan(new RelativeSizeSpan(1.2f), 0, driverListBean.getTo_name().length(), Spannable.SPAN_COMPOSING);
        toSpannable.setSpan(colorSpan, driverListBean.getTo_name().length() + 2, driverListBean.getTo_mark().length() + driverListBean.getTo_name().length() + 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvCreateTime.setText(timeSpannable + "");
        tvStart_address.setText(fromSpannable);
        tvEnd_address.setText(toSpannable);
        // Status rendering always runs last, after the tags and addresses are in place.
        getStatus();
    }

    /**
     * Resets the shared views to a default state, then adjusts them by status. Because it runs
     * after every load, location fix and status change, every case must leave the button in a
     * complete state.
     */
    public void getStatus() {
        top_right_text.setVisibility(View.GONE);
        btn_car.setVisibility(View.GONE);
        lin_500.setVisibility(View.GONE);
        lin_500_no.setVisibility(View.GONE);
        iv_call_phone.setVisibility(View.GONE);
        lin_right_price.setVisibility(View.GONE);
        lin_500_no.setVisibility(View.VISIBLE);
        iv_call_phone.setVisibility(View.GONE);
        lin_500.setVisibility(View.VISIBLE);
        // Each call restores the normal background and clickability, so a greyed button from an
        // earlier 200 render does not carry over.
        btn_ok.setBackgroundResource(R.drawable.btn_onlik_bg);
        btn_ok.setClickable(true);
        switch (status) {
            case 0:
                tv_status.setText("");
                btn_ok.setText("接单");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 50://待支付信息服务费
                tv_status.setText("待支付信息服务费");
                btn_ok.setText("支付信息服务费");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 100:
                tv_status.setText("待接货");
                btn_ok.setText("去拉货");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 200://拉货中
                // Straight-line metres from the pickup point to the last stored position. It needs
                // mStartPoint, so status 200 is rendered only after the order points load.
                float distances = AMapUtils.calculateLineDistance(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), new LatLng(userLatitude, userLongitude));
                tv_status.setText("接货中");
                btn_ok.setText("拉货中");
                btn_ok.setVisibility(View.VISIBLE);
                btn_car.setText("用其他App导航");
                btn_car.setVisibility(View.VISIBLE);
                if (isLocationTime) {
                    btn_ok.setClickable(true);
                    btn_ok.setText("我已接货");
                } else {
                    // Example: 850 m from pickup keeps the button active, while 1200 m greys it
                    // out and makes it unclickable until a later fix comes within 1000 m.
                    if (distances <= 1000) {
                        btn_ok.setClickable(true);
                        btn_ok.setText("我已接货");
                    } else {
                        btn_ok.setBackgroundResource(R.drawable.bg_phone_0e000000);
                        btn_ok.setClickable(false);
                    }
                }
                break;
            case 300:// 送货中（已拉货&去送货&我已拉货
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("已接货");
                // At 300 with a weigh ticket already present, getStatus sends the 300→400 request
                // unless one is still on its way. After it succeeds, status is 400, so the next
                // getStatus does not repeat it.
                if (TextUtils.isEmpty(ton_pic)) {
                    btn_ok.setText("提交过磅单");
                } else {
                    // isStatusSending stops repeated renders while the request is pending, such as
                    // on each location fix, from sending the same 300→400 request again.
                    if (!isStatusSending) {
                        isStatusSending = true;
                        Map<String, String> body = new HashMap<>();
                        body.put("op_driver_order_id", id);
                        initStatus(body, 400);
                    }
                    btn_ok.setText("去送货");
                }
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 400:
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("送货中");
                btn_ok.setText("送货中");
                btn_ok.setVisibility(View.VISIBLE);
                AMapUtils.calculateLineDistance(new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude()), new LatLng(userLatitude, userLongitude));
                btn_car.setText("用其他App导航");
                btn_car.setVisibility(View.VISIBLE);
                btn_ok.setText("我已送达");
                btn_ok.setClickable(true);
                btn_ok.setText("我已送达");
                btn_ok.setClickable(true);
                break;
            case 500:
            // 500 and 550 render the same state. The top-right action becomes viewing the ticket.
            case 550:
                Util.setRightTextVisible(getCurrentActivity(), "查看过磅单");
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("等待货主确认收货");
                btn_ok.setText("待货主确认收货，继续接单");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 600:
                Util.setRightTextVisible(getCurrentActivity(), "查看过磅单");
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("继续接单");
                btn_ok.setVisibility(View.VISIBLE);
                btn_ok.setText("已确认,继续接单");
                break;
            case 700:
                Util.setRightTextVisible(getCurrentActivity(), "查看过磅单");
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("待确认收款");
                btn_ok.setText("确认收款");
                btn_ok.setVisibility(View.VISIBLE);
                break;
            case 800:// 订单完成
                top_right_text.setVisibility(View.VISIBLE);
                tv_status.setText("订单完成");
                btn_ok.setVisibility(View.GONE);
                // Reaching 800 always hands off to the confirmation screen and closes this one,
                // whether it came from a load or from a confirmed receipt.
                ConfirmanOrderActivity.open(getCurrentActivity(), id, true);
                finish();
                break;
            case 1000://订单取消
                tv_status.setText("订单已取消");
                tv_status.setTextColor(getResources().getColor(R.color.ccc));
                btn_ok.setVisibility(View.VISIBLE);
                btn_ok.setText("继续接单");
                break;
            // 10000 shows a combined cancelled message with no button, while 1000 keeps a button
            // that returns home.
            case 10000://订单取消
                tv_status.setText("订单已取消|继续接单");
                tv_status.setTextColor(getResources().getColor(R.color.ccc));
                btn_ok.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Loads the per-ton fee and total amount with a separate request. The amount fills both the
     * right-hand price and the money field.
     */
    public void getData() {
        Map<String, Object> body = new HashMap<>();
        body.put("driver_order_id", getIntent().getStringExtra("id"));
        new Api().getInstanceGson().orderDetail(Util.body(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(driverOrderDetailSchemaBaseResponse -> {
                    if (driverOrderDetailSchemaBaseResponse.isSuccess()) {
                        // The fields are numeric strings. A non-numeric one makes Double.valueOf
                        // throw, and RxJava passes that to the error consumer, which only logs it.
                        tv_one_price.setText(df.format(Double.valueOf(driverOrderDetailSchemaBaseResponse.getData().getPerton_fee())) + "");
                        tv_one_price_right.setText(df.format(Double.valueOf(driverOrderDetailSchemaBaseResponse.getData().getAmount())) + "");
                        tv_money.setText(df.format(Double.valueOf(driverOrderDetailSchemaBaseResponse.getData().getAmount())) + "");
                    }
                }, throwable -> {
                    Log.d("TAG", "", throwable);
                });
    }

    /**
     * Plans a driving route between the order's start and end. routeType is not used. The result
     * arrives asynchronously in onDriveRouteSearched.
     */
    public void searchRouteResult(int routeType) {
        if (mStartPoint == null) {
            ToastUtil.show("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show("终点未设置");
            return;
        }
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Mode 0, with no waypoints or avoid areas, and an empty avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0, null, null,
                "");

        mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划
    }

    /**
     * Draws the start and end markers and frames the camera, once per successful initDate. Later
     * calls, including those from each location fix, fall through to getStatus only.
     */
    private void setfromandtoMarker() {
        if (isLocation == false) {
            getStatus();
            return;
        }
        if (mStartPoint == null||mEndPoint==null) {
            return;
        }
        // Cleared before drawing, so the next location fix takes the getStatus-only path above.
        isLocation = false;
        // Old markers are removed first so a reload does not leave duplicates on the map.
        if (start != null && !start.isRemoved()) {
            start.remove();
        }
        if (end != null && !end.isRemoved()) {
            end.remove();
        }
        start = aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mStartPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start)));
        end = aMap.addMarker(new MarkerOptions()
                .position(AMapUtil.convertToLatLng(mEndPoint))
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end)));
        end.setTitle("终点");
        start.setTitle("起点");
        // Without a stored user position (both values at 1 or below), the markers are drawn but
        // the camera is not moved. Since isLocation is already false, framing waits for the next
        // initDate.
        if (userLatitude > 1 || userLongitude > 1) {

        } else {
            return;
        }
        List<LatLng> list = new ArrayList<>();
        LatLng latLng = new LatLng(mStartPoint.getLatitude(), mStartPoint.getLongitude());
        list.add(latLng);
        LatLng latLngend = new LatLng(mEndPoint.getLatitude(), mEndPoint.getLongitude());
        list.add(latLngend);
        LatLng latLng3 = new LatLng(userLatitude, userLongitude);
        list.add(latLng3);
        //我的位置
        LatLngBounds bounds = getLatLngBounds(new LatLng(userLatitude, userLongitude), list);
        // Top padding clears the status bar plus 100 dp, and bottom padding clears it plus 270 dp
        // for the bottom panel, so all three points stay visible between them.
        int top = StatusBarHelper.getStatusbarHeight(getCurrentActivity()) + DeviceUtil.dp2px(100f);
        int bottom = StatusBarHelper.getStatusbarHeight(getCurrentActivity()) + DeviceUtil.dp2px(270f);
        aMap.animateCamera(CameraUpdateFactory.newLatLngBoundsRect(bounds, DeviceUtil.dp2px(20f), DeviceUtil.dp2px(20f), top, bottom));
        getStatus();
    }

    /**
     * Returns bounds that include every point in the list. A null center returns the builder's
     * result with no points added.
     */
    private LatLngBounds getLatLngBounds(LatLng centerpoint,
                                         List<LatLng> pointlist) {
        LatLngBounds.Builder b = LatLngBounds.builder();
        if (centerpoint == null) {
            return b.build();
        }
        for (int i = 0; i < pointlist.size(); i++) {
            LatLng p = pointlist.get(i);
            LatLng newpoint = new LatLng(centerpoint.latitude * 2 - p.latitude,
                    centerpoint.longitude * 2 - p.longitude);
            b.include(p);
        }
        return b.build();
    }

    /**
     * While the screen is visible, the foreground service is stopped and the in-activity client
     * tracks location. onPause stops this client and starts the service again if the client was
     * running. So only one of the two tracks at a time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Re-enables the main button each time the screen returns to the front.
        btn_ok.setEnabled(true);
        startLocation();
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        //开启前台后台定位服务
        if (isSartLocation) {
            if (serviceIntent != null) {
                startService(serviceIntent);
            }
            stopLocation();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // stopLocation must run before destroyLocation, because destroyLocation sets the client to
        // null. The service is also stopped, so nothing keeps tracking after the screen is gone.
        super.onDestroy();
        mapView.onDestroy();
        stopLocation();
        // 销毁定位客户端，同时销毁本地定位服务。
        destroyLocation();
        if (serviceIntent != null) {
            stopService(serviceIntent);
        }
    }

    //定位
    private void initLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = getDefaultOption();
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(6);
        myLocationStyle.strokeWidth(0f);
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.amap_car));
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
    }

    /**
     * Continuous battery-saving tracking with GPS not preferred, a 30 s interval and timeout,
     * address lookup on, and the location cache on. The listener therefore fires about twice a
     * minute.
     */
    private AMapLocationClientOption getDefaultOption() {
        AMapLocationClientOption mOption = new AMapLocationClientOption();
        mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
        mOption.setGpsFirst(false);
        mOption.setHttpTimeOut(30000);//可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
        mOption.setInterval(30000);//可选，设置定位间隔。默认为2秒
        mOption.setNeedAddress(true);//可选，设置是否返回逆地理地址信息。默认是true
        mOption.setOnceLocation(false);//可选，设置是否单次定位。默认是false
        mOption.setOnceLocationLatest(false);//可选，设置是否等待wifi刷新，默认为false.如果设置为true,会自动变为单次定位，持续定位时不要使用
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选， 设置网络请求的协议。可选HTTP或者HTTPS。默认为HTTP
        mOption.setSensorEnable(false);//可选，设置是否使用传感器。默认是false
        mOption.setWifiScan(true); //可选，设置是否开启wifi扫描。默认为true，如果设置为false会同时停止主动刷新，停止以后完全依靠历史定位结果
        mOption.setLocationCacheEnable(true); //可选，设置是否使用缓存定位，默认为true
        return mOption;
    }

    /**
     * The options are applied again before each start. isSartLocation records the start so that
     * onPause knows to hand off to the service.
     */
    private void startLocation() {
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();
        isSartLocation = true;
    }

    /**
     * True between startLocation and stopLocation or destroyLocation, and it is what onPause
     * checks.
     */
    boolean isSartLocation = false;
    /**
     * True while the 300→400 request that getStatus sends is on its way.
     */
    boolean isStatusSending = false;

    /**
     * Calls locationClient directly, so it must not run after destroyLocation has set the client
     * to null.
     */
    private void stopLocation() {
        // 停止定位
        locationClient.stopLocation();
        isSartLocation = false;
    }

    /**
     * Releases the client and its options. Nothing in this class creates them again, so this is
     * the final teardown, reached only from onDestroy.
     */
    private void destroyLocation() {
        if (null != locationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
        isSartLocation = false;
    }

    /**
     * top_back is registered only when isBack is false. im_pull reloads the whole order.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.im_pull:
                initDate();
                break;
            case R.id.rel_link_man_from:
                AlertDialogUtil alertDialogUtil3 = new AlertDialogUtil();
                alertDialogUtil3.show(OrderMapActivity.this, "拨打电话", "联系客服", dialog -> {
                    Util.callPhone(OrderMapActivity.this, UserStaticBean.getCommonConfigBean().getContact());
                }, dialog -> {
                });
                break;
            // Statuses 50, 100, 200, 300 and 400 show the same service-call dialog. Any other
            // status ignores the tap.
            case R.id.iv_call_phone:
                if (status == 50) {
                    AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
                    alertDialogUtil.show(OrderMapActivity.this, "拨打电话", "联系客服", dialog -> {
                        Util.callPhone(OrderMapActivity.this, UserStaticBean.getCommonConfigBean().getContact());
                    }, dialog -> {
                    });
                } else if (status == 100 || status == 200) {
                    AlertDialogUtil alertDialogUtil2 = new AlertDialogUtil();
                    alertDialogUtil2.show(OrderMapActivity.this, "拨打电话", "联系客服", dialog -> {
                        Util.callPhone(OrderMapActivity.this, UserStaticBean.getCommonConfigBean().getContact());
                    }, dialog -> {
                    });
                } else if (status == 300 || status == 400) {
                    AlertDialogUtil alertDialogUtil1 = new AlertDialogUtil();
                    alertDialogUtil1.show(OrderMapActivity.this, "拨打电话", "联系客服", dialog -> {
                        Util.callPhone(OrderMapActivity.this, UserStaticBean.getCommonConfigBean().getContact());
                    }, dialog -> {
                    });
                }
                break;
            // With no ticket, the upload screen opens. At status 500 the ticket order screen
            // opens. Otherwise a popup offers to view or resubmit the ticket, and the popup is
            // created once and reused.
            case R.id.top_right_text:
                if (TextUtils.isEmpty(ton_pic)) {
                    LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic);
                } else if (status == 500) {
                    TonOrderActivity.open(getCurrentActivity(), id);
                } else {
                    if (weighPopup == null)
                        weighPopup = new WeighPopup(getCurrentActivity());
                    weighPopup.showAsDropDown(v, 4, 0);
                    weighPopup.setOnClickListener(new WeighPopupClickListener());
                }
                break;
            // Navigates to the pickup point at status 200 and to the destination at 400, using the
            // same name plus mark text shown in the address views.
            case R.id.btn_car:
                if (status == 200) {
                    String address1 = driverListBean.getFrom_name() + "  " + driverListBean.getFrom_mark();
                    mapNavigation(mStartPoint.getLatitude(), mStartPoint.getLongitude(), address1);
                } else if (status == 400) {
                    String address = driverListBean.getTo_name() + "  " + driverListBean.getTo_mark();
                    mapNavigation(mEndPoint.getLatitude(), mEndPoint.getLongitude(), address);
                }
                break;
            case R.id.tv_cancel_order:
                cancelOrderActivity.open(OrderMapActivity.this, data.getId() + "");
                break;
        }
    }

    /**
     * Handles popup choices by their exact title text. Any other title does nothing.
     */
    public class WeighPopupClickListener implements WeighPopup.OnClickListener {
        @Override
        public void onClickListener(String title) {
            switch (title) {
                case "查看":
                    weighPopup.dismiss();
                    LookWeighTonActivity.open(getCurrentActivity(), ton, ton_pic);
                    break;
                case "重新提交":
                    weighPopup.dismiss();
                    LookWeighActivity.open(getCurrentActivity(), id, driverListBean.getTotal_amount(), ton, ton_pic);
                    break;
            }
        }
    }

    /**
     * 开始导航
     */
    public void mapNavigation(double latitude, double longitude, String address) {
        if (MapNavigationUtils.isGdMapInstalled()) {
            MapNavigationUtils.openGaoDeNavi(this, 0, 0, null,
                    latitude, longitude, address);
        } else if (MapNavigationUtils.isBaiduMapInstalled()) {
            MapNavigationUtils.openBaiDuNavi(this, 0, 0, null,
                    latitude, longitude, address);
        } else {
            AlertDialogUtil alertDialogUtil = new AlertDialogUtil();
            alertDialogUtil.show(getCurrentActivity(), "提示",
                    "您还未安装高德地图!", dialog -> {
                    }, dialog -> {
                    });
        }
    }

    /**
     * Loads the profile and global settings. The profile is stored in UserStaticBean and posted on
     * the EventBus for other subscribers, and the settings are stored too. Failed responses show
     * their message, and errors are ignored.
     */
    void getUserDate() {
        usePresenter.getProfileMy(Util.body(null), userBeanBaseResponse -> {
            if (userBeanBaseResponse.isSuccess()) {
                UserStaticBean.setUserBean(userBeanBaseResponse.getData());
                EventBus.getDefault().post(userBeanBaseResponse.getData());
            } else
                ToastUtil.show(userBeanBaseResponse.getMessage());
        }, throwable -> {

        });
        // 获取基础数据
        usePresenter.global(globalBeanBaseResponse -> {
            if (globalBeanBaseResponse.isSuccess()) {
                UserStaticBean.setGlobalBean(globalBeanBaseResponse.getData());
            } else
                ToastUtil.show(globalBeanBaseResponse.getMessage());
        }, throwable -> {

        });
    }

    /**
     * @param body2  请求参数
     * @param status 请求成功后更新为的状态
     */
    private void initStatus(Map<String, String> body2, int status) {
        String url = "";
        switch (this.status) {
            case 100:
                url = "order/driver/updateDriverProgressTakeGoods";
                break;
            case 200:
                url = "order/driver/updateDriverCompleteTakeGoods";
                break;
            case 300:
                url = "order/driver/updateDriverProgressDeliveryGoods";
                break;
            case 400:
                url = "order/driver/updateDriverCompleteDeliveryGoods";
                break;
            case 700:
                url = "order/driver/confirmReceivedPay";
                break;
        }
        String toAdcode = driverListBean.getTo_adcode();
        String fromAdcode = driverListBean.getFrom_adcode();
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(id + ""); //货物唯一运单号
        shippingNoteInfo.setSerialNumber("0000");//运单流水，无实际意义
        shippingNoteInfo.setStartCountrySubdivisionCode(fromAdcode);//开始区县级id，0000后四位补足0，字符串类型
        shippingNoteInfo.setEndCountrySubdivisionCode(toAdcode);//结束区县级id，0000后四位补足0，字符串类型
        shippingNoteInfo.setSendCount(1);
        String finalUrl = url;
        // Both the success and error handlers clear isStatusSending. After a failed 300→400
        // request, the next getStatus at 300 therefore sends it again.
        usePresenter.updateOrderStatus(finalUrl, Util.body(body2), xObjectBaseResponse -> {
            isStatusSending = false;
            if (xObjectBaseResponse.isSuccess()) {
                // The status changes only when the server reports success, and rendering runs
                // before the target-specific side effects below.
                this.status = status;
                getStatus();
                switch (this.status) {
                    case 400:
                    case 200:
                        break;
                    // Reaching 300 (pickup complete) starts shipping-note tracking. Success
                    // renders again, and failure shows the SDK's code and message.
                    case 300://发送运单接口
                        ShippingNoteInfo[] shippingNoteInfos = {shippingNoteInfo};
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LocationOpenApi.start(OrderMapActivity.this, shippingNoteInfos, new OnResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        // 成功
                                        getStatus();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMsg) {
                                        // 失败，请根据返回的errorCode和errorMsg判断
                                        ToastUtil.show(errorCode + errorMsg);
                                    }
                                });
                            }
                        });
                        break;
                    // Reaching 500 (delivered) stops shipping-note tracking for the same note and
                    // tells the driver the payment will reach their balance.
                    case 500:
                        //停止后台运单定位服务
                        ShippingNoteInfo[] shippingNoteInfos2 = {shippingNoteInfo};
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LocationOpenApi.stop(OrderMapActivity.this, shippingNoteInfos2, new OnResultListener() {
                                    @Override
                                    public void onSuccess() {
                                        // 成功
                                        getStatus();
                                    }

                                    @Override
                                    public void onFailure(String errorCode, String errorMsg) {
                                    }
                                });
                            }
                        });
                        ToastUtil.show("待货主确认收货，款项将会打到您的账户，可在账户余额查看！");
                        break;
                    // Goes home after reaching 10000, unless the screen was opened with isBack.
                    case 10000:
                        if (!getIntent().getBooleanExtra("isBack", false))
                            HomeActivity.open(getCurrentActivity());
                        break;
                }
            }
        }, systemErrorResponseThrowable -> {
            isStatusSending = false;
        });
    }

    /**
     * Branches on resultCode, not requestCode. Code 10086 carries a status for mapStatus. Code
     * 1006 carries the new ticket, tonnage and status, then reloads, and the reload replaces that
     * status with the server's.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @androidx.annotation.Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 10086:
                int status = data.getIntExtra("status", 0);
                mapStatus(status);
                break;
            case 1006:
                ton_pic = data.getStringExtra("url");
                ton = data.getStringExtra("ton");
                this.status = data.getIntExtra("status", 0);
                initDate();
                break;
        }
    }

    /**
     * Handles a step whose next request depends on the step itself. 200 completes pickup
     * (200→300). 400 opens the delivery weigh screen. 401 completes delivery (→500) without
     * changing the current status, so from 400 it posts to updateDriverCompleteDeliveryGoods.
     */
    public void mapStatus(int status) {
        // 401 时保持当前状态
        if (status != 401)
            this.status = status;
        Map<String, String> body = new HashMap<>();
        body.put("op_driver_order_id", id);
        // The switch uses the parameter, so a 401 still reaches its case even though this.status
        // keeps its earlier value.
        switch (status) {
            case 200:
                initStatus(body, 300);
                break;
            case 400:
            case 401:
                if (status == 400)
                    LookWeigh2Activity.open(getCurrentActivity(), id, "", "");
                else
                    initStatus(body, 500);
                break;
        }
    }


    // platenum1 车牌号 2 终点坐标 3起点坐标  4订单状态 等级
    private void gotoHuoCheNav() {
        String toAdcode = driverListBean.getTo_adcode();//终点
        String fromAdcode = driverListBean.getFrom_adcode();//起点
        String toPoint = driverListBean.getTo_point();//终点坐标
        String fromPoint = driverListBean.getFrom_point();//起点坐标
        AMapNaviViewActivity.open(OrderMapActivity.this, id, driver.getCar_num(), toPoint, fromPoint, status, toAdcode, fromAdcode);
    }

    //----------路线绘制监听----------
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (result != null && result.getPaths() != null
                    && result.getPaths().size() > 0) {
                truckRouteResult = result;
                DrivePath drivePath = truckRouteResult.getPaths()
                        .get(0);
                if (drivePath == null) {
                    return;
                }

                aMap.clear();// 清理地图上的所有覆盖物
                TruckRouteColorfulOverLay routeOverlay = new TruckRouteColorfulOverLay(
                        this, aMap, drivePath,
                        truckRouteResult.getStartPos(),
                        truckRouteResult.getTargetPos(), null);
                // Removing first means an overlay drawn again starts from a clean state before the
                // coloured line is added.
                routeOverlay.removeFromMap();
                routeOverlay.setIsColorfulline(true);
                routeOverlay.addToMap();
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

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult result, int rCode) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    //----------event监听----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent event) {
        initDate();
    }

    //----------event监听----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CancelEvent(CancelOrderSuceessEvent event) {
        HomeActivity.open(getCurrentActivity());
    }

    //----------event监听----------
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateStatusEvent(UpdateStatus event) {
        initDate();
    }

    /**
     * back键连点2次退出应用
     */
    private long firstTime = 0;

    /**
     * Applies only when opened as the root screen, without isBack. An open drawer is closed first.
     * Otherwise a second press within 2000 ms ends the process. A press at t and again at t+1500
     * exits, while t+2500 shows the hint again and resets the timer.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !getIntent().getBooleanExtra("isBack", false)) {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawers();
                return true;
            }
            if (secondTime - firstTime < 2000) {
                System.exit(0);
            } else {
                ToastUtil.show("再按一次返回键退出");
                //初始化第一次按下back键的第一次时间
                firstTime = System.currentTimeMillis();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
