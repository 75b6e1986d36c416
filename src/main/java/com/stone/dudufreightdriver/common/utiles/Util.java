/*
 * Static helpers used by screens: Gson-built JSON request bodies, wiring of the shared title bar
 * views of an Activity, and opening the dialer. The title-bar helpers look the views up on every
 * call and keep no state, so they only work once the Activity's layout holding those ids is set.
 */
package com.stone.dudufreightdriver.common.utiles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.stone.dudufreightdriver.R;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies, the shared title bar (top_back, top_title, top_right_text) and dialling.
 */
public class Util {

    /**
     * Created once and reused for every body; its charset tells the server the JSON text is UTF-8.
     */
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    /**
     * The map as a JSON object, values keeping their types (numbers stay numbers); null gives {}.
     */
    public static RequestBody body(Map<String, ?> map) {
        return RequestBody.create(JSON, map == null ? "{}" : new Gson().toJson(map));
    }

    /**
     * Casts straight to TextView, so it must run after setContentView with a layout whose
     * top_title is a TextView.
     */
    public static void setTitleCompat(Activity activity, String title) {
        ((TextView) activity.findViewById(R.id.top_title)).setText(title);
    }

    /**
     * The title bar's back view closes the screen.
     */
    public static void setTopLeftClick(Activity activity) {
        activity.findViewById(R.id.top_back).setOnClickListener(v -> activity.finish());
    }

    public static void setRightTextVisible(Activity activity, String text) {
        TextView right = activity.findViewById(R.id.top_right_text);
        right.setText(text);
        right.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the dialer with the number filled in; nothing is dialled without the user.
     */
    public static void callPhone(Context context, String phone) {
        // ACTION_DIAL only fills in the dialer, so no call-phone permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // A Context that is not an Activity, such as the application, can only start an activity
        // in a new task, hence the flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
