/*
 * Connects the views of the going-order map screen to fields of GoingOrderMapActivity and later
 * releases them. The two-argument constructor looks up each view by id under a root view and
 * writes it into the matching field. The one-argument form uses the activity window's decor view
 * as that root. unbind may run only once; after it, the activity no longer refers to any of the
 * bound views.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.stone.dudufreightdriver.R;

public class GoingOrderMapActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private GoingOrderMapActivity target;

  @UiThread
  public GoingOrderMapActivity_ViewBinding(GoingOrderMapActivity target) {
    // The decor view is the top of the window's view tree, so every id from the activity's content
    // layout lies beneath it. The content view must already be set when this runs, or the lookups
    // below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoingOrderMapActivity_ViewBinding(GoingOrderMapActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view found is not of the given
    // class. The quoted text names the field in that error message, so a mismatch between layout
    // and fields fails here at once rather than later.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.top_right_text = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'top_right_text'", AppCompatTextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", AppCompatTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", AppCompatTextView.class);
    target.tvStart_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStart_address'", AppCompatTextView.class);
    target.tvStart_details_address = Utils.findRequiredViewAsType(source, R.id.tv_start_details_address, "field 'tvStart_details_address'", AppCompatTextView.class);
    target.tvEnd_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEnd_address'", AppCompatTextView.class);
    target.tvEnd_details_address = Utils.findRequiredViewAsType(source, R.id.tv_end_details_address, "field 'tvEnd_details_address'", AppCompatTextView.class);
    target.tv_one_price = Utils.findRequiredViewAsType(source, R.id.tv_one_price, "field 'tv_one_price'", AppCompatTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", AppCompatTextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", AppCompatTextView.class);
    target.tvOtherMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_1, "field 'tvOtherMoney1'", AppCompatTextView.class);
    target.tvOtherMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_2, "field 'tvOtherMoney2'", AppCompatTextView.class);
    target.tvOtherMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_3, "field 'tvOtherMoney3'", AppCompatTextView.class);
    target.btn_car = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btn_car'", AppCompatTextView.class);
    target.tv_cancel_order = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tv_cancel_order'", AppCompatTextView.class);
    target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    target.relLinkManTo = Utils.findRequiredViewAsType(source, R.id.rel_link_man_to, "field 'relLinkManTo'", RelativeLayout.class);
    target.relLinkManFrom = Utils.findRequiredViewAsType(source, R.id.rel_link_man_from, "field 'relLinkManFrom'", RelativeLayout.class);
    target.im_pull = Utils.findRequiredViewAsType(source, R.id.im_pull, "field 'im_pull'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoingOrderMapActivity target = this.target;
    // Clearing target before the fields makes any later unbind call fail here with
    // IllegalStateException instead of nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be reclaimed even while the activity object is
    // still reachable. After this, each of these fields is null and must not be used.
    target.mapView = null;
    target.top_right_text = null;
    target.btn_ok = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvCreateTime = null;
    target.tvStart_address = null;
    target.tvStart_details_address = null;
    target.tvEnd_address = null;
    target.tvEnd_details_address = null;
    target.tv_one_price = null;
    target.tv_status = null;
    target.tvGoodsType = null;
    target.tvOtherMoney1 = null;
    target.tvOtherMoney2 = null;
    target.tvOtherMoney3 = null;
    target.btn_car = null;
    target.tv_cancel_order = null;
    target.iv_call_phone = null;
    target.relLinkManTo = null;
    target.relLinkManFrom = null;
    target.im_pull = null;
  }
}
