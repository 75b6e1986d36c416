// Stand-in for the AMap SDK's MyLocationStyle: how the own-position layer would look; kept, not drawn.
package com.amap.api.maps.model;

/**
 * Settings are stored but cannot be read back, unlike the SDK class, which has a getter for each.
 */
public final class MyLocationStyle {
    private int myLocationType;
    private float strokeWidth;
    private BitmapDescriptor myLocationIcon;
    private int strokeColor;
    private int radiusFillColor;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        this.strokeWidth = width;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        this.myLocationIcon = icon;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        this.strokeColor = color;
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        this.radiusFillColor = color;
        return this;
    }
}
