/*
 * Binds the dialog_share_joke layout, a LinearLayout root holding a Button and a GridView. inflate
 * loads the layout, and bind locates btn_cancel and then gv_share by id. The binding is built only
 * when both exist; otherwise bind throws NullPointerException naming the missing view.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class DialogShareJokeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final GridView gvShare;

  /**
   * Private; bind is the only caller, and only after both lookups succeed.
   */
  private DialogShareJokeBinding(@NonNull LinearLayout rootView, @NonNull Button btnCancel,
      @NonNull GridView gvShare) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.gvShare = gvShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareJokeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareJokeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own root; addView attaches it afterwards only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_share_joke, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareJokeBinding bind(@NonNull View rootView) {
    int id;
    // id records the current lookup, so the error after the block names the first absent child.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.gv_share;
      GridView gvShare = ViewBindings.findChildViewById(rootView, id);
      if (gvShare == null) {
        break missingId;
      }

      return new DialogShareJokeBinding((LinearLayout) rootView, btnCancel, gvShare);
    }
    // getResourceName maps the int id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
