/*
 * Binds the activity_joke_detail layout to three views: the btnCollect1 ImageView, the btnComment
 * TextView and the rclyCommentList XRecyclerView. inflate builds the tree and passes it to bind.
 * bind finds the views by id under the LinearLayout root and throws a NullPointerException with
 * the resource name of the first one that is absent.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tornero.activity.R;

public final class ActivityJokeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnCollect1;

  @NonNull
  public final TextView btnComment;

  @NonNull
  public final XRecyclerView rclyCommentList;

  /**
   * Only bind calls this, after checking every argument for null.
   */
  private ActivityJokeDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnCollect1, @NonNull TextView btnComment,
      @NonNull XRecyclerView rclyCommentList) {
    this.rootView = rootView;
    this.btnCollect1 = btnCollect1;
    this.btnComment = btnComment;
    this.rclyCommentList = rclyCommentList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJokeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJokeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root. Attaching it with addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_joke_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJokeDetailBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Order matters only for the error: btn_collect1 is checked first, so it is the one named if
      // several views are absent.
      id = R.id.btn_collect1;
      ImageView btnCollect1 = ViewBindings.findChildViewById(rootView, id);
      if (btnCollect1 == null) {
        break missingId;
      }

      id = R.id.btn_comment;
      TextView btnComment = ViewBindings.findChildViewById(rootView, id);
      if (btnComment == null) {
        break missingId;
      }

      id = R.id.rcly_comment_list;
      XRecyclerView rclyCommentList = ViewBindings.findChildViewById(rootView, id);
      if (rclyCommentList == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ActivityJokeDetailBinding((LinearLayout) rootView, btnCollect1, btnComment,
          rclyCommentList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
