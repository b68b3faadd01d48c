/*
 * Binds include_user_header, a LinearLayout root containing a RoundImageView img_head, an
 * ImageView imgv_sex, a LinearLayout llyt_integral and three TextViews: tv_integrale, tv_nickName
 * and tv_signature. bind checks these six children in that order and returns a binding only if all
 * are present; otherwise it throws naming the first absent id. Both inflate overloads reach bind,
 * the one-argument form by passing a null parent with no attachment.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public final class IncludeUserHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imgHead;

  @NonNull
  public final ImageView imgvSex;

  @NonNull
  public final LinearLayout llytIntegral;

  @NonNull
  public final TextView tvIntegrale;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSignature;

  private IncludeUserHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgHead, @NonNull ImageView imgvSex,
      @NonNull LinearLayout llytIntegral, @NonNull TextView tvIntegrale,
      @NonNull TextView tvNickName, @NonNull TextView tvSignature) {
    this.rootView = rootView;
    this.imgHead = imgHead;
    this.imgvSex = imgvSex;
    this.llytIntegral = llytIntegral;
    this.tvIntegrale = tvIntegrale;
    this.tvNickName = tvNickName;
    this.tvSignature = tvSignature;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the root is attached below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.include_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeUserHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.img_head;
      // findChildViewById is generic, so the check against RoundImageView happens at this
      // assignment: a view with this id of another class throws ClassCastException here rather
      // than returning null.
      RoundImageView imgHead = ViewBindings.findChildViewById(rootView, id);
      if (imgHead == null) {
        break missingId;
      }

      id = R.id.imgv_sex;
      ImageView imgvSex = ViewBindings.findChildViewById(rootView, id);
      if (imgvSex == null) {
        break missingId;
      }

      id = R.id.llyt_integral;
      LinearLayout llytIntegral = ViewBindings.findChildViewById(rootView, id);
      if (llytIntegral == null) {
        break missingId;
      }

      id = R.id.tv_integrale;
      TextView tvIntegrale = ViewBindings.findChildViewById(rootView, id);
      if (tvIntegrale == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root class throws ClassCastException at this
      // cast.
      return new IncludeUserHeaderBinding((LinearLayout) rootView, imgHead, imgvSex, llytIntegral,
          tvIntegrale, tvNickName, tvSignature);
    }
    // id holds the lookup that returned null, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
