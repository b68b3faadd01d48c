/*
 * Binds the dialog_joke_comment_edit layout, a LinearLayout root with nine required children: an
 * EditText, an ImageView, a FrameLayout, an inner LinearLayout, four TextViews and a ViewPager.
 * Inflation goes through inflate, which delegates to bind. bind resolves all nine children by id
 * in field order and returns a binding only if each one is present. A missing child stops the
 * lookups at that point and raises NullPointerException with its resource name.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornero.activity.R;

public final class DialogJokeCommentEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView imgvFace;

  @NonNull
  public final FrameLayout llytFace;

  /**
   * A child LinearLayout found by id, distinct from rootView even though both have the same type.
   */
  @NonNull
  public final LinearLayout llytIndicator;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final TextView tvTitle;

  /**
   * The androidx.viewpager ViewPager, as imported, not ViewPager2.
   */
  @NonNull
  public final ViewPager vpFace;

  /**
   * Only bind calls this, and only after all nine lookups returned non-null, so every field is
   * non-null.
   */
  private DialogJokeCommentEditBinding(@NonNull LinearLayout rootView, @NonNull EditText edtContent,
      @NonNull ImageView imgvFace, @NonNull FrameLayout llytFace, @NonNull LinearLayout llytIndicator,
      @NonNull TextView tvCancel, @NonNull TextView tvSubmit, @NonNull TextView tvTextNum,
      @NonNull TextView tvTitle, @NonNull ViewPager vpFace) {
    this.rootView = rootView;
    this.edtContent = edtContent;
    this.imgvFace = imgvFace;
    this.llytFace = llytFace;
    this.llytIndicator = llytIndicator;
    this.tvCancel = tvCancel;
    this.tvSubmit = tvSubmit;
    this.tvTextNum = tvTextNum;
    this.tvTitle = tvTitle;
    this.vpFace = vpFace;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJokeCommentEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJokeCommentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets LayoutInflater build layout parameters for the root from the layout XML.
    // attachToRoot false keeps the return value as the inflated root rather than parent.
    View root = inflater.inflate(R.layout.dialog_joke_comment_edit, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJokeCommentEditBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, and on the first null result the block is left with id
    // identifying that view. For example, if tv_submit is absent, the lookups for tv_text_num,
    // tv_title and vp_face never run.
    missingId: {
      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.imgv_face;
      ImageView imgvFace = ViewBindings.findChildViewById(rootView, id);
      if (imgvFace == null) {
        break missingId;
      }

      id = R.id.llyt_face;
      FrameLayout llytFace = ViewBindings.findChildViewById(rootView, id);
      if (llytFace == null) {
        break missingId;
      }

      id = R.id.llyt_indicator;
      LinearLayout llytIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llytIndicator == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_face;
      ViewPager vpFace = ViewBindings.findChildViewById(rootView, id);
      if (vpFace == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException here.
      return new DialogJokeCommentEditBinding((LinearLayout) rootView, edtContent, imgvFace,
          llytFace, llytIndicator, tvCancel, tvSubmit, tvTextNum, tvTitle, vpFace);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
