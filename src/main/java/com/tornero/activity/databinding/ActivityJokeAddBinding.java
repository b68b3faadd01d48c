/*
 * Binds the activity_joke_add layout and exposes its ten views as public final fields: a CheckBox,
 * an EditText, three ImageViews, a FrameLayout, a LinearLayout, two TextViews and a ViewPager.
 * inflate builds the view tree under a RelativeLayout root and passes it to bind. bind resolves
 * each field by id in declaration order and calls the private constructor only after all ten are
 * found. The fields are final and set once, so a binding never changes which views it refers to; a
 * new tree needs a new binding.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornero.activity.R;

public final class ActivityJokeAddBinding implements ViewBinding {
  /**
   * Kept private; callers get it through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox chbAnonymity;

  @NonNull
  public final EditText edtContent;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgvFace;

  @NonNull
  public final ImageView ivSelPicture;

  @NonNull
  public final FrameLayout llytFace;

  @NonNull
  public final LinearLayout llytIndicator;

  @NonNull
  public final TextView tvCategoryName;

  @NonNull
  public final TextView tvTextNum;

  @NonNull
  public final ViewPager vpFace;

  private ActivityJokeAddBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox chbAnonymity, @NonNull EditText edtContent,
      @NonNull ImageView imgPicture, @NonNull ImageView imgvFace, @NonNull ImageView ivSelPicture,
      @NonNull FrameLayout llytFace, @NonNull LinearLayout llytIndicator,
      @NonNull TextView tvCategoryName, @NonNull TextView tvTextNum, @NonNull ViewPager vpFace) {
    this.rootView = rootView;
    this.chbAnonymity = chbAnonymity;
    this.edtContent = edtContent;
    this.imgPicture = imgPicture;
    this.imgvFace = imgvFace;
    this.ivSelPicture = ivSelPicture;
    this.llytFace = llytFace;
    this.llytIndicator = llytIndicator;
    this.tvCategoryName = tvCategoryName;
    this.tvTextNum = tvTextNum;
    this.vpFace = vpFace;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJokeAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): with no parent, the root is neither attached nor
    // given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJokeAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params. Attaching afterwards with addView keeps the
    // returned View the layout root rather than parent, which inflate would return if attachToRoot
    // were true.
    View root = inflater.inflate(R.layout.activity_joke_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJokeAddBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Ids are checked in the same order as the constructor arguments. The first null jumps past
      // the return to the exception, with id still holding that view's id.
      id = R.id.chb_anonymity;
      CheckBox chbAnonymity = ViewBindings.findChildViewById(rootView, id);
      if (chbAnonymity == null) {
        break missingId;
      }

      id = R.id.edt_content;
      EditText edtContent = ViewBindings.findChildViewById(rootView, id);
      if (edtContent == null) {
        break missingId;
      }

      id = R.id.img_picture;
      ImageView imgPicture = ViewBindings.findChildViewById(rootView, id);
      if (imgPicture == null) {
        break missingId;
      }

      id = R.id.imgv_face;
      ImageView imgvFace = ViewBindings.findChildViewById(rootView, id);
      if (imgvFace == null) {
        break missingId;
      }

      id = R.id.iv_sel_picture;
      ImageView ivSelPicture = ViewBindings.findChildViewById(rootView, id);
      if (ivSelPicture == null) {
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

      id = R.id.tv_categoryName;
      TextView tvCategoryName = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryName == null) {
        break missingId;
      }

      id = R.id.tv_text_num;
      TextView tvTextNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTextNum == null) {
        break missingId;
      }

      id = R.id.vp_face;
      ViewPager vpFace = ViewBindings.findChildViewById(rootView, id);
      if (vpFace == null) {
        break missingId;
      }

      // Reached only after all ten lookups return non-null, which is what lets every field be
      // @NonNull. The cast fails with ClassCastException unless the root is a RelativeLayout.
      return new ActivityJokeAddBinding((RelativeLayout) rootView, chbAnonymity, edtContent,
          imgPicture, imgvFace, ivSelPicture, llytFace, llytIndicator, tvCategoryName, tvTextNum,
          vpFace);
    }
    // Turns id into its full resource name, so a missing vp_face yields Missing required view with
    // ID: com.tornero.activity:id/vp_face.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
