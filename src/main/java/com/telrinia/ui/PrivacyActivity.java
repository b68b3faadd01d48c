/*
 * Shows the privacy policy screen: after the layout is set and its views are bound, it sets the
 * title text and makes the back arrow close the screen.
 */
package com.telrinia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class PrivacyActivity extends BaseActivity {


    @BindView(R.id.imgV_return)
    ImageView imgVReturn;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_new)
    Button btnNew;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        // Binding has to follow setContentView, because the ids are looked up in the layout it
        // set.
        ButterKnife.bind(this);
        tvTitle.setText("隐私政策");
        imgVReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrivacyActivity.this.finish();
            }
        });
    }
}
