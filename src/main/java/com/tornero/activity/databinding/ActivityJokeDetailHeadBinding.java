/*
 * Binds the activity_joke_detail_head layout. Its LinearLayout root holds a FrameLayout banner
 * container, the picture and gif ImageViews, a RoundImageView and five TextViews. bind resolves
 * all nine by id, one after another, and either builds the binding with every field non-null or
 * throws a NullPointerException carrying the resource name of the first id it could not find. The
 * inflate overloads only create the view tree and then delegate to bind, so both paths go through
 * the same checks.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public final class ActivityJokeDetailHeadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flytBannerContainer;

  @NonNull
  public final ImageView imgvPicture;

  /**
   * Typed as RoundImageView, so the view with id imgv_user_head must be that class or a subclass
   * for bind to assign it.
   */
  @NonNull
  public final RoundImageView imgvUserHead;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvNewComment;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvUserName;

  private ActivityJokeDetailHeadBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flytBannerContainer, @NonNull ImageView imgvPicture,
      @NonNull RoundImageView imgvUserHead, @NonNull ImageView ivGif, @NonNull TextView tvContent,
      @NonNull TextView tvCreateDate, @NonNull TextView tvNewComment, @NonNull TextView tvResult,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flytBannerContainer = flytBannerContainer;
    this.imgvPicture = imgvPicture;
    this.imgvUserHead = imgvUserHead;
    this.ivGif = ivGif;
    this.tvContent = tvContent;
    this.tvCreateDate = tvCreateDate;
    this.tvNewComment = tvNewComment;
    this.tvResult = tvResult;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJokeDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJokeDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root. When attachToParent is true the
    // root is added to parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_joke_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJokeDetailHeadBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // First lookup; from here on, any null skips the constructor and leaves id set to the
      // missing view.
      id = R.id.flyt_bannerContainer;
      FrameLayout flytBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flytBannerContainer == null) {
        break missingId;
      }

      id = R.id.imgv_picture;
      ImageView imgvPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgvPicture == null) {
        break missingId;
      }

      id = R.id.imgv_user_head;
      // The generic lookup is assigned to a RoundImageView variable, so a view of another class
      // under this id fails with ClassCastException here rather than producing null.
      RoundImageView imgvUserHead = ViewBindings.findChildViewById(rootView, id);
      if (imgvUserHead == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_createDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_newComment;
      TextView tvNewComment = ViewBindings.findChildViewById(rootView, id);
      if (tvNewComment == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // All nine lookups succeeded, so every @NonNull field is filled. The cast needs a
      // LinearLayout root.
      return new ActivityJokeDetailHeadBinding((LinearLayout) rootView, flytBannerContainer,
          imgvPicture, imgvUserHead, ivGif, tvContent, tvCreateDate, tvNewComment, tvResult,
          tvUserName);
    }
    // With tv_userName absent, the message ends in com.tornero.activity:id/tv_userName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
