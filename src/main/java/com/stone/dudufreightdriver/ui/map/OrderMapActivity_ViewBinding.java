/*
 * Wires thirty-one views of an OrderMapActivity's layout into its fields and clears them all on
 * unbind. The views include the map, a drawer layout, order and address texts, price rows, buttons
 * and a custom SKUViewGroup. Every lookup except one is typed, so a view of the wrong class, or a
 * missing id, makes the constructor throw. unbind may be called once: it first forgets the
 * activity, then sets each field to null, and a second call throws IllegalStateException.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.views.SKUViewGroup;

public class OrderMapActivity_ViewBinding implements Unbinder {
  private OrderMapActivity target;

  @UiThread
  public OrderMapActivity_ViewBinding(OrderMapActivity target) {
    // The one-argument form searches the whole window from the decor view, which needs the
    // activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderMapActivity_ViewBinding(OrderMapActivity target, View source) {
    this.target = target;

    // The mapView field is bound to R.id.map, not to an id of the same name. Renaming the layout
    // id must update this line too.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.top_right_text = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'top_right_text'", AppCompatTextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    // Several fields have camelCase names bound to snake_case ids, for example tvName to
    // R.id.tv_name and tvStart_address to R.id.tv_start_address. The description string carries
    // the field name, not the id.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", AppCompatTextView.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tvMobile'", AppCompatTextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", AppCompatTextView.class);
    target.tvStart_address = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStart_address'", AppCompatTextView.class);
    target.tvStart_details_address = Utils.findRequiredViewAsType(source, R.id.tv_start_details_address, "field 'tvStart_details_address'", AppCompatTextView.class);
    target.tvEnd_address = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEnd_address'", AppCompatTextView.class);
    target.tvEnd_details_address = Utils.findRequiredViewAsType(source, R.id.tv_end_details_address, "field 'tvEnd_details_address'", AppCompatTextView.class);
    target.tv_one_price = Utils.findRequiredViewAsType(source, R.id.tv_one_price, "field 'tv_one_price'", AppCompatTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", AppCompatTextView.class);
    target.tvGoodsType = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tvGoodsType'", AppCompatTextView.class);
    // The three extra-charge text fields map one to one to ids ending in _1, _2 and _3.
    target.tvOtherMoney1 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_1, "field 'tvOtherMoney1'", AppCompatTextView.class);
    target.tvOtherMoney2 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_2, "field 'tvOtherMoney2'", AppCompatTextView.class);
    target.tvOtherMoney3 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_3, "field 'tvOtherMoney3'", AppCompatTextView.class);
    target.btn_car = Utils.findRequiredViewAsType(source, R.id.btn_car, "field 'btn_car'", AppCompatTextView.class);
    target.tv_cancel_order = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tv_cancel_order'", AppCompatTextView.class);
    target.tv_one_price_right = Utils.findRequiredViewAsType(source, R.id.tv_one_price_right, "field 'tv_one_price_right'", AppCompatTextView.class);
    target.tv_other_down = Utils.findRequiredViewAsType(source, R.id.tv_other_down, "field 'tv_other_down'", AppCompatTextView.class);
    // The typed lookup for sku_group requires the layout to declare the app's SKUViewGroup class
    // at this id; any other view class there makes the lookup throw.
    target.sku_group = Utils.findRequiredViewAsType(source, R.id.sku_group, "field 'sku_group'", SKUViewGroup.class);
    target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    // im_pull is typed AppCompatImageView, while iv_call_phone and im_home_back are plain
    // ImageView. Each class here must match the declared field type in the activity.
    target.im_pull = Utils.findRequiredViewAsType(source, R.id.im_pull, "field 'im_pull'", AppCompatImageView.class);
    target.relLinkManFrom = Utils.findRequiredViewAsType(source, R.id.rel_link_man_from, "field 'relLinkManFrom'", LinearLayout.class);
    target.lin_500_no = Utils.findRequiredViewAsType(source, R.id.lin_500_no, "field 'lin_500_no'", LinearLayout.class);
    target.lin_500 = Utils.findRequiredViewAsType(source, R.id.lin_500, "field 'lin_500'", LinearLayout.class);
    target.lin_right_price = Utils.findRequiredViewAsType(source, R.id.lin_right_price, "field 'lin_right_price'", LinearLayout.class);
    // The view field uses the untyped lookup, so any View class at R.id.homeFragment is accepted
    // and only its presence is required.
    target.view = Utils.findRequiredView(source, R.id.homeFragment, "field 'view'");
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.im_home_back = Utils.findRequiredViewAsType(source, R.id.im_home_back, "field 'im_home_back'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the binding forgets it, so the fields can still be
    // cleared below.
    OrderMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list clears the same thirty-one fields the constructor sets, in the same order. A view
    // added to or removed from one list must be changed in the other.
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
    target.tv_money = null;
    target.tv_status = null;
    target.tvGoodsType = null;
    target.tvOtherMoney1 = null;
    target.tvOtherMoney2 = null;
    target.tvOtherMoney3 = null;
    target.btn_car = null;
    target.tv_cancel_order = null;
    target.tv_one_price_right = null;
    target.tv_other_down = null;
    target.sku_group = null;
    target.iv_call_phone = null;
    target.im_pull = null;
    target.relLinkManFrom = null;
    target.lin_500_no = null;
    target.lin_500 = null;
    target.lin_right_price = null;
    target.view = null;
    target.drawerLayout = null;
    target.im_home_back = null;
  }
}
