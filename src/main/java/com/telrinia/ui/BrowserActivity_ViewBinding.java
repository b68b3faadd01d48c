/*
 * Binds the WebView with id wv_web into BrowserActivity.wvWeb and clears it again on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.telrinia.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        target.wvWeb = Utils.findRequiredViewAsType(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
    }

    @Override
    public void unbind() {
        BrowserActivity target = this.target;
        // Guards against unbind running again after target has been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvWeb = null;
    }
}
