/*
 * Asks for agreement to the privacy policy and reports the user's choice through OnSelectListener.
 * The two links open the privacy policy and user agreement screens through UIHelper while the
 * dialog stays open. Neither button dismisses the dialog, so the listener decides what happens
 * next.
 */
package com.calnetra.widget;

import android.app.Dialog;
import android.content.Context;

import com.calnetra.utils.UIHelper;
import com.tornero.activity.R;

/**
 * 首次启动的隐私政策对话框。注意回调含义：同意 → ClickCancel()，不同意 → ClickSure()
 * （与 WelcomeActivity 的处理一致）
 */
public class PrivacyDialog extends Dialog {

    private OnSelectListener onSelectListener;

    public PrivacyDialog(Context context) {
        super(context, R.style.commonDialog);
        setContentView(R.layout.view_privacy_dialog);
        // 必须二选一，返回键不能关闭
        setCancelable(false);
        findViewById(R.id.btn_agreed).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.ClickCancel();
        });
        findViewById(R.id.btn_notAgreed).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.ClickSure();
        });
        // Passes the same Context the dialog was built with, so the opened screen starts from that
        // Context and the dialog stays open underneath.
        findViewById(R.id.tv_privacy).setOnClickListener(v -> UIHelper.showPrivacyActivity(context));
        findViewById(R.id.tv_user_agreement).setOnClickListener(v -> UIHelper.showClauseActivity(context));
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /** 不同意 */
        void ClickSure();

        /** 同意 */
        void ClickCancel();
    }
}
