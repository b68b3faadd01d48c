/*
 * Binds the listitems_my_comment layout to typed fields: inflate creates the view tree and passes
 * its root RelativeLayout to bind, which resolves thirteen required children by ID in field order.
 * These are one RoundImageView, five ImageViews, one LinearLayout and six TextViews. bind stops at
 * the first absent child and throws an exception naming it, so an instance exists only when all
 * are present. The fields are final and set once by the private constructor.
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

public final class ListitemsMyCommentBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed RelativeLayout because bind casts the view it is given to that
   * type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView imgHeadImg;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgvState;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivGif;

  @NonNull
  public final ImageView ivGood;

  /**
   * Located by lookup under the root, so it is a different view from rootView.
   */
  @NonNull
  public final LinearLayout llytRootView;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvCommentNum;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvExplain;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private; bind is the only caller, and only after all thirteen lookups return non-null.
   */
  private ListitemsMyCommentBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView imgHeadImg, @NonNull ImageView imgPicture,
      @NonNull ImageView imgvState, @NonNull ImageView ivComment, @NonNull ImageView ivGif,
      @NonNull ImageView ivGood, @NonNull LinearLayout llytRootView,
      @NonNull TextView tvCommentContent, @NonNull TextView tvCommentNum,
      @NonNull TextView tvCreateDate, @NonNull TextView tvExplain, @NonNull TextView tvGoodNum,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgHeadImg = imgHeadImg;
    this.imgPicture = imgPicture;
    this.imgvState = imgvState;
    this.ivComment = ivComment;
    this.ivGif = ivGif;
    this.ivGood = ivGood;
    this.llytRootView = llytRootView;
    this.tvCommentContent = tvCommentContent;
    this.tvCommentNum = tvCommentNum;
    this.tvCreateDate = tvCreateDate;
    this.tvExplain = tvExplain;
    this.tvGoodNum = tvGoodNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so no parent resolves the root's layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachment off lets it supply the root's layout parameters, while
    // inflate still returns the root itself rather than the parent.
    View root = inflater.inflate(R.layout.listitems_my_comment, parent, false);
    // True requires a non-null parent; the root then goes in as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsMyCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // id always holds the ID of the lookup in progress: if img_headImg through iv_good all resolve
    // but llyt_rootView does not, the break leaves id at R.id.llyt_rootView and the six later IDs
    // are never tried.
    missingId: {
      id = R.id.img_headImg;
      RoundImageView imgHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadImg == null) {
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

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_gif;
      ImageView ivGif = ViewBindings.findChildViewById(rootView, id);
      if (ivGif == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
        break missingId;
      }

      id = R.id.llyt_rootView;
      LinearLayout llytRootView = ViewBindings.findChildViewById(rootView, id);
      if (llytRootView == null) {
        break missingId;
      }

      id = R.id.tv_commentContent;
      TextView tvCommentContent = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentContent == null) {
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

      id = R.id.tv_userName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a wrong root type throws ClassCastException only
      // after all lookups succeed.
      return new ListitemsMyCommentBinding((RelativeLayout) rootView, imgHeadImg, imgPicture,
          imgvState, ivComment, ivGif, ivGood, llytRootView, tvCommentContent, tvCommentNum,
          tvCreateDate, tvExplain, tvGoodNum, tvUserName);
    }
    // Reached only through a break; getResourceName turns id into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
