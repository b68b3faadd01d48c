/*
 * Binds include_title_for_user_detail, a LinearLayout holding an ImageView imgV_return and a
 * TextView tv_title. inflate creates the tree and hands the root to bind, which finds both
 * children below the root and throws, naming the first missing id, if either is absent. A returned
 * binding therefore has both fields non-null.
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

import com.tornero.activity.R;

public final class IncludeTitleForUserDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgVReturn;

  @NonNull
  public final TextView tvTitle;

  private IncludeTitleForUserDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgVReturn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.imgVReturn = imgVReturn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleForUserDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleForUserDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params; attachment is done below and needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.include_title_for_user_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleForUserDetailBinding bind(@NonNull View rootView) {
    int id;
    // imgV_return is checked before tv_title, so if both are missing the message names
    // imgV_return.
    missingId: {
      id = R.id.imgV_return;
      ImageView imgVReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgVReturn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with ClassCastException.
      return new IncludeTitleForUserDetailBinding((LinearLayout) rootView, imgVReturn, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
