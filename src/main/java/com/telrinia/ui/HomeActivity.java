package com.telrinia.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.a.a.j.d;
import com.baidu.mobstat.w;
import com.bumptech.glide.c_2;
import com.bumptech.glide.h.i;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.a.b;
import com.flyco.tablayout.widget.MsgView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.app.AppContext;
import com.telrinia.c.LoginSuccessEvent;
import com.telrinia.d.ApiConstants;
import com.telrinia.d.AuthHeaderUtil;
import com.telrinia.e.AppUtil;
import com.telrinia.e.NetworkUtil;
import com.telrinia.e.ToastUtil;
import com.telrinia.e.UpdateDialog;
import com.telrinia.e.UserUtils;
import com.telrinia.entity.AppInfoEntity;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.MessageCountEntity;
import com.telrinia.entity.TabEntity;
import com.telrinia.ui.fragment.HomeFragment;
import com.telrinia.ui.fragment.MessageFragment;
import com.telrinia.ui.fragment.UserFragment;
import com.telrinia.widget.NotSlipViewPager;

import java.util.ArrayList;
import java.util.LinkedList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.c;

/**
 * 主页界面
 */
public class HomeActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    NotSlipViewPager vpContent;
    @BindView(R.id.tab_bottom)
    CommonTabLayout tabBottom;

    private UpdateDialog updateDialog;

    private Context context = this;
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    private String[] titles = {"首页", "消息", "我的"};
    private int[] normalIcons = {
            R.drawable.ic_home_nor,
            R.drawable.ic_message_nor,
            R.drawable.ic_user_nor};
    private int[] selectedIcons = {
            R.drawable.ic_home_sel,
            R.drawable.ic_message_sel,
            R.drawable.ic_user_sel};
    private ArrayList<com.flyco.tablayout.a.a_2> tabEntities = new ArrayList<com.flyco.tablayout.a.a_2>();

    /**
     * Message 1 is the delayed startup work sent from onCreate; any other message is ignored.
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
        // Registers with the event bus so getMessageCount receives login events; the registration
        // is removed in onDestroy.
        c.a().a(this);
        w.a(this, true);
        initViews();
        // Must run before anything else reads AppContext.retryCount, because it resets that value.
        showStartupMessage();
        // The update check, message count and statistics are delayed 800 ms so the first screen
        // appears first.
        handler.sendEmptyMessageDelayed(1, 800L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        c.a().b(this);

        // The startup values are cleared again on destroy so a later launch does not show the old
        // notice.
        AppContext.retryCount = 0;
        AppContext.deviceName = "";
        AppContext.appName = "";

        // Cleanup on the main thread is done only when the activity is destroyed without
        // finishing.
        if (i.b() && !isFinishing()) {
            c_2.a(this).a();
        }
    }

    /**
     * 收到事件后刷新消息数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessageCount(LoginSuccessEvent event) {
        refreshMessageCount();
    }

    private void initViews() {
        fragments.add(HomeFragment.newInstance());
        fragments.add(MessageFragment.newInstance());
        fragments.add(UserFragment.newInstance());

        // titles, selectedIcons and normalIcons are read by the same index, so all three arrays
        // must stay the same length and in the same order as fragments.
        for (int i = 0; i < titles.length; i++) {
            tabEntities.add(new TabEntity(titles[i], selectedIcons[i], normalIcons[i]));
        }
        vpContent.setAdapter(new HomeActivity.HomePagerAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps both other pages alive, so no tab is rebuilt when the user switches.
        vpContent.setOffscreenPageLimit(2);
        tabBottom.setTabData(tabEntities);
        tabBottom.setOnTabSelectListener(new b() {
            @Override
            public void a(int position) {
                // Switching tabs changes the page without animation; the page listener below keeps
                // the tab bar in step with swipes.
                vpContent.setCurrentItem(position, false);
            }

            @Override
            public void b(int position) {
            }
        });
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 7.5 dp at density 2.0
        // gives 15.5, which becomes 15.
        return (int) (dp * scale + 0.5f);
    }

    // 显示启动提示，然后重置相关参数
    private void showStartupMessage() {
        // The notice is shown only when retryCount is exactly 1, and it shows deviceName as its
        // text.
        if (AppContext.retryCount == 1) {
            ToastUtil.showLong(context, AppContext.deviceName);
        }

        AppContext.retryCount = 0;
        AppContext.deviceName = "";
        AppContext.appName = "";
    }

    // 检查app更新信息
    private void checkAppUpdate() {
        com.a.a.a_2.a(ApiConstants.CHECK_UPDATE)
                .a(this)
                .a("appType", "1")
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new com.a.a.c.c() {
                    @Override
                    public void a(d<String> response) {
                        try {
                            String textResult = response.a();

                            JsonResponseEntity<LinkedList<AppInfoEntity>> responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity<LinkedList<AppInfoEntity>>>() {
                            }.getType());
                            if (responseEntity == null) {
                                return;
                            }

                            if (responseEntity.statusCode == 200) {
                                // Only the first entry is compared, and it must hold a versionCode
                                // larger than the installed one. A versionCode that is not a
                                // number throws and is caught below.
                                if (responseEntity.data != null
                                        && responseEntity.data.size() > 0
                                        && Integer.parseInt(responseEntity.data.get(0).versionCode) > AppUtil.getVersionCode(context)) {
                                    updateDialog = new UpdateDialog(HomeActivity.this, responseEntity.data.get(0).updateInfo, responseEntity.data.get(0).downloadUrl);
                                    updateDialog.showDialog();
                                }
                            } else {
                                ToastUtil.show(context, responseEntity.message);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();

                        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
                        if (!isNetworkConnected) {
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    // 获取我的消息数量
    private void refreshMessageCount() {
        // The request runs only when both a stored user and the logged-in flag are present,
        // because the user id is read from the stored user.
        if (UserUtils.getUser(context) == null || !AppContext.getLoggedIn()) {
            return;
        }

        com.a.a.a_2.a("https://www.app.example/app/message/getMyMessageCount")
                .a(this)
                .a("userId", UserUtils.getUser(context).id)
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new com.a.a.c.c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        String textResult = response.a();
                        // This callback has no try/catch, unlike the others, so malformed JSON is
                        // not caught here.
                        JsonResponseEntity<MessageCountEntity> responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity<MessageCountEntity>>() {
                        }.getType());
                        if (responseEntity == null) {
                            return;
                        }

                        if (responseEntity.statusCode == 200) {
                            if (responseEntity.data != null) {
                                if (responseEntity.data.MessageCount > 0) {
                                    // Tab 1 is the message tab; a positive count shows its badge
                                    // and zero hides it.
                                    tabBottom.a(1);
                                    MsgView msgView = tabBottom.c(1);
                                    if (msgView != null) {
                                        // The badge size is given in pixels after converting 7.5
                                        // dp.
                                        com.flyco.tablayout.b.b.b(msgView, dpToPx(7.5f));
                                    }
                                } else {
                                    tabBottom.b(1);
                                }
                            }
                        }
                    }

                    @Override
                    public void b(d<String> response) {
                        hideLoading();

                        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
                        if (!isNetworkConnected) {
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    // 百度统计
    private void sendStats() {
        w.a((Context) this);
    }

    // 监听返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled here and reported as used so the system default never runs.
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 返回时退到后台，而不是销毁
    @Override
    public void onBackPressed() {
        // Sends the whole task to the background, so the home screen is never finished by Back.
        moveTaskToBack(false);
    }

    // 更新检查权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // On request 1001, a grant starts the download at once; a denial opens the
        // unknown-app-sources settings for this package as request 1002.
        if (requestCode == 1001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (updateDialog != null) {
                    updateDialog.startDownload();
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
        // The download only continues if the settings screen returns RESULT_OK; updateDialog can
        // be null if no update dialog was ever shown.
        if (resultCode == Activity.RESULT_OK && requestCode == 1002) {
            if (updateDialog != null) {
                updateDialog.startDownload();
            }
        }
    }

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
            // Indexes titles directly, so the number of fragments must not exceed the number of
            // titles.
            return titles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

}
