/*
 * Binds the include_add_user layout, checking that its LinearLayout root contains a child
 * LinearLayout with id llyt_adduser and exposing it as llytAdduser. Both inflate paths end in
 * bind, so a layout lacking that child fails when the binding is created rather than when the
 * field is first used.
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

public final class IncludeAddUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytAdduser;

  private IncludeAddUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llytAdduser) {
    this.rootView = rootView;
    this.llytAdduser = llytAdduser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params; attachment happens below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_add_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddUserBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here can only report llyt_adduser.
    missingId: {
      id = R.id.llyt_adduser;
      LinearLayout llytAdduser = ViewBindings.findChildViewById(rootView, id);
      if (llytAdduser == null) {
        break missingId;
      }

      return new IncludeAddUserBinding((LinearLayout) rootView, llytAdduser);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
