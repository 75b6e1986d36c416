/*
 * Declares the backend calls as Retrofit methods, which Api turns into a live service. Each call
 * returns a cold Observable that sends one request per subscription. Typed replies wrap a bean in
 * BaseResponse, filled by Gson from the JSON envelope. Raw BaseResponse replies give data no bean
 * type. GET endpoints take no body, while every POST sends a RequestBody the caller builds.
 */
package com.stone.dudufreightdriver;

import com.stone.dudufreightdriver.common.http.BaseResponse;
import com.stone.dudufreightdriver.ui.home.bean.AdCodeBean;
import com.stone.dudufreightdriver.ui.home.bean.CommonConfigBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverCreateBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListMyOrdersBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.bean.LoginBean;
import com.stone.dudufreightdriver.ui.home.bean.MyEaringBean;
import com.stone.dudufreightdriver.ui.home.bean.OrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.UpgradeBean;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.bean.WxPayBean;
import com.stone.dudufreightdriver.ui.user.bean.OngoingOrderListBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * The backend's operations. Paths are relative to the server address that Api reads; every
 * request body is JSON from Util.body.
 */
public interface ApiService {

    /**
     * Raw BaseResponse: with no type given for data, Gson fills it with plain maps, lists, strings
     * or numbers, so only success and message have a fixed shape.
     */
    @POST("user/getUserPhone")
    Observable<BaseResponse> getUserPhone(@Body RequestBody body);

    /**
     * The reply's data is decoded as a LoginBean.
     */
    @POST("user/getLoginVerifyCode")
    Observable<BaseResponse<LoginBean>> getLoginVerifyCode(@Body RequestBody body);

    @POST("user/getProfileMy")
    Observable<BaseResponse<UserBean>> getProfileMy(@Body RequestBody body);

    @POST("user/uploadUserAvatar")
    Observable<BaseResponse> uploadUserAvatar(@Body RequestBody body);

    @POST("user/uploadUserGender")
    Observable<BaseResponse> uploadUserGender(@Body RequestBody body);

    @POST("user/uploadUserNick")
    Observable<BaseResponse> uploadUserNick(@Body RequestBody body);

    @POST("user/uploadDriverIdentify")
    Observable<BaseResponse> uploadDriverIdentify(@Body RequestBody body);

    @POST("user/updatePushID")
    Observable<BaseResponse> updatePushID(@Body RequestBody body);

    @POST("user/updateDriverPosition")
    Observable<BaseResponse> updateDriverPosition(@Body RequestBody body);

    @POST("user/getCancel")
    Observable<BaseResponse> getCancel(@Body RequestBody body);

    /**
     * A GET with no parameters, so besides the path the request carries only the token header that
     * Api adds.
     */
    @GET("common/global")
    Observable<BaseResponse<GlobalBean>> global();

    @GET("common/getAdcode")
    Observable<BaseResponse<AdCodeBean>> getAdcode();

    @GET("common/commonConfig")
    Observable<BaseResponse<CommonConfigBean>> commonConfig();

    @POST("common/getUpgrade")
    Observable<BaseResponse<UpgradeBean>> getUpgrade(@Body RequestBody body);

    @POST("order/driver/driverList")
    Observable<BaseResponse<DriverListBean>> driverList(@Body RequestBody body);

    @POST("order/driver/driveCreate")
    Observable<BaseResponse<DriverCreateBean>> driveCreate(@Body RequestBody body);

    @POST("order/driver/getOngoingOrder")
    Observable<BaseResponse<DriverListMyOrdersBean>> getOngoingOrder(@Body RequestBody body);

    /**
     * Same request shape as getOngoingOrder, but here data is decoded as an OngoingOrderListBean
     * instead of a single DriverListMyOrdersBean.
     */
    @POST("order/driver/getOngoingOrder2")
    Observable<BaseResponse<OngoingOrderListBean>> getOngoingOrder2(@Body RequestBody body);

    /**
     * Data is a JSON array. The List in the return type keeps its element type at runtime, so Gson
     * builds each element as a DriverListMyOrdersBean.
     */
    @POST("order/driver/getListMyOrders")
    Observable<BaseResponse<List<DriverListMyOrdersBean>>> getListMyOrders(@Body RequestBody body);

    /**
     * The path names the step, e.g. "order/driver/updateDriverProgressTakeGoods".
     */
    @POST
    Observable<BaseResponse> updateOrderStatus(@Url String path, @Body RequestBody body);

    @POST("order/driver/updateOrderTon")
    Observable<BaseResponse> updateOrderTon(@Body RequestBody body);

    /**
     * Posts to its own path. Like updateOrderTon, the reply has no typed data.
     */
    @POST("order/driver/updateOrderTon2")
    Observable<BaseResponse> updateOrderTon2(@Body RequestBody body);

    @POST("order/driver/getDriverOrderDetail")
    Observable<BaseResponse<DriverOrderDetailBean>> getDriverOrderDetail(@Body RequestBody body);

    @POST("order/driver/canCelOrder")
    Observable<BaseResponse> canCelOrder(@Body RequestBody body);

    @POST("order/driver/orderDetail")
    Observable<BaseResponse<OrderDetailBean>> orderDetail(@Body RequestBody body);

    @POST("order/driver/positionUpload")
    Observable<BaseResponse> positionUpload(@Body RequestBody body);

    /**
     * Data is a bare JSON string rather than a bean.
     */
    @POST("pay/createPayOrder")
    Observable<BaseResponse<String>> createPayOrder(@Body RequestBody body);

    /**
     * Data is decoded as a WxPayBean.
     */
    @POST("pay/createPayWxOrder")
    Observable<BaseResponse<WxPayBean>> createPayWxOrder(@Body RequestBody body);

    @POST("pay/balancePay")
    Observable<BaseResponse> balancePay(@Body RequestBody body);

    @POST("wallet/myEarning")
    Observable<BaseResponse<MyEaringBean>> myEarning(@Body RequestBody body);

    /**
     * Raw reply, so only success and message say whether the withdrawal went through.
     */
    @POST("wallet/withdraw")
    Observable<BaseResponse> withdraw(@Body RequestBody body);
}
