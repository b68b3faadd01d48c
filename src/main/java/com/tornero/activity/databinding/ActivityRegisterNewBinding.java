/*
 * Binds the ten child views of the activity_register_new layout under its LinearLayout root: a
 * Button, a CheckBox, four EditTexts, two ImageViews and two TextViews. The inflate overloads turn
 * the layout resource into a view tree and pass the root to bind. bind looks up every ID in a
 * fixed order and returns a holder only when all are present; otherwise it throws, naming the
 * first missing ID. Callers read the public final fields directly, and no other state is kept.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivityRegisterNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnRegister;

  @NonNull
  public final CheckBox chbAgree;

  @NonNull
  public final EditText edtMobilePhone;

  @NonNull
  public final EditText edtNickName;

  @NonNull
  public final EditText edtPassword;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView tvGetVerityCode;

  @NonNull
  public final TextView tvPrivacy;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private ActivityRegisterNewBinding(@NonNull LinearLayout rootView, @NonNull Button btnRegister,
      @NonNull CheckBox chbAgree, @NonNull EditText edtMobilePhone, @NonNull EditText edtNickName,
      @NonNull EditText edtPassword, @NonNull EditText edtVerifyCode,
      @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull TextView tvGetVerityCode, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnRegister = btnRegister;
    this.chbAgree = chbAgree;
    this.edtMobilePhone = edtMobilePhone;
    this.edtNickName = edtNickName;
    this.edtPassword = edtPassword;
    this.edtVerifyCode = edtVerifyCode;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.tvGetVerityCode = tvGetVerityCode;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because the parent is dereferenced directly
   * when the root is added.
   */
  @NonNull
  public static ActivityRegisterNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is always the layout's own root
    // rather than the parent, and bind's cast to LinearLayout depends on that.
    View root = inflater.inflate(R.layout.activity_register_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order the fields are declared. The order matters only for which ID the
    // error names when more than one view is missing.
    missingId: {
      id = R.id.btn_register;
      Button btnRegister = ViewBindings.findChildViewById(rootView, id);
      if (btnRegister == null) {
        break missingId;
      }

      id = R.id.chb_agree;
      CheckBox chbAgree = ViewBindings.findChildViewById(rootView, id);
      if (chbAgree == null) {
        break missingId;
      }

      id = R.id.edt_mobilePhone;
      EditText edtMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (edtMobilePhone == null) {
        break missingId;
      }

      id = R.id.edt_nickName;
      EditText edtNickName = ViewBindings.findChildViewById(rootView, id);
      if (edtNickName == null) {
        break missingId;
      }

      id = R.id.edt_password;
      EditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.edt_verifyCode;
      EditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.tv_getVerityCode;
      TextView tvGetVerityCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerityCode == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned a view. The root cast relies on the layout's
      // root being a LinearLayout.
      return new ActivityRegisterNewBinding((LinearLayout) rootView, btnRegister, chbAgree,
          edtMobilePhone, edtNickName, edtPassword, edtVerifyCode, imageView1, imageView2,
          tvGetVerityCode, tvPrivacy);
    }
    // Reached only through a break, with id set to the first missing view's ID. A layout that has
    // the first four views but lacks edt_password reports edt_password, and the
    // NullPointerException carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
