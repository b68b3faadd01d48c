/*
 * Binds the activity_login layout: two LinearLayout groups, llytLoginByUserName and
 * llytLoginByMobilePhone, four EditTexts, a CheckBox, a Button and five TextViews. Both inflate
 * overloads create the tree from the layout resource and pass its root to bind. bind fetches all
 * thirteen views by id in a fixed order and builds the binding through the private constructor
 * only when every one is present. A missing view ends binding with a NullPointerException naming
 * that view's id. The root must also be a LinearLayout, because bind casts it.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivityLoginBinding implements ViewBinding {
  /**
   * The layout's top view, handed out by getRoot; nothing else here reads it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogin;

  @NonNull
  public final CheckBox chbAgree;

  @NonNull
  public final EditText edtMobilePassword;

  @NonNull
  public final EditText edtMobilePhone;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtUsername;

  @NonNull
  public final LinearLayout llytLoginByMobilePhone;

  /**
   * Both groups are required views, so bind fails unless the layout contains each of them.
   */
  @NonNull
  public final LinearLayout llytLoginByUserName;

  @NonNull
  public final TextView tvAccount;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvMobile;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvRegister;

  /**
   * Private: instances come only from bind, which has already null-checked all thirteen views, so
   * the public fields are never null.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogin,
      @NonNull CheckBox chbAgree, @NonNull EditText edtMobilePassword,
      @NonNull EditText edtMobilePhone, @NonNull EditText edtPassword,
      @NonNull EditText edtUsername, @NonNull LinearLayout llytLoginByMobilePhone,
      @NonNull LinearLayout llytLoginByUserName, @NonNull TextView tvAccount,
      @NonNull TextView tvForgotPassword, @NonNull TextView tvMobile, @NonNull TextView tvPrivacy,
      @NonNull TextView tvRegister) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.chbAgree = chbAgree;
    this.edtMobilePassword = edtMobilePassword;
    this.edtMobilePhone = edtMobilePhone;
    this.edtPassword = edtPassword;
    this.edtUsername = edtUsername;
    this.llytLoginByMobilePhone = llytLoginByMobilePhone;
    this.llytLoginByUserName = llytLoginByUserName;
    this.tvAccount = tvAccount;
    this.tvForgotPassword = tvForgotPassword;
    this.tvMobile = tvMobile;
    this.tvPrivacy = tvPrivacy;
    this.tvRegister = tvRegister;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lets the inflater give the root parent layout params. attachToRoot false keeps the
    // returned View the root, and attachToParent true then adds it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Lookups run in constructor-argument order; if btn_login and tv_register were both absent,
      // only btn_login would be reported.
      id = R.id.btn_login;
      Button btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.chb_agree;
      CheckBox chbAgree = ViewBindings.findChildViewById(rootView, id);
      if (chbAgree == null) {
        break missingId;
      }

      id = R.id.edt_mobile_password;
      EditText edtMobilePassword = ViewBindings.findChildViewById(rootView, id);
      if (edtMobilePassword == null) {
        break missingId;
      }

      id = R.id.edt_mobilePhone;
      EditText edtMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (edtMobilePhone == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_username;
      EditText edtUsername = ViewBindings.findChildViewById(rootView, id);
      if (edtUsername == null) {
        break missingId;
      }

      id = R.id.llyt_loginByMobilePhone;
      LinearLayout llytLoginByMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (llytLoginByMobilePhone == null) {
        break missingId;
      }

      id = R.id.llyt_loginByUserName;
      LinearLayout llytLoginByUserName = ViewBindings.findChildViewById(rootView, id);
      if (llytLoginByUserName == null) {
        break missingId;
      }

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      id = R.id.tv_forgotPassword;
      TextView tvForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPassword == null) {
        break missingId;
      }

      id = R.id.tv_mobile;
      TextView tvMobile = ViewBindings.findChildViewById(rootView, id);
      if (tvMobile == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_register;
      TextView tvRegister = ViewBindings.findChildViewById(rootView, id);
      if (tvRegister == null) {
        break missingId;
      }

      // Reached only after all thirteen checks pass; a root that is not a LinearLayout throws
      // ClassCastException on this cast.
      return new ActivityLoginBinding((LinearLayout) rootView, btnLogin, chbAgree,
          edtMobilePassword, edtMobilePhone, edtPassword, edtUsername, llytLoginByMobilePhone,
          llytLoginByUserName, tvAccount, tvForgotPassword, tvMobile, tvPrivacy, tvRegister);
    }
    // getResourceName gives package:type/entry, so a missing tv_privacy reads Missing required
    // view with ID: com.tornero.activity:id/tv_privacy.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
