/*
 * Binds the listitems_banner_adv layout, exposing its root and one child container,
 * flytBannerContainer. getRoot narrows the ViewBinding return type to RelativeLayout, so callers
 * get the concrete root type without a cast. The two inflate overloads build the tree and delegate
 * to bind, which verifies the container exists before constructing the binding.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

/**
 * Binding for listitems_banner_adv; its root is a RelativeLayout, and
 * flyt_bannerContainer is a LinearLayout despite its prefix.
 */
public final class ListitemsBannerAdvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout flytBannerContainer;

  private ListitemsBannerAdvBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout flytBannerContainer) {
    this.rootView = rootView;
    this.flytBannerContainer = flytBannerContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsBannerAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsBannerAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params; the
    // manual addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.listitems_banner_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsBannerAdvBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches only below the root, so flyt_bannerContainer must be a descendant, not
      // the root itself.
      id = R.id.flyt_bannerContainer;
      LinearLayout flytBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (flytBannerContainer == null) {
        break missingId;
      }

      // Unlike the other bindings, this cast needs a RelativeLayout root; a LinearLayout root
      // would fail here with ClassCastException.
      return new ListitemsBannerAdvBinding((RelativeLayout) rootView, flytBannerContainer);
    }
    // Only flyt_bannerContainer is looked up, so it is the name reported here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
