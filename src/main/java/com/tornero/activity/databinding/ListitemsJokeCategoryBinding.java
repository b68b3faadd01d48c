/*
 * Binds the listitems_joke_category layout: inflate builds the tree, and bind wraps its root
 * LinearLayout together with one required TextView, tv_joke_category. The root is stored twice, as
 * rootView and as llytRootView, so both fields point at the same object.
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

public final class ListitemsJokeCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llytRootView;

  @NonNull
  public final TextView tvJokeCategory;

  private ListitemsJokeCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llytRootView, @NonNull TextView tvJokeCategory) {
    this.rootView = rootView;
    this.llytRootView = llytRootView;
    this.tvJokeCategory = tvJokeCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsJokeCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsJokeCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the returned root is the layout's own root; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.listitems_joke_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsJokeCategoryBinding bind(@NonNull View rootView) {
    // The root view itself is the llytRootView layout.
    int id;
    missingId: {
      // No lookup is made and id is not changed here, so a root of another type fails this cast
      // with ClassCastException before any ID check.
      LinearLayout llytRootView = (LinearLayout) rootView;

      // This is the only lookup, so a failure always reports tv_joke_category.
      id = R.id.tv_joke_category;
      TextView tvJokeCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvJokeCategory == null) {
        break missingId;
      }

      return new ListitemsJokeCategoryBinding((LinearLayout) rootView, llytRootView, tvJokeCategory
          );
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
