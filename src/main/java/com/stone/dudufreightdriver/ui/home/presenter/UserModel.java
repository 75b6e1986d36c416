/*
 * Forms a thin data layer for the presenter. Each network method forwards its request body to the
 * matching call on the API service inherited from BaseModel and returns that Observable untouched.
 * None of them adds thread switching, error handling or mapping; the presenter applies those.
 * getUserSettingList is the one local method, and it builds a fixed list of menu entries without
 * any network call.
 */
package com.stone.dudufreightdriver.ui.home.presenter;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.base.BaseModel;
import com.stone.dudufreightdriver.common.http.BaseResponse;
import com.stone.dudufreightdriver.ui.home.bean.AdCodeBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverCreateBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListMyOrdersBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.bean.LoginBean;
import com.stone.dudufreightdriver.ui.home.bean.MyEaringBean;
import com.stone.dudufreightdriver.ui.home.bean.UpgradeBean;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.bean.UserSettingBean;
import com.stone.dudufreightdriver.ui.user.bean.OngoingOrderListBean;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

/**
 * The class is package-private, so only classes in this package, such as UsePresenter, can use it.
 * It declares no fields, so one instance can serve any number of calls.
 */
class UserModel extends BaseModel {

    Observable<BaseResponse> getUserPhone(RequestBody body) {
        return getApiService().getUserPhone(body);
    }

    /**
     * The data type is LoginBean; UsePresenter reads its token and id after a successful response.
     */
    Observable<BaseResponse<LoginBean>> getLoginVerifyCode(RequestBody body) {
        return getApiService().getLoginVerifyCode(body);
    }

    Observable<BaseResponse<UserBean>> getProfileMy(RequestBody body) {
        return getApiService().getProfileMy(body);
    }

    Observable<BaseResponse> uploadUserAvatar(RequestBody body) {
        return getApiService().uploadUserAvatar(body);
    }

    Observable<BaseResponse> uploadUserGender(RequestBody body) {
        return getApiService().uploadUserGender(body);
    }

    Observable<BaseResponse> uploadUserNick(RequestBody body) {
        return getApiService().uploadUserNick(body);
    }

    Observable<BaseResponse> uploadDriverIdentify(RequestBody body) {
        return getApiService().uploadDriverIdentify(body);
    }

    Observable<BaseResponse<GlobalBean>> global() {
        return getApiService().global();
    }

    Observable<BaseResponse<DriverListBean>> driverList(RequestBody body) {
        return getApiService().driverList(body);
    }

    Observable<BaseResponse<DriverCreateBean>> driveCreate(RequestBody body) {
        return getApiService().driveCreate(body);
    }

    Observable<BaseResponse> updateDriverPosition(RequestBody body) {
        return getApiService().updateDriverPosition(body);
    }

    Observable<BaseResponse<DriverListMyOrdersBean>> getOngoingOrder(RequestBody body) {
        return getApiService().getOngoingOrder(body);
    }

    Observable<BaseResponse<OngoingOrderListBean>> getOngoingOrder2(RequestBody body) {
        return getApiService().getOngoingOrder2(body);
    }

    Observable<BaseResponse<List<DriverListMyOrdersBean>>> getListMyOrders(RequestBody body) {
        return getApiService().getListMyOrders(body);
    }

    /**
     * The first argument is the request path of the step, e.g. "order/driver/updateDriverProgressTakeGoods".
     */
    Observable<BaseResponse> updateOrderStatus(String path, RequestBody body) {
        return getApiService().updateOrderStatus(path,body);
    }

    /**
     * Receives the map the presenter builds with update_order_id, ton, amount and ton_pic.
     */
    Observable<BaseResponse> updateOrderTon(RequestBody body) {
        return getApiService().updateOrderTon(body);
    }

    /**
     * Receives the presenter's map with driver_order_id, ton_after and ton_pic_after, and no
     * amount.
     */
    Observable<BaseResponse> updateOrderTon2(RequestBody body) {
        return getApiService().updateOrderTon2(body);
    }

    /**
     * In the presenter this runs only after a successful login, chained inside getLoginVerifyCode
     * with a body holding push_id.
     */
    Observable<BaseResponse> updatePushID(RequestBody body) {
        return getApiService().updatePushID(body);
    }

    Observable<BaseResponse<String>> createPayOrder(RequestBody body) {
        return getApiService().createPayOrder(body);
    }

    /**
     * Like global, this takes no body; the presenter exposes it as getCity.
     */
    Observable<BaseResponse<AdCodeBean>> getAdcode(){
        return getApiService().getAdcode();
    }

    Observable<BaseResponse<DriverOrderDetailBean>> getDriverOrderDetail(RequestBody body){
        return getApiService().getDriverOrderDetail(body);
    }
    Observable<BaseResponse<MyEaringBean>> myEarning(RequestBody body){
        return getApiService().myEarning(body);
    }
    Observable<BaseResponse> canCelOrder(RequestBody body){
        return getApiService().canCelOrder(body);
    }

    /**
     * It is typed with UpgradeBean here, but the presenter's getUpgrade passes it to a raw
     * BaseResponse consumer.
     */
    Observable<BaseResponse<UpgradeBean>> getUpgrade(RequestBody body){
        return getApiService().getUpgrade(body);
    }

    /**
     * Builds a new list on every call, so a caller's changes never affect the next call. The six
     * entries keep the insertion order below, and each pairs a label with a mipmap icon id.
     */
    List<UserSettingBean> getUserSettingList() {
        List<UserSettingBean> userSettingList = new ArrayList<>();
        userSettingList.add(new UserSettingBean("账户余额", R.mipmap.icon_user_wallet));
        userSettingList.add(new UserSettingBean("个人信息", R.mipmap.icon_user_information));
        userSettingList.add(new UserSettingBean("司机认证", R.mipmap.icon_user_authentication));
        userSettingList.add(new UserSettingBean("电子提煤单", R.mipmap.icon_user_order));
        userSettingList.add(new UserSettingBean("更多设置", R.mipmap.icon_user_setting));
        userSettingList.add(new UserSettingBean("联系客服", R.mipmap.icon_user_home_cell));
        return userSettingList;
    }

}
