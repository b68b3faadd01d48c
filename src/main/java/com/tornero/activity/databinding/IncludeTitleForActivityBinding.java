/*
 * Binds the include_title_for_activity layout, a LinearLayout holding a Button btn_new, an
 * ImageView imgV_return and a TextView tv_title. The two inflate overloads create the tree and
 * delegate to bind, which can also be called directly on a root that is already inflated. bind
 * fails fast with an exception naming the first absent view, so a returned binding has every field
 * set.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class IncludeTitleForActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final ImageView imgVReturn;

  @NonNull
  public final TextView tvTitle;

  private IncludeTitleForActivityBinding(@NonNull LinearLayout rootView, @NonNull Button btnNew,
      @NonNull ImageView imgVReturn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.imgVReturn = imgVReturn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleForActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleForActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params; attaching is manual below and requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.include_title_for_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleForActivityBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go btn_new, imgV_return, tv_title; a break leaves id on the first of these that was
    // not found.
    missingId: {
      id = R.id.btn_new;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; a different root class fails here with
      // ClassCastException.
      return new IncludeTitleForActivityBinding((LinearLayout) rootView, btnNew, imgVReturn,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
