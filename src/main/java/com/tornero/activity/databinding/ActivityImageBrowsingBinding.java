/*
 * Binds the activity_image_browsing layout to four views: the back and download ImageButtons, the
 * title TextView and the ViewPager. Both inflate overloads turn the layout resource into a view
 * tree and hand its root to bind. bind looks up each view by id and stores it in a final field, so
 * a caller reaches the views through these fields and the whole tree through getRoot.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.tornero.activity.R;

public final class ActivityImageBrowsingBinding implements ViewBinding {
  /**
   * Root handed out by getRoot; bind casts the given view to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton imgbtnBack;

  @NonNull
  public final ImageButton imgbtnDownload;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpImage;

  private ActivityImageBrowsingBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton imgbtnBack, @NonNull ImageButton imgbtnDownload,
      @NonNull TextView tvTitle, @NonNull ViewPager vpImage) {
    this.rootView = rootView;
    this.imgbtnBack = imgbtnBack;
    this.imgbtnDownload = imgbtnDownload;
    this.tvTitle = tvTitle;
    this.vpImage = vpImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageBrowsingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageBrowsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root. Attaching
    // happens separately so that the returned View is the layout root; with attachToRoot true,
    // inflate would return parent instead. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_image_browsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageBrowsingBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    missingId: {
      id = R.id.imgbtn_back;
      ImageButton imgbtnBack = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnBack == null) {
        break missingId;
      }

      id = R.id.imgbtn_download;
      ImageButton imgbtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (imgbtnDownload == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vp_image;
      ViewPager vpImage = ViewBindings.findChildViewById(rootView, id);
      if (vpImage == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null. The cast throws ClassCastException if
      // rootView is not a FrameLayout.
      return new ActivityImageBrowsingBinding((FrameLayout) rootView, imgbtnBack, imgbtnDownload,
          tvTitle, vpImage);
    }
    // Example: with tv_title absent the message reads Missing required view with ID:
    // com.tornero.activity:id/tv_title, and a later missing vp_image goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
