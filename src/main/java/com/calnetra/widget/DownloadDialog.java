/*
 * Shows a title and a progress bar with range 0 to 100, and sends the cancel button's click to
 * ClickBtnLeft. The caller chooses the theme and updates progress through setProgressBar; the 0 to
 * 100 range matches the whole percents that DownloadFileUtil reports. The dialog never closes
 * itself.
 */
package com.calnetra.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornero.activity.R;

/**
 * 下载进度对话框：标题、进度条和取消按钮（ClickBtnLeft）
 */
public class DownloadDialog extends Dialog {

    private final ProgressBar progressBar;
    private OnSelectListener onSelectListener;

    public DownloadDialog(Context context, int themeResId, String title) {
        super(context, themeResId);
        setContentView(R.layout.view_download_dialog);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        progressBar = findViewById(R.id.progb_update_progress);
        progressBar.setMax(100);
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (onSelectListener != null) onSelectListener.ClickBtnLeft();
        });
    }

    /**
     * 设置下载进度（0～100）
     */
    public void setProgressBar(int progress) {
        // ProgressBar clamps values outside 0 to 100 rather than rejecting them.
        progressBar.setProgress(progress);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        /** 取消 */
        void ClickBtnLeft();

        void ClickBtnRight();
    }
}
