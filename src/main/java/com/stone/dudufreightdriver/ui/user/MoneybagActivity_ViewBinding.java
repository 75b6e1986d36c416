/*
 * Binds MoneybagActivity's pull-refresh list, total label and withdrawal button to views found by
 * id, and clears those fields again in unbind.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;

public class MoneybagActivity_ViewBinding implements Unbinder {
    private MoneybagActivity target;

    @UiThread
    public MoneybagActivity_ViewBinding(MoneybagActivity target) {
        // Uses the window's decor view as the root, so the activity's content must be set before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoneybagActivity_ViewBinding(MoneybagActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
        // another type.
        target.pull_refresh_view = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'pull_refresh_view'", PullRefreshView.class);
        target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", AppCompatTextView.class);
        target.btn_money = Utils.findRequiredViewAsType(source, R.id.btn_money, "field 'btn_money'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoneybagActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pull_refresh_view = null;
        target.tv_total = null;
        target.btn_money = null;
    }
}
