/*
 * Runs the driver's main screen: a drawer, a paged list of orders filtered by origin and
 * destination region codes, and banners that show the account's certification state. The location
 * client's listener stores the current coordinates in the application. On the first fix, or the
 * first failed fix, it also sets the origin filter and makes the first list request, guarded by
 * flag. page, maxPage and the two region codes are shared by the refresh and load-more listeners,
 * the location listener, the region popup callback and getDate. onResume opens the map screen and
 * closes this one whenever the server reports an ongoing order. EventBus subscribers update the
 * banners, dismiss the pay dialog or reload the profile.
 */
package com.stone.dudufreightdriver.ui.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.stone.dudufreightdriver.CoalPullingApplication;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BasePresenterActivity;
import com.stone.dudufreightdriver.common.base.IEventBus;
import com.stone.dudufreightdriver.common.event.UpdateCertificationEvent;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;
import com.stone.dudufreightdriver.common.utiles.DeviceUtil;
import com.stone.dudufreightdriver.common.utiles.ToastUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.common.utiles.dialog.AlertDialogUtil;
import com.stone.dudufreightdriver.common.utiles.dialog.PayDialogFragment;
import com.stone.dudufreightdriver.common.utiles.popup.LocationPopup;
import com.stone.dudufreightdriver.ui.home.adpater.HomeOrderAdapter;
import com.stone.dudufreightdriver.ui.home.bean.AuthBean;
import com.stone.dudufreightdriver.ui.home.bean.PaySuccessEvent;
import com.stone.dudufreightdriver.ui.home.fragment.HomeFragment;
import com.stone.dudufreightdriver.ui.home.presenter.UsePresenter;
import com.stone.dudufreightdriver.ui.map.JieOrderActivity;
import com.stone.dudufreightdriver.ui.map.OrderMapActivity;
import com.stone.dudufreightdriver.ui.map.comment.SortModel;
import com.stone.dudufreightdriver.ui.user.CertifiedActivity;
import com.stone.dudufreightdriver.ui.user.DriverCertificationActivity;
import com.stone.dudufreightdriver.ui.user.bean.UserStaticBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.Nullable;

public class HomeActivity extends BasePresenterActivity implements View.OnClickListener, IEventBus {
    public static final String RECEIVER_ACTION = "location_in_background";
    /**
     * The three flags start this activity in a new task with the old task cleared, so it becomes
     * the only activity there and can be launched from a non-activity context.
     */
    public static void open(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    /**
     * These view fields are package-private and assigned by HomeActivity_ViewBinding; they stay
     * null until binding has run.
     */
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.top_back)
    RelativeLayout top_back;
    /**
     * The drawer content bound here gets half the screen width in initView.
     */
    @BindView(R.id.homeFragment)
    View view;
    @BindView(R.id.pull_refresh_view)
    PullRefreshView pull_refresh_view;
    private LocationPopup locationPopup;

    private HomeFragment homeFragment;
    @BindView(R.id.top_rel_right)
    LinearLayout top_rel_right;
    @BindView(R.id.lin_auth_no)
    LinearLayout lin_auth_no;
    @BindView(R.id.lin_auth_no_v)
    LinearLayout lin_auth_no_v;
    @BindView(R.id.image_finish_v)
    ImageView image_finish_v;
    @BindView(R.id.image_finish)
    ImageView image_finish;
    @BindView(R.id.tv_auth)
    TextView tv_auth;
    @BindView(R.id.top_right_text)
    AppCompatTextView top_right_text;
    /**
     * Created in initView; every network call here except the common config request goes through
     * it.
     */
    UsePresenter usePresenter;
    /**
     * Created once in initView and dismissed when a PaySuccessEvent arrives.
     */
    PayDialogFragment payDialogFragment;
    String margin_amount;
    private HomeOrderAdapter homeOrderAdapter;
    /**
     * City and adcode of the latest successful fix, handed to the region popup each time it opens;
     * null until a fix succeeds.
     */
    String cityName,cityCode;
    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        top_back.setOnClickListener(this);
        Util.setTitleCompat(getCurrentActivity(), "煤嘟网");
        usePresenter = new UsePresenter(this);
        // Width is the device width divided by 2, so on a 1080 px screen the drawer content is 540
        // px wide.
        view.getLayoutParams().width = DeviceUtil.getWidth(getCurrentActivity()) / 2;
        pull_refresh_view.setColor(R.color.FFF5F7FA);
        pull_refresh_view.setLayoutManager(new LinearLayoutManager(this));
        homeOrderAdapter = new HomeOrderAdapter();
        pull_refresh_view.setAdapter(homeOrderAdapter);
        top_rel_right.setOnClickListener(this);
        image_finish.setOnClickListener(this);
        image_finish_v.setOnClickListener(this);
        lin_auth_no_v.setOnClickListener(this);
        tv_auth.setOnClickListener(this);
        // If either location permission is missing, both are requested together with request code
        // 200; the location client below is set up whatever the answer.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager
                .PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager
                .PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION},
                    200);    //申请权限
        }
        // The loading view stays up until a list reply arrives, and the first request comes from
        // the location listener rather than from here.
        pull_refresh_view.showLoading();
        if(payDialogFragment==null){
            payDialogFragment = PayDialogFragment.newInstance();
        }
        getUserDate();
        // Only builds the client; location updates begin in onStart, which runs after creation.
        getCurrentLocationLatLng();
        // A pull-to-refresh always goes back to page 0, so the reply replaces the list instead of
        // extending it.
        pull_refresh_view.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page=0;
                getDate();
            }
        });

        pull_refresh_view.setLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // maxPage holds max_page from the last response and starts at 0, so load-more
                // before any response just finishes. Pages count from 0: with max_page 3, pages 0
                // to 3 are fetched.
                if(page<maxPage){
                    page++;
                    getDate();
                }else {
                    pull_refresh_view.finishLoadmore();
                }
            }
        });

        // Retry action for pull_refresh_view: shows loading again and reloads page 0 with the
        // current filters.
        pull_refresh_view.refresh(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pull_refresh_view.showLoading();
                page=0;
                getDate();
            }
        });

        // The position is looked up in the adapter's current list, so the item opened is the row
        // shown at the moment of the click.
        homeOrderAdapter.setOnLookClickListener(position ->
                JieOrderActivity.open(getCurrentActivity(),homeOrderAdapter.getList().get(position)));


    }
    /**
     * Only fixes with error code 0 update the coordinates. flag makes the first outcome trigger
     * exactly one list load: a successful fix with adcode "110105" sets the origin to "110105" and
     * the label to "<city> - 全国", while a failed first fix uses "any". A successful fix with an
     * empty adcode leaves flag at 0, so a later callback can still trigger the load.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location) {
                if (location.getErrorCode() == 0) {
                    location.getLocationType();//获取定位类型
                    CoalPullingApplication.setCurrentLat(location.getLatitude());
                    CoalPullingApplication.setCurrentLon(location.getLongitude());
                    location.getAccuracy();//获取精度信息
                    cityName=location.getCity();
                    cityCode = location.getAdCode();
                    // The adcode must be non-null and non-empty before it is used as a filter;
                    // otherwise this fix only updates coordinates and city.
                    if(flag==0&&location.getAdCode()!=null&&!location.getAdCode().isEmpty()){
                        query_adcode_from=location.getAdCode();
                        top_right_text.setText(location.getCity()+" - "+"全国");
                        page=0;
                        getDate();
                        flag=1;
                    }

                } else {
                    // After the first load, failed fixes are only logged.
                    if(flag==0){
                        query_adcode_from="any";
                        top_right_text.setText("全国");
                        page=0;
                        getDate();
                        flag=1;
                    }
                    Log.e("AmapError","location Error, ErrCode:"
                            + location.getErrorCode() + ", errInfo:"
                            + location.getErrorInfo());
                }
            }
        }
    };
    /**
     * Both fields are filled by getCurrentLocationLatLng; the lifecycle methods check the client
     * for null before using it.
     */
    public AMapLocationClientOption mLocationOption = null;
    AMapLocationClient mLocationClient = null;

    /**
     * This only builds and configures the client. onStart starts it, onStop stops it, and
     * onDestroy releases it.
     */
    private void getCurrentLocationLatLng() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // High-accuracy mode with setOnceLocation(false) keeps the listener receiving fixes until
        // stopLocation.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为连续定位
        mLocationOption.setOnceLocation(false);
        mLocationClient.setLocationOption(mLocationOption);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes to the foreground, so returning from another screen can
        // redirect to an ongoing order.
        getOngoingOrder();

    }

    private void getOngoingOrder() {
        // A successful reply with non-null data opens the map for that order's id and finishes
        // this activity; failures and errors leave the screen as it is.
        usePresenter.getOngoingOrder(Util.body(null), response -> {
            if(response.isSuccess()&&response.getData()!=null){
                OrderMapActivity.open(getCurrentActivity(),response.getData().getId(),false);
                finish();
            }
        }, throwable -> {
        });
    }

    /**
     * Starts three independent requests with no ordering between them: profile, common config and
     * global settings, each stored in UserStaticBean.
     */
    void getUserDate() {
        usePresenter.getProfileMy(Util.body(null), response -> {
            if (response.isSuccess()) {
                UserStaticBean.setUserBean(response.getData());
                // The profile bean is also posted on EventBus so other subscribers receive the
                // fresh data.
                EventBus.getDefault().post(response.getData());
                auth(response.getData().getAuth_status());
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
        });
        // The common config is fetched only while the static copy is null, so at most once per
        // process after a success; errors are ignored and leave it null for the next call.
        if (UserStaticBean.getCommonConfigBean() == null) {
            Api api = new Api();
            api.getInstanceGson().commonConfig()
                    .subscribeOn(Schedulers.io())               //请求在新的线程中执行
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        UserStaticBean.setCommonConfigBean(baseResponse.getData());
                    }, throwable -> {
                    });
        }
        usePresenter.global(response -> {
            if (response.isSuccess()) {
                UserStaticBean.setGlobalBean(response.getData());
            } else {
                ToastUtil.show(response.getMessage());
            }
        }, throwable -> {
        });
    }

    /**
     * Current page (from 0) and the last max_page reported by the server; both are written by the
     * listeners and by getDate's reply.
     */
    int page = 0;
    int maxPage=0;
    /**
     * Page 0 clears the adapter before the new rows are added, and all other pages add to the
     * current rows. The empty view is shown only when page 0 returns no rows. A reply for a page
     * other than the one the list is on now (a next page overtaken by a reload) is dropped.
     */
    void getDate() {
        // Captures the page this request is for, because page can change before the asynchronous
        // reply arrives.
        int requestPage=page;
        Map<String,Object> mapObject=new HashMap<>();
        // "any" is sent for a side that has no region chosen.
        mapObject.put("query_adcode_to",query_adcode_to);
        mapObject.put("query_page",page);
        mapObject.put("query_adcode_from",query_adcode_from);
        usePresenter.driverList(Util.body(mapObject),
                response -> {
                    // Example: load-more for page 2 is in flight, the user refreshes and page
                    // becomes 0; the page-2 reply then has requestPage 2 != 0 and is ignored.
                    if(requestPage!=page){
                        return;
                    }
                    pull_refresh_view.finishLoading();
                    if (response.isSuccess()) {
                        // Updated from every successful reply, so a changed filter can shorten or
                        // extend paging.
                        maxPage=response.getData().getMax_page();
                        if(page==0) {
                            if (response.getData().getList().size() == 0) {
                                pull_refresh_view.showEmpty(response.getMessage());
                            }
                        }
                        if(page==0){
                            homeOrderAdapter.getList().clear();
                        }
                        homeOrderAdapter.setDate(response.getData().getList());
                    } else {
                        ToastUtil.show(response.getMessage());
                    }
                    // Ends the pull-to-refresh animation after both successful and unsuccessful
                    // replies.
                    pull_refresh_view.finishRefresh();
                }, throwable -> {
                    // A thrown error switches the list to the error view, whose retry action
                    // reloads page 0.
                    pull_refresh_view.showError(throwable);
                });


    }
    String isShow ="";
    /**
     * 0 until the location listener has made the first list request, then 1.
     */
    int flag=0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.top_rel_right:
                // The popup is built once and reused, so choices made in it persist between
                // openings.
                if (locationPopup == null) {
                    locationPopup = new LocationPopup(getCurrentActivity());
                }
                locationPopup.setDateCity(cityName,cityCode);
                locationPopup.showAsDropDown(v, 4, 0);
                if(locationPopup!=null){
                    // Null models mean no region, sent as "any". Both null shows "全部"; otherwise
                    // the label is "from-to" with "全国" for an unset side, e.g. origin only gives
                    // "<city>-全国". Every choice reloads from page 0.
                    locationPopup.setOnClickListener((fromModel, toModel) -> {
                        String cityFrom="全国",cityTo="全国";
                        if(fromModel!=null){
                            query_adcode_from=fromModel.getCode();
                            cityFrom=fromModel.getCity();
                        }else {
                            query_adcode_from="any";
                        }
                        if(toModel!=null){
                            query_adcode_to=toModel.getCode();
                            cityTo=toModel.getCity();
                        }else {
                            query_adcode_to="any";
                        }
                        if(fromModel==null&&toModel==null){
                            top_right_text.setText("全部");
                        }else {
                            top_right_text.setText(cityFrom+"-"+cityTo);
                        }
                        pull_refresh_view.showLoading();
                        page=0;
                        getDate();
                    });
                }
                break;
            case R.id.image_finish:
                lin_auth_no.setVisibility(View.GONE);
                break;
            case R.id.image_finish_v:
                lin_auth_no_v.setVisibility(View.GONE);
                break;
            case R.id.lin_auth_no_v:
                CertifiedActivity.open(getCurrentActivity());
                break;
            case R.id.tv_auth:
                DriverCertificationActivity.open(getCurrentActivity());
                break;
        }
    }
    /**
     * Status 0 shows lin_auth_no (its tv_auth opens DriverCertificationActivity), 1 shows
     * lin_auth_no_v (opens CertifiedActivity), and any other value hides both.
     */
    private void auth(int auth_status) {
        if (auth_status == 0) {
            lin_auth_no.setVisibility(View.VISIBLE);
            lin_auth_no_v.setVisibility(View.GONE);
        } else if (auth_status == 1) {
            lin_auth_no.setVisibility(View.GONE);
            lin_auth_no_v.setVisibility(View.VISIBLE);
        } else {
            lin_auth_no.setVisibility(View.GONE);
            lin_auth_no_v.setVisibility(View.GONE);
        }

    }
    /**
     * Lets other screens change the banners without a profile reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AuthBean event) {
        auth(event.getAuth());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the location client created in initView.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: 2001 with a "sortModel" extra is passed to the popup,
        // and the choice is dropped if the popup has never been opened.
        if (resultCode == 2001){
            SortModel sortModel = (SortModel) data.getSerializableExtra("sortModel");
            if(locationPopup!=null){
                locationPopup.setDate(sortModel);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PaySuccessEvent message) {
        if(payDialogFragment==null){
            return;
        }
        payDialogFragment.dismiss();
    }

    /**
     * Time in ms of the last back press that showed the exit hint; 0 means none yet.
     */
    private long firstTime = 0;
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateCertificationEvent(UpdateCertificationEvent message) {
        getUserDate();
        // The profile is reloaded first. A message containing "点击查看" is cut before that marker, so
        // "A点击查看B" shows only "A".
        if(message.getMessage().contains("点击查看")){
            String message1=message.getMessage().split("点击查看")[0];
            new AlertDialogUtil().show(getCurrentActivity(), "提示", message1, dialog -> {
            });
        }else {
            new AlertDialogUtil().show(getCurrentActivity(), "提示", message.getMessage(), dialog -> {
            });
        }

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long secondTime = System.currentTimeMillis();
        // Back always returns true, so the default back handling never runs. An open drawer is
        // closed first. Otherwise a press within 2000 ms of the last hint ends the process: hint
        // at t=0 and press at t=1500 exits, while press at t=2500 shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawers();
            } else {
                if (secondTime - firstTime < 2000) {
                    System.exit(0);
                } else {
                    ToastUtil.show("再按一次返回键退出");
                    firstTime = System.currentTimeMillis();
                }
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location runs only while the activity is visible: started here and stopped in onStop.
        if (mLocationClient != null) {
            //启动定位
            mLocationClient.startLocation();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
        if (mLocationClient != null) {
            //停止定位
            mLocationClient.stopLocation();
        }
    }

    Handler mhandler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    String op_driver_order_id="";
    /**
     * Region codes sent with every list request; set by the location listener or the region popup.
     */
    String query_adcode_to="any";
    String query_adcode_from="any";
}
