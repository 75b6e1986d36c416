/*
 * Fills the five @BindView fields of LookWeighActivity from its layout and sets them to null on
 * unbind. Every id must resolve to a view of the field's class, or the constructor throws before
 * initView runs. After the single allowed unbind, the activity's view fields are null and must not
 * be touched; a second call throws IllegalStateException.
 */
package com.stone.dudufreightdriver.ui.map;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class LookWeighActivity_ViewBinding implements Unbinder {
  private LookWeighActivity target;

  @UiThread
  public LookWeighActivity_ViewBinding(LookWeighActivity target) {
    // The decor view is the search root, so the content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LookWeighActivity_ViewBinding(LookWeighActivity target, View source) {
    this.target = target;

    // The quoted field name is what the exception message reports when a view is missing or has
    // the wrong class.
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.finish = Utils.findRequiredViewAsType(source, R.id.finish, "field 'finish'", ImageView.class);
    target.image_finish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'image_finish'", ImageView.class);
    target.et_ton = Utils.findRequiredViewAsType(source, R.id.et_ton, "field 'et_ton'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LookWeighActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first turns any repeated unbind into the exception above.
    this.target = null;

    target.btn_ok = null;
    target.image = null;
    target.finish = null;
    target.image_finish = null;
    target.et_ton = null;
  }
}
