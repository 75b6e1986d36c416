// Stand-in for the national freight platform SDK's LocationOpenApi: records which shipping notes are started (start adds, stop removes) and answers success; nothing is sent to the platform.
package com.hdgq.locationlib;

import android.content.Context;

import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;

import java.util.LinkedHashMap;
import java.util.Map;

public class LocationOpenApi {

    /** Started shipping notes by shipping note number. */
    private static final Map<String, ShippingNoteInfo> started = new LinkedHashMap<>();

    public static void init(Context context, String appId, String appSecurity, String enterpriseSenderCode,
                            String environment, OnResultListener listener) {
        // appId, appSecurity and environment are ignored here, while the SDK's init checks these
        // credentials and can answer onFailure.
        listener.onSuccess();
    }

    public static void start(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        synchronized (started) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                started.put(info.getShippingNoteNumber(), info);
            }
        }
        listener.onSuccess();
    }

    public static void stop(Context context, ShippingNoteInfo[] shippingNoteInfos, OnResultListener listener) {
        synchronized (started) {
            for (ShippingNoteInfo info : shippingNoteInfos) {
                started.remove(info.getShippingNoteNumber());
            }
        }
        listener.onSuccess();
    }
}
