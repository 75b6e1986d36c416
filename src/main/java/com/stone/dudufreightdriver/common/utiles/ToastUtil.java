/*
 * Posting to the main looper lets callers on background threads show a short toast; the
 * application instance is the context, so no screen is kept alive by the toast.
 */
package com.stone.dudufreightdriver.common.utiles;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.stone.dudufreightdriver.CoalPullingApplication;

/**
 * Short toasts with the application context; safe to call from any thread.
 */
public class ToastUtil {

    public static void show(String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(CoalPullingApplication.getInstance(), message, Toast.LENGTH_SHORT).show());
    }
}
