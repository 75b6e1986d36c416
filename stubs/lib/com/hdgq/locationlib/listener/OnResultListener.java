// Stand-in for the national freight platform SDK's OnResultListener: the answer to init/start/stop.
package com.hdgq.locationlib.listener;

public interface OnResultListener {
    void onSuccess();

    void onFailure(String errorCode, String errorMsg);
}
