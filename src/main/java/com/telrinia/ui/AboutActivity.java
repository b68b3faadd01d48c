/*
 * About screen showing a fixed version label and four clickable rows that share one click
 * listener, which dispatches by view id. The rating row opens the store page, the clause and
 * privacy rows open their screens through UIHelper, and the update row calls checkUpdate behind a
 * two-second guard driven by handler message 0. checkUpdate posts to the app-list endpoint and, if
 * the first entry's versionCode is above 250, shows an UpdateManager dialog kept in updateDialog.
 * The permission callback for request 1001 and the settings return for request 1002 both resume
 * the install through that same dialog.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.http.RequestHeader;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.http.UrlConstant;
import com.calnetra.entity.AppInfoEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.utils.UpdateManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;
import java.util.LinkedList;

public class AboutActivity extends TitleForActivity {

    /**
     * Holds this activity for use inside callbacks, where a plain this would refer to the
     * anonymous listener or callback.
     */
    private final Context context = this;

    private TextView versionText;
    private TextView clauseText;
    private TextView privacyText;
    private LinearLayout gradeLayout;
    private LinearLayout updateLayout;

    private UpdateManager updateDialog;

    /**
     * Together with the handler below it forms a two-second guard for the update row: a tap clears
     * the flag and schedules message 0, and handling that message sets it back. Example: taps at 0
     * ms and 1 500 ms send one request; a tap at 2 100 ms sends a second.
     */
    private boolean updateEnabled = true;
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                updateEnabled = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The parent's initViews runs before this override, which then uses the inherited
        // titleText.
        super.initViews();
        initViews();
    }


    @Override
    public void initViews() {
        titleText.setText("关于");
        versionText = (TextView) findViewById(R.id.about_tv_version);
        clauseText = (TextView) findViewById(R.id.about_tv_clause);
        privacyText = (TextView) findViewById(R.id.tv_privacy);
        gradeLayout = (LinearLayout) findViewById(R.id.about_lin_grade);
        updateLayout = (LinearLayout) findViewById(R.id.about_lin_update);

        gradeLayout.setOnClickListener(clickListener);
        updateLayout.setOnClickListener(clickListener);
        clauseText.setOnClickListener(clickListener);
        privacyText.setOnClickListener(clickListener);

        // The version label is a fixed string and is not read from the package info.
        versionText.setText(getString(R.string.app_name) + "V2.5.0");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.about_lin_grade:
                    // Opens the app's store page; without an app for market: links the user is told so.
                    String marketUrl = "market://details?id=" + getPackageName();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(marketUrl));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        UIHelper.makeText(context, "未安装应用市场");
                    }
                    break;
                case R.id.about_lin_update:
                    if (updateEnabled) {
                        updateEnabled = false;
                        handler.sendEmptyMessageDelayed(0, 2000);
                        checkUpdate();
                    }
                    break;
                case R.id.about_tv_clause:
                    UIHelper.showClauseActivity(context);
                    break;
                case R.id.tv_privacy:
                    UIHelper.showPrivacyActivity(context);
                    break;
            }
        }
    };

    private void checkUpdate() {
        OkGo.<String>post(UrlConstant.APP_GETAPPLISTBYTYPE)
                .tag(this)
                .params("appType", "1")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<LinkedList<AppInfoEntity>> result = null;
                            Type objectType = new TypeToken<JsonResponseEntity<LinkedList<AppInfoEntity>>>() {
                            }.getType();
                            result = gson.fromJson(json, objectType);
                            if (result == null) {
                                return;
                            }
                            if (result.statusCode == 200) {
                                // Only the first list entry is checked, and its versionCode string
                                // is compared numerically with 250: greater shows the update
                                // dialog, otherwise the up-to-date toast. An empty list or a
                                // non-numeric versionCode throws and is only printed below, so
                                // nothing is shown.
                                if (Integer.parseInt(result.data.get(0).versionCode) > 250) {
                                    // Kept in a field so the permission and settings callbacks can
                                    // resume the install through the same dialog.
                                    updateDialog = new UpdateManager(
                                            AboutActivity.this,
                                            result.data.get(0).updateInfo,
                                            result.data.get(0).downloadUrl);
                                    updateDialog.showNoticeDialog();
                                } else {
                                    UIHelper.makeText(AboutActivity.this, "已是最新版本");
                                }
                            } else {
                                // Any status other than 200 shows the server's message text.
                                UIHelper.makeText(context, result.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Closes the loading dialog if one is open; a toast appears only when
                        // there is no network, and other failures stay silent.
                        hideLoading();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1001:
                // On a grant the pending dialog continues through hasInstallApkPermission; on a
                // denial or an empty result the user is sent to this package's unknown-sources
                // settings page under request code 1002.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (updateDialog != null) {
                        updateDialog.hasInstallApkPermission();
                    }
                } else {
                    // 提示用户到设置中打开该权限
                    Uri packageURI = Uri.parse("package:" + context.getPackageName());
                    // ACTION_MANAGE_UNKNOWN_APP_SOURCES with a package: URI opens the
                    // install-permission screen for this one app.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                    startActivityForResult(intent, 1002);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Coming back from settings for 1002 retries the install once it is allowed (the page
        // answers RESULT_CANCELED either way).
        switch (resultCode) {
            case Activity.RESULT_OK:
            case Activity.RESULT_CANCELED:
                // canRequestPackageInstalls reads the current setting, so the check holds whatever
                // resultCode came back; a null updateDialog, as in a freshly recreated activity,
                // skips the retry.
                if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()) {
                    if (updateDialog != null) {
                        updateDialog.hasInstallApkPermission();
                    }
                }
                break;
        }
    }
}
