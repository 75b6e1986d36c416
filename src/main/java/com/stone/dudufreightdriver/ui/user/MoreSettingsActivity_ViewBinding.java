/*
 * Looks up the five views MoreSettingsActivity uses by their ids and stores them in its fields,
 * then nulls those fields in unbind so the activity no longer holds its views after teardown. The
 * one-argument constructor binds against the whole window, the two-argument one against any given
 * root view.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class MoreSettingsActivity_ViewBinding implements Unbinder {
    private MoreSettingsActivity target;

    @UiThread
    public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target) {
        // Binds against the decor view, so the activity's layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MoreSettingsActivity_ViewBinding(MoreSettingsActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the layout lacks the id or holds another view
        // type; the types here must match the field declarations in MoreSettingsActivity.
        target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
        target.btn_finish = Utils.findRequiredViewAsType(source, R.id.btn_finish, "field 'btn_finish'", LinearLayout.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        target.line_agreement_use = Utils.findRequiredViewAsType(source, R.id.line_agreement_use, "field 'line_agreement_use'", LinearLayout.class);
        target.line_agreement_privacy = Utils.findRequiredViewAsType(source, R.id.line_agreement_privacy, "field 'line_agreement_privacy'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MoreSettingsActivity target = this.target;
        // unbind works once: target is cleared first, so a repeat call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btn_ok = null;
        target.btn_finish = null;
        target.tv_code = null;
        target.line_agreement_use = null;
        target.line_agreement_privacy = null;
    }
}
