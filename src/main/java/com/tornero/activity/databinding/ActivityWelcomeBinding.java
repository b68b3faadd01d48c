/*
 * Gives typed access to the activity_welcome layout, whose RelativeLayout root contains an
 * ImageView, a FrameLayout and a TextView. The inflate overloads load the layout and hand its root
 * to bind. bind resolves the three children by id before building the immutable instance. A
 * missing child aborts with an exception that names it.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imgVLogo;

  @NonNull
  public final FrameLayout splashAdContainer;

  @NonNull
  public final TextView tvAppName;

  private ActivityWelcomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgVLogo,
      @NonNull FrameLayout splashAdContainer, @NonNull TextView tvAppName) {
    this.rootView = rootView;
    this.imgVLogo = imgVLogo;
    this.splashAdContainer = splashAdContainer;
    this.tvAppName = tvAppName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout parameters from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the returned View is the layout root itself. Attaching, when asked,
    // happens next through addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out with id still set to that view's id. The message after the
    // block therefore reports the first missing view in the order imgV_logo, splash_ad_container,
    // tv_appName.
    missingId: {
      id = R.id.imgV_logo;
      ImageView imgVLogo = ViewBindings.findChildViewById(rootView, id);
      if (imgVLogo == null) {
        break missingId;
      }

      id = R.id.splash_ad_container;
      FrameLayout splashAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_appName;
      TextView tvAppName = ViewBindings.findChildViewById(rootView, id);
      if (tvAppName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityWelcomeBinding((RelativeLayout) rootView, imgVLogo, splashAdContainer,
          tvAppName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
