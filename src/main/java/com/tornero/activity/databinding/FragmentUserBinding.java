/*
 * Binds the fragment_user layout, whose LinearLayout root contains six further LinearLayouts found
 * by id. inflate builds the view tree and passes its root to bind, which looks up each child and
 * stops at the first absent one with an exception naming it. llytRootView is not searched for,
 * because findChildViewById looks only below the root; it is the root itself cast to LinearLayout,
 * so it has no missing-view check and refers to the same object as rootView.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytMyCollect;

  @NonNull
  public final LinearLayout llytMyComment;

  @NonNull
  public final LinearLayout llytMyJoke;

  @NonNull
  public final LinearLayout llytRootView;

  @NonNull
  public final LinearLayout llytSetting;

  @NonNull
  public final LinearLayout llytShowQqapp;

  @NonNull
  public final LinearLayout llytShowWxapp;

  private FragmentUserBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llytMyCollect,
      @NonNull LinearLayout llytMyComment, @NonNull LinearLayout llytMyJoke,
      @NonNull LinearLayout llytRootView, @NonNull LinearLayout llytSetting,
      @NonNull LinearLayout llytShowQqapp, @NonNull LinearLayout llytShowWxapp) {
    this.rootView = rootView;
    this.llytMyCollect = llytMyCollect;
    this.llytMyComment = llytMyComment;
    this.llytMyJoke = llytMyJoke;
    this.llytRootView = llytRootView;
    this.llytSetting = llytSetting;
    this.llytShowQqapp = llytShowQqapp;
    this.llytShowWxapp = llytShowWxapp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below, and only when
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; otherwise this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each sets id first, so the exception raised after a break
    // names the earliest missing view among the six searched children.
    missingId: {
      id = R.id.llyt_myCollect;
      LinearLayout llytMyCollect = ViewBindings.findChildViewById(rootView, id);
      if (llytMyCollect == null) {
        break missingId;
      }

      id = R.id.llyt_myComment;
      LinearLayout llytMyComment = ViewBindings.findChildViewById(rootView, id);
      if (llytMyComment == null) {
        break missingId;
      }

      id = R.id.llyt_myJoke;
      LinearLayout llytMyJoke = ViewBindings.findChildViewById(rootView, id);
      if (llytMyJoke == null) {
        break missingId;
      }

      // The root layout itself carries the llyt_rootView id
      LinearLayout llytRootView = (LinearLayout) rootView;

      id = R.id.llyt_setting;
      LinearLayout llytSetting = ViewBindings.findChildViewById(rootView, id);
      if (llytSetting == null) {
        break missingId;
      }

      id = R.id.llyt_show_qqapp;
      LinearLayout llytShowQqapp = ViewBindings.findChildViewById(rootView, id);
      if (llytShowQqapp == null) {
        break missingId;
      }

      id = R.id.llyt_show_wxapp;
      LinearLayout llytShowWxapp = ViewBindings.findChildViewById(rootView, id);
      if (llytShowWxapp == null) {
        break missingId;
      }

      // Both rootView and llytRootView come from the same cast of the root, so a root that is not
      // a LinearLayout throws ClassCastException before this point.
      return new FragmentUserBinding((LinearLayout) rootView, llytMyCollect, llytMyComment,
          llytMyJoke, llytRootView, llytSetting, llytShowQqapp, llytShowWxapp);
    }
    // id here is whichever lookup ran last, which is the one that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
