/*
 * Builds a route URI for one map app from start and destination values, then sends it as a VIEW
 * intent bound to that app's package. Callers check isGdMapInstalled or isBaiduMapInstalled first,
 * because the open methods do not, and with the package set an app that is not installed makes
 * startActivity throw ActivityNotFoundException.
 */
package com.stone.dudufreightdriver.common.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.stone.dudufreightdriver.CoalPullingApplication;

/**
 * Hands a driving route over to an installed map app (AMap/Gaode or Baidu Maps) through its URI
 * scheme. A start latitude of 0 leaves the start out, so the map app starts from the phone's
 * position. Coordinates are GCJ-02, as the orders carry them.
 */
public class MapNavigationUtils {

    public static final String PN_GAODE_MAP = "com.autonavi.minimap";
    public static final String PN_BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isGdMapInstalled() {
        return isInstalled(PN_GAODE_MAP);
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(PN_BAIDU_MAP);
    }

    private static boolean isInstalled(String packageName) {
        try {
            // The lookup throws NameNotFoundException when the package is not installed, which is
            // the false case.
            CoalPullingApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openGaoDeNavi(Context context, double sLat, double sLon, String sName,
                                     double dLat, double dLon, String dName) {
        // Names and the package go through Uri.encode, so spaces or '&' in them cannot split the
        // query; a null name becomes empty.
        StringBuilder uri = new StringBuilder("amapuri://route/plan/?sourceApplication=")
                .append(Uri.encode(context.getPackageName()));
        // Only an exact 0 latitude leaves the start out; sLon is not checked.
        if (sLat != 0) {
            uri.append("&slat=").append(sLat).append("&slon=").append(sLon)
                    .append("&sname=").append(Uri.encode(sName == null ? "" : sName));
        }
        uri.append("&dlat=").append(dLat).append("&dlon=").append(dLon)
                .append("&dname=").append(Uri.encode(dName == null ? "" : dName))
                .append("&dev=0&t=0");
        start(context, PN_GAODE_MAP, uri.toString());
    }

    public static void openBaiDuNavi(Context context, double sLat, double sLon, String sName,
                                     double dLat, double dLon, String dName) {
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (sLat != 0) {
            // The whole origin value, with its ':', '|' and ',' separators, is encoded as one
            // query value; e.g. start name A at 39.9,116.4 gives
            // origin=name%3AA%7Clatlng%3A39.9%2C116.4&.
            uri.append("origin=").append(Uri.encode("name:" + (sName == null ? "" : sName)
                    + "|latlng:" + sLat + "," + sLon)).append("&");
        }
        uri.append("destination=").append(Uri.encode("name:" + (dName == null ? "" : dName)
                        + "|latlng:" + dLat + "," + dLon))
                .append("&coord_type=gcj02&mode=driving&src=")
                .append(Uri.encode(context.getPackageName()));
        start(context, PN_BAIDU_MAP, uri.toString());
    }

    private static void start(Context context, String packageName, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage sends the intent only to that app, so no chooser or other app that handles
        // the same scheme is offered.
        intent.setPackage(packageName);
        // Starting from a non-Activity Context requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
