/*
 * Shows a message beside an image spinning with loading_animation; the animation starts in the
 * constructor, so it is already running when show is called.
 */
package com.calnetra.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornero.activity.R;

/**
 * 加载中对话框：旋转图标加提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String msg) {
        super(context, R.style.LoadDialog);
        setContentView(R.layout.dialog_loading);
        TextView tvText = findViewById(R.id.tv_text);
        tvText.setText(msg);
        ImageView ivLoading = findViewById(R.id.iv_loading);
        ivLoading.startAnimation(AnimationUtils.loadAnimation(context, R.anim.loading_animation));
    }
}
