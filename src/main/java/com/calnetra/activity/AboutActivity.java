/*
 * Shows the about screen: a version label, links to the clause and privacy pages, an app-market
 * rating link and a manual update check. A tap on the update row posts appType 1 to the app-list
 * endpoint and reads the first entry. If that entry is newer, its notes and download URL go to an
 * UpdateManager, which shows a dialog; otherwise a toast says the app is current. That
 * UpdateManager is kept in a field so the permission and settings callbacks below can resume the
 * install through hasInstallApkPermission once unknown-source installs are allowed.
 */
package com.calnetra.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.AppInfoEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.http.UrlConstant;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UpdateManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.lang.reflect.Type;
import java.util.LinkedList;

/**
 * 关于
 */
public class AboutActivity extends TitleForActivity {

    /**
     * Held as a field so the lambdas and anonymous callbacks can use the activity as a Context
     * without qualifying this.
     */
    private final Context mContext = this;
    private TextView tv_version, tv_clause, tv_privacy;
    private LinearLayout lin_grade, lin_update;
    /**
     * Stays null until a check finds a newer entry; the permission and settings callbacks skip the
     * install while it is still null.
     */
    private UpdateManager updateManager;

    /**
     * Gate for the update row: true means a tap may start a request. A tap clears it and mHandler
     * sets it again two seconds later, whether or not the response has arrived.
     */
    private boolean isUpdate=true;

    /**
     * Created without a Looper argument, so it binds to the thread that builds the activity, and
     * handleMessage runs on the same thread as the click listener that reads isUpdate.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 延时结束后重新允许检查更新
            if (msg.what == 0) {
                isUpdate = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // The inherited initView runs after setContentView and before the override, since both
        // look up views in the layout that was just set.
        super.initView();
        initView();
    }

    @Override
    public void initView() {
        tv_title.setText("关于");
        tv_version = (TextView) findViewById(R.id.about_tv_version);
        tv_clause = (TextView) findViewById(R.id.about_tv_clause);
        tv_privacy = (TextView) findViewById(R.id.tv_privacy);
        lin_grade = (LinearLayout) findViewById(R.id.about_lin_grade);
        lin_update = (LinearLayout) findViewById(R.id.about_lin_update);

        lin_grade.setOnClickListener(view -> {
            String url = "market://details?id=" + getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                UIHelper.makeText(mContext, "未安装应用市场");
            }
        });
        lin_update.setOnClickListener(view -> {
            if (isUpdate) {
                isUpdate = false;
                // Message 0 after 2000 ms re-enables the row. For example, taps at 0 s and 1 s
                // send one request, and a tap at 2.5 s sends another.
                mHandler.sendEmptyMessageDelayed(0, 2000);

                getAppInfo();
            }
        });
        tv_clause.setOnClickListener(view -> UIHelper.showClauseActivity(mContext));
        tv_privacy.setOnClickListener(view -> UIHelper.showPrivacyActivity(mContext));

        // The version suffix is a fixed literal appended to the app name, not read from the
        // package info.
        tv_version.setText(getString(R.string.app_name) + "V2.5.0");
    }


    private void getAppInfo() {
        // Tagged with this activity so OkGo can find or cancel the request by tag; the
        // Authorization header value comes from RequestHeader for this context.
        OkGo.<String>post(UrlConstant.APP_GETAPPLISTBYTYPE)
                .tag(this)
                .params("appType", "1")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String result = response.body();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JsonResponseEntity<LinkedList<AppInfoEntity>>>() {
                            }.getType();
                            JsonResponseEntity<LinkedList<AppInfoEntity>> entity = gson.fromJson(result, type);
                            if (entity == null) {
                                return;
                            }
                            // Only status 200 counts as success; any other status shows the
                            // server's message as a toast.
                            if (entity.statusCode == 200) {
                                // Only the first list entry is checked. Its versionCode string is
                                // parsed to an int and compared with 250: "251" opens the update
                                // dialog, while "250" or lower shows the up-to-date toast. A
                                // non-numeric code or an empty list throws into the catch below,
                                // which only logs.
                                if (Integer.parseInt(entity.data.get(0).versionCode) > 250) {
                                    updateManager = new UpdateManager(AboutActivity.this,
                                            entity.data.get(0).updateInfo,
                                            entity.data.get(0).downloadUrl);
                                    updateManager.showNoticeDialog();
                                } else {
                                    UIHelper.makeText(AboutActivity.this, "已是最新版本");
                                }
                            } else {
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A toast appears only when the device has no network, so a failed
                        // response with a working connection shows nothing.
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles the result of a request with code 1001. If it is granted, the kept UpdateManager
        // continues the install. Otherwise the unknown-sources settings page for this package
        // opens with code 1002, which onActivityResult handles.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager != null) {
                    updateManager.hasInstallApkPermission();
                }
            } else {
                // 跳转到允许安装未知来源应用的设置页
                Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1002);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The unknown-sources settings page returns no OK result, so the install resumes on return
        // when unknown-source installs are now allowed; otherwise the return does nothing.
        if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()){
            if (updateManager != null) {
                updateManager.hasInstallApkPermission();
            }
        }
    }
}
