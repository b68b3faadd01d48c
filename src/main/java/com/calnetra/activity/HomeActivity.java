/*
 * Main screen with three bottom tabs bound to a non-swiping pager: two JokeFragment feeds, created
 * with the arguments "4" and "3", and the user fragment. On create it registers with EventBus,
 * opens any pending push stored in AppContext, and 800 ms later runs the version check and starts
 * statistics. A posted MessageEvent triggers a message-count request that shows or hides a dot on
 * the second tab. The version check may create an UpdateManager, and the permission and settings
 * results for codes 1001 and 1002 resume it. Pressing back moves the task to the background
 * instead of finishing.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.activity.fragment.JokeFragment;
import com.calnetra.activity.fragment.UserFragment;
import com.calnetra.app.AppContext;
import com.calnetra.entity.AppInfoEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.MessageCountEntity;
import com.calnetra.entity.TabEntity;
import com.calnetra.eventbus.MessageEvent;
import com.calnetra.http.RequestHeader;
import com.calnetra.http.UrlConstant;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UpdateManager;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.NotSlipViewPager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornero.activity.R;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity {


    /**
     * Kept in sync in both directions by the tab-select and page-change listeners set in initData.
     */
    CommonTabLayout tabBottom;
    NotSlipViewPager vpContent;
    private UpdateManager updateManager;
    private Context mContext = this;

    /**
     * mFragments, mTitles and both icon arrays are parallel by index, so their lengths must match
     * (three each here) or initData and the adapter go out of range.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"推荐", "最近", "我的"};
    private int[] mIconUnselectIds = {R.drawable.ic_home_nor
            , R.drawable.ic_message_nor, R.drawable.ic_user_nor};
    private int[] mIconSelectIds = {R.drawable.ic_home_sel
            , R.drawable.ic_message_sel, R.drawable.ic_user_sel};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Defers startup network work: message 1 runs getAppInfo and then initDataStatistics, and any
     * other code is ignored.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    getAppInfo();
                    initDataStatistics();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        // Registration is required for the @Subscribe handler below, and onDestroy undoes it.
        EventBus.getDefault().register(this);
        vpContent = findViewById(R.id.vp_content);
        tabBottom = findViewById(R.id.tab_bottom);

        // Sets the authorized state before the delayed StatService.start call made from the
        // handler.
        StatService.setAuthorizedState(this, true);

        initData();
        // Reads the pending push fields once and then clears them, so the same push is not
        // reopened.
        handlePush();
        // Defers the version request and statistics start by 800 ms, through message 1 of
        // myHandler.
        myHandler.sendEmptyMessageDelayed(1, 800);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Drops the delayed message if the activity closes within 800 ms, so getAppInfo does not
        // run after destruction.
        myHandler.removeCallbacksAndMessages(null);
        // Cancels in-flight requests tagged with this activity; getAppInfo and getMessageCount
        // both use tag(this).
        OkGo.getInstance().cancelTag(this);
        // Resets the push state again so a later HomeActivity does not act on values left behind.
        AppContext.pushType = 0;
        AppContext.pushJokeId = "";
        AppContext.pushUserId = "";
        if (Util.isOnMainThread() && !this.isFinishing()) {
            Glide.with(this).pauseRequests();
        }
    }

    private void initData() {

        // List order sets tab order: index 0 is the recommended feed, 1 the recent feed and 2 the
        // user page, matching mTitles.
        mFragments.add(JokeFragment.newInstance("4"));
        mFragments.add(JokeFragment.newInstance("3"));
        mFragments.add(UserFragment.getInstance());
        // Builds one tab entry per title, taking the selected and unselected icons at the same
        // index.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnselectIds[i]));
        }
        vpContent.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        // A limit of 2 with three pages keeps every fragment alive, so switching tabs never
        // rebuilds a page.
        vpContent.setOffscreenPageLimit(2);
        tabBottom.setTabData(mTabEntities);

        tabBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Passing false skips the scroll animation, so a tap jumps straight to the page.
                vpContent.setCurrentItem(position, false);

            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Reflects page changes back on the tab bar, keeping both widgets on the same
                // index.
                tabBottom.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }
        });
        vpContent.setCurrentItem(0, false);

    }

    /**
     * Returns fragments and titles from the shared lists by position; getCount follows
     * mFragments.size().
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Converts dp to pixels by screen density and rounds to the nearest integer: 7.5 dp at density
     * 2.0 gives (int)(15 + 0.5) = 15, and at 1.5 gives (int)(11.25 + 0.5) = 11.
     */
    private int dp2px(float dp) {
        final float scale = this.mContext.getResources()
                .getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only pushType 1 is acted on, opening the detail screen for pushJokeId; all three push fields
     * are reset afterwards in every case.
     */
    private void handlePush() {

        if (AppContext.pushType == 1) {
            UIHelper.showJokeDetailActivity(mContext, AppContext.pushJokeId);
        }
        AppContext.pushType = 0;
        AppContext.pushJokeId = "";
        AppContext.pushUserId = "";

    }

    /// app信息
    private void getAppInfo() {

        // Sends appType "1", and only the first entry of the returned list is examined.
        PostRequest<String> params = OkGo.<String>post(UrlConstant.APP_GETAPPLISTBYTYPE)
                .tag(this)
                .params("appType", "1")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext));
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                try {
                    String body = response.body();
                    Gson gson = new Gson();
                    JsonResponseEntity<LinkedList<AppInfoEntity>> jsonResponseJSONEntity = gson.fromJson(body, new TypeToken<JsonResponseEntity<LinkedList<AppInfoEntity>>>() {
                    }.getType());
                    if (jsonResponseJSONEntity == null)
                        return;
                    if (jsonResponseJSONEntity.statusCode == 200) {
                        if (jsonResponseJSONEntity.data != null && jsonResponseJSONEntity.data.size() > 0) {
                            // versionCode arrives as a string; a non-numeric value throws
                            // NumberFormatException, which the catch below prints and ignores.
                            int currentVersion = Integer.parseInt(jsonResponseJSONEntity.data.get(0).versionCode);

                            // Compared with the fixed value 250: a server versionCode of "251"
                            // opens the dialog, while "250" does not.
                            if (currentVersion > 250) {// 最新版本大于当前版本

                                // Stored in a field so that onRequestPermissionsResult and
                                // onActivityResult can resume the install on it.
                                updateManager = new UpdateManager(HomeActivity.this, jsonResponseJSONEntity.data.get(0).updateInfo, jsonResponseJSONEntity.data.get(0).downloadUrl);
                                updateManager.showNoticeDialog();
                            }
                        }
                    } else {
                        UIHelper.makeText(mContext, jsonResponseJSONEntity.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                cancleLoadingDialog();
                if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                    UIHelper.makeText(mContext, getString(R.string.network_error));
                }
            }
        });
    }


    private void getMessageCount() {
        // Both guards are needed, because the user object is dereferenced for its id and a session
        // must be active; if either fails, no request is sent.
        if (UserUtil.getUser(mContext) == null) {
            return;
        }
        if (!AppContext.isLogin()) {
            return;
        }

        PostRequest<String> params = OkGo.<String>post("https://www.humor-api.example/app/message/getMyMessageCount")
                .tag(this)
                .params("userId", UserUtil.getUser(mContext).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext));
        params.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                cancleLoadingDialog();

                String body = response.body();
                Gson gson = new Gson();
                JsonResponseEntity<MessageCountEntity> jsonResponseJSONEntity = null;
                try {
                    // A body that is not JSON leaves the entity null, and the method then returns
                    // without changing the dot.
                    jsonResponseJSONEntity = gson.fromJson(body, new TypeToken<JsonResponseEntity<MessageCountEntity>>() {
                    }.getType());
                } catch (Exception e) { // 返回的不是JSON
                    e.printStackTrace();
                }
                if (jsonResponseJSONEntity == null)
                    return;
                if (jsonResponseJSONEntity.statusCode == 200) {
                    if (jsonResponseJSONEntity.data != null) {

                        // A positive count shows a dot on tab index 1 sized to 7.5 dp; zero or
                        // less hides it, and a non-200 status leaves the dot as it was.
                        if (jsonResponseJSONEntity.data.MessageCount > 0) {
                            tabBottom.showDot(1);
                            MsgView msgView = tabBottom.getMsgView(1);
                            if (msgView != null) {
                                UnreadMsgUtils.setSize(msgView, dp2px(7.5f));
                            }
                        } else {
                            tabBottom.hideMsg(1);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                cancleLoadingDialog();
                if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                    UIHelper.makeText(mContext, getString(R.string.network_error));
                }
            }
        });
    }


    private void initDataStatistics() {
        StatService.start(this);
    }

    /**
     * Consumes the back key and routes it to onBackPressed, returning true so the default handling
     * does not finish the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Sends the whole task to the background; the activity is not finished, so its tabs and
        // fragments stay as they were.
        moveTaskToBack(false);
    }

    /**
     * Delivered on the main thread, so the request callback can update tabBottom; every posted
     * MessageEvent causes a fresh request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageCount(MessageEvent event) {
        getMessageCount();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request 1001, a granted first permission continues the pending update; otherwise the
        // unknown-sources settings page for this package opens with result code 1002.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateManager != null) {
                    updateManager.hasInstallApkPermission();
                }
            } else {
                Uri packageUri = Uri.parse("package:" + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                startActivityForResult(intent, 1002);
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After returning from settings, the update continues only when the system now reports
        // that this app may request package installs.
        if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()) {//再次记录安装应用权限回调请求
            if (updateManager != null) {
                updateManager.hasInstallApkPermission();
            }
        }
    }


}
