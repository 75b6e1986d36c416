/*
 * Binds the icon, name label and clickable row of a user-setting item to
 * UserSettingAdapter.ViewHolder by view id. Construction throws if any id is missing or the view
 * has another class. unbind nulls the three fields and throws if it is called again after target
 * was cleared.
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

public class UserSettingAdapter$ViewHolder_ViewBinding implements Unbinder {
    private UserSettingAdapter.ViewHolder target;

    @UiThread
    public UserSettingAdapter$ViewHolder_ViewBinding(UserSettingAdapter.ViewHolder target, View source) {
        this.target = target;

        // This row's icon uses the id R.id.image, while the cancel-reason row uses R.id.iv_choose
        // for its field of the same name.
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", AppCompatImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
        target.item_click = Utils.findRequiredViewAsType(source, R.id.item_click, "field 'item_click'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserSettingAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.tv_name = null;
        target.item_click = null;
    }
}
