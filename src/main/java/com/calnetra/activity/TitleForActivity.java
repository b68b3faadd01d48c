/*
 * Base class for screens with a shared title bar holding the title text, a back button and an
 * extra button. The back button uses the same close path as the system back key.
 */
package com.calnetra.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetra.app.AppManager;
import com.tornero.activity.R;

/**
 * 抽离title
 */
public class TitleForActivity extends BaseActivity {

    public TextView tv_title;
    public ImageView imgV_return;
    public Button btn_new;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_title_for_activity);

    }

    /**
     * Lookups run against whatever layout is current, so subclasses call this after their own
     * setContentView.
     */
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        imgV_return = (ImageView) findViewById(R.id.imgV_return);
        btn_new = (Button) findViewById(R.id.btn_new);
        imgV_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
    /**
     * Runs the normal back handling, then also asks AppManager to finish an activity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}
