/*
 * Binds a dialog layout with a title text, a progress bar and a cancel button, plus the root
 * container exposed again as llytConfirm. inflate builds the tree from the layout resource, and
 * bind resolves the three children by id. The constructor only records them, and every field is
 * final once bind returns.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ViewDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final LinearLayout llytConfirm;

  @NonNull
  public final ProgressBar progbUpdateProgress;

  @NonNull
  public final TextView tvTitle;

  private ViewDownloadDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull LinearLayout llytConfirm, @NonNull ProgressBar progbUpdateProgress,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.llytConfirm = llytConfirm;
    this.progbUpdateProgress = progbUpdateProgress;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_download_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDownloadDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // This reference comes from a cast of the root, not a lookup, so llytConfirm is the same
      // object as getRoot(). id is not reassigned here because there is nothing that could be
      // missing.
      LinearLayout llytConfirm = (LinearLayout) rootView;

      id = R.id.progb_update_progress;
      ProgressBar progbUpdateProgress = ViewBindings.findChildViewById(rootView, id);
      if (progbUpdateProgress == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewDownloadDialogBinding((LinearLayout) rootView, btnCancel, llytConfirm,
          progbUpdateProgress, tvTitle);
    }
    // Only a break reaches this line, so id holds the last id assigned, which is the one whose
    // lookup returned null. For example, when only the progress bar is absent this is
    // progb_update_progress, and its name becomes the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
