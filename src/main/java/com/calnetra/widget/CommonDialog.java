/*
 * Shows a message with confirm and cancel buttons and forwards each click to OnSelectListener.
 * Neither button dismisses the dialog, so the listener has to call dismiss itself; with no
 * listener set, clicks do nothing.
 */
package com.calnetra.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.tornero.activity.R;

/**
 * 确认对话框：提示文字加确定、取消两个按钮
 */
public class CommonDialog extends Dialog {

    private OnSelectListener onSelectListener;

    public CommonDialog(Context context, String msg) {
        super(context, R.style.commonDialog);
        setContentView(R.layout.view_common_dialog);
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(msg);
        // The listener is read at click time, so it can be set after construction as long as that
        // happens before the user taps.
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.ClickSure();
        });
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.ClickCancel();
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void ClickSure();

        void ClickCancel();
    }
}
