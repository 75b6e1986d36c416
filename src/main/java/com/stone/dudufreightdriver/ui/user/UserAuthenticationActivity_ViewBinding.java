/*
 * Fills UserAuthenticationActivity's @BindView fields from the inflated layout and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root to
 * search.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserAuthenticationActivity_ViewBinding implements Unbinder {
  private UserAuthenticationActivity target;

  @UiThread
  public UserAuthenticationActivity_ViewBinding(UserAuthenticationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserAuthenticationActivity_ViewBinding(UserAuthenticationActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // is not of the given class, so the layout must contain all nine ids.
    target.im_circle = Utils.findRequiredViewAsType(source, R.id.im_circle, "field 'im_circle'", CircleImageView.class);
    target.lin_head_name = Utils.findRequiredViewAsType(source, R.id.lin_head_name, "field 'lin_head_name'", LinearLayout.class);
    target.lin_head_gender = Utils.findRequiredViewAsType(source, R.id.lin_head_gender, "field 'lin_head_gender'", LinearLayout.class);
    target.tv_head_name = Utils.findRequiredViewAsType(source, R.id.tv_head_name, "field 'tv_head_name'", TextView.class);
    target.tv_user_phone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tv_user_phone'", TextView.class);
    target.tv_gender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tv_gender'", TextView.class);
    target.rel_default_head = Utils.findRequiredViewAsType(source, R.id.rel_default_head, "field 'rel_default_head'", RelativeLayout.class);
    target.line_head = Utils.findRequiredViewAsType(source, R.id.line_head, "field 'line_head'", LinearLayout.class);
    target.tvxing = Utils.findRequiredViewAsType(source, R.id.tv_xing, "field 'tvxing'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAuthenticationActivity target = this.target;
    // Clearing target first makes a second unbind throw, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the views after unbind.
    target.im_circle = null;
    target.lin_head_name = null;
    target.lin_head_gender = null;
    target.tv_head_name = null;
    target.tv_user_phone = null;
    target.tv_gender = null;
    target.rel_default_head = null;
    target.line_head = null;
    target.tvxing = null;
  }
}
