/*
 * Binds four views of WithdrawalFromWalletActivity onto its fields and clears them again. The
 * one-argument constructor searches under the activity window's decor view, while the two-argument
 * one searches any root it is given. Each lookup throws if the id is missing or the view has
 * another type. Call unbind at most once, since a second call throws.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class WithdrawalFromWalletActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null here marks the bindings as already cleared.
   */
  private WithdrawalFromWalletActivity target;

  @UiThread
  public WithdrawalFromWalletActivity_ViewBinding(WithdrawalFromWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalFromWalletActivity_ViewBinding(WithdrawalFromWalletActivity target, View source) {
    this.target = target;

    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", AppCompatTextView.class);
    target.tv_card_id = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'tv_card_id'", AppCompatTextView.class);
    target.edit_money = Utils.findRequiredViewAsType(source, R.id.edit_money, "field 'edit_money'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalFromWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_ok = null;
    target.tv_name = null;
    target.tv_card_id = null;
    target.edit_money = null;
  }
}
