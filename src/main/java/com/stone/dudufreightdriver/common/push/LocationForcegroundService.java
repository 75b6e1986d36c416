/*
 * Runs AMap continuous positioning inside a foreground service and sends each valid fix as one
 * updateDriverPosition request. onCreate configures the client, onStartCommand promotes the
 * service and starts fixes, and onDestroy stops the client. All requests share one
 * CompositeDisposable, so destroying the service also disposes those still in flight.
 */
package com.stone.dudufreightdriver.common.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.stone.dudufreightdriver.common.http.Api;
import com.stone.dudufreightdriver.common.utiles.Util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the driver's position going to the server while the order map is in the background:
 * OrderMapActivity starts it in onPause and stops it in onResume and onDestroy. It runs as a
 * foreground service with a notification, takes a fix every 30 s and sends it as
 * driver_position "lng,lat", like the map screen does.
 */
public class LocationForcegroundService extends Service {

    /**
     * On Android 8.0 and later the notification must belong to this channel; creating a channel
     * that already exists leaves it in place.
     */
    private static final String CHANNEL_ID = "location";
    private static final int NOTIFICATION_ID = 1001;

    private AMapLocationClient locationClient;
    private final CompositeDisposable disposables = new CompositeDisposable();

    private final AMapLocationListener locationListener = aMapLocation -> {
        // errorCode 0 marks a valid fix; fixes with any other code are dropped without a request.
        if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
            Map<String, String> body = new HashMap<>();
            // Longitude first, e.g. "120.1,30.2".
            body.put("driver_position", aMapLocation.getLongitude() + "," + aMapLocation.getLatitude());
            // Builds a new Api client for every fix. The request runs asynchronously, so the
            // listener returns at once.
            disposables.add(new Api().getInstanceGson().updateDriverPosition(Util.body(body))
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> Log.d("TAG", "position sent: " + response.isSuccess()),
                            throwable -> Log.d("TAG", "position not sent", throwable)));
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new AMapLocationClient(getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        // Battery_Saving takes fixes from the network only, without GPS.
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setInterval(30000);
        // Continuous mode, so fixes keep coming at the interval until stopLocation.
        option.setOnceLocation(false);
        option.setNeedAddress(false);
        locationClient.setLocationOption(option);
        locationClient.setLocationListener(locationListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs first because on Android 8.0 and later a service started with
        // startForegroundService must call startForeground within a few seconds.
        startForeground(NOTIFICATION_ID, notification());
        locationClient.startLocation();
        // The system does not restart the service after killing it.
        return START_NOT_STICKY;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist only from API 26; below that, NotificationCompat ignores the channel
            // id.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "定位", NotificationManager.IMPORTANCE_LOW));
        }
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_menu_mylocation)
                .setContentTitle("正在运输")
                .setContentText("后台持续定位中")
                .setOngoing(true)
                .build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        locationClient.stopLocation();
        locationClient.onDestroy();
        // After dispose, the CompositeDisposable disposes anything added later as well, so a late
        // fix cannot leave a request running.
        disposables.dispose();
        stopForeground(true);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
