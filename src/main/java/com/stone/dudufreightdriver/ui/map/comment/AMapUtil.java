/*
 * Turns a search-SDK point into a map-SDK LatLng for drawing.
 */
package com.stone.dudufreightdriver.ui.map.comment;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Conversions between the search SDK's and the map SDK's coordinate types.
 */
public class AMapUtil {

    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        // LatLng takes latitude then longitude; a null point throws NullPointerException.
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
