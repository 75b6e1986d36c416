/*
 * Finds the pull_refresh_view view by id in the inflated layout, stores it in the fragment's
 * field, and sets that field back to null in unbind. Only one unbind is allowed: after it, target
 * is null, and a second call throws IllegalStateException.
 */
package com.stone.dudufreightdriver.ui.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // Fails at once if the layout lacks this id or the view has another type.
    target.pull_refresh_view = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'pull_refresh_view'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_refresh_view = null;
  }
}
