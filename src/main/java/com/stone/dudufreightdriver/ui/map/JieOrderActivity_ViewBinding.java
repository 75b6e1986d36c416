/*
 * Binds the thirteen text views of the order-accept screen into fields of JieOrderActivity and
 * releases them on unbind. The one-argument constructor searches the activity's decor view, while
 * the two-argument form searches any given root view.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class JieOrderActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a non-null value means the bindings are still live.
   */
  private JieOrderActivity target;

  @UiThread
  public JieOrderActivity_ViewBinding(JieOrderActivity target) {
    // setContentView must already have run; otherwise no view with these ids exists and the first
    // lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JieOrderActivity_ViewBinding(JieOrderActivity target, View source) {
    this.target = target;

    // A missing id, or a view that is not an AppCompatTextView, throws at once with the field
    // named in the message, so the layout and these fields must stay in step.
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", AppCompatTextView.class);
    target.tv_send_city = Utils.findRequiredViewAsType(source, R.id.tv_send_city, "field 'tv_send_city'", AppCompatTextView.class);
    target.tv_send_details_address = Utils.findRequiredViewAsType(source, R.id.tv_send_details_address, "field 'tv_send_details_address'", AppCompatTextView.class);
    target.tv_get_city = Utils.findRequiredViewAsType(source, R.id.tv_get_city, "field 'tv_get_city'", AppCompatTextView.class);
    target.tv_get_details_address = Utils.findRequiredViewAsType(source, R.id.tv_get_details_address, "field 'tv_get_details_address'", AppCompatTextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", AppCompatTextView.class);
    target.ed_one_price = Utils.findRequiredViewAsType(source, R.id.ed_one_price, "field 'ed_one_price'", AppCompatTextView.class);
    target.tv_loading_money = Utils.findRequiredViewAsType(source, R.id.tv_loading_money, "field 'tv_loading_money'", AppCompatTextView.class);
    target.ed_other_money = Utils.findRequiredViewAsType(source, R.id.ed_other_money, "field 'ed_other_money'", AppCompatTextView.class);
    target.tv_unload_money = Utils.findRequiredViewAsType(source, R.id.tv_unload_money, "field 'tv_unload_money'", AppCompatTextView.class);
    target.tv_money_tg = Utils.findRequiredViewAsType(source, R.id.tv_money_tg, "field 'tv_money_tg'", AppCompatTextView.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", AppCompatTextView.class);
    target.tv_open_drow = Utils.findRequiredViewAsType(source, R.id.tv_open_drow, "field 'tv_open_drow'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JieOrderActivity target = this.target;
    // Because target is cleared on the first call, any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each bound field is null, and activity code that runs later must not use them.
    target.tv_time = null;
    target.tv_send_city = null;
    target.tv_send_details_address = null;
    target.tv_get_city = null;
    target.tv_get_details_address = null;
    target.tv_money = null;
    target.ed_one_price = null;
    target.tv_loading_money = null;
    target.ed_other_money = null;
    target.tv_unload_money = null;
    target.tv_money_tg = null;
    target.btn_submit = null;
    target.tv_open_drow = null;
  }
}
