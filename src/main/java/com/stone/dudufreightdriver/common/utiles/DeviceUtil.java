/*
 * Reads display metrics and the platform's status bar dimension to give screen sizes and
 * dp-to-pixel conversions.
 */
package com.stone.dudufreightdriver.common.utiles;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen sizes and dp conversions.
 */
public class DeviceUtil {

    /**
     * Screen width in px.
     */
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Height of the system status bar in px, 0 when the platform does not name one.
     */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, hence the id > 0 test.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * dp to px with the system display density.
     */
    public static int dp2px(float dp) {
        // Uses the system Resources, whose density can differ from that of app resources passed to
        // dpToPx.
        return dpToPx(Resources.getSystem(), dp);
    }

    public static int dpToPx(Resources resources, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. For example, 10
        // dp at density 2.75 gives 27.5 + 0.5, so 28 px.
        return (int) (dp * resources.getDisplayMetrics().density + 0.5f);
    }
}
