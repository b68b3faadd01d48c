/*
 * Holds the views of a list-item layout: a RoundImageView head image, a user-name text and two
 * image views, ivDefault and ivDelete, all resolved once at bind time. inflate creates the view
 * tree and hands it to bind. bind checks four child ids in a fixed order and either returns a
 * holder whose fields are all non-null or throws.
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

public final class ListitemsUserManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final TextView tvUserName;

  private ListitemsUserManagerBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDefault,
      @NonNull ImageView ivDelete, @NonNull RoundImageView ivHead, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivDelete = ivDelete;
    this.ivHead = ivHead;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsUserManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is returned detached, and the root element's layout attributes
    // are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsUserManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.listitems_user_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsUserManagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.iv_head;
      // findChildViewById returns whatever type the caller asks for, so this declaration fixes
      // RoundImageView. A view of another class at this id fails with ClassCastException.
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ListitemsUserManagerBinding((LinearLayout) rootView, ivDefault, ivDelete, ivHead,
          tvUserName);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // names the missing view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
