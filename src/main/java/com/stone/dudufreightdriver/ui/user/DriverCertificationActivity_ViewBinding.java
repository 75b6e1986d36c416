/*
 * Binds nine view fields of DriverCertificationActivity to views of its layout by id and releases
 * them again. The constructor looks each id up under a root view, failing with the quoted field
 * name if a view is missing or of another type; unbind nulls the fields and throws if called a
 * second time.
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

public class DriverCertificationActivity_ViewBinding implements Unbinder {
  private DriverCertificationActivity target;

  @UiThread
  public DriverCertificationActivity_ViewBinding(DriverCertificationActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DriverCertificationActivity_ViewBinding(DriverCertificationActivity target, View source) {
    this.target = target;

    target.tvTakeIdPhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_id_photo, "field 'tvTakeIdPhoto'", AppCompatTextView.class);
    target.tvTakeIdBackPhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_id_back_photo, "field 'tvTakeIdBackPhoto'", AppCompatTextView.class);
    target.tvTakeDriverLicenseOne = Utils.findRequiredViewAsType(source, R.id.tv_take_driver_license_one, "field 'tvTakeDriverLicenseOne'", AppCompatTextView.class);
    target.tvTakeDriverLicenseTwo = Utils.findRequiredViewAsType(source, R.id.tv_take_driver_license_two, "field 'tvTakeDriverLicenseTwo'", AppCompatTextView.class);
    // The two inputs are bound as AppCompatEditText, while btn_ok and certificate_no_image are
    // bound as AppCompatTextView, so the layout must provide views of those classes under these
    // ids.
    target.edBankAddress = Utils.findRequiredViewAsType(source, R.id.ed_bank_address, "field 'edBankAddress'", AppCompatEditText.class);
    target.ed_name = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'ed_name'", AppCompatEditText.class);
    target.btn_ok = Utils.findRequiredViewAsType(source, R.id.btn_ok, "field 'btn_ok'", AppCompatTextView.class);
    target.tvTakeBankCard = Utils.findRequiredViewAsType(source, R.id.tv_take_bank_card, "field 'tvTakeBankCard'", AppCompatTextView.class);
    target.certificate_no_image = Utils.findRequiredViewAsType(source, R.id.certificate_no_image, "field 'certificate_no_image'", AppCompatTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first means a repeated unbind throws instead of running twice.
    DriverCertificationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTakeIdPhoto = null;
    target.tvTakeIdBackPhoto = null;
    target.tvTakeDriverLicenseOne = null;
    target.tvTakeDriverLicenseTwo = null;
    target.edBankAddress = null;
    target.ed_name = null;
    target.btn_ok = null;
    target.tvTakeBankCard = null;
    target.certificate_no_image = null;
  }
}
