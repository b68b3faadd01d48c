/*
 * Settings screen. Its rows open the about, help, feedback, user-management and account write-off
 * screens, and a share row sends a plain-text download link. Two other rows clear the app cache or
 * log out, each after a confirmation dialog. The cache size is read on a worker thread and handed
 * to mHandler, which writes the label on the main thread; clearing the cache posts a delayed
 * message that runs the size lookup again. onResume rebinds the listeners, refreshes the size and
 * shows the logout button only while a user is logged in.
 */
package com.calnetra.activity;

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
import com.calnetra.entity.UserEntity;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.CommonDialog;
import com.tornero.activity.R;

public class SettingActivity extends TitleForActivity {
    private CommonDialog cleanDialog;
    private CommonDialog logoutDialog;
    /**
     * Written by the worker thread in getCacheFileSize and read by the handler when message 2
     * arrives. If the value is empty, the label keeps its old text.
     */
    private String fileSize;
    private TextView tv_cacheSize;
    private Button btn_logout;
    Intent intent;
    private Context mContext = SettingActivity.this;

    /**
     * Built with the no-argument constructor while the activity is constructed, so it runs on the
     * main thread's looper. Message 1 follows a cache clear and starts a new size lookup; message
     * 2 means a lookup has finished and its result can go to the label.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                cancleLoadingDialog();
                getCacheFileSize();
            } else if (msg.what == 2) {
                if (!StrUtils.isEmpty(fileSize))
                    tv_cacheSize.setText(fileSize);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout replaces the one set by the parent's onCreate, so title-bar views can only
        // be looked up after this call.
        setContentView(R.layout.activity_setting);
        // Binds tv_title and the back button against the setting layout first, because the
        // subclass initView below writes the title text into tv_title.
        super.initView();
        initView();
        getCacheFileSize();
        initLoginOut();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initView();
        getCacheFileSize();
        initLoginOut();
    }

    public void initView() {
        tv_title.setText("设置");

        LinearLayout setting_lin_cache = (LinearLayout) findViewById(R.id.setting_lin_cache);
        LinearLayout setting_lin_about = (LinearLayout) findViewById(R.id.setting_lin_about);
        LinearLayout setting_lin_help = (LinearLayout) findViewById(R.id.setting_lin_help);
        LinearLayout setting_lin_feedback = (LinearLayout) findViewById(R.id.setting_lin_feedback);
        LinearLayout setting_lin_share = (LinearLayout) findViewById(R.id.setting_lin_share);
        LinearLayout llyt_changeuser = (LinearLayout) findViewById(R.id.llyt_changeuser);
        LinearLayout llyt_writeOffUser = (LinearLayout) findViewById(R.id.llyt_writeOffUser);
        tv_cacheSize = (TextView) findViewById(R.id.setting_tv_cacheSize);
        btn_logout = (Button) findViewById(R.id.btn_logout);
        setting_lin_cache.setOnClickListener(v -> cleanCache("确定清除缓存文件吗?"));


        setting_lin_about.setOnClickListener(v -> UIHelper.showAboutActivity(mContext));


        setting_lin_help.setOnClickListener(v -> UIHelper.showHelpActivity(mContext));


        // Feedback and write-off both send a logged-out user to the login screen instead of going
        // on.
        setting_lin_feedback.setOnClickListener(v -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(mContext);
                return;
            }
            UIHelper.showFeedbackActivity(mContext);
        });


        // Offers a text share through the system chooser, titled with this activity's title and
        // carrying the download address from StrUtils.
        setting_lin_share.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND);
            send.setType("text/plain");
            send.putExtra(Intent.EXTRA_SUBJECT, "分享");
            send.putExtra(Intent.EXTRA_TEXT, "笑话段子下载地址：  " + StrUtils.downloadUrl);
            startActivity(Intent.createChooser(send, getTitle()));
        });

        btn_logout.setOnClickListener(v -> showLogoutDialog());

        llyt_changeuser.setOnClickListener(v -> UIHelper.showUserManagerActivity(mContext));

        llyt_writeOffUser.setOnClickListener(v -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(mContext);
                return;
            }
            showWriteOffDialog();
        });
    }

    /**
     * logoutDialog is reused for both the write-off and the logout confirmation. Confirming here
     * passes the stored user's mobile phone to the write-off screen and does not itself log out.
     */
    private void showWriteOffDialog() {
        logoutDialog = new CommonDialog(mContext, "注销后账号数据全部被删除，不可以恢复，确定要注销账号吗?");
        logoutDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void ClickSure() {
                logoutDialog.dismiss();
                UserEntity user = UserUtil.getUser(mContext);
                UIHelper.showWriteOffActivity(mContext, user.mobilePhone);
            }

            @Override
            public void ClickCancel() {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }


    /**
     * Never touches views itself; the label is updated by mHandler when message 2 arrives.
     */
    private void getCacheFileSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                AppContext appContext = (AppContext) getApplication();
                fileSize = appContext.getCacheFileSize();
                mHandler.sendEmptyMessage(2);
            }
        }).start();
    }

    public void cleanCache(String title) {
        cleanDialog = new CommonDialog(mContext, title);
        cleanDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void ClickSure() {
                cleanDialog.dismiss();
                ((AppContext) getApplication()).clearAppCache(SettingActivity.this);
                // Message 1 arrives 800 ms after the clear starts. It cancels the loading dialog
                // and measures the cache again.
                mHandler.sendEmptyMessageDelayed(1, 800);
            }

            @Override
            public void ClickCancel() {
                cleanDialog.dismiss();
            }
        });
        cleanDialog.show();
    }

    /**
     * GONE hides the logout button for logged-out users and removes it from the layout.
     */
    private void initLoginOut() {
        if (AppContext.isLogin()) {
            btn_logout.setVisibility(View.VISIBLE);

        } else {
            btn_logout.setVisibility(View.GONE);

        }
    }

    private void showLogoutDialog() {
        logoutDialog = new CommonDialog(mContext, "确定要退出吗？");
        logoutDialog.setOnSelectListener(new CommonDialog.OnSelectListener() {
            @Override
            public void ClickSure() {
                logoutDialog.dismiss();
                // The login flag is cleared and the stored user is deleted before the broadcast
                // goes out, so anything reacting to that action reads the logged-out state. The
                // screen then closes.
                AppContext.setIsLogin(false);
                UserUtil.deleteUser(mContext);
                Intent loginout = new Intent();
                loginout.setAction("action_login_success");
                sendBroadcast(loginout);
                SettingActivity.this.finish();
            }

            @Override
            public void ClickCancel() {
                logoutDialog.dismiss();
            }
        });
        logoutDialog.show();
    }

}
