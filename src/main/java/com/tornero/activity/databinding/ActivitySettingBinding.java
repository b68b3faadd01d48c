/*
 * Binds the activity_setting layout: a Button, seven LinearLayout rows and one TextView under a
 * LinearLayout root. inflate produces the view tree and delegates to bind, which resolves the nine
 * IDs one at a time. The holder is constructed only after the last lookup succeeds. A missing ID
 * stops the sequence and raises a NullPointerException carrying its resource name.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnLogout;

  @NonNull
  public final LinearLayout llytChangeuser;

  @NonNull
  public final LinearLayout llytWriteOffUser;

  @NonNull
  public final LinearLayout settingLinAbout;

  @NonNull
  public final LinearLayout settingLinCache;

  @NonNull
  public final LinearLayout settingLinFeedback;

  @NonNull
  public final LinearLayout settingLinHelp;

  @NonNull
  public final LinearLayout settingLinShare;

  @NonNull
  public final TextView settingTvCacheSize;

  /**
   * Only bind calls this, after each lookup has returned a non-null view, so no field is ever left
   * null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull Button btnLogout,
      @NonNull LinearLayout llytChangeuser, @NonNull LinearLayout llytWriteOffUser,
      @NonNull LinearLayout settingLinAbout, @NonNull LinearLayout settingLinCache,
      @NonNull LinearLayout settingLinFeedback, @NonNull LinearLayout settingLinHelp,
      @NonNull LinearLayout settingLinShare, @NonNull TextView settingTvCacheSize) {
    this.rootView = rootView;
    this.btnLogout = btnLogout;
    this.llytChangeuser = llytChangeuser;
    this.llytWriteOffUser = llytWriteOffUser;
    this.settingLinAbout = settingLinAbout;
    this.settingLinCache = settingLinCache;
    this.settingLinFeedback = settingLinFeedback;
    this.settingLinHelp = settingLinHelp;
    this.settingLinShare = settingLinShare;
    this.settingTvCacheSize = settingTvCacheSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to passing a null parent and false: the root is neither attached nor given a
   * parent's layout params.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout's own root rather than parent, so the
    // cast in bind sees the expected type.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    // A true attachToParent with a null parent throws NullPointerException on this dereference.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block is the single failure exit. Each null check breaks out with id naming the
    // view it just searched for.
    missingId: {
      id = R.id.btn_logout;
      Button btnLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnLogout == null) {
        break missingId;
      }

      id = R.id.llyt_changeuser;
      LinearLayout llytChangeuser = ViewBindings.findChildViewById(rootView, id);
      if (llytChangeuser == null) {
        break missingId;
      }

      id = R.id.llyt_writeOffUser;
      LinearLayout llytWriteOffUser = ViewBindings.findChildViewById(rootView, id);
      if (llytWriteOffUser == null) {
        break missingId;
      }

      id = R.id.setting_lin_about;
      LinearLayout settingLinAbout = ViewBindings.findChildViewById(rootView, id);
      if (settingLinAbout == null) {
        break missingId;
      }

      id = R.id.setting_lin_cache;
      LinearLayout settingLinCache = ViewBindings.findChildViewById(rootView, id);
      if (settingLinCache == null) {
        break missingId;
      }

      id = R.id.setting_lin_feedback;
      LinearLayout settingLinFeedback = ViewBindings.findChildViewById(rootView, id);
      if (settingLinFeedback == null) {
        break missingId;
      }

      id = R.id.setting_lin_help;
      LinearLayout settingLinHelp = ViewBindings.findChildViewById(rootView, id);
      if (settingLinHelp == null) {
        break missingId;
      }

      id = R.id.setting_lin_share;
      LinearLayout settingLinShare = ViewBindings.findChildViewById(rootView, id);
      if (settingLinShare == null) {
        break missingId;
      }

      // This is the last lookup. Only after it succeeds is the holder built, so a partly bound
      // instance never exists.
      id = R.id.setting_tv_cacheSize;
      TextView settingTvCacheSize = ViewBindings.findChildViewById(rootView, id);
      if (settingTvCacheSize == null) {
        break missingId;
      }

      return new ActivitySettingBinding((LinearLayout) rootView, btnLogout, llytChangeuser,
          llytWriteOffUser, settingLinAbout, settingLinCache, settingLinFeedback, settingLinHelp,
          settingLinShare, settingTvCacheSize);
    }
    // If several views are absent, only the first in lookup order is named. For example, missing
    // btn_logout and setting_lin_help reports btn_logout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
