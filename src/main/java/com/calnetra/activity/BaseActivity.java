/*
 * Common base for the app's activities. It registers each activity with AppManager on create and
 * removes it on destroy, and lays content out under a status bar with dark icons. It reports pause
 * and resume to the statistics service only after privacy consent. It also offers a shared loading
 * dialog that subclasses open and cancel around network requests.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.baidu.mobstat.StatService;
import com.calnetra.app.AppContext;
import com.calnetra.app.AppManager;
import com.calnetra.utils.StatusBarUtil;
import com.calnetra.widget.LoadingDialog;
import com.tornero.activity.R;

/**
 * Activity基类
 */
public class BaseActivity extends AppCompatActivity {

    public LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //添加Activity到堆栈
        AppManager.getAppManager().addActivity(this);
        //布局延伸到状态栏，并使用深色状态栏字体
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The color is set after the layout flags, so the bar drawn over the extended layout uses
        // color_01.
        StatusBarUtil.setStatusBarColor(this, R.color.color_01);
    }

    // 使用默认配置，忽略系统字体缩放
    @Override
    public Resources getResources() {
        // Every lookup resets the configuration to defaults, so the font scale returns to 1.0 and
        // text ignores the user's size setting.
        final Resources res = super.getResources();
        Configuration c = new Configuration();
        c.setToDefaults(); //将参数设置为默认值
        //更新Configuration
        res.updateConfiguration(c, res.getDisplayMetrics());
        return res;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().finishActivity(this);

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Statistics calls are skipped until AppContext.isAllowPrivacy is set; onResume below uses
        // the same check.
        if (AppContext.isAllowPrivacy)
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContext.isAllowPrivacy)
        StatService.onResume(this);
    }

    public void createLoadingDialog(Context context, String msg) {
        try {
            // Failures to build or show the dialog are caught and logged, so callers carry on even
            // if no dialog appears.
            loadingDialog = new LoadingDialog(context, msg);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancleLoadingDialog() {
        // Does nothing when no dialog was ever created, so error callbacks can call it without
        // first opening one.
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

}
