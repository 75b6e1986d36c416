/*
 * Binds LookWeighTonActivity's image and et_ton fields to their layout views by id, failing with
 * the quoted field name if either is missing or of another type, and nulls both on unbind.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class LookWeighTonActivity_ViewBinding implements Unbinder {
  private LookWeighTonActivity target;

  @UiThread
  public LookWeighTonActivity_ViewBinding(LookWeighTonActivity target) {
    // Searches from the window's decor view, so the layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookWeighTonActivity_ViewBinding(LookWeighTonActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.et_ton = Utils.findRequiredViewAsType(source, R.id.et_ton, "field 'et_ton'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookWeighTonActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.et_ton = null;
  }
}
