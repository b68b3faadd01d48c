/*
 * Binds the activity_login_manager layout, whose only required view is the lvUserManager ListView
 * under a LinearLayout root. inflate builds the tree, and bind checks that single id directly,
 * with no labeled block, before creating the binding.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivityLoginManagerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvUserManager;

  private ActivityLoginManagerBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvUserManager) {
    this.rootView = rootView;
    this.lvUserManager = lvUserManager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself comes back. With attachToParent true, parent must
    // be non-null for addView.
    View root = inflater.inflate(R.layout.activity_login_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginManagerBinding bind(@NonNull View rootView) {
    int id = R.id.lv_user_manager;
    ListView lvUserManager = ViewBindings.findChildViewById(rootView, id);
    // A null lookup means the tree has no lv_user_manager; the exception names it as
    // com.tornero.activity:id/lv_user_manager.
    if (lvUserManager == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast needs a LinearLayout root and otherwise throws ClassCastException.
    return new ActivityLoginManagerBinding((LinearLayout) rootView, lvUserManager);
  }
}
