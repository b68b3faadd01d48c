/*
 * Binds the dialog_joke_report layout, a RelativeLayout root with two Buttons and five
 * RadioButtons. inflate loads the layout, and bind resolves the seven children by id in field
 * order before constructing the binding. The RadioButtons are exposed as five separate fields, so
 * callers address each one by name. A missing child stops the process with an exception naming its
 * id.
 */
package com.tornero.activity.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tornero.activity.R;

public final class DialogJokeReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSure;

  @NonNull
  public final RadioButton rbtnReportType1;

  @NonNull
  public final RadioButton rbtnReportType2;

  @NonNull
  public final RadioButton rbtnReportType3;

  @NonNull
  public final RadioButton rbtnReportType4;

  @NonNull
  public final RadioButton rbtnReportType5;

  /**
   * Stores each looked-up view. It is called only from bind, once all seven views are non-null.
   */
  private DialogJokeReportBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSure, @NonNull RadioButton rbtnReportType1,
      @NonNull RadioButton rbtnReportType2, @NonNull RadioButton rbtnReportType3,
      @NonNull RadioButton rbtnReportType4, @NonNull RadioButton rbtnReportType5) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.rbtnReportType1 = rbtnReportType1;
    this.rbtnReportType2 = rbtnReportType2;
    this.rbtnReportType3 = rbtnReportType3;
    this.rbtnReportType4 = rbtnReportType4;
    this.rbtnReportType5 = rbtnReportType5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJokeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither given parent layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJokeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root equal to the inflated layout. Attaching is done afterwards by
    // addView, when requested.
    View root = inflater.inflate(R.layout.dialog_joke_report, parent, false);
    // A true attachToParent with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJokeReportBinding bind(@NonNull View rootView) {
    int id;
    // Lookups short-circuit: the first missing view breaks out with id still set to it. Only one
    // missing view is reported, even if several are absent.
    missingId: {
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_sure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      // The five report-type buttons are looked up one by one. If rbtn_report_type3 is missing, id
      // ends as R.id.rbtn_report_type3 and types 4 and 5 are never searched.
      id = R.id.rbtn_report_type1;
      RadioButton rbtnReportType1 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReportType1 == null) {
        break missingId;
      }

      id = R.id.rbtn_report_type2;
      RadioButton rbtnReportType2 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReportType2 == null) {
        break missingId;
      }

      id = R.id.rbtn_report_type3;
      RadioButton rbtnReportType3 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReportType3 == null) {
        break missingId;
      }

      id = R.id.rbtn_report_type4;
      RadioButton rbtnReportType4 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReportType4 == null) {
        break missingId;
      }

      id = R.id.rbtn_report_type5;
      RadioButton rbtnReportType5 = ViewBindings.findChildViewById(rootView, id);
      if (rbtnReportType5 == null) {
        break missingId;
      }

      // Requires a RelativeLayout root because of this cast.
      return new DialogJokeReportBinding((RelativeLayout) rootView, btnCancel, btnSure,
          rbtnReportType1, rbtnReportType2, rbtnReportType3, rbtnReportType4, rbtnReportType5);
    }
    // Converts the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
