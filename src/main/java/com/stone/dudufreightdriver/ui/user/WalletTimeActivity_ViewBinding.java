/*
 * Fills WalletTimeActivity's three @BindView fields from its layout and nulls them on unbind. The
 * one-argument constructor searches from the window's decor view.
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

public class WalletTimeActivity_ViewBinding implements Unbinder {
  private WalletTimeActivity target;

  @UiThread
  public WalletTimeActivity_ViewBinding(WalletTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletTimeActivity_ViewBinding(WalletTimeActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class.
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_card = Utils.findRequiredViewAsType(source, R.id.tv_card, "field 'tv_card'", TextView.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletTimeActivity target = this.target;
    // Clearing target first makes a second unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money = null;
    target.tv_card = null;
    target.btn_ok = null;
  }
}
