// Stand-in for the AMap search SDK's AMapException: the search answer codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** A query with a missing parameter (such as no start or end point). */
    public static final int CODE_AMAP_CLIENT_INVALID_PARAMETER = 1901;
}
