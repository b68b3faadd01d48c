/*
 * Base for the app's activities: each one is registered with AppManager on create and removed
 * again on destroy. On API 23 and up the layout draws under a light status bar colored color_01.
 * getResources forces a default configuration, the statistics service's pause and resume hooks run
 * only while AppContext.statEnabled is true, and showLoading and hideLoading share the
 * loadingDialog field.
 */
package com.telrinia.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.calnetra.app.AppContext;
import com.calnetra.app.AppManager;
import com.calnetra.utils.StatusBarUtil;
import com.calnetra.widget.LoadingDialog;

public class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        // On API 23 and up the layout extends under the status bar and the bar uses dark icons on
        // color_01.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            StatusBarUtil.setStatusBarColor(this, R.color.color_01);
        }
    }

    /**
     * 禁止字体大小跟随系统设置改变而改变
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // setToDefaults resets every field, fontScale included to 1, and this runs on each
        // getResources call, so text sizes ignore the system font setting.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (AppContext.statEnabled) {
            // 百度统计
            StatService.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.statEnabled) {
            // 百度统计
            StatService.onResume(this);
        }
    }

    public void showLoading(Context mContext, String content) {
        try {
            // Each call builds a new dialog and overwrites the field, so hideLoading cancels only
            // the most recent one; a failure to show, for example with an invalid context, is
            // printed and ignored.
            loadingDialog = new LoadingDialog(mContext, content);
            loadingDialog.setCanceledOnTouchOutside(Boolean.FALSE);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideLoading() {
        if (null != loadingDialog) {
            // A null field, before any showLoading call, is skipped.
            loadingDialog.cancel();
        }
    }
}
