/*
 * Shows the terms-of-use screen from a fixed layout and only sets the title text after the base
 * class has prepared the title bar.
 */
package com.telrinia.ui;

import android.os.Bundle;

public class ClauseActivity extends TitleForActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clause);

        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {
        titleText.setText("软件使用条款");
    }

}
