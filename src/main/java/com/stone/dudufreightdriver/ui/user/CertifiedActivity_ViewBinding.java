/*
 * Connects CertifiedActivity's view fields to the views of its layout and later disconnects them,
 * through ButterKnife's Unbinder contract. The constructor looks up each id under a root view and
 * stores the result in the field of the same name on the activity; unbind drops the activity
 * reference and nulls every one of those fields. Binding must come before unbind, unbind may run
 * only once, and the field list here has to match the annotated fields in CertifiedActivity.
 */
package com.stone.dudufreightdriver.ui.user;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.stone.dudufreightdriver.R;

public class CertifiedActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind; it is null afterwards, which is how unbind
   * detects a second call.
   */
  private CertifiedActivity target;

  @UiThread
  public CertifiedActivity_ViewBinding(CertifiedActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's layout
    // is set, or the lookups below find nothing.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertifiedActivity_ViewBinding(CertifiedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is not under
    // source or the view is not of the given class, so a layout change that drops or retypes one
    // of these views breaks binding at once rather than later.
    target.tvAuthStatus_1 = Utils.findRequiredViewAsType(source, R.id.tv_auth_status_1, "field 'tvAuthStatus_1'", AppCompatTextView.class);
    target.tvAuthStatus_2 = Utils.findRequiredViewAsType(source, R.id.tv_auth_status_2, "field 'tvAuthStatus_2'", AppCompatTextView.class);
    target.tvAuthStatus_3 = Utils.findRequiredViewAsType(source, R.id.tv_auth_status_3, "field 'tvAuthStatus_3'", AppCompatTextView.class);
    target.tvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tvRealName'", AppCompatTextView.class);
    target.tvIdNum = Utils.findRequiredViewAsType(source, R.id.tv_id_num, "field 'tvIdNum'", AppCompatTextView.class);
    target.tvEmergencyContactName = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_name, "field 'tvEmergencyContactName'", AppCompatTextView.class);
    target.tvEmergencyContactMobile = Utils.findRequiredViewAsType(source, R.id.tv_emergency_contact_mobile, "field 'tvEmergencyContactMobile'", AppCompatTextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", AppCompatTextView.class);
    target.tvCarNum = Utils.findRequiredViewAsType(source, R.id.tv_car_num, "field 'tvCarNum'", AppCompatTextView.class);
    target.tvIdPhoto = Utils.findRequiredViewAsType(source, R.id.tv_id_photo, "field 'tvIdPhoto'", AppCompatTextView.class);
    target.tvBackIdPhoto = Utils.findRequiredViewAsType(source, R.id.tv_back_id_photo, "field 'tvBackIdPhoto'", AppCompatTextView.class);
    target.tvDrivPhoto = Utils.findRequiredViewAsType(source, R.id.tv_drive_photo, "field 'tvDrivPhoto'", AppCompatTextView.class);
    target.tvTravelPhoto = Utils.findRequiredViewAsType(source, R.id.tv_travel_photo, "field 'tvTravelPhoto'", AppCompatTextView.class);
    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", AppCompatTextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", AppCompatTextView.class);
    target.tvBankPhoto = Utils.findRequiredViewAsType(source, R.id.tv_bank_photo, "field 'tvBankPhoto'", AppCompatTextView.class);
    target.tv_certificate_no_image = Utils.findRequiredViewAsType(source, R.id.tv_certificate_no_image, "field 'tv_certificate_no_image'", AppCompatTextView.class);
    // The photo rows are bound as LinearLayout, matching the field types in CertifiedActivity that
    // receive click listeners.
    target.lineIdPhoto = Utils.findRequiredViewAsType(source, R.id.line_id_photo, "field 'lineIdPhoto'", LinearLayout.class);
    target.lineBackIdPhoto = Utils.findRequiredViewAsType(source, R.id.line_back_id_photo, "field 'lineBackIdPhoto'", LinearLayout.class);
    target.lineDrivPhoto = Utils.findRequiredViewAsType(source, R.id.line_drive_photo, "field 'lineDrivPhoto'", LinearLayout.class);
    target.lineTravelPhotoo = Utils.findRequiredViewAsType(source, R.id.line_travel_photo, "field 'lineTravelPhotoo'", LinearLayout.class);
    target.lineBankPhoto = Utils.findRequiredViewAsType(source, R.id.line_bank_photo, "field 'lineBankPhoto'", LinearLayout.class);
    target.line_certificate_no_image = Utils.findRequiredViewAsType(source, R.id.line_certificate_no_image, "field 'line_certificate_no_image'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the target to a local so the field can be cleared before the views are released; a
    // second call finds null and throws.
    CertifiedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object lives on; any code
    // in CertifiedActivity that touches these fields after this point gets null.
    target.tvAuthStatus_1 = null;
    target.tvAuthStatus_2 = null;
    target.tvAuthStatus_3 = null;
    target.tvRealName = null;
    target.tvIdNum = null;
    target.tvEmergencyContactName = null;
    target.tvEmergencyContactMobile = null;
    target.tvCarType = null;
    target.tvCarNum = null;
    target.tvIdPhoto = null;
    target.tvBackIdPhoto = null;
    target.tvDrivPhoto = null;
    target.tvTravelPhoto = null;
    target.tvBankName = null;
    target.tvBankNum = null;
    target.tvBankPhoto = null;
    target.tv_certificate_no_image = null;
    target.lineIdPhoto = null;
    target.lineBackIdPhoto = null;
    target.lineDrivPhoto = null;
    target.lineTravelPhotoo = null;
    target.lineBankPhoto = null;
    target.line_certificate_no_image = null;
  }
}
