/*
 * Binds the fragment's pull_refresh_view field to the view with that id in the inflated layout and
 * clears the field again in unbind. unbind works once: it sets target to null, so a repeated call
 * throws IllegalStateException instead of touching a released fragment.
 */
package com.stone.dudufreightdriver.ui.user.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;

public class OrderOngoingFragment_ViewBinding implements Unbinder {
  private OrderOngoingFragment target;

  @UiThread
  public OrderOngoingFragment_ViewBinding(OrderOngoingFragment target, View source) {
    this.target = target;

    target.pull_refresh_view = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'pull_refresh_view'", PullRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderOngoingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pull_refresh_view = null;
  }
}
