/*
 * Binds the listitems_my_message layout: inflate creates the tree, and bind collects one
 * RoundImageView and three TextViews by ID, plus the root LinearLayout under two fields.
 * llytRootView is the root itself, not a looked-up child, so it and rootView are the same object.
 * A failed lookup throws an exception naming that ID.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public final class ListitemsMyMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView ivMsgType;

  /**
   * Same object as rootView; bind sets it with a cast, not a lookup.
   */
  @NonNull
  public final LinearLayout llytRootView;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTitle;

  private ListitemsMyMessageBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView ivMsgType, @NonNull LinearLayout llytRootView,
      @NonNull TextView tvContent, @NonNull TextView tvDate, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMsgType = ivMsgType;
    this.llytRootView = llytRootView;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitems_my_message, parent, false);
    // A true attachToParent requires a non-null parent; the inflate call above never attaches, so
    // this addView is the only attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsMyMessageBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    missingId: {
      id = R.id.iv_msgType;
      RoundImageView ivMsgType = ViewBindings.findChildViewById(rootView, id);
      if (ivMsgType == null) {
        break missingId;
      }

      // The cast sits between lookups and leaves id untouched: a non-LinearLayout root that has
      // iv_msgType fails here with ClassCastException, while one lacking iv_msgType reports that
      // ID first.
      LinearLayout llytRootView = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // If iv_msgType and tv_content resolve but tv_date does not, id is R.id.tv_date when the
      // break happens, and tv_title is never looked up.
      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ListitemsMyMessageBinding((LinearLayout) rootView, ivMsgType, llytRootView,
          tvContent, tvDate, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
