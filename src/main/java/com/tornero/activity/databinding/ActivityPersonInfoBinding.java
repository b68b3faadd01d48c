/*
 * Binds the activity_person_info layout: one RoundImageView, five LinearLayout rows and four
 * TextViews under a LinearLayout root. inflate turns the layout resource into a view tree and
 * hands the root to bind. bind searches for all ten child IDs in a fixed order and builds the
 * holder only when each one is found, otherwise it throws. The holder keeps nothing beyond these
 * final references, so it is made once per inflated tree and then read freely.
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

public final class ActivityPersonInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imgViewUserHead;

  @NonNull
  public final LinearLayout linChangePassword;

  @NonNull
  public final LinearLayout linHead;

  @NonNull
  public final LinearLayout linNickName;

  @NonNull
  public final LinearLayout linSex;

  @NonNull
  public final LinearLayout linSignature;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvSex;

  @NonNull
  public final TextView tvSignature;

  @NonNull
  public final TextView tvUserName;

  /**
   * This constructor is reachable only from bind, which passes a non-null view for each parameter,
   * so every public field is non-null once an instance exists.
   */
  private ActivityPersonInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgViewUserHead, @NonNull LinearLayout linChangePassword,
      @NonNull LinearLayout linHead, @NonNull LinearLayout linNickName,
      @NonNull LinearLayout linSex, @NonNull LinearLayout linSignature,
      @NonNull TextView tvNickName, @NonNull TextView tvSex, @NonNull TextView tvSignature,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgViewUserHead = imgViewUserHead;
    this.linChangePassword = linChangePassword;
    this.linHead = linHead;
    this.linNickName = linNickName;
    this.linSex = linSex;
    this.linSignature = linSignature;
    this.tvNickName = tvNickName;
    this.tvSex = tvSex;
    this.tvSignature = tvSignature;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attachment.
   */
  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps the inflater
    // from adding the view. Attachment is decided once, just below, so the view is never added
    // twice.
    View root = inflater.inflate(R.layout.activity_person_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives failures a single exit. Any null lookup breaks out with id still
    // holding the ID just searched, and the code after the block turns that ID into the error.
    missingId: {
      id = R.id.imgView_userHead;
      RoundImageView imgViewUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgViewUserHead == null) {
        break missingId;
      }

      id = R.id.lin_changePassword;
      LinearLayout linChangePassword = ViewBindings.findChildViewById(rootView, id);
      if (linChangePassword == null) {
        break missingId;
      }

      id = R.id.lin_head;
      LinearLayout linHead = ViewBindings.findChildViewById(rootView, id);
      if (linHead == null) {
        break missingId;
      }

      id = R.id.lin_nickName;
      LinearLayout linNickName = ViewBindings.findChildViewById(rootView, id);
      if (linNickName == null) {
        break missingId;
      }

      id = R.id.lin_sex;
      LinearLayout linSex = ViewBindings.findChildViewById(rootView, id);
      if (linSex == null) {
        break missingId;
      }

      id = R.id.lin_signature;
      LinearLayout linSignature = ViewBindings.findChildViewById(rootView, id);
      if (linSignature == null) {
        break missingId;
      }

      id = R.id.tv_nickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tv_sex;
      TextView tvSex = ViewBindings.findChildViewById(rootView, id);
      if (tvSex == null) {
        break missingId;
      }

      id = R.id.tv_signature;
      TextView tvSignature = ViewBindings.findChildViewById(rootView, id);
      if (tvSignature == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      return new ActivityPersonInfoBinding((LinearLayout) rootView, imgViewUserHead,
          linChangePassword, linHead, linNickName, linSex, linSignature, tvNickName, tvSex,
          tvSignature, tvUserName);
    }
    // Only the first missing view in lookup order is reported. If both tv_sex and tv_userName are
    // absent, the message names tv_sex because its lookup runs first and the break skips the rest.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
