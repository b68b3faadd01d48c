/*
 * Binds the fragment_joke_list layout, whose LinearLayout root holds a single XRecyclerView.
 * inflate loads the layout, and bind finds the recycler by id. bind builds the binding if the
 * recycler is present and otherwise throws with its resource name.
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

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tornero.activity.R;

public final class FragmentJokeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rclyJokeList;

  /**
   * Only bind constructs instances, so both fields are non-null.
   */
  private FragmentJokeListBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView rclyJokeList) {
    this.rootView = rootView;
    this.rclyJokeList = rclyJokeList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJokeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJokeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so root is the layout's root. Attaching through addView follows only when
    // asked and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_joke_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJokeListBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here always means rcly_joke_list was not found.
    missingId: {
      id = R.id.rcly_joke_list;
      XRecyclerView rclyJokeList = ViewBindings.findChildViewById(rootView, id);
      if (rclyJokeList == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentJokeListBinding((LinearLayout) rootView, rclyJokeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
