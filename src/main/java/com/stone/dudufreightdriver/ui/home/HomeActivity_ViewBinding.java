/*
 * Binds HomeActivity's view fields through ButterKnife. The constructor finds each view by id in a
 * root view and assigns it to the matching package-private field; ButterKnife's findRequired*
 * helpers throw when a view is missing or has the wrong type. unbind clears the same fields and
 * may run only once.
 */
package com.stone.dudufreightdriver.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;
import com.stone.dudufreightdriver.common.pullrefresh.PullRefreshView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.top_back = Utils.findRequiredViewAsType(source, R.id.top_back, "field 'top_back'", RelativeLayout.class);
    // Bound with findRequiredView, without a type check, because the field is a plain View.
    target.view = Utils.findRequiredView(source, R.id.homeFragment, "field 'view'");
    target.pull_refresh_view = Utils.findRequiredViewAsType(source, R.id.pull_refresh_view, "field 'pull_refresh_view'", PullRefreshView.class);
    target.top_rel_right = Utils.findRequiredViewAsType(source, R.id.top_rel_right, "field 'top_rel_right'", LinearLayout.class);
    target.lin_auth_no = Utils.findRequiredViewAsType(source, R.id.lin_auth_no, "field 'lin_auth_no'", LinearLayout.class);
    target.lin_auth_no_v = Utils.findRequiredViewAsType(source, R.id.lin_auth_no_v, "field 'lin_auth_no_v'", LinearLayout.class);
    target.image_finish_v = Utils.findRequiredViewAsType(source, R.id.image_finish_v, "field 'image_finish_v'", ImageView.class);
    target.image_finish = Utils.findRequiredViewAsType(source, R.id.image_finish, "field 'image_finish'", ImageView.class);
    target.tv_auth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tv_auth'", TextView.class);
    target.top_right_text = Utils.findRequiredViewAsType(source, R.id.top_right_text, "field 'top_right_text'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Clearing target first makes a second unbind fail with IllegalStateException instead of
    // silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawerLayout = null;
    target.top_back = null;
    target.view = null;
    target.pull_refresh_view = null;
    target.top_rel_right = null;
    target.lin_auth_no = null;
    target.lin_auth_no_v = null;
    target.image_finish_v = null;
    target.image_finish = null;
    target.tv_auth = null;
    target.top_right_text = null;
  }
}
