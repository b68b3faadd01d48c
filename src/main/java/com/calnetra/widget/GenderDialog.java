/*
 * Offers three gender choices and reports the tapped one through GenderDialogListener; this class
 * sets no sex value itself. Tapping outside cancels the dialog without any callback, and picking a
 * choice does not dismiss it.
 */
package com.calnetra.widget;

import android.app.Dialog;
import android.content.Context;

import com.tornero.activity.R;

/**
 * 选择性别对话框（布局 view_edit_sex）：男、女、不限
 */
public class GenderDialog extends Dialog {

    private GenderDialogListener listener;

    public GenderDialog(Context context) {
        super(context, R.style.commonDialog);
        setContentView(R.layout.view_edit_sex);
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_man).setOnClickListener(v -> {
            if (listener != null) listener.onMale();
        });
        findViewById(R.id.tv_woman).setOnClickListener(v -> {
            if (listener != null) listener.onFemale();
        });
        findViewById(R.id.tv_other).setOnClickListener(v -> {
            if (listener != null) listener.onUnspecified();
        });
    }

    public void setListener(GenderDialogListener listener) {
        this.listener = listener;
    }

    public interface GenderDialogListener {
        /** 男，sex=1 */
        void onMale();

        /** 女，sex=2 */
        void onFemale();

        /** 不限，sex=0 */
        void onUnspecified();
    }
}
