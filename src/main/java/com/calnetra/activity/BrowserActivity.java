/*
 * Shows a web page whose title and URL arrive as the intent extras "title" and "url"; the title
 * goes to the inherited title view and the URL is loaded into the layout's WebView.
 */
package com.calnetra.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.tornero.activity.R;

/**
 * WebView 加载URL
 */
public class BrowserActivity extends TitleForActivity {

    WebView wvWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_browser);
        super.initView();
        initData();
    }

    public void initData() {
        wvWeb = findViewById(R.id.wv_web);

        String title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        tv_title.setText(title);
        wvWeb.loadUrl(url);


    }
}
