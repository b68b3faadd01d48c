/*
 * Connects a PersonInfoActivity to its layout: the constructor looks up four text views, the round
 * head image and five clickable rows in the given root view, stores them in the activity's fields,
 * and routes clicks on the rows to the activity's single onClick(View). Each row is also kept in a
 * private field here, so unbind can detach its listener after the activity's fields have been
 * cleared. Construct the binding after the layout exists, and call unbind at most once.
 */
package com.calnetra.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calnetra.widget.RoundImageView;
import com.tornero.activity.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as its already-cleared marker.
   */
  private PersonInfoActivity target;

  private View viewLinSex;

  private View viewLinHead;

  private View viewLinNickName;

  private View viewLinSignature;

  private View viewLinChangePassword;

  public PersonInfoActivity_ViewBinding(final PersonInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the given field text when the id
    // is absent from source, so a layout missing any of these ids fails at bind time rather than
    // later with a null field.
    target.tvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'tvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_sex, "field 'linSex' and method 'onClick'");
    target.linSex = Utils.castView(view, R.id.lin_sex, "field 'linSex'", LinearLayout.class);
    viewLinSex = view;
    // The listener captures target, which is why unbind removes it; the debouncing base class
    // drops a click that follows another too quickly, so one tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_head, "field 'linHead' and method 'onClick'");
    target.linHead = Utils.castView(view, R.id.lin_head, "field 'linHead'", LinearLayout.class);
    viewLinHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_nickName, "field 'linNickName' and method 'onClick'");
    target.linNickName = Utils.castView(view, R.id.lin_nickName, "field 'linNickName'", LinearLayout.class);
    viewLinNickName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_signature, "field 'linSignature' and method 'onClick'");
    target.linSignature = Utils.castView(view, R.id.lin_signature, "field 'linSignature'", LinearLayout.class);
    viewLinSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_changePassword, "field 'linChangePassword' and method 'onClick'");
    target.linChangePassword = Utils.castView(view, R.id.lin_changePassword, "field 'linChangePassword'", LinearLayout.class);
    viewLinChangePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.imgViewUserHead = Utils.findRequiredViewAsType(source, R.id.imgView_userHead, "field 'imgViewUserHead'", RoundImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
    target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonInfoActivity target = this.target;
    // A second unbind call throws here instead of clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSex = null;
    target.linSex = null;
    target.linHead = null;
    target.linNickName = null;
    target.linSignature = null;
    target.linChangePassword = null;
    target.imgViewUserHead = null;
    target.tvUserName = null;
    target.tvNickName = null;
    target.tvSignature = null;

    // Listeners are removed through the saved row views because target's own fields were nulled
    // above; each listener holds the activity, so leaving them would keep it reachable from the
    // views.
    viewLinSex.setOnClickListener(null);
    viewLinSex = null;
    viewLinHead.setOnClickListener(null);
    viewLinHead = null;
    viewLinNickName.setOnClickListener(null);
    viewLinNickName = null;
    viewLinSignature.setOnClickListener(null);
    viewLinSignature = null;
    viewLinChangePassword.setOnClickListener(null);
    viewLinChangePassword = null;
  }
}
