/*
 * Binds include_title_for_joke_detail, a LinearLayout with two ImageViews, btn_collect and
 * imgV_return, and a TextView tv_title. The field btnCollect is typed ImageView even though its id
 * begins with btn, so callers must treat it as an image view, not a Button. inflate and bind
 * follow the same path as the other bindings: inflate, optionally attach, then resolve each child
 * by id or throw.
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

import com.tornero.activity.R;

public final class IncludeTitleForJokeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollect;

  @NonNull
  public final ImageView imgVReturn;

  @NonNull
  public final TextView tvTitle;

  private IncludeTitleForJokeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCollect, @NonNull ImageView imgVReturn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCollect = btnCollect;
    this.imgVReturn = imgVReturn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeTitleForJokeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeTitleForJokeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false yields parent-based layout params; the explicit
    // addView below then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_title_for_joke_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeTitleForJokeDetailBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in the order btn_collect, imgV_return, tv_title, and id keeps the one
    // being searched so the error names the first gap.
    missingId: {
      id = R.id.btn_collect;
      ImageView btnCollect = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect == null) {
        break missingId;
      }

      id = R.id.imgV_return;
      ImageView imgVReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgVReturn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other type throws ClassCastException.
      return new IncludeTitleForJokeDetailBinding((LinearLayout) rootView, btnCollect, imgVReturn,
          tvTitle);
    }
    // getResourceName converts id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
