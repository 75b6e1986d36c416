/*
 * Fills the fields of one DriverOrder2Adapter.ViewHolder with the nineteen views of an order card,
 * found by id under the row's root, and nulls them again on unbind. Lookups throw if an id is
 * absent or the view has another type. Some field names differ from their ids: tv_send_city and
 * tv_send_details_address read the start-address views, and tv_get_city and tv_get_details_address
 * read the end-address views.
 */
package com.stone.dudufreightdriver.ui.user.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.views.SKUViewGroup;

public class DriverOrder2Adapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here means the holder was already
   * released.
   */
  private DriverOrder2Adapter.ViewHolder target;

  @UiThread
  public DriverOrder2Adapter$ViewHolder_ViewBinding(DriverOrder2Adapter.ViewHolder target, View source) {
    this.target = target;

    target.card_view = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'card_view'", CardView.class);
    target.tv_order_status = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tv_order_status'", AppCompatTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", AppCompatTextView.class);
    target.iv_call_phone = Utils.findRequiredViewAsType(source, R.id.iv_call_phone, "field 'iv_call_phone'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_other_down = Utils.findRequiredViewAsType(source, R.id.tv_other_down, "field 'tv_other_down'", AppCompatTextView.class);
    // sku_group is a project view group; the adapter empties it and refills it with some of these
    // same text views on each bind.
    target.sku_group = Utils.findRequiredViewAsType(source, R.id.sku_group, "field 'sku_group'", SKUViewGroup.class);
    // Field name and id differ here: the start-address view backs the field named for the sending
    // city, which the adapter fills with the loading place name and mark.
    target.tv_send_city = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tv_send_city'", AppCompatTextView.class);
    target.tv_send_details_address = Utils.findRequiredViewAsType(source, R.id.tv_start_details_address, "field 'tv_send_details_address'", AppCompatTextView.class);
    // Likewise the end-address view backs tv_get_city, which the adapter fills with the
    // destination name and mark.
    target.tv_get_city = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tv_get_city'", AppCompatTextView.class);
    target.tv_get_details_address = Utils.findRequiredViewAsType(source, R.id.tv_end_details_address, "field 'tv_get_details_address'", AppCompatTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", AppCompatTextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", AppCompatTextView.class);
    target.tv_other_money_1 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_1, "field 'tv_other_money_1'", AppCompatTextView.class);
    target.tv_other_money_2 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_2, "field 'tv_other_money_2'", AppCompatTextView.class);
    target.tv_other_money_3 = Utils.findRequiredViewAsType(source, R.id.tv_other_money_3, "field 'tv_other_money_3'", AppCompatTextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverOrder2Adapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before clearing the fields makes a second unbind throw instead of
    // touching a holder that was already released.
    this.target = null;

    target.card_view = null;
    target.tv_order_status = null;
    target.tv_name = null;
    target.tv_mobile = null;
    target.iv_call_phone = null;
    target.tv_time = null;
    target.tv_other_down = null;
    target.sku_group = null;
    target.tv_send_city = null;
    target.tv_send_details_address = null;
    target.tv_get_city = null;
    target.tv_get_details_address = null;
    target.tv_money = null;
    target.tv_goods_type = null;
    target.tv_distance = null;
    target.tv_other_money_1 = null;
    target.tv_other_money_2 = null;
    target.tv_other_money_3 = null;
    target.btn_ok = null;
  }
}
