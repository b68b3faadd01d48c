/*
 * Binds the activity_integral_details layout, keeping its XRecyclerView list and
 * MultipleStatusView in final fields. Both inflate overloads end in bind, which finds the two
 * views by id. bind either throws a NullPointerException naming the first one that is missing or
 * wraps them with the LinearLayout root.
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

public final class ActivityIntegralDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XRecyclerView rclyIntegralList;

  @NonNull
  public final MultipleStatusView viewEmpty;

  private ActivityIntegralDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull XRecyclerView rclyIntegralList, @NonNull MultipleStatusView viewEmpty) {
    this.rootView = rootView;
    this.rclyIntegralList = rclyIntegralList;
    this.viewEmpty = viewEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntegralDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntegralDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root. With attachToParent true, a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_integral_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntegralDetailsBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The list is checked before the status view, so if both are absent only rcly_integral_list
      // is named in the exception.
      id = R.id.rcly_integral_list;
      XRecyclerView rclyIntegralList = ViewBindings.findChildViewById(rootView, id);
      if (rclyIntegralList == null) {
        break missingId;
      }

      id = R.id.view_empty;
      MultipleStatusView viewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (viewEmpty == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout; any other root throws
      // ClassCastException here.
      return new ActivityIntegralDetailsBinding((LinearLayout) rootView, rclyIntegralList,
          viewEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
