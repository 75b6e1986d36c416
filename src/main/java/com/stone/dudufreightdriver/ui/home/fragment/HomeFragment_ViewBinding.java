/*
 * Looks up each of the six views HomeFragment declares by id in the inflated layout, checks its
 * type and stores it in the fragment's matching field. unbind clears those fields again and can
 * succeed only once per binding, because it drops its reference to the fragment.
 */
package com.stone.dudufreightdriver.ui.home.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * A null here marks the bindings as already cleared.
   */
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Fails with an exception that names the field if the id is missing from the layout or the
    // view has another type.
    target.epoxy_recycler = Utils.findRequiredViewAsType(source, R.id.epoxy_recycler, "field 'epoxy_recycler'", RecyclerView.class);
    target.line = Utils.findRequiredViewAsType(source, R.id.line, "field 'line'", LinearLayout.class);
    target.im_header = Utils.findRequiredViewAsType(source, R.id.im_header, "field 'im_header'", CircleImageView.class);
    target.rel_default_head = Utils.findRequiredViewAsType(source, R.id.rel_default_head, "field 'rel_default_head'", RelativeLayout.class);
    target.tvXing = Utils.findRequiredViewAsType(source, R.id.tv_xing, "field 'tvXing'", AppCompatTextView.class);
    target.uer_phone = Utils.findRequiredViewAsType(source, R.id.uer_phone, "field 'uer_phone'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.epoxy_recycler = null;
    target.line = null;
    target.im_header = null;
    target.rel_default_head = null;
    target.tvXing = null;
    target.uer_phone = null;
  }
}
