/*
 * Ties the listitems_comment layout to typed view references: inflate builds the view tree from
 * that layout and hands its root to bind, which looks up seven required child views by ID and
 * wraps them, with the root LinearLayout, in one holder of final fields. Callers either inflate a
 * fresh tree or call bind on a view they already have. Either path throws an exception naming the
 * first ID not found, so every public view field is set once an instance exists.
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

public final class ListitemsCommentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; typed LinearLayout because bind casts the view
   * it is given to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundImageView imgHeadImg;

  @NonNull
  public final ImageView ivComment;

  @NonNull
  public final ImageView ivGood;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCreateDate;

  @NonNull
  public final TextView tvGoodNum;

  @NonNull
  public final TextView tvUserName;

  private ListitemsCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RoundImageView imgHeadImg, @NonNull ImageView ivComment, @NonNull ImageView ivGood,
      @NonNull TextView tvContent, @NonNull TextView tvCreateDate, @NonNull TextView tvGoodNum,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgHeadImg = imgHeadImg;
    this.ivComment = ivComment;
    this.ivGood = ivGood;
    this.tvContent = tvContent;
    this.tvCreateDate = tvCreateDate;
    this.tvGoodNum = tvGoodNum;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout attributes are resolved against it, but attachment
    // stays false so inflate returns the layout's own root rather than the parent; attaching
    // happens below only when asked.
    View root = inflater.inflate(R.layout.listitems_comment, parent, false);
    // A true attachToParent needs a non-null parent, and the root is then added as the parent's
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsCommentBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID.
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID just
    // tried: if img_headImg and iv_comment resolve but iv_good does not, id is R.id.iv_good and
    // the later IDs are never checked.
    missingId: {
      id = R.id.img_headImg;
      RoundImageView imgHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (imgHeadImg == null) {
        break missingId;
      }

      id = R.id.iv_comment;
      ImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.iv_good;
      ImageView ivGood = ViewBindings.findChildViewById(rootView, id);
      if (ivGood == null) {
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

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ListitemsCommentBinding((LinearLayout) rootView, imgHeadImg, ivComment, ivGood,
          tvContent, tvCreateDate, tvGoodNum, tvUserName);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
