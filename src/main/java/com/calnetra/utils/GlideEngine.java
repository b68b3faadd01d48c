/*
 * Adapts Glide to PictureSelector's ImageEngine, so previews, album covers and thumbnails in the
 * picker all load through Glide with the given Context. Each method starts one Glide request into
 * the supplied ImageView; the class holds no state, and createGlideEngine returns a new instance
 * on every call.
 */
package com.calnetra.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * 图片选择器（PictureSelector）用的 Glide 图片加载引擎，选择器打开前必须设置
 */
public class GlideEngine implements ImageEngine {

    public static GlideEngine createGlideEngine() {
        return new GlideEngine();
    }

    /**
     * 预览大图
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * 预览大图（长图也按普通图片显示）
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView,
                          SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // Long images are shown in the plain ImageView too: the subsampling view is hidden and the
        // normal view made visible, so neither keeps an earlier state.
        if (longImageView != null) {
            longImageView.setVisibility(android.view.View.GONE);
        }
        imageView.setVisibility(android.view.View.VISIBLE);
        Glide.with(context).load(url).into(imageView);
        if (callback != null) {
            // The loading indicator is hidden right after the Glide request starts, not when the
            // image has finished loading.
            callback.onHideLoading();
        }
    }

    /**
     * 相册目录封面
     */
    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the whole view and cuts off the overflow instead of leaving empty
        // bands.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    /**
     * 相册列表缩略图
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
