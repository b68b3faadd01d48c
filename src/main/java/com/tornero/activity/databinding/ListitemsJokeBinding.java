/*
 * Binds the listitems_joke layout: inflate creates the tree from that layout and hands the root
 * RelativeLayout to bind, which looks up seventeen required child views by ID, in field order, and
 * stores them in final public fields. It finds five ImageViews, a RoundImageView, four
 * LinearLayouts and seven TextViews one by one. The first absent ID ends the search and raises an
 * exception naming it, so a constructed instance always has every field set. The only state is
 * these references, fixed at construction.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public final class ListitemsJokeBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the view it is given to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnComment;

  @NonNull
  public final ImageView btnGood;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgvState;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final LinearLayout llytComment;

  @NonNull
  public final LinearLayout llytGood;

  /**
   * Found by lookup under the root, so it is a separate view from rootView.
   */
  @NonNull
  public final LinearLayout llytRootView;

  @NonNull
  public final LinearLayout llytUserInfo;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvShowAll;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private ListitemsJokeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnComment,
      @NonNull ImageView btnGood, @NonNull ImageView imgPicture, @NonNull ImageView imgvState,
      @NonNull ImageView ivGif, @NonNull RoundImageView ivHead,
      @NonNull LinearLayout llytComment, @NonNull LinearLayout llytGood,
      @NonNull LinearLayout llytRootView, @NonNull LinearLayout llytUserInfo,
      @NonNull TextView tvCategoryName, @NonNull TextView tvCommentNum,
      @NonNull TextView tvCreateDate, @NonNull TextView tvExplain, @NonNull TextView tvGoodNum,
      @NonNull TextView tvShowAll, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.btnComment = btnComment;
    this.btnGood = btnGood;
    this.imgPicture = imgPicture;
    this.imgvState = imgvState;
    this.ivGif = ivGif;
    this.ivHead = ivHead;
    this.llytComment = llytComment;
    this.llytGood = llytGood;
    this.llytRootView = llytRootView;
    this.llytUserInfo = llytUserInfo;
    this.tvCategoryName = tvCategoryName;
    this.tvCommentNum = tvCommentNum;
    this.tvCreateDate = tvCreateDate;
    this.tvExplain = tvExplain;
    this.tvGoodNum = tvGoodNum;
    this.tvShowAll = tvShowAll;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsJokeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent-based layout parameters; the caller decides where to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsJokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false so inflate returns the layout's own root; a parent, when given, still
    // supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.listitems_joke, parent, false);
    // True requires a non-null parent, and the root is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsJokeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Lookups run in field order: if the five ImageViews and iv_head resolve but llyt_comment does
    // not, id is left as R.id.llyt_comment, the exception names it, and the later IDs are never
    // checked.
    missingId: {
      id = R.id.btn_comment;
      ImageView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.btn_good;
      ImageView btnGood = ViewBindings.findChildViewById(rootView, id);
      if (btnGood == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.imgv_state;
      ImageView imgvState = ViewBindings.findChildViewById(rootView, id);
      if (imgvState == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.llyt_comment;
      LinearLayout llytComment = ViewBindings.findChildViewById(rootView, id);
      if (llytComment == null) {
        break missingId;
      }

      id = R.id.llyt_good;
      LinearLayout llytGood = ViewBindings.findChildViewById(rootView, id);
      if (llytGood == null) {
        break missingId;
      }

      id = R.id.llyt_rootView;
      LinearLayout llytRootView = ViewBindings.findChildViewById(rootView, id);
      if (llytRootView == null) {
        break missingId;
      }

      id = R.id.llyt_userInfo;
      LinearLayout llytUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llytUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_categoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_commentNum;
      TextView tvCommentNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentNum == null) {
        break missingId;
      }

      id = R.id.tv_createDate;
      TextView tvCreateDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateDate == null) {
        break missingId;
      }

      id = R.id.tv_explain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.tv_goodNum;
      TextView tvGoodNum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodNum == null) {
        break missingId;
      }

      id = R.id.tv_show_all;
      TextView tvShowAll = ViewBindings.findChildViewById(rootView, id);
      if (tvShowAll == null) {
        break missingId;
      }

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout's root type; any other root throws
      // ClassCastException instead of the missing-view message.
      return new ListitemsJokeBinding((RelativeLayout) rootView, btnComment, btnGood, imgPicture,
          imgvState, ivGif, ivHead, llytComment, llytGood, llytRootView, llytUserInfo,
          tvCategoryName, tvCommentNum, tvCreateDate, tvExplain, tvGoodNum, tvShowAll, tvUserName);
    }
    // Reached only after a break; getResourceName expands id to its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
