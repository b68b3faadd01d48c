/*
 * Runs the settings screen: every row and the logout button share one click listener that opens
 * other screens, shares a download link, or asks for confirmation before clearing the cache or
 * logging out. The cache size is computed on a background thread into the cacheSize field and
 * shown through the main-thread handler, which also reloads the size after a cache clear. Views
 * are looked up again, and the size and logout visibility refreshed, on every resume, so they
 * follow changes made on other screens. The title fields come from TitleForActivity.initViews,
 * which must run before this class's own initViews.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.StrUtils;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calnetra.app.AppContext;
import com.calnetra.widget.CommonDialog;

public class SettingActivity extends TitleForActivity {

    private Context context = this;
    private TextView cacheSizeText;
    private Button logoutButton;
    private String cacheSize;
    private CommonDialog logoutDialog;
    private CommonDialog clearCacheDialog;
    /**
     * Created on the main thread, so both messages run there: 2 shows the size the worker thread
     * stored, skipped when it is empty, and 1, sent 800 ms after a cache clear, hides the loading
     * view and starts a new size load.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                hideLoading();
                loadCacheSize();
            } else if (msg.what == 2) {
                if (!StrUtils.isEmpty(cacheSize))
                    cacheSizeText.setText(cacheSize);
            }
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.setting_lin_cache:
                    showClearCacheDialog("确定清除缓存文件吗?");
                    break;
                case R.id.setting_lin_about:
                    UIHelper.showAboutActivity(context);
                    break;
                case R.id.setting_lin_help:
                    UIHelper.showHelpActivity(context);
                    break;
                case R.id.setting_lin_feedback:
                    // Feedback needs a logged-in user; otherwise the login screen opens instead.
                    if (AppContext.getLoggedIn()) {
                        UIHelper.showFeedbackActivity(context);
                    } else {
                        UIHelper.showLoginActivity(context);
                    }
                    break;
                case R.id.setting_lin_share:
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
                    // StrUtils.downloadUrl is appended as it is; the text stays the same no
                    // matter who is logged in.
                    intent.putExtra(Intent.EXTRA_TEXT, "笑话段子下载地址：  " + StrUtils.downloadUrl);
                    // The chooser is titled with this activity's title.
                    startActivity(Intent.createChooser(intent, getTitle()));
                    break;
                case R.id.btn_logout:
                    showLogoutDialog();
                    break;
                case R.id.llyt_changeuser:
                    UIHelper.showUserManagerActivity(context);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        // Runs TitleForActivity's initViews, which fills titleText and the back arrow; this
        // class's initViews overrides it without calling it, yet sets titleText right away.
        super.initViews();
        initViews();

        loadCacheSize();

        // 设置退出按钮是否可见
        updateLogoutVisibility();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on each return to this screen, so logout visibility and the size
        // follow changes made elsewhere, such as logging in from the feedback row.
        initViews();

        // 加载缓存大小
        loadCacheSize();
        updateLogoutVisibility();
    }

    @Override
    public void initViews() {
        titleText.setText("设置");

        LinearLayout clearCache = (LinearLayout) findViewById(R.id.setting_lin_cache);
        LinearLayout about = (LinearLayout) findViewById(R.id.setting_lin_about);
        LinearLayout help = (LinearLayout) findViewById(R.id.setting_lin_help);
        LinearLayout feedback = (LinearLayout) findViewById(R.id.setting_lin_feedback);
        LinearLayout share = (LinearLayout) findViewById(R.id.setting_lin_share);
        LinearLayout changeUser = (LinearLayout) findViewById(R.id.llyt_changeuser);
        cacheSizeText = (TextView) findViewById(R.id.setting_tv_cacheSize);
        logoutButton = (Button) findViewById(R.id.btn_logout);
        clearCache.setOnClickListener(clickListener);
        about.setOnClickListener(clickListener);
        help.setOnClickListener(clickListener);
        feedback.setOnClickListener(clickListener);
        share.setOnClickListener(clickListener);
        logoutButton.setOnClickListener(clickListener);
        changeUser.setOnClickListener(clickListener);
    }


    private void loadCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AppContext appContext = ((AppContext) getApplication());
                // The size is read off the main thread and only stored here; the TextView is
                // updated in the handler because views belong to the main thread.
                cacheSize = appContext.getCacheSize();
                handler.sendEmptyMessage(2);
            }
        }).start();
    }

    public void showClearCacheDialog(String message) {
        // A new dialog is made on each call and replaces the field, which the listener uses to
        // dismiss it.
        clearCacheDialog = new CommonDialog(context, message);
        clearCacheDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {

            @Override
            public void ClickSure() {
                clearCacheDialog.dismiss();
                AppContext appContext = ((AppContext) getApplication());
                appContext.clearCache(SettingActivity.this);
                // Message 1 arrives 800 ms later and reloads the size, replacing the old value in
                // the text view.
                handler.sendEmptyMessageDelayed(1, 800);
            }

            @Override
            public void ClickCancel() {
                clearCacheDialog.dismiss();
            }
        });
        clearCacheDialog.show();
    }


    private void updateLogoutVisibility() {
        if (AppContext.getLoggedIn()) {
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the button's space in the layout, unlike INVISIBLE.
            logoutButton.setVisibility(View.GONE);
        }
    }


    private void showLogoutDialog() {
        logoutDialog = new CommonDialog(context, "确定要退出吗？");
        logoutDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {

            @Override
            public void ClickSure() {
                logoutDialog.dismiss();
                // After the flag is cleared, a broadcast with the action "action_login_success" is
                // sent, so receivers registered for that action run on logout as well as for
                // anything else that sends it.
                AppContext.setLoggedIn(false);
                Intent intent = new Intent();
                intent.setAction("action_login_success");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void ClickCancel() {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }


}
