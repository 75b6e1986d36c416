/*
 * Shows a full-width popup with two city slots, city_f and city_s, each filled with a SortModel
 * picked in CityActivity. Tapping a slot records that slot in tag and opens CityActivity with the
 * city and code stored by setDateCity. The picked result comes back through setDate, which writes
 * it to the recorded slot. A swap button exchanges both labels and models, and the clear buttons
 * reset one slot each. Every dismiss passes both current models to the listener, so
 * setOnClickListener must be called before the popup can close.
 */
package com.stone.dudufreightdriver.common.utiles.popup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.ui.map.CityActivity;
import com.stone.dudufreightdriver.ui.map.comment.SortModel;

public class LocationPopup extends RelativePopupWindow {

    private final AppCompatTextView city_f, city_s;
    /**
     * Names the slot last tapped, "city_f" or "city_s", so setDate knows which slot receives the
     * picked city; it stays null until a slot is tapped.
     */
    private String tag;
    OnClickListener onClickListener;
    /**
     * Passed unchanged to CityActivity.open on every slot tap; both are set only through
     * setDateCity.
     */
    String city, code;
    /**
     * sortModels backs the city_s label and sortModelf backs the city_f label; either is null when
     * its slot was cleared or never filled.
     */
    SortModel sortModels, sortModelf;

    public LocationPopup(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_location, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // make it outside touchable to dismiss the popup window
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Style 0 turns off the window animation so the circular reveal is the only entry effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // If the anim style is not set, the default animation is applied.
            setAnimationStyle(0);
        }

        view.findViewById(R.id.finish).setOnClickListener(v -> {
            dismiss();
        });
        city_f = view.findViewById(R.id.city_f);

        city_f.setOnClickListener(v -> {
            tag = "city_f";
            CityActivity.open((Activity) city_f.getContext(), city, code);
        });
        city_s = view.findViewById(R.id.city_s);
        city_s.setOnClickListener(v -> {
            tag = "city_s";
            CityActivity.open((Activity) city_s.getContext(), city, code);
        });

        // Swaps the labels and the models together, so each label keeps matching the model that
        // will be reported on dismiss.
        view.findViewById(R.id.im_city_or).setOnClickListener(v -> {
            String city_st = city_s.getText().toString();
            String city_ff = city_f.getText().toString();
            SortModel src = sortModels;
            sortModels = sortModelf;
            sortModelf = src;
            city_s.setText(city_ff);
            city_f.setText(city_st);
        });

        // The start clear button empties city_s and its model; the end clear button below does the
        // same for city_f.
        view.findViewById(R.id.iv_clear_start_address).setOnClickListener(v -> {
            city_s.setText("请选择收货地址");
            sortModels = null;
        });
        view.findViewById(R.id.iv_clear_end_address).setOnClickListener(v -> {
            city_f.setText("请选择收货地址");
            sortModelf = null;
        });
    }

    public void setDateCity(String city, String code) {
        this.city = city;
        this.code = code;
    }

    /**
     * Any tag other than "city_s", including null before any slot tap, routes the model to city_f.
     * sortModel must be non-null, since its city is read directly.
     */
    public void setDate(SortModel sortModel) {
        if (city_f == null && city_s == null) {
            return;
        }
        if ("city_s".equals(tag)) {
            sortModels = sortModel;
            city_s.setText(sortModel.getCity());
        } else {
            sortModelf = sortModel;
            city_f.setText(sortModel.getCity());
        }

    }

    @Override
    public void showOnAnchor(@NonNull View anchor, int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            circularReveal(anchor);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void circularReveal(@NonNull final View anchor) {
        final View contentView = getContentView();
        // Posted so the screen locations and size are read once the popup's view has been laid
        // out.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] popUpLoc = new int[2];
                int[] anchorLoc = new int[2];
                contentView.getLocationOnScreen(popUpLoc); // pop up loc in screen coordinates
                anchor.getLocationOnScreen(anchorLoc);     // anchor loc in screen coordinates
                // The reveal centre is the anchor's middle in the popup's own coordinates: an
                // anchor at screen x 300 with width 100, over a popup at x 0, gives cx = 300 + 50
                // = 350.
                int cx = (anchorLoc[0] - popUpLoc[0]) + anchor.getWidth() / 2;
                int cy = (anchorLoc[1] - popUpLoc[1]) + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The radius reaches the farthest corner, so the finished circle covers all
                // content: with a width of 1080 and cx 350, the horizontal leg is max(350, 730) =
                // 730.
                float distance = (float) Math.hypot(Math.max(cx, contentView.getMeasuredWidth() - cx),
                        Math.max(cy, contentView.getMeasuredHeight() - cy));
                Animator animator = ViewAnimationUtils
                        .createCircularReveal(contentView, cx, cy, 0, distance);
                animator.setDuration(500);
                animator.start();
            }
        });


    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Reports city_s then city_f on every close, whether it comes from an outside touch, back,
        // or the finish button.
        onClickListener.onClickListener(sortModels, sortModelf);
    }

    public interface OnClickListener {
        void onClickListener(SortModel s, SortModel f);
    }

}
