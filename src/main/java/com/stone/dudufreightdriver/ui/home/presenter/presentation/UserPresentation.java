/*
 * Declares the server-facing operations the login and home screens call on a presenter. Each one
 * returns void and reports asynchronously through RxJava callbacks instead of a return value.
 * Where a Consumer<Throwable> is present, it receives failures. The other Consumer receives the
 * parsed BaseResponse, typed with a bean when the caller needs data back and left raw when only
 * isSuccess and getMessage are read, as the login activities do. Many methods take an okhttp
 * RequestBody the caller builds itself, such as the mobile map passed through Util.body.
 */
package com.stone.dudufreightdriver.ui.home.presenter.presentation;

import com.stone.dudufreightdriver.common.http.BaseResponse;
import com.stone.dudufreightdriver.ui.home.bean.AdCodeBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverCreateBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListMyOrdersBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.bean.MyEaringBean;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.bean.UserSettingBean;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.List;

import okhttp3.RequestBody;

public interface UserPresentation {
    /**
     * Takes no failure callback, so this signature gives an error no path back to the caller.
     */
    void getUserList(Consumer<List<UserSettingBean>> consumer);

    /**
     * Both login screens call this with a body holding a mobile entry: first to send the code, and
     * later to resend it.
     */
    void getUserPhone(RequestBody requestBody, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    /**
     * pushID is sent once the login succeeds. VerificationCodeActivity passes the JPush
     * registration ID here.
     */
    void getLoginVerifyCode(String pushID, RequestBody requestBody, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    void driveCreate(RequestBody requestBody, Consumer<BaseResponse<DriverCreateBean>> consumer, Consumer<Throwable> throwableConsumer);


    /**
     * VerificationCodeActivity uses this as a countdown: num is the starting seconds, each Long
     * tick is shown as num minus the tick, and the Action runs when the count ends.
     */
    void getTake(int num, Action action, Consumer<Long> consumerSuccess, Consumer<Throwable> throwableConsumer);

    void driverList(RequestBody requestBody, Consumer<BaseResponse<DriverListBean>> consumer, Consumer<Throwable> throwableConsumer);

    void getProfileMy(RequestBody requestBody, Consumer<BaseResponse<UserBean>> consumer, Consumer<Throwable> throwableConsumer);

    void global(Consumer<BaseResponse<GlobalBean>> consumer, Consumer<Throwable> throwableConsumer);


    void uploadUserGender(String gender, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    void uploadUserAvatar(String avatar,String id, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    void uploadUserNick(String nick, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    void uploadDriverIdentify(String name, String idCardNumber, String province, String city, String county, String addressDetail,String ID_zhengmian, String ID_fanmian, String jiashizheng, String xingshizheng, String bankAddress, String bankNumber, String bankPhoto, String certificateNoImage, String bankUserName, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);


    void getCity(Consumer<BaseResponse<AdCodeBean>> consumer, Consumer<Throwable> throwableConsumer);

    /**
     * Has neither a success nor a failure callback, so callers learn nothing about the outcome.
     */
    void updateDriverPosition(RequestBody requestBody);

    void updateOrderStatus(String path,RequestBody requestBody, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    void getListMyOrders(RequestBody requestBody, Consumer<BaseResponse<List<DriverListMyOrdersBean>>> consumer, Consumer<Throwable> throwableConsumer);

    void getDriverOrderDetail(RequestBody requestBody, Consumer<BaseResponse<DriverOrderDetailBean>> consumer, Consumer<Throwable> throwableConsumer);


    void getOngoingOrder(RequestBody requestBody, Consumer<BaseResponse<DriverListMyOrdersBean>> consumer, Consumer<Throwable> throwableConsumer);

    void myEarning(RequestBody requestBody, Consumer<BaseResponse<MyEaringBean>> consumer, Consumer<Throwable> throwableConsumer);

    void canCelOrder(RequestBody requestBody, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    /**
     * Same as updateOrderTon2 but also takes the double amount.
     */
    void updateOrderTon(String path,String ton, String orderID, double amount,boolean isCamera, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);
    /**
     * Differs from updateOrderTon only by lacking the amount argument; path, ton, orderID and
     * isCamera keep the same order.
     */
    void updateOrderTon2(String path,String ton, String orderID,boolean isCamera, Consumer<BaseResponse> consumer, Consumer<Throwable> throwableConsumer);

    //支付订单
    void createPayOrder(RequestBody requestBody, Consumer<BaseResponse<String>> consumer, Consumer<Throwable> throwableConsumer);
}
