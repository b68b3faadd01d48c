/*
 * Shows a web page in a WebView, using the "title" and "url" extras of the launching intent for
 * the title text and the page.
 */
package com.telrinia.ui;

import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class BrowserActivity extends TitleForActivity {
    @BindView(R.id.wv_web)
    WebView wvWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_browser);

        // Binding must happen before loadPageFromIntent, so that wvWeb is set when loadUrl is
        // called on it.
        ButterKnife.bind(this);

        super.initViews();

        loadPageFromIntent();
    }

    /**
     * 获取传递过来的数据 并加载
     */
    public void loadPageFromIntent(){
        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");

        titleText.setText(title);
        wvWeb.loadUrl(url);
    }


}
