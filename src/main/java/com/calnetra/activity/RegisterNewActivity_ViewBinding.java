/*
 * Connects a RegisterNewActivity to its layout: it fills the activity's four input fields, the
 * code view and the register button from the given root view, and routes clicks on the code view
 * and the button to the activity's onClick(View). The two clickable views are also kept here so
 * unbind can remove their listeners after clearing the activity's fields; unbind may run only
 * once.
 */
package com.calnetra.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornero.activity.R;

public class RegisterNewActivity_ViewBinding implements Unbinder {
  private RegisterNewActivity target;

  private View viewGetVerityCode;

  private View viewRegister;

  public RegisterNewActivity_ViewBinding(final RegisterNewActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException while binding, naming
    // the field in the given text.
    target.edtMobilePhone = Utils.findRequiredViewAsType(source, R.id.edt_mobilePhone, "field 'edtMobilePhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_getVerityCode, "field 'tvGetVerityCode' and method 'onClick'");
    target.tvGetVerityCode = Utils.castView(view, R.id.tv_getVerityCode, "field 'tvGetVerityCode'", TextView.class);
    viewGetVerityCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", EditText.class);
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.edt_nickName, "field 'edtNickName'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
    target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterNewActivity target = this.target;
    // Throws on a second call, once target has been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtMobilePhone = null;
    target.tvGetVerityCode = null;
    target.edtVerifyCode = null;
    target.edtNickName = null;
    target.edtPassword = null;
    target.btnRegister = null;

    // The listeners capture target, so removing them through the saved views stops the views from
    // keeping the activity reachable.
    viewGetVerityCode.setOnClickListener(null);
    viewGetVerityCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
  }
}
