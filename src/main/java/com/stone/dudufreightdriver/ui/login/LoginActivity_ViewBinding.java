/*
 * Binds LoginActivity's views for ButterKnife. The constructor looks up each view by ID under a
 * source view and stores it in the activity's package-visible field, and unbind clears those
 * fields once.
 */
package com.stone.dudufreightdriver.ui.login;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.views.ContentWithSpaceEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Without a source view, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Throws if the ID is missing or the view has another type; the quoted field name goes into
    // that error message.
    target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", ContentWithSpaceEditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    target.tv_shiyong = Utils.findRequiredViewAsType(source, R.id.tv_shiyong, "field 'tv_shiyong'", AppCompatTextView.class);
    target.tv_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_yinsi, "field 'tv_yinsi'", AppCompatTextView.class);
    target.boxCheck = Utils.findRequiredViewAsType(source, R.id.box_check, "field 'boxCheck'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second call fails here, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_phone = null;
    target.btn_ok = null;
    target.tv_shiyong = null;
    target.tv_yinsi = null;
    target.boxCheck = null;
  }
}
