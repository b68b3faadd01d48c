/*
 * Wraps one inflated list-item layout and keeps direct references to its icon image and name text,
 * so callers read the views without repeated lookups. Both inflate overloads lead into bind, which
 * finds each child by id and only then builds the immutable holder.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ListitemsShareJokeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgViewIcon;

  @NonNull
  public final TextView tvName;

  private ListitemsShareJokeBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imgViewIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imgViewIcon = imgViewIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsShareJokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsShareJokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attachment
    // is left false here. The explicit addView below does the attaching, so the returned root is
    // always the item view, never the parent. When attachToParent is true, parent must be non-null
    // or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.listitems_share_joke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsShareJokeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgView_icon;
      ImageView imgViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgViewIcon == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ListitemsShareJokeBinding((RelativeLayout) rootView, imgViewIcon, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
