// Stand-in for the AMap location SDK's AMapLocationClient: hands on to Android's LocationManager (GPS and/or network
// provider by the option's mode, at the option's interval) and fills city/address from Android's Geocoder. The adcode
// is taken from the Geocoder address's extras under "adcode" when there; otherwise it stays empty. Errors come as an
// AMapLocation with errorCode 12 (no location permission) or 13 (no usable provider). Fixes arrive on the main thread.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AMapLocationClient {

    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_PROVIDER = 13;
    private static final int TYPE_GPS = 1;
    private static final int TYPE_NETWORK = 5;

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    private final LocationListener systemListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            deliver(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        stopLocation();
        started = true;
        if (!hasPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                && !hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            postError(ERROR_NO_PERMISSION, "缺少定位权限", "定位权限未开启");
            return;
        }
        List<String> providers = new ArrayList<>();
        for (String provider : wantedProviders()) {
            if (locationManager != null && locationManager.getAllProviders().contains(provider)
                    && locationManager.isProviderEnabled(provider)) {
                providers.add(provider);
            }
        }
        if (providers.isEmpty()) {
            postError(ERROR_NO_PROVIDER, "定位失败，GPS和网络定位当前不可用", "没有可用的定位提供者");
            return;
        }
        Location last = null;
        for (String provider : providers) {
            Location known = locationManager.getLastKnownLocation(provider);
            if (known != null && (last == null || known.getTime() > last.getTime())) {
                last = known;
            }
        }
        if (last != null) {
            final Location lastFix = last;
            // The newest last-known fix from the chosen providers is posted at once, ahead of any
            // fresh update.
            mainHandler.post(() -> deliver(lastFix));
        }
        for (String provider : providers) {
            locationManager.requestLocationUpdates(provider, option.getInterval(), 0f, systemListener,
                    Looper.getMainLooper());
        }
    }

    public void stopLocation() {
        started = false;
        if (locationManager != null) {
            locationManager.removeUpdates(systemListener);
        }
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private List<String> wantedProviders() {
        List<String> providers = new ArrayList<>();
        AMapLocationClientOption.AMapLocationMode mode = option.getLocationMode();
        if (mode != AMapLocationClientOption.AMapLocationMode.Battery_Saving) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (mode != AMapLocationClientOption.AMapLocationMode.Device_Sensors) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    private boolean hasPermission(String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid())
                == PackageManager.PERMISSION_GRANTED;
    }

    private void postError(int code, String info, String detail) {
        mainHandler.post(() -> {
            // An error posted after stopLocation or onDestroy is dropped, because the check runs
            // when the post is handled.
            if (!started || listener == null) {
                return;
            }
            AMapLocation location = new AMapLocation("");
            location.setErrorCode(code);
            location.setErrorInfo(info);
            location.setLocationDetail(detail);
            listener.onLocationChanged(location);
        });
    }

    private void deliver(Location fix) {
        if (!started || listener == null) {
            return;
        }
        AMapLocation location = new AMapLocation(fix);
        // Any fix not from GPS is reported as type 5, AMap's Wi-Fi type. The real client also
        // reports cell, cache and other types.
        location.setLocationType(LocationManager.GPS_PROVIDER.equals(fix.getProvider()) ? TYPE_GPS : TYPE_NETWORK);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    if (address.getLocality() != null) {
                        location.setCity(address.getLocality());
                    }
                    if (address.getMaxAddressLineIndex() >= 0 && address.getAddressLine(0) != null) {
                        location.setAddress(address.getAddressLine(0));
                    }
                    if (address.getExtras() != null && address.getExtras().getString("adcode") != null) {
                        location.setAdCode(address.getExtras().getString("adcode"));
                    }
                }
            } catch (IOException | IllegalArgumentException e) {
                // No geocoder answer: city, address and adcode stay empty.
            }
        }
        if (option.isOnceLocation()) {
            stopLocation();
        }
        listener.onLocationChanged(location);
    }
}
