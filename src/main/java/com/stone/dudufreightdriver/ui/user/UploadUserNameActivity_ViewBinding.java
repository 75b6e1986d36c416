/*
 * Fills UploadUserNameActivity's name field and confirm button from the layout and clears both
 * again in unbind.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class UploadUserNameActivity_ViewBinding implements Unbinder {
    private UploadUserNameActivity target;

    @UiThread
    public UploadUserNameActivity_ViewBinding(UploadUserNameActivity target) {
        // Binds against the decor view, so it must run after the activity's layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadUserNameActivity_ViewBinding(UploadUserNameActivity target, View source) {
        this.target = target;

        // A missing id or a view of another type raises an exception naming the field.
        target.et_user_name = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'et_user_name'", AppCompatEditText.class);
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadUserNameActivity target = this.target;
        // Only the first unbind succeeds; later calls find target null and throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.et_user_name = null;
        target.btn_ok = null;
    }
}
