/*
 * Holds typed references to the views of the fragment_message layout: a LinearLayout root with a
 * search ImageView, an XRecyclerView list, a title TextView and a MultipleStatusView. Callers
 * either inflate the layout through one of the two inflate methods, which both end in bind, or
 * hand an already inflated root to bind directly. bind resolves each child by id once, so after
 * construction the fields can be read without further lookups and none of them is null.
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

import com.classic.common.MultipleStatusView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tornero.activity.R;

public final class FragmentMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final XRecyclerView rclyList;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MultipleStatusView viewEmpty;

  private FragmentMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSearch,
      @NonNull XRecyclerView rclyList, @NonNull TextView tvTitle,
      @NonNull MultipleStatusView viewEmpty) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.rclyList = rclyList;
    this.tvTitle = tvTitle;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false lets the inflater build layout params for the root
    // from the parent without adding it; attaching is done by hand below so bind sees the same
    // root either way.
    View root = inflater.inflate(R.layout.fragment_message, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labelled block leaves id
    // holding the first view not found, in the order iv_search, rcly_list, tv_title, view_empty.
    missingId: {
      id = R.id.iv_search;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.rcly_list;
      XRecyclerView rclyList = ViewBindings.findChildViewById(rootView, id);
      if (rclyList == null) {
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

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new FragmentMessageBinding((LinearLayout) rootView, ivSearch, rclyList, tvTitle,
          viewEmpty);
    }
    // getResourceName turns the int id into its readable package:type/name form, so the exception
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
