/*
 * Wires ForgotPasswordActivity's fields and clicks to the views under a given root, and undoes
 * that on request. The constructor looks up each id in source and stores the five views in the
 * target's fields. It also routes clicks on the code label and the confirm button to
 * target.onClick. The two clickable views are kept here so unbind can detach their listeners.
 * unbind clears the target reference first, so a second call throws IllegalStateException.
 */
package com.telrinia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ForgotPasswordActivity_ViewBinding implements Unbinder {
    private ForgotPasswordActivity target;
    private View viewGetVerityCode;
    private View viewSure;

    public ForgotPasswordActivity_ViewBinding(ForgotPasswordActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
        // another type, so a layout without these ids cannot bind.
        target.edtMobilePhone = Utils.findRequiredViewAsType(source, R.id.edt_mobilePhone, "field 'edtMobilePhone'", EditText.class);
        viewGetVerityCode = Utils.findRequiredView(source, R.id.tv_getVerityCode, "field 'tvGetVerityCode' and method 'onClick'");
        target.tvGetVerityCode = Utils.castView(viewGetVerityCode, R.id.tv_getVerityCode, "field 'tvGetVerityCode'", TextView.class);
        // DebouncingOnClickListener drops a repeat tap that arrives before clicks are enabled
        // again on the main thread, so a quick double tap reaches onClick once.
        viewGetVerityCode.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
        viewSure = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onClick'");
        target.btnSure = Utils.castView(viewSure, R.id.btn_sure, "field 'btnSure'", Button.class);
        viewSure.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        ForgotPasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtMobilePhone = null;
        target.tvGetVerityCode = null;
        target.edtVerifyCode = null;
        target.edtPassword = null;
        target.btnSure = null;

        // The listeners are removed before the view references are dropped, so the views no longer
        // call into the activity.
        viewGetVerityCode.setOnClickListener(null);
        viewGetVerityCode = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
    }
}
