/*
 * Binds a small chooser layout with three text options (tvMan, tvWoman, tvOther) inside the root
 * container, which is also exposed as llytConfirm. bind must succeed on all three lookups before
 * the private constructor runs, so a returned instance never holds a null view.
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

public final class ViewEditSexBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytConfirm;

  @NonNull
  public final TextView tvMan;

  @NonNull
  public final TextView tvOther;

  @NonNull
  public final TextView tvWoman;

  private ViewEditSexBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llytConfirm,
      @NonNull TextView tvMan, @NonNull TextView tvOther, @NonNull TextView tvWoman) {
    this.rootView = rootView;
    this.llytConfirm = llytConfirm;
    this.tvMan = tvMan;
    this.tvOther = tvOther;
    this.tvWoman = tvWoman;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEditSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEditSexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_edit_sex, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // When attachToParent was true the view is already inside parent before bind runs, so an
    // exception thrown by bind leaves it attached.
    return bind(root);
  }

  @NonNull
  public static ViewEditSexBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs first, before id is ever assigned. A root that is not a LinearLayout throws
      // ClassCastException here, before any missing-id check.
      LinearLayout llytConfirm = (LinearLayout) rootView;

      id = R.id.tv_man;
      TextView tvMan = ViewBindings.findChildViewById(rootView, id);
      if (tvMan == null) {
        break missingId;
      }

      id = R.id.tv_other;
      TextView tvOther = ViewBindings.findChildViewById(rootView, id);
      if (tvOther == null) {
        break missingId;
      }

      id = R.id.tv_woman;
      TextView tvWoman = ViewBindings.findChildViewById(rootView, id);
      if (tvWoman == null) {
        break missingId;
      }

      return new ViewEditSexBinding((LinearLayout) rootView, llytConfirm, tvMan, tvOther, tvWoman);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
