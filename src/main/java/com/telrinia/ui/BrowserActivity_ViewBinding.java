package com.telrinia.ui;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.a.b;

public class BrowserActivity_ViewBinding implements Unbinder {
    private BrowserActivity target;

    public BrowserActivity_ViewBinding(BrowserActivity target, View source) {
        this.target = target;

        target.wvWeb = b.a(source, R.id.wv_web, "field 'wvWeb'", WebView.class);
    }

    @Override
    public void a() {
        BrowserActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wvWeb = null;
    }
}
