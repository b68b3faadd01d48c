/*
 * Binds an image display layout with a GestureImageView, a second plain ImageView and a progress
 * bar inside a FrameLayout root. bind resolves the three children in order and returns a holder
 * only when all are present. Otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calnetra.widget.gestureimageview.GestureImageView;
import com.tornero.activity.R;

public final class ViewShowImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GestureImageView imgvImg;

  @NonNull
  public final ImageView imgvImgGif;

  @NonNull
  public final ProgressBar proView;

  private ViewShowImageBinding(@NonNull FrameLayout rootView, @NonNull GestureImageView imgvImg,
      @NonNull ImageView imgvImgGif, @NonNull ProgressBar proView) {
    this.rootView = rootView;
    this.imgvImg = imgvImg;
    this.imgvImgGif = imgvImgGif;
    this.proView = proView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShowImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShowImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_show_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShowImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imgv_img;
      // This declaration sets the target type, so a view at imgv_img of another class fails with
      // ClassCastException rather than returning null.
      GestureImageView imgvImg = ViewBindings.findChildViewById(rootView, id);
      if (imgvImg == null) {
        break missingId;
      }

      id = R.id.imgv_imgGif;
      ImageView imgvImgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgvImgGif == null) {
        break missingId;
      }

      id = R.id.pro_view;
      ProgressBar proView = ViewBindings.findChildViewById(rootView, id);
      if (proView == null) {
        break missingId;
      }

      // The root must be a FrameLayout. This cast is the only check on the root's type, and it
      // runs only after all three children have been found.
      return new ViewShowImageBinding((FrameLayout) rootView, imgvImg, imgvImgGif, proView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
