/*
 * Binds include_show_wxapp: a LinearLayout root containing a LinearLayout llyt_show_wxapp and a
 * TextView tv_open_wxapp. Either inflate method inflates the layout and hands its root to bind,
 * which finds both children below the root and builds the binding only when both exist. The
 * llyt_show_wxapp id is also looked up by FragmentUserBinding; each binding searches only under
 * its own root, so the two lookups do not interfere.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class IncludeShowWxappBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytShowWxapp;

  @NonNull
  public final TextView tvOpenWxapp;

  private IncludeShowWxappBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llytShowWxapp, @NonNull TextView tvOpenWxapp) {
    this.rootView = rootView;
    this.llytShowWxapp = llytShowWxapp;
    this.tvOpenWxapp = tvOpenWxapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeShowWxappBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeShowWxappBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params; the
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.include_show_wxapp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeShowWxappBinding bind(@NonNull View rootView) {
    int id;
    // llyt_show_wxapp is searched first, so if both children are absent the message names it
    // rather than tv_open_wxapp.
    missingId: {
      id = R.id.llyt_show_wxapp;
      LinearLayout llytShowWxapp = ViewBindings.findChildViewById(rootView, id);
      if (llytShowWxapp == null) {
        break missingId;
      }

      id = R.id.tv_open_wxapp;
      TextView tvOpenWxapp = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenWxapp == null) {
        break missingId;
      }

      return new IncludeShowWxappBinding((LinearLayout) rootView, llytShowWxapp, tvOpenWxapp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
