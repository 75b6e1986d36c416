/*
 * Shows a wrap-content popup with two action buttons and forwards each tap to a single listener as
 * a fixed string argument. On Lollipop and later, showing it against an anchor starts a 500 ms
 * circular reveal from the anchor's centre. The listener is read at tap time, so
 * setOnClickListener has to be called before either button is pressed.
 */
package com.stone.dudufreightdriver.common.utiles.popup;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;
import com.stone.dudufreightdriver.R;

public class WeighPopup extends RelativePopupWindow {

    OnClickListener onClickListener;

    public WeighPopup(Context ctx) {
        View view = LayoutInflater.from(ctx).inflate(R.layout.popup_weight, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        // make it outside touchable to dismiss the popup window
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // If the anim style is not set, the default animation is applied.
            setAnimationStyle(0);
        }

        // Each button passes its own fixed string, so the listener tells the two actions apart by
        // comparing the argument.
        getContentView().findViewById(R.id.tv_weigh_look).setOnClickListener(view1 -> onClickListener.onClickListener("查看"));
        getContentView().findViewById(R.id.tv_weigh_commit).setOnClickListener(view1 -> onClickListener.onClickListener("重新提交"));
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
        contentView.post(new Runnable() {
            @Override
            public void run() {
                int[] popUpLoc = new int[2];
                int[] anchorLoc = new int[2];
                contentView.getLocationOnScreen(popUpLoc); // pop up loc in screen coordinates
                anchor.getLocationOnScreen(anchorLoc);     // anchor loc in screen coordinates
                // cx and cy put the reveal centre at the anchor's middle, measured from the
                // popup's top-left corner on screen.
                int cx = (anchorLoc[0] - popUpLoc[0]) + anchor.getWidth() / 2;
                int cy = (anchorLoc[1] - popUpLoc[1]) + anchor.getHeight() / 2;
                contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // The larger distance on each axis gives the radius to the farthest corner:
                // content 400 wide with cx 100 uses 300 horizontally.
                float distance = (float) Math.hypot(Math.max(cx, contentView.getMeasuredWidth() - cx),
                        Math.max(cy, contentView.getMeasuredHeight() - cy));
                Animator animator = ViewAnimationUtils
                        .createCircularReveal(contentView, cx, cy, 0, distance);
                animator.setDuration(500);
                animator.start();
            }
        });


    }

    /**
     * Replaces any earlier listener; both buttons share it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(String s);
    }

}
