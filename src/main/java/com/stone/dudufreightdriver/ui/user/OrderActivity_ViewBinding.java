/*
 * The constructor looks the two views up by id under a source view and stores them in the
 * activity's fields; unbind clears them and may run only once.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.stone.dudufreightdriver.R;

/**
 * Binds the order list's tab strip and pager by id and clears them again on unbind.
 */
public class OrderActivity_ViewBinding implements Unbinder {
    private OrderActivity target;

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target) {
        // With no source given, the search starts at the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OrderActivity_ViewBinding(OrderActivity target, View source) {
        this.target = target;

        // The required lookup fails when the id is missing; the quoted field name goes into that
        // failure's message.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so a second unbind hits the check above and throws.
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
    }
}
