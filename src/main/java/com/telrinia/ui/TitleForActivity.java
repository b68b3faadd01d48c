package com.telrinia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnetra.app.AppManager;

/**
 * Base class for screens with a title bar. Subclasses must call initViews after their own
 * setContentView, because the layout set here gets replaced.
 */
public class TitleForActivity extends BaseActivity {

    public TextView titleText;
    public ImageView returnImage;
    public Button newButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.include_title_for_activity);
    }

    public void initViews() {
        titleText = (TextView) findViewById(R.id.tv_title);
        returnImage = (ImageView) findViewById(R.id.imgV_return);
        newButton = (Button) findViewById(R.id.btn_new);
        returnImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, so the arrow also takes this screen out of AppManager.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the normal back handling and closes only this screen, which AppManager then
        // no longer tracks.
        AppManager.getAppManager().finishActivity(this);
    }
}
