/*
 * Holds typed references to the views of the activity_user_joke layout: a LinearLayout root with a
 * Button, two ImageViews, an XRecyclerView, a TextView and a MultipleStatusView. Both inflate
 * overloads lead into bind. bind looks up each child by id and either builds the instance or
 * throws naming the first absent view. All fields are final and are set once in the private
 * constructor.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.classic.common.MultipleStatusView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tornero.activity.R;

public final class ActivityUserJokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnNew;

  @NonNull
  public final ImageView imgVReturn;

  @NonNull
  public final ImageView ivAddJoke;

  @NonNull
  public final XRecyclerView rclyUserJoke;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MultipleStatusView viewEmpty;

  private ActivityUserJokeBinding(@NonNull LinearLayout rootView, @NonNull Button btnNew,
      @NonNull ImageView imgVReturn, @NonNull ImageView ivAddJoke,
      @NonNull XRecyclerView rclyUserJoke, @NonNull TextView tvTitle,
      @NonNull MultipleStatusView viewEmpty) {
    this.rootView = rootView;
    this.btnNew = btnNew;
    this.imgVReturn = imgVReturn;
    this.ivAddJoke = ivAddJoke;
    this.rclyUserJoke = rclyUserJoke;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserJokeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserJokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the inflated layout, and bind needs the layout's own root. The parent is
    // still passed so its layout parameters apply to the root.
    View root = inflater.inflate(R.layout.activity_user_joke, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserJokeBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    missingId: {
      // Lookups run in field order and stop at the first null. If btn_new is found but imgV_return
      // is not, id still equals R.id.imgV_return when the block exits.
      id = R.id.btn_new;
      Button btnNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNew == null) {
        break missingId;
      }

      id = R.id.imgV_return;
      ImageView imgVReturn = ViewBindings.findChildViewById(rootView, id);
      if (imgVReturn == null) {
        break missingId;
      }

      id = R.id.iv_addJoke;
      ImageView ivAddJoke = ViewBindings.findChildViewById(rootView, id);
      if (ivAddJoke == null) {
        break missingId;
      }

      id = R.id.rcly_user_joke;
      XRecyclerView rclyUserJoke = ViewBindings.findChildViewById(rootView, id);
      if (rclyUserJoke == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_empty;
      MultipleStatusView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. The cast assumes the layout root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityUserJokeBinding((LinearLayout) rootView, btnNew, imgVReturn, ivAddJoke,
          rclyUserJoke, tvTitle, viewEmpty);
    }
    // Turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
