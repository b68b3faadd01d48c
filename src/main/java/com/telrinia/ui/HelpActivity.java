/*
 * Shows the help screen: the inherited title setup runs first, then the overriding initViews sets
 * the title text.
 */
package com.telrinia.ui;

import android.os.Bundle;

/**
 * 帮助中心界面
 */

public class HelpActivity extends TitleForActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {
        titleText.setText("帮助中心");
    }

}
