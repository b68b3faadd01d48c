/*
 * Shows the software terms-of-use page: it inflates a fixed layout and, after the base title bar
 * is set up, writes the page title into it.
 */
package com.calnetra.activity;

import android.os.Bundle;

import com.tornero.activity.R;

/**
 * 软件使用条款页面
 */
public class ClauseActivity extends TitleForActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);
        super.initView();
        initView();
    }

    @Override
    public void initView() {
        tv_title.setText("软件使用条款");
    }
}
