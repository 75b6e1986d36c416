/*
 * Connects the annotated fields of the order-detail activity to the views in its layout, and
 * clears them again. Construction looks up every id in a source view and assigns the view to the
 * matching field. unbind nulls the same fields once, and a second call throws.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class ConfirmanOrderActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which marks the binding as
   * spent.
   */
  private ConfirmanOrderActivity target;

  @UiThread
  public ConfirmanOrderActivity_ViewBinding(ConfirmanOrderActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmanOrderActivity_ViewBinding(ConfirmanOrderActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type throws at once, with the
    // field named in the message, so a field is never left null here.
    target.tvOrderCode = Utils.findRequiredViewAsType(source, R.id.tv_order_code, "field 'tvOrderCode'", AppCompatTextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_send_city = Utils.findRequiredViewAsType(source, R.id.tv_send_city, "field 'tv_send_city'", AppCompatTextView.class);
    target.tv_get_city = Utils.findRequiredViewAsType(source, R.id.tv_get_city, "field 'tv_get_city'", AppCompatTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.tv_money_tg = Utils.findRequiredViewAsType(source, R.id.tv_money_tg, "field 'tv_money_tg'", AppCompatTextView.class);
    target.tv_weighing_list = Utils.findRequiredViewAsType(source, R.id.tv_weighing_list, "field 'tv_weighing_list'", AppCompatTextView.class);
    target.tv_guo_2 = Utils.findRequiredViewAsType(source, R.id.tv_guo_2, "field 'tv_guo_2'", AppCompatTextView.class);
    target.tv_unit_price = Utils.findRequiredViewAsType(source, R.id.tv_unit_price, "field 'tv_unit_price'", AppCompatTextView.class);
    target.tv_loading_money = Utils.findRequiredViewAsType(source, R.id.tv_loading_money, "field 'tv_loading_money'", AppCompatTextView.class);
    target.tv_unload_money = Utils.findRequiredViewAsType(source, R.id.tv_unload_money, "field 'tv_unload_money'", AppCompatTextView.class);
    target.ed_other_money = Utils.findRequiredViewAsType(source, R.id.ed_other_money, "field 'ed_other_money'", AppCompatTextView.class);
    target.tv_money_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_1, "field 'tv_money_1'", AppCompatTextView.class);
    target.tv_flag_3 = Utils.findRequiredViewAsType(source, R.id.tv_flag_3, "field 'tv_flag_3'", AppCompatTextView.class);
    target.tv_open_drow = Utils.findRequiredViewAsType(source, R.id.tv_open_drow, "field 'tv_open_drow'", AppCompatTextView.class);
    // The two image rows are bound as LinearLayout, which matches their declared field type.
    target.lin_tuo1 = Utils.findRequiredViewAsType(source, R.id.lin_tuo1, "field 'lin_tuo1'", LinearLayout.class);
    target.lin_tuo2 = Utils.findRequiredViewAsType(source, R.id.lin_tuo2, "field 'lin_tuo2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmanOrderActivity target = this.target;
    // Guards against a double unbind; the first call empties target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping this reference means the binding no longer holds on to the activity.
    this.target = null;

    // Each bound field is nulled so the activity no longer refers to its views; code that reads
    // these fields after unbind sees null.
    target.tvOrderCode = null;
    target.tv_time = null;
    target.tv_send_city = null;
    target.tv_get_city = null;
    target.tv_money = null;
    target.tv_money_tg = null;
    target.tv_weighing_list = null;
    target.tv_guo_2 = null;
    target.tv_unit_price = null;
    target.tv_loading_money = null;
    target.tv_unload_money = null;
    target.ed_other_money = null;
    target.tv_money_1 = null;
    target.tv_flag_3 = null;
    target.tv_open_drow = null;
    target.lin_tuo1 = null;
    target.lin_tuo2 = null;
  }
}
