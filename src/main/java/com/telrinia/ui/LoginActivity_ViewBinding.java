/*
 * Connects LoginActivity to its layout. The constructor finds each bound view in source by id,
 * casts it into the matching LoginActivity field, and gives six clickable views a debouncing
 * listener that forwards to target.onClick. unbind reverses this: it nulls the target's fields and
 * clears the listeners on the views kept in the private fields. It can run only once, because a
 * second call finds target null and throws.
 */
package com.telrinia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import com.telrinia.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind, which is how a repeated unbind is detected.
   */
  private LoginActivity target;

  /**
   * These references are kept only so unbind can remove each view's click listener after the
   * target's fields are nulled.
   */
  private View btnLoginView;
  private View tvRegisterView;
  private View tvPrivacyView;
  private View tvForgotPasswordView;
  private View tvMobileView;
  private View tvAccountView;

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view has a
    // different type. A layout change that drops one of these ids therefore fails at binding time
    // rather than later.
    target.llytLoginByUserName = Utils.findRequiredViewAsType(source, R.id.llyt_loginByUserName, "field 'llytLoginByUserName'", LinearLayout.class);
    target.edtMobilePhone = Utils.findRequiredViewAsType(source, R.id.edt_mobilePhone, "field 'edtMobilePhone'", EditText.class);
    target.edtMobilePassword = Utils.findRequiredViewAsType(source, R.id.edt_mobile_password, "field 'edtMobilePassword'", EditText.class);
    target.llytLoginByMobilePhone = Utils.findRequiredViewAsType(source, R.id.llyt_loginByMobilePhone, "field 'llytLoginByMobilePhone'", LinearLayout.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    View view;
    // For clickable views, the lookup and the cast are separate steps so the same raw View can
    // fill the field and carry the listener. The description text names both the field and the
    // method for the error message.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onClick'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before forwarding. All six listeners
    // call the same onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register, "field 'tvRegister' and method 'onClick'");
    target.tvRegister = Utils.castView(view, R.id.tv_register, "field 'tvRegister'", TextView.class);
    tvRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy, "field 'tvPrivacy' and method 'onClick'");
    target.tvPrivacy = Utils.castView(view, R.id.tv_privacy, "field 'tvPrivacy'", TextView.class);
    tvPrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgotPassword, "field 'tvForgotPassword' and method 'onClick'");
    target.tvForgotPassword = Utils.castView(view, R.id.tv_forgotPassword, "field 'tvForgotPassword'", TextView.class);
    tvForgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile' and method 'onClick'");
    target.tvMobile = Utils.castView(view, R.id.tv_mobile, "field 'tvMobile'", TextView.class);
    tvMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onClick'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytLoginByUserName = null;
    target.edtMobilePhone = null;
    target.edtMobilePassword = null;
    target.llytLoginByMobilePhone = null;
    target.edtUsername = null;
    target.edtPassword = null;
    target.btnLogin = null;
    target.tvRegister = null;
    target.tvPrivacy = null;
    target.tvForgotPassword = null;
    target.tvMobile = null;
    target.tvAccount = null;

    // Removing the listeners means a click after unbind can no longer reach the nulled target
    // through them.
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvRegisterView.setOnClickListener(null);
    tvRegisterView = null;
    tvPrivacyView.setOnClickListener(null);
    tvPrivacyView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
    tvMobileView.setOnClickListener(null);
    tvMobileView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
  }
}
