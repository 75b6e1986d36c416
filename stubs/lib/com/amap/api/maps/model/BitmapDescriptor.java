// Stand-in for the AMap SDK's BitmapDescriptor: names the drawable a marker shows; nothing is decoded.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
