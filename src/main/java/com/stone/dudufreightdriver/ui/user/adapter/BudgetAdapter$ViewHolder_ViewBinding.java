/*
 * Finds the three text views of one budget row under the row's root view and stores them on the
 * BudgetAdapter.ViewHolder, then nulls those fields on unbind. A missing id or a wrong view type
 * throws at lookup. Calling unbind a second time throws IllegalStateException.
 */
package com.stone.dudufreightdriver.ui.user.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class BudgetAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BudgetAdapter.ViewHolder target;

  @UiThread
  public BudgetAdapter$ViewHolder_ViewBinding(BudgetAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tvMoney, "field 'tvMoney'", AppCompatTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", AppCompatTextView.class);
    target.tvAccountNumber = Utils.findRequiredViewAsType(source, R.id.tvAccountNumber, "field 'tvAccountNumber'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BudgetAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any later unbind fail the null check above.
    this.target = null;

    target.tvMoney = null;
    target.tvTime = null;
    target.tvAccountNumber = null;
  }
}
