/*
 * Binds the activity_write_off layout: a LinearLayout root holding a Button, an EditText and two
 * TextViews. inflate creates the view tree and passes the root to bind. bind fetches the four
 * children by id in a fixed order, then constructs the binding, whose public final fields callers
 * use directly. If any child is absent, no instance is made and an exception names the missing id.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivityWriteOffBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final TextView tvGetVerityCode;

  @NonNull
  public final TextView tvMobilePhone;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private ActivityWriteOffBinding(@NonNull LinearLayout rootView, @NonNull Button btnSure,
      @NonNull EditText edtVerifyCode, @NonNull TextView tvGetVerityCode,
      @NonNull TextView tvMobilePhone) {
    this.rootView = rootView;
    this.btnSure = btnSure;
    this.edtVerifyCode = edtVerifyCode;
    this.tvGetVerityCode = tvGetVerityCode;
    this.tvMobilePhone = tvMobilePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout's root gets no LayoutParams generated from its XML attributes
    // and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWriteOffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root pointing at the layout's own root. A true attachToParent
    // then adds it with addView, so parent cannot be null in that case.
    View root = inflater.inflate(R.layout.activity_write_off, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWriteOffBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any lookup exit early, leaving id holding the id whose lookup
    // returned null.
    missingId: {
      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.edt_verifyCode;
      EditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_getVerityCode;
      TextView tvGetVerityCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerityCode == null) {
        break missingId;
      }

      id = R.id.tv_mobilePhone;
      TextView tvMobilePhone = ViewBindings.findChildViewById(rootView, id);
      if (tvMobilePhone == null) {
        break missingId;
      }

      return new ActivityWriteOffBinding((LinearLayout) rootView, btnSure, edtVerifyCode,
          tvGetVerityCode, tvMobilePhone);
    }
    // getResourceName gives the resource's full name, which the message appends.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
