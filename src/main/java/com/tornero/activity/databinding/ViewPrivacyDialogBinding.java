/*
 * Binds a dialog layout with title and content texts, privacy and user-agreement texts, agreed and
 * notAgreed buttons, an image view, and the root container doubled as llytConfirm. inflate builds
 * the views, and bind checks seven child ids in a fixed order and fills the holder. Callers then
 * read the final fields directly.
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

import com.tornero.activity.R;

public final class ViewPrivacyDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAgreed;

  @NonNull
  public final Button btnNotAgreed;

  @NonNull
  public final ImageView ivLine;

  @NonNull
  public final LinearLayout llytConfirm;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserAgreement;

  /**
   * All nine views pass through one private constructor, so only bind can create an instance,
   * after all its checks. Every argument is non-null at that point.
   */
  private ViewPrivacyDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnAgreed,
      @NonNull Button btnNotAgreed, @NonNull ImageView ivLine, @NonNull LinearLayout llytConfirm,
      @NonNull TextView tvContent, @NonNull TextView tvPrivacy, @NonNull TextView tvTitle,
      @NonNull TextView tvUserAgreement) {
    this.rootView = rootView;
    this.btnAgreed = btnAgreed;
    this.btnNotAgreed = btnNotAgreed;
    this.ivLine = ivLine;
    this.llytConfirm = llytConfirm;
    this.tvContent = tvContent;
    this.tvPrivacy = tvPrivacy;
    this.tvTitle = tvTitle;
    this.tvUserAgreement = tvUserAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPrivacyDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_privacy_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPrivacyDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives bind a single exit for failure. Any null lookup breaks out past the
    // return, skipping construction, and the code after the block turns id into a message.
    missingId: {
      id = R.id.btn_agreed;
      Button btnAgreed = ViewBindings.findChildViewById(rootView, id);
      if (btnAgreed == null) {
        break missingId;
      }

      id = R.id.btn_notAgreed;
      Button btnNotAgreed = ViewBindings.findChildViewById(rootView, id);
      if (btnNotAgreed == null) {
        break missingId;
      }

      id = R.id.iv_line;
      ImageView ivLine = ViewBindings.findChildViewById(rootView, id);
      if (ivLine == null) {
        break missingId;
      }

      // llytConfirm is the root itself, cast, rather than a looked-up child, so it cannot trigger
      // the missing-id path.
      LinearLayout llytConfirm = (LinearLayout) rootView;

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_user_agreement;
      TextView tvUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvUserAgreement == null) {
        break missingId;
      }

      return new ViewPrivacyDialogBinding((LinearLayout) rootView, btnAgreed, btnNotAgreed, ivLine,
          llytConfirm, tvContent, tvPrivacy, tvTitle, tvUserAgreement);
    }
    // For example, with btn_agreed and btn_notAgreed present but iv_line absent, id holds
    // R.id.iv_line here. The message names that resource, and the remaining four text views are
    // never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
