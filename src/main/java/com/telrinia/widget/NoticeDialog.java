/*
 * Shows a title and message in a dialog with the common dialog style, and reports a tap on its
 * close control to an optional listener.
 */
package com.telrinia.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.telrinia.R;

/**
 * 消息通知对话框：标题、内容和“我知道了”按钮
 */
public class NoticeDialog extends Dialog {

    private OnNoticeDismissListener onNoticeDismissListener;

    public NoticeDialog(Context context, String title, String content) {
        super(context, R.style.commonDialog);
        setContentView(R.layout.view_msg_dialog);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        // The close tap only calls the listener, if one is set; the dialog stays shown unless that
        // listener dismisses it.
        findViewById(R.id.tv_close).setOnClickListener(v -> {
            if (onNoticeDismissListener != null) onNoticeDismissListener.onDismiss();
        });
    }

    public void setOnNoticeDismissListener(OnNoticeDismissListener onNoticeDismissListener) {
        this.onNoticeDismissListener = onNoticeDismissListener;
    }

    public interface OnNoticeDismissListener {
        void onDismiss();
    }
}
