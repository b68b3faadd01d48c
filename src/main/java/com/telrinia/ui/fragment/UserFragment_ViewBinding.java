/*
 * Connects a UserFragment to the views of its inflated layout and sends their clicks back to it.
 * The constructor looks up each view in source by id and stores it in the matching field of the
 * fragment. For eight of these views it also attaches a debouncing listener that calls the
 * fragment's onClick with the clicked view. Those eight views are kept here as well, so that
 * unbind can remove their listeners after it has nulled the fragment's fields; unbind may be
 * called only once.
 */
package com.telrinia.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrinia.ui.R;
import com.calnetra.widget.RoundImageView;

/**
 * 个人资料
 */

public class UserFragment_ViewBinding implements Unbinder {

    /**
     * Non-null from construction until unbind, which uses null here to tell that the bindings are
     * already cleared.
     */
    private UserFragment target;
    /**
     * Clickable views are held apart from the fragment's fields because unbind nulls those fields
     * first and still needs these references to remove each listener.
     */
    private View viewImgHead;
    private View viewTvIntegrale;
    private View viewLlytMyJoke;
    private View viewLlytMyComment;
    private View viewLlytMyCollect;
    private View viewLlytSetting;
    private View viewLlytShowWXapp;
    private View viewLlytShowQQapp;

    /**
     * Every lookup searches source, so source must be the inflated root that holds every id below;
     * the first missing id stops the binding.
     */
    public UserFragment_ViewBinding(final UserFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws rather than returning null when the id is absent, and the quoted
        // text names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.img_head, "field 'imgHead' and method 'onClick'");
        // castView fails with the same field name if the view is not a RoundImageView, so a
        // changed layout type shows up at bind time.
        target.imgHead = Utils.castView(view, R.id.img_head, "field 'imgHead'", RoundImageView.class);
        viewImgHead = view;
        // Every listener calls the same target.onClick, so the fragment has to tell the sender
        // apart from the View argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views with no click handler are found and cast in one call and get no field here, since
        // nothing has to be removed from them later.
        target.imgvSex = Utils.findRequiredViewAsType(source, R.id.imgv_sex, "field 'imgvSex'", ImageView.class);
        target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tvNickName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_integrale, "field 'tvIntegrale' and method 'onClick'");
        target.tvIntegrale = Utils.castView(view, R.id.tv_integrale, "field 'tvIntegrale'", TextView.class);
        viewTvIntegrale = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.llyt_myJoke, "field 'llytMyJoke' and method 'onClick'");
        target.llytMyJoke = Utils.castView(view, R.id.llyt_myJoke, "field 'llytMyJoke'", LinearLayout.class);
        viewLlytMyJoke = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_myComment, "field 'llytMyComment' and method 'onClick'");
        target.llytMyComment = Utils.castView(view, R.id.llyt_myComment, "field 'llytMyComment'", LinearLayout.class);
        viewLlytMyComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_myCollect, "field 'llytMyCollect' and method 'onClick'");
        target.llytMyCollect = Utils.castView(view, R.id.llyt_myCollect, "field 'llytMyCollect'", LinearLayout.class);
        viewLlytMyCollect = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_setting, "field 'llytSetting' and method 'onClick'");
        target.llytSetting = Utils.castView(view, R.id.llyt_setting, "field 'llytSetting'", LinearLayout.class);
        viewLlytSetting = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_show_wxapp, "field 'llytShowWXapp' and method 'onClick'");
        target.llytShowWXapp = Utils.castView(view, R.id.llyt_show_wxapp, "field 'llytShowWXapp'", LinearLayout.class);
        viewLlytShowWXapp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.llyt_show_qqapp, "field 'llytShowQQapp' and method 'onClick'");
        target.llytShowQQapp = Utils.castView(view, R.id.llyt_show_qqapp, "field 'llytShowQQapp'", LinearLayout.class);
        viewLlytShowQQapp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound last, and like imgvSex and tvSignature it gets no listener.
        target.llytRootView = Utils.findRequiredViewAsType(source, R.id.llyt_rootView, "field 'llytRootView'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        UserFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fragment's view fields lets the old view tree be freed while the fragment
        // lives on; the fragment must not use these fields after unbind.
        target.imgHead = null;
        target.imgvSex = null;
        target.tvNickName = null;
        target.tvIntegrale = null;
        target.tvSignature = null;
        target.llytMyJoke = null;
        target.llytMyComment = null;
        target.llytMyCollect = null;
        target.llytSetting = null;
        target.llytShowWXapp = null;
        target.llytShowQQapp = null;
        target.llytRootView = null;

        // Each listener is removed before its reference is dropped, so a later click on these
        // views no longer reaches the fragment's onClick.
        viewImgHead.setOnClickListener(null);
        viewImgHead = null;
        viewTvIntegrale.setOnClickListener(null);
        viewTvIntegrale = null;
        viewLlytMyJoke.setOnClickListener(null);
        viewLlytMyJoke = null;
        viewLlytMyComment.setOnClickListener(null);
        viewLlytMyComment = null;
        viewLlytMyCollect.setOnClickListener(null);
        viewLlytMyCollect = null;
        viewLlytSetting.setOnClickListener(null);
        viewLlytSetting = null;
        viewLlytShowWXapp.setOnClickListener(null);
        viewLlytShowWXapp = null;
        viewLlytShowQQapp.setOnClickListener(null);
        viewLlytShowQQapp = null;
    }
}
