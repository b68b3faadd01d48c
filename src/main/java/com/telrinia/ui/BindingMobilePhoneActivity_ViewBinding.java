/*
 * Connects the views of a BindingMobilePhoneActivity layout to the activity's fields, and sends
 * clicks on the register button and on the get-verification-code text to the activity's onClick.
 * The constructor finds each view in the source view and casts it to its widget type. It also
 * keeps the two clickable views so that unbind can detach their listeners. unbind clears the
 * target's fields and works only once after the constructor.
 */
package com.telrinia.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BindingMobilePhoneActivity_ViewBinding implements Unbinder {
    private BindingMobilePhoneActivity target;

    /**
     * Held here as well as in the target's typed fields, so unbind can still remove the click
     * listener after it has nulled those fields.
     */
    private View registerButtonView;
    private View verifyCodeView;

    public BindingMobilePhoneActivity_ViewBinding(final BindingMobilePhoneActivity target, View source) {
        this.target = target;

        View view;
        target.edtMobilePhone = Utils.findRequiredViewAsType(source, R.id.edt_mobilePhone, "field 'edtMobilePhone'", EditText.class);
        target.edtVerifyCode = Utils.findRequiredViewAsType(source, R.id.edt_verifyCode, "field 'edtVerifyCode'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_register, "field 'btnRegister' and method 'onClick'");
        target.btnRegister = Utils.castView(view, R.id.btn_register, "field 'btnRegister'", Button.class);
        registerButtonView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeat clicks. Both views call the
        // same target.onClick, which must tell them apart by the view passed in.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_getVerityCode, "field 'tvGetVerityCode' and method 'onClick'");
        target.tvGetVerityCode = Utils.castView(view, R.id.tv_getVerityCode, "field 'tvGetVerityCode'", TextView.class);
        verifyCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        BindingMobilePhoneActivity target = this.target;
        // Once target is null, a second unbind throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edtMobilePhone = null;
        target.edtVerifyCode = null;
        target.btnRegister = null;
        target.tvGetVerityCode = null;

        registerButtonView.setOnClickListener(null);
        registerButtonView = null;
        verifyCodeView.setOnClickListener(null);
        verifyCodeView = null;
    }
}
