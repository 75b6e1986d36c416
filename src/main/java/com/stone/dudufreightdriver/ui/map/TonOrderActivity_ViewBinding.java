/*
 * Binds the two tappable rows of a TonOrderActivity, lin_tuo1 and lin_tuo2, to its fields by id
 * and sets them to null on unbind. Both must exist in the layout as LinearLayout, or the
 * constructor throws. A second unbind throws IllegalStateException.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class TonOrderActivity_ViewBinding implements Unbinder {
  private TonOrderActivity target;

  @UiThread
  public TonOrderActivity_ViewBinding(TonOrderActivity target) {
    // The decor view lookup needs the content view to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TonOrderActivity_ViewBinding(TonOrderActivity target, View source) {
    this.target = target;

    target.lin_tuo1 = Utils.findRequiredViewAsType(source, R.id.lin_tuo1, "field 'lin_tuo1'", LinearLayout.class);
    target.lin_tuo2 = Utils.findRequiredViewAsType(source, R.id.lin_tuo2, "field 'lin_tuo2'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TonOrderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a repeated call fails at the
    // check above.
    this.target = null;

    target.lin_tuo1 = null;
    target.lin_tuo2 = null;
  }
}
