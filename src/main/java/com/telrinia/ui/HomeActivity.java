/*
 * Runs the main screen: three fragments in a ViewPager kept in step with a bottom tab bar in both
 * directions, with an unread dot on the message tab. Shortly after creation a handler message
 * triggers an update check, a message-count request and the start of statistics; any MessageEvent
 * posted on EventBus requests the count again. When the update check finds a newer entry, the
 * UpdateManager it creates is kept so the install-permission callbacks can resume it, first from
 * the permission result with code 1001 and, if that is denied, from the settings screen opened
 * with code 1002. The AppContext fields retryCount, deviceName and appName are read once at start
 * and reset both then and on destroy.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lzy.okgo.model.Response;
import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.eventbus.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.calnetra.http.UrlConstant;
import com.calnetra.utils.UpdateManager;
import com.flyco.tablayout.utils.UnreadMsgUtils;
import com.calnetra.entity.AppInfoEntity;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.MessageCountEntity;
import com.calnetra.entity.TabEntity;
import com.telrinia.ui.fragment.HomeFragment;
import com.telrinia.ui.fragment.MessageFragment;
import com.telrinia.ui.fragment.UserFragment;
import com.calnetra.widget.NotSlipViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页界面
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    NotSlipViewPager vpContent;
    @BindView(R.id.tab_bottom)
    CommonTabLayout tabBottom;

    /**
     * Stays null until checkAppUpdate shows a dialog; both permission callbacks check it for null
     * before resuming it.
     */
    private UpdateManager updateDialog;

    private Context context = this;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * titles, normalIcons, selectedIcons and the fragments added in initViews must line up by
     * index; index 1 is the message tab that refreshMessageCount marks.
     */
    private String[] titles = {"首页", "消息", "我的"};
    private int[] normalIcons = {
            R.drawable.ic_home_nor,
            R.drawable.ic_message_nor,
            R.drawable.ic_user_nor};
    private int[] selectedIcons = {
            R.drawable.ic_home_sel,
            R.drawable.ic_message_sel,
            R.drawable.ic_user_sel};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<CustomTabEntity>();

    /**
     * Only message 1 is handled, and onCreate posts it once with an 800 ms delay, so the three
     * startup requests run together after onCreate has returned rather than inside it.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                checkAppUpdate();
                refreshMessageCount();
                sendStats();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Pairs with the unregister in onDestroy; getMessageCount is the subscribed method.
        EventBus.getDefault().register(this);
        StatService.setAuthorizedState(this, true);
        initViews();
        showStartupMessage();
        handler.sendEmptyMessageDelayed(1, 800L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        // Repeats the reset from showStartupMessage, so nothing set while this activity was alive
        // is shown by the next one.
        AppContext.retryCount = 0;
        AppContext.deviceName = "";
        AppContext.appName = "";

        // Cleanup on the main thread is done only when the activity is neither finishing nor
        // destroyed (Glide refuses a destroyed activity, whose loads it clears itself).
        if (Util.isOnMainThread() && !isFinishing() && !isDestroyed()) {
            Glide.with(this).pauseRequests();
        }
    }

    /**
     * 收到事件后刷新消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageCount(MessageEvent event) {
        // Runs on the main thread for each MessageEvent, so repeated events each send their own
        // request.
        refreshMessageCount();
    }

    private void initViews() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(UserFragment.newInstance());

        // Builds one tab per title, passing the selected icon and then the normal icon; with three
        // titles this reads icon indexes 0 to 2.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        vpContent.setAdapter(new HomeActivity.HomePagerAdapter(getSupportFragmentManager()));
        // With three pages, a limit of 2 keeps all three pages attached from any position.
        vpContent.setOffscreenPageLimit(2);
        tabBottom.setTabData(tabEntities);
        tabBottom.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // false turns off the scroll animation, so the pager jumps straight to the tapped
                // tab.
                vpContent.setCurrentItem(position, false);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step when the page changes by any other route, such as the
                // setCurrentItem call below.
                tabBottom.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vpContent.setCurrentItem(0, false);
    }

    // dp转成px
    private int dpToPx(float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 7.5 dp at density 2.0 gives
        // 15.5, cut to 15, and at density 3.0 gives 23.0, which stays 23.
        return (int) (dp * scale + 0.5f);
    }

    // 显示启动提示，然后重置相关参数
    private void showStartupMessage() {
        // Only a retryCount of exactly 1 shows deviceName as a toast; any other value skips it,
        // and all three fields are cleared either way, so the message appears at most once.
        if (AppContext.retryCount == 1) {
            UIHelper.makeText(context, AppContext.deviceName);
        }

        AppContext.retryCount = 0;
        AppContext.deviceName = "";
        AppContext.appName = "";
    }

    // 检查app更新信息
    private void checkAppUpdate() {
        // Posts appType "1" and looks only at the first entry of the returned list.
        OkGo.<String>post(UrlConstant.APP_GETAPPLISTBYTYPE)
                .tag(this)
                .params("appType", "1")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String textResult = response.body();

                            JsonResponseEntity<LinkedList<AppInfoEntity>> responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity<LinkedList<AppInfoEntity>>>() {
                            }.getType());
                            if (responseEntity == null) {
                                return;
                            }

                            if (responseEntity.statusCode == 200) {
                                // The dialog appears only when the list is non-empty and the first
                                // entry's versionCode parses to more than 250, so "251" shows it
                                // and "250" does not; a non-numeric code throws
                                // NumberFormatException, which the catch logs.
                                if (responseEntity.data != null
                                        && responseEntity.data.size() > 0
                                        && Integer.parseInt(responseEntity.data.get(0).versionCode) > 250) {
                                    // The instance is kept in updateDialog so the permission
                                    // callbacks below can resume it.
                                    updateDialog = new UpdateManager(HomeActivity.this, responseEntity.data.get(0).updateInfo, responseEntity.data.get(0).downloadUrl);
                                    updateDialog.showNoticeDialog();
                                }
                            } else {
                                UIHelper.makeText(context, responseEntity.message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();

                        // As in the other requests, only a lost connection is reported; other
                        // failures stay silent.
                        boolean isNetworkConnected = NetWorkHelper.isNetworkAvailable(context);
                        if (!isNetworkConnected) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    // 获取我的消息数量
    private void refreshMessageCount() {
        // Without a stored user or a logged-in state, nothing is sent and the dot is left as it
        // is.
        if (UserUtil.getUser(context) == null || !AppContext.getLoggedIn()) {
            return;
        }

        OkGo.<String>post("https://www.app.example/app/message/getMyMessageCount")
                .tag(this)
                .params("userId", UserUtil.getUser(context).id)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String textResult = response.body();
                        // Malformed JSON is caught and only logged, and then ends like an empty body.
                        JsonResponseEntity<MessageCountEntity> responseEntity = null;
                        try {
                            responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity<MessageCountEntity>>() {
                            }.getType());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (responseEntity == null) {
                            return;
                        }

                        if (responseEntity.statusCode == 200) {
                            if (responseEntity.data != null) {
                                // A positive count shows a dot on tab 1, sized to 7.5 dp through
                                // dpToPx; zero or a negative count hides it; a non-200 status or
                                // null data leaves the dot unchanged.
                                if (responseEntity.data.MessageCount > 0) {
                                    tabBottom.showDot(1);
                                    MsgView msgView = tabBottom.getMsgView(1);
                                    if (msgView != null) {
                                        UnreadMsgUtils.setSize(msgView, dpToPx(7.5f));
                                    }
                                } else {
                                    tabBottom.hideMsg(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();

                        boolean isNetworkConnected = NetWorkHelper.isNetworkAvailable(context);
                        if (!isNetworkConnected) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    // 百度统计
    private void sendStats() {
        StatService.start(this);
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here and passed to onBackPressed, so the default back handling
        // never finishes this activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回时退到后台，而不是销毁
    @Override
    public void onBackPressed() {
        // With false, the task is moved to the back only when this activity is the task's root;
        // the activity is kept, not destroyed.
        moveTaskToBack(false);
    }

    // 更新检查权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request 1001 is handled. A granted first result resumes the saved update. A denial
        // or an empty result array opens the unknown-sources settings for this package and waits
        // for result code 1002.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateDialog != null) {
                    updateDialog.hasInstallApkPermission();
                }
            } else {
                Uri packageURI = Uri.parse("package:" + context.getPackageName());
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 1002);
            }
        }
    }

    // 安装未知app权限返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The download only continues once installing is allowed (the settings screen answers
        // RESULT_CANCELED either way); updateDialog can be null if no update dialog was ever shown.
        if (requestCode == 1002 && getPackageManager().canRequestPackageInstalls()) {
            if (updateDialog != null) {
                updateDialog.hasInstallApkPermission();
            }
        }
    }

    /**
     * Serves the fragment instances made in initViews instead of creating new ones, so the count,
     * the titles and the items all come from the activity's fields.
     */
    private class HomePagerAdapter extends FragmentPagerAdapter {
        public HomePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
