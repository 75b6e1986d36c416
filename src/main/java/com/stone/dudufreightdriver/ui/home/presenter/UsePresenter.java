/*
 * Connects the app's screens to its network layer: most methods build or forward a request body,
 * take an RxJava stream from UserModel, deliver the result on the Android main thread and hand it
 * to the caller's success and error consumers. Every stream subscription is handed to the view
 * through addDisposable, so the view holds and can dispose it. Some calls chain steps in one
 * stream. Login saves the token and user id and then sends the push id. The upload methods push
 * local files with OssFileUploadUtil on an IO thread, send the resulting file URLs to the server,
 * and return those URLs in place of the server's data.
 */
package com.stone.dudufreightdriver.ui.home.presenter;

import com.stone.dudufreightdriver.common.base.BasePresenter;
import com.stone.dudufreightdriver.common.base.BasePresenterView;
import com.stone.dudufreightdriver.common.http.BaseResponse;
import com.stone.dudufreightdriver.common.persistence.FastData;
import com.stone.dudufreightdriver.common.utiles.OssFileUploadUtil;
import com.stone.dudufreightdriver.common.utiles.Util;
import com.stone.dudufreightdriver.ui.home.bean.AdCodeBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverCreateBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverListMyOrdersBean;
import com.stone.dudufreightdriver.ui.home.bean.DriverOrderDetailBean;
import com.stone.dudufreightdriver.ui.home.bean.GlobalBean;
import com.stone.dudufreightdriver.ui.home.bean.MyEaringBean;
import com.stone.dudufreightdriver.ui.home.bean.UserBean;
import com.stone.dudufreightdriver.ui.home.bean.UserSettingBean;
import com.stone.dudufreightdriver.ui.home.presenter.presentation.UserPresentation;
import com.stone.dudufreightdriver.ui.user.bean.OngoingOrderListBean;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class UsePresenter extends BasePresenter implements UserPresentation {

    /**
     * UserModel declares no fields of its own, so this one instance serves every request the
     * presenter makes, including requests that are in flight at the same time.
     */
    private final UserModel userModel = new UserModel();

    public UsePresenter(@NotNull BasePresenterView baseView) {
        super(baseView);

    }


    /**
     * Counts with Flowable.interval, which ticks on the computation scheduler after a one-second
     * initial delay. For times = 3 it emits 0, 1 and 2 at about 1, 2 and 3 seconds, then runs
     * action on the main thread. With times = 0 it completes at once and runs action with no
     * ticks. A negative times makes take throw IllegalArgumentException before anything is
     * subscribed. Disposing the subscription through the view stops the count without running
     * action.
     */
    @Override
    public void getTake(int times, Action action, Consumer<Long> next, Consumer<Throwable> error) {

        getView().addDisposable(Flowable.interval(1, TimeUnit.SECONDS).take(times)//设置循环时间
                .observeOn(AndroidSchedulers.mainThread()).//在主线程中操作onNext,onComplete,onError方法
                doOnComplete(action).subscribe(next, error));
    }

    /**
     * The body is built from null instead of a map, so its content is whatever Util.body makes of
     * null. The model's stream carries UpgradeBean data, but success is typed with the raw
     * BaseResponse, so callers have to cast getData themselves.
     */
    public void getUpgrade(Consumer<BaseResponse> success, Consumer<Throwable> error) {
        getView().addDisposable(userModel.getUpgrade(Util.body(null))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    @Override
    public void getUserList(Consumer<List<UserSettingBean>> success) {
        // Runs synchronously on the caller's thread: the list is built locally, with no network
        // call and no disposable. Any exception thrown by the success consumer is caught and
        // printed here, so it never reaches the caller.
        try {
            success.accept(userModel.getUserSettingList());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void getUserPhone(RequestBody body, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        // This is the pattern most methods below follow: subscribeOn puts the request on the IO
        // scheduler, and observeOn brings the result or error to the main thread, where the
        // consumers may touch views.
        getView().addDisposable(userModel.getUserPhone(body)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    /**
     * On login success the token and user id are stored, and then the push id is sent. success
     * receives the push-id update response, not the login response, so the login data is never
     * passed to it; a failed login response is passed on unchanged.
     */
    @Override
    public void getLoginVerifyCode(String pushID, RequestBody body, Consumer<BaseResponse> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.getLoginVerifyCode(body)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .flatMap(baseResponse -> {
                    if (baseResponse.isSuccess()) {
                        // Both values are saved before updatePushID is subscribed, so anything
                        // that reads FastData while that request is built already sees the new
                        // login.
                        FastData.setToken(baseResponse.getData().getToken());
                        FastData.setUseId(baseResponse.getData().getId());
                        Map<String, String> map = new HashMap<>();
                        map.put("push_id", pushID);
                        // The push-id stream replaces the login stream. If it errors, error fires
                        // even though the token and id were already saved, and that saved login
                        // stays in place.
                        return userModel.updatePushID(Util.body(map));
                    }
                    // A failed login goes on to success as it is, so the caller shows its message.
                    return Observable.just((BaseResponse) baseResponse);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    @Override
    public void getProfileMy(RequestBody body, Consumer<BaseResponse<UserBean>> success, Consumer<Throwable> error) {
        getView().addDisposable(userModel.getProfileMy(body)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void uploadUserAvatar(String avator, String userId, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        // A one-slot array lets the lambdas share the URL, because a captured local must be
        // effectively final. flatMap writes it before the final subscriber reads it, and the chain
        // runs those two steps in that order.
        final String[] avatorURL = new String[1];
        getView().addDisposable(Observable.just(avator)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .map(s -> OssFileUploadUtil.uploadSync(s, OssFileUploadUtil.NameSpace.AVATAR))
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(putObjectRequest -> {
                    Map<String, String> map = new HashMap<>();
                    // The object key returned by the upload is appended to a fixed URL prefix, and
                    // the same string is kept in avatorURL for the result.
                    map.put("icon", "https://files.example/" + putObjectRequest.getObjectKey());
                    avatorURL[0] = "https://files.example/" + putObjectRequest.getObjectKey();
                    return userModel.uploadUserAvatar(Util.body(map));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    // A new response carries the server's success flag and message, but its data
                    // is replaced by the avatar URL, so the caller receives the URL rather than
                    // whatever the server returned as data.
                    BaseResponse baseResponse1 = new BaseResponse();
                    baseResponse1.setSuccess(baseResponse.isSuccess());
                    baseResponse1.setMessage(baseResponse.getMessage());
                    baseResponse1.setData(avatorURL[0]);
                    success.accept(baseResponse1);
                }, error));
    }

    @Override
    public void uploadUserGender(String gender, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        Map<String, String> map = new HashMap<>();
        // A String switch compares with equals, so a null gender throws NullPointerException here,
        // before any request is made.
        switch (gender) {
            case "男":
                map.put("gender", "2");
                break;
            case "女":
                map.put("gender", "3");
                break;
            // Any label other than the two above leaves the map empty, and the request is still
            // sent with no gender key.
            default:
                break;
        }
        getView().addDisposable(userModel.uploadUserGender(Util.body(map))
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    @Override
    public void uploadUserNick(String nick, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        Map<String, String> map = new HashMap<>();
        // The nick is sent exactly as given, with no trimming and no check for an empty value.
        map.put("nick", nick);
        getView().addDisposable(userModel.uploadUserNick(Util.body(map))
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    /**
     * name, bankAddress, bankNumber and bankUserName go into the request. idCardNumber,
     * province, city, county and addressDetail are accepted but not sent.
     */
    @Override
    public void uploadDriverIdentify(String name, String idCardNumber, String province, String city,
                                     String county, String addressDetail, String ID_zhengmian, String ID_fanmian, String jiashizheng, String xingshizheng,
                                     String bankAddress, String bankNumber, String bankPhoto, String certificateNoImage, String bankUserName,
                                     Consumer<BaseResponse> success, Consumer<Throwable> error) {
        // Slots in upload order: 0 ID front, 1 ID back, 2 driver licence, 3 vehicle licence, 4
        // bank card photo (sent as bank_photo), 5 certificate image. The final request reads all
        // six, so changing the order means remapping the keys.
        final String[] newImagePath = new String[6];
        // The six uploads run strictly in sequence on the IO thread. Each flatMap stores the
        // previous URL and emits the next local path, and each path goes to its own namespace. The
        // first upload that throws ends the stream with error, so no later file is uploaded and
        // uploadDriverIdentify is never called.
        getView().addDisposable(Observable.just(ID_zhengmian)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.front))
                .flatMap(putObjectRequest1 -> {
                    newImagePath[0] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    return Observable.just(ID_fanmian);
                })
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.back))
                .flatMap(putObjectRequest1 -> {
                    newImagePath[1] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    return Observable.just(jiashizheng);
                })
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.driver))
                .flatMap(putObjectRequest1 -> {
                    newImagePath[2] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    return Observable.just(xingshizheng);
                })
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.vehicle))
                .flatMap(putObjectRequest1 -> {
                    newImagePath[3] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    return Observable.just(bankPhoto);
                })
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.card))
                .flatMap(putObjectRequest1 -> {
                    newImagePath[4] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    return Observable.just(certificateNoImage);
                })
                .map(path -> OssFileUploadUtil.uploadSync(path, OssFileUploadUtil.NameSpace.certificate))
                .flatMap(putObjectRequest1 -> {

                    // This map is built only after the last upload, when slots 0 to 4 are already
                    // filled; slot 5 is filled just below from this upload.
                    Map<String, String> map = new HashMap<>();
                    map.put("name",name);
                    map.put("bank_user_name",bankUserName);
                    newImagePath[5] = "https://files.example/" + putObjectRequest1.getObjectKey();
                    map.put("id_card_front", newImagePath[0]);
                    map.put("id_card_back", newImagePath[1]);
                    map.put("driver_license", newImagePath[2]);
                    map.put("vehicle_license", newImagePath[3]);
                    map.put("bank_address", bankAddress);
                    map.put("bank_num", bankNumber);
                    map.put("bank_photo", newImagePath[4]);
                    map.put("certificate_no_image", newImagePath[5]);
                    return userModel.uploadDriverIdentify(Util.body(map));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(baseResponse -> {
                    BaseResponse baseResponse1 = new BaseResponse();
                    baseResponse1.setSuccess(baseResponse.isSuccess());
                    baseResponse1.setMessage(baseResponse.getMessage());
                    // data is the whole six-slot URL array in upload order, not the server's data,
                    // so callers index it by the slot order above.
                    baseResponse1.setData(newImagePath);
                    success.accept(baseResponse1);
                }, error));
    }

    @Override
    public void global(Consumer<BaseResponse<GlobalBean>> success, Consumer<Throwable> error) {

        // global sends no body, and its GlobalBean data goes straight to success.
        getView().addDisposable(userModel.global()
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void driverList(RequestBody requestBody, Consumer<BaseResponse<DriverListBean>> success, Consumer<Throwable> error) {
        getView().addDisposable(userModel.driverList(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void driveCreate(RequestBody requestBody, Consumer<BaseResponse<DriverCreateBean>> success, Consumer<Throwable> error) {
        getView().addDisposable(userModel.driveCreate(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void updateDriverPosition(RequestBody requestBody) {

        // Both the response and any error are discarded, so the caller gets no signal either way.
        // The subscription is still handed to the view, so it is disposed along with the view's
        // other subscriptions.
        getView().addDisposable(userModel.updateDriverPosition(requestBody)
                .subscribeOn(Schedulers.io())//网络请求IO线程
                .subscribe(baseResponse -> {

                }

                        , throwable -> {
                        }));
    }

    @Override
    public void getOngoingOrder(RequestBody requestBody, Consumer<BaseResponse<DriverListMyOrdersBean>> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.getOngoingOrder(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    /**
     * Takes the same kind of request body as getOngoingOrder but goes through getOngoingOrder2,
     * and its data is an OngoingOrderListBean instead of a DriverListMyOrdersBean.
     */
    public void getOngoingOrder2(RequestBody requestBody, Consumer<BaseResponse<OngoingOrderListBean>> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.getOngoingOrder2(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void getListMyOrders(RequestBody requestBody, Consumer<BaseResponse<List<DriverListMyOrdersBean>>> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.getListMyOrders(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void updateOrderStatus(String path, RequestBody requestBody, Consumer<BaseResponse> success, Consumer<Throwable> error) {

        // path selects the step endpoint and is passed to the model untouched, together with the
        // body.
        getView().addDisposable(userModel.updateOrderStatus(path, requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void updateOrderTon(String path, String ton, String orderID, double amount, boolean isCamera, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        // isCamera picks the branch. When true, path is a local file that is uploaded first under
        // the ton namespace with orderID. When false, path is sent unchanged as ton_pic with no
        // upload. Either way, the success consumer gets the picture value as data in place of the
        // server's data.
        final String[] newImagePath = {""};
        if (isCamera)
            getView().addDisposable(Observable.just(path)
                    .subscribeOn(Schedulers.io())//网络请求IO线程
                    .map(s -> OssFileUploadUtil.uploadSyncId(s, OssFileUploadUtil.NameSpace.ton, orderID))
                    .flatMap(putObjectRequest -> {
                        // The values are Objects, so amount keeps its double type in the map; how
                        // it is serialised is up to Util.body.
                        Map<String, Object> map = new HashMap<>();
                        map.put("update_order_id", orderID);
                        map.put("ton", ton);
                        map.put("amount", amount);
                        map.put("ton_pic", "https://files.example/" + putObjectRequest.getObjectKey());
                        newImagePath[0] = "https://files.example/" + putObjectRequest.getObjectKey();
                        return userModel.updateOrderTon(Util.body(map));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        BaseResponse baseResponse1 = new BaseResponse();
                        baseResponse1.setSuccess(baseResponse.isSuccess());
                        baseResponse1.setMessage(baseResponse.getMessage());
                        baseResponse1.setData(newImagePath[0]);
                        success.accept(baseResponse1);
                    }, error));
        else {
            // There is no upload here, so newImagePath is set before subscribing and simply equals
            // path. This branch does not move the request to the IO scheduler.
            Map<String, Object> map = new HashMap<>();
            map.put("update_order_id", orderID);
            map.put("ton", ton);
            map.put("amount", amount);
            map.put("ton_pic", path);
            newImagePath[0] = path;
            getView().addDisposable(userModel.updateOrderTon(Util.body(map))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        BaseResponse baseResponse1 = new BaseResponse();
                        baseResponse1.setSuccess(baseResponse.isSuccess());
                        baseResponse1.setMessage(baseResponse.getMessage());
                        baseResponse1.setData(newImagePath[0]);
                        success.accept(baseResponse1);
                    }, error));
        }
    }

    @Override
    public void updateOrderTon2(String path, String ton, String orderID, boolean isCamera, Consumer<BaseResponse> success, Consumer<Throwable> error) {
        // Works like updateOrderTon with the same two branches, but writes the after fields. The
        // keys are driver_order_id, ton_after and ton_pic_after, orderID goes under
        // driver_order_id, and no amount is sent.
        final String[] newImagePath = {""};
        if (isCamera)
            getView().addDisposable(Observable.just(path)
                    .subscribeOn(Schedulers.io())//网络请求IO线程
                    .map(s -> OssFileUploadUtil.uploadSyncId(s, OssFileUploadUtil.NameSpace.ton, orderID))
                    .flatMap(putObjectRequest -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("driver_order_id", orderID);
                        map.put("ton_after", ton);
                        map.put("ton_pic_after", "https://files.example/" + putObjectRequest.getObjectKey());
                        newImagePath[0] = "https://files.example/" + putObjectRequest.getObjectKey();
                        return userModel.updateOrderTon2(Util.body(map));
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        BaseResponse baseResponse1 = new BaseResponse();
                        baseResponse1.setSuccess(baseResponse.isSuccess());
                        baseResponse1.setMessage(baseResponse.getMessage());
                        baseResponse1.setData(newImagePath[0]);
                        success.accept(baseResponse1);
                    }, error));
        else {
            // Without an upload, path itself goes under ton_pic_after and is echoed back as data.
            Map<String, Object> map = new HashMap<>();
            map.put("driver_order_id", orderID);
            map.put("ton_after", ton);
            map.put("ton_pic_after", path);
            newImagePath[0] = path;
            getView().addDisposable(userModel.updateOrderTon2(Util.body(map))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(baseResponse -> {
                        BaseResponse baseResponse1 = new BaseResponse();
                        baseResponse1.setSuccess(baseResponse.isSuccess());
                        baseResponse1.setMessage(baseResponse.getMessage());
                        baseResponse1.setData(newImagePath[0]);
                        success.accept(baseResponse1);
                    }, error));
        }
    }

    @Override
    public void getCity(Consumer<BaseResponse<AdCodeBean>> success, Consumer<Throwable> error) {

        // The presenter's getCity maps to the model's getAdcode, which takes no request body.
        getView().addDisposable(userModel.getAdcode()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void createPayOrder(RequestBody requestBody, Consumer<BaseResponse<String>> success, Consumer<Throwable> error) {
        // data is typed as a String for this call and is passed to success unchanged.
        getView().addDisposable(userModel.createPayOrder(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));

    }

    @Override
    public void getDriverOrderDetail(RequestBody requestBody, Consumer<BaseResponse<DriverOrderDetailBean>> success, Consumer<Throwable> error) {
        getView().addDisposable(userModel.getDriverOrderDetail(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    @Override
    public void myEarning(RequestBody requestBody, Consumer<BaseResponse<MyEaringBean>> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.myEarning(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

    @Override
    public void canCelOrder(RequestBody requestBody, Consumer<BaseResponse> success, Consumer<Throwable> error) {

        getView().addDisposable(userModel.canCelOrder(requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(success, error));
    }

}
