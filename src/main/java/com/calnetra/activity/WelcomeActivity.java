/*
 * Acts as the launch screen: it asks for a privacy choice once, then prepares storage folders and
 * moves on. Statistics are marked unauthorized first. If the stored first-in flag is true, a
 * dialog appears whose callbacks either keep the flag and close every activity, or clear it and
 * run the normal startup path. The else branch runs that same startup path directly. That path
 * ends in initAdv, which finds the ad container and goes through checkAndRequestPermission to
 * showAdvOrToHomeActivity, where it either shows an ad or opens the main screen.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baidu.mobstat.StatService;
import com.calnetra.app.AppContext;
import com.calnetra.app.AppManager;
import com.calnetra.utils.FileUtils;
import com.calnetra.utils.SPUtil;
import com.calnetra.utils.UIHelper;
import com.calnetra.widget.PrivacyDialog;
import com.tornero.activity.R;

import java.io.File;

public class WelcomeActivity extends BaseActivity {
    /**
     * Aliases this activity and is passed wherever a Context is needed.
     */
    private Context mContext = this;
    private final String TAG = "WelcomeActivity";
    private ViewGroup mContainer;
    public boolean canJump = false;
    private PrivacyDialog privacyDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Statistics start as not authorized before any privacy choice is made.
        StatService.setAuthorizedState(this, false);
        // The cancel callback writes false, so later launches go straight to the else branch.
        if (SPUtil.getIsFirstIn(mContext)) {
            privacyDialog = new PrivacyDialog(mContext);
            privacyDialog.setOnSelectListener(new PrivacyDialog.OnSelectListener() {
                @Override
                public void ClickSure() {
                    privacyDialog.dismiss();
                    // This callback leaves the flag true, so the dialog returns on the next
                    // launch, and then it closes every activity that AppManager tracks.
                    SPUtil.setIsFirstIn(mContext, true);
                    AppContext.isAllowPrivacy = false;
                    AppManager.getAppManager().finishAllActivity();
                }

                @Override
                public void ClickCancel() {
                    privacyDialog.dismiss();
                    SPUtil.setIsFirstIn(mContext, false);
                    // AppContext is initialized and privacy is marked allowed before the folders,
                    // the ad container and the login service are set up.
                    AppContext.getInstance().init();
                    AppContext.isAllowPrivacy = true;
                    initData();
                    initAdv();
                    UIHelper.startLoginService(WelcomeActivity.this);
                }
            });
            privacyDialog.show();
            // Touching outside the dialog does not close it, so one of the two callbacks has to
            // run.
            privacyDialog.setCanceledOnTouchOutside(false);
        } else {
            AppContext.getInstance().init();
            AppContext.isAllowPrivacy = true;
            initData();
            initAdv();
            UIHelper.startLoginService(WelcomeActivity.this);
        }
    }

    private void initData() {
        File saveFolder = new File(FileUtils.getFileRoot(mContext) + "/jokes/save/");
        // mkdirs also creates missing parent folders, and a folder that already exists is left
        // alone.
        if (!saveFolder.exists()) saveFolder.mkdirs();

        File download = new File(FileUtils.getFileRoot(mContext) + "/jokes/download/");
        if (!download.exists()) download.mkdirs();

    }

    private void initAdv() {
        mContainer = this.findViewById(R.id.splash_ad_container);
        checkAndRequestPermission();
    }

    private void showXiaomiAdv() {
    }

    private void showAdvOrToHomeActivity() {
        // With ads off, the main screen opens and this activity finishes, so Back does not return
        // to the splash.
        if (AppContext.getIsShowAdv()) {
            showXiaomiAdv();
        } else {
            UIHelper.showMainActivity(mContext);
            finish();
        }
    }

    private void dismissContainer() {
        // The visibility change is posted to the UI thread, and showMainActivity runs right after
        // posting, not after the container is hidden.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });
        UIHelper.showMainActivity(mContext);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //监听物理返回键
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && mContainer != null && mContainer.getVisibility() == View.VISIBLE) {
            // 广告容器显示时屏蔽返回键
            return true;
        }
        // mContainer stays null until initAdv runs, so while the privacy dialog is showing, Back
        // presses reach the default handling here.
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // An exception from super.onDestroy is logged under TAG instead of ending teardown.
        try {
            super.onDestroy();
        } catch (Exception e) {
            Log.e(TAG, "onDestroy Exception:" + e.getMessage());
        }
    }

    private void checkAndRequestPermission() {
        showAdvOrToHomeActivity();
    }

    /**
     * Returns false at the first denied entry; an empty array has no denials and so returns true.
     */
    private boolean hasAllPermissionsGranted(@NonNull int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1024 with every permission granted continues. Any other code, or a
        // denial, shows a toast, opens this app's system details page and finishes.
        if (requestCode == 1024 && hasAllPermissionsGranted(grantResults)) {
            showAdvOrToHomeActivity();
        } else {
            // 如果用户没有授权，那么应该说明意图，引导用户去设置里面授权。
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI tells the settings screen which app's details to open.
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }
}
