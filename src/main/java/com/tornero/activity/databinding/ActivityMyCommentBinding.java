/*
 * Binds the activity_my_comment layout to typed references for an XRecyclerView and a
 * MultipleStatusView under a LinearLayout root. Both inflate overloads end in bind, and callers
 * holding an already inflated root can call bind directly. bind resolves each child by ID and
 * builds the holder only after every lookup succeeds, so a returned instance always has all its
 * views present.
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

import com.classic.common.MultipleStatusView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tornero.activity.R;

public final class ActivityMyCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rclyCommentList;

  @NonNull
  public final MultipleStatusView viewEmpty;

  private ActivityMyCommentBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView rclyCommentList, @NonNull MultipleStatusView viewEmpty) {
    this.rootView = rootView;
    this.rclyCommentList = rclyCommentList;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent, so the root gets no layout params from a
   * container and stays detached.
   */
  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. If attachToParent is true, the next step adds the root,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_my_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCommentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching. When a view is missing, the break leaves id
    // naming that first missing view for the error below.
    missingId: {
      id = R.id.rcly_comment_list;
      XRecyclerView rclyCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rclyCommentList == null) {
        break missingId;
      }

      id = R.id.view_empty;
      MultipleStatusView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      return new ActivityMyCommentBinding((LinearLayout) rootView, rclyCommentList, viewEmpty);
    }
    // For example, if rcly_comment_list is absent, the second lookup never runs and the message
    // names rcly_comment_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
