/*
 * Fills PrivacyActivity's back arrow, title and button fields from the given root view, and clears
 * them again in unbind; no listeners are attached here.
 */
package com.telrinia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  public PrivacyActivity_ViewBinding(PrivacyActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type throws while binding.
    target.imgVReturn = Utils.findRequiredViewAsType(source, R.id.imgV_return, "field 'imgVReturn'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnNew = Utils.findRequiredViewAsType(source, R.id.btn_new, "field 'btnNew'", Button.class);
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind call throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgVReturn = null;
    target.tvTitle = null;
    target.btnNew = null;
  }
}
