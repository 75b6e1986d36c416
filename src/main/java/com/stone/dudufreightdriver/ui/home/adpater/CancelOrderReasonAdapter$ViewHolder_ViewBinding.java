/*
 * Looks up the three views of a cancel-reason row by id and stores them in the fields of
 * CancelOrderReasonAdapter.ViewHolder, then clears them again on unbind. Construction fails at
 * once if any id is missing or the view has another type. unbind may run only once per binding.
 */
package com.stone.dudufreightdriver.ui.home.adpater;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class CancelOrderReasonAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CancelOrderReasonAdapter.ViewHolder target;

    @UiThread
    public CancelOrderReasonAdapter$ViewHolder_ViewBinding(CancelOrderReasonAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // The quoted field name only labels the exception that Utils raises when source lacks the
        // id or the view has the wrong class.
        target.image = Utils.findRequiredViewAsType(source, R.id.iv_choose, "field 'image'", AppCompatImageView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", AppCompatTextView.class);
        target.item_click = Utils.findRequiredViewAsType(source, R.id.item_click, "field 'item_click'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancelOrderReasonAdapter.ViewHolder target = this.target;
        // target is null only after an earlier unbind, so a second call throws instead of silently
        // nulling nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tv_title = null;
        target.item_click = null;
    }
}
