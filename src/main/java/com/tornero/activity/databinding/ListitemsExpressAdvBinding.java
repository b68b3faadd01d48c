/*
 * Binds the listitems_express_adv layout: inflate builds it and passes the root to bind, which
 * finds the single required FrameLayout express_ad_container and pairs it with the root
 * RelativeLayout. If that child is absent, bind throws an exception naming its ID.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ListitemsExpressAdvBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout expressAdContainer;

  private ListitemsExpressAdvBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout expressAdContainer) {
    this.rootView = rootView;
    this.expressAdContainer = expressAdContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListitemsExpressAdvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListitemsExpressAdvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left false so the return value is the layout's own root; addView below
    // attaches it only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.listitems_express_adv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListitemsExpressAdvBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so a failure always reports express_ad_container.
    missingId: {
      id = R.id.express_ad_container;
      FrameLayout expressAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (expressAdContainer == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this class to a layout whose root has that type; any other
      // root throws ClassCastException.
      return new ListitemsExpressAdvBinding((RelativeLayout) rootView, expressAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
