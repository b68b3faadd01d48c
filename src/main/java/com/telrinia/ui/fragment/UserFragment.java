/*
 * Shows the profile tab. The stored user and the login flag decide whether real details or
 * defaults are shown, and taps open the matching screen, or the login screen when the entry needs
 * a logged-in user. refreshUserInfo reads the stored user and global flags again on every resume
 * and on every visible hint while a view exists. The inflated root view is kept and reused across
 * view recreations, and is rebound each time. Two entries launch mini programs through the WeChat
 * and QQ SDKs instead of app screens.
 */
package com.telrinia.ui.fragment;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.app.AppContext;
import com.calnetra.entity.UserEntity;
import com.telrinia.ui.R;
import com.calnetra.activity.UserJokeActivity;
import com.calnetra.widget.RoundImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

public class UserFragment extends BaseFragment {

    Unbinder unbinder;

    @BindView(R.id.llyt_rootView)
    LinearLayout llytRootView;
    @BindView(R.id.img_head)
    RoundImageView imgHead;
    @BindView(R.id.imgv_sex)
    ImageView imgvSex;
    @BindView(R.id.tv_integrale)
    TextView tvIntegrale;
    @BindView(R.id.tv_nickName)
    TextView tvNickName;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.llyt_myCollect)
    LinearLayout llytMyCollect;
    @BindView(R.id.llyt_myJoke)
    LinearLayout llytMyJoke;
    @BindView(R.id.llyt_myComment)
    LinearLayout llytMyComment;
    @BindView(R.id.llyt_setting)
    LinearLayout llytSetting;
    @BindView(R.id.llyt_show_wxapp)
    LinearLayout llytShowWXapp;
    @BindView(R.id.llyt_show_qqapp)
    LinearLayout llytShowQQapp;
    // View
    private View rootView;

    public static UserFragment newInstance() {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated only once; later calls reuse the same root view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_user, container, false);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // The reused root is detached from its old parent, because a view can have only one
            // parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // onDestroyView 已解除绑定，重用的视图要重新绑定
            unbinder = ButterKnife.bind(this, rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets the bound fields to null; onCreateView binds them again on reuse.
        unbinder.unbind();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Without a view the bound fields are null, so the refresh is left to onResume.
        super.setUserVisibleHint(isVisibleToUser);
        // 没有视图时（创建前或销毁后）不刷新，onResume 时再刷新
        if (isVisibleToUser && getView() != null) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so changes made on other screens, such as login or profile edits,
        // show when the user returns.
        refreshUserInfo();
    }

    private void refreshUserInfo() {
        // 小程序入口
        if (AppContext.getNotificationEnabled()) {
            llytShowWXapp.setVisibility(View.VISIBLE);
            llytShowQQapp.setVisibility(View.VISIBLE);
        } else {
            llytShowWXapp.setVisibility(View.GONE);
            llytShowQQapp.setVisibility(View.GONE);
        }

        // 获取用户信息
        final UserEntity user = UserUtil.getUser(getActivity());

        // 如果是已经登录用户，则显示用户的具体信息
        if (AppContext.getLoggedIn() && user != null) {
            // The placeholder stays until the avatar loads. thumbnail(0.1f) first shows a
            // one-tenth-size version of the same image.
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_default_user_head);
            Glide.with(getActivity()).load(user.headUrl).apply(options).thumbnail(0.1f).into(imgHead);

            tvIntegrale.setText(String.valueOf(user.integral));
            tvNickName.setText(user.nickName);
            tvSignature.setText(user.signature);

            // 显示性别
            int sex = user.sex;
            imgvSex.setVisibility(View.VISIBLE);
            // Values other than 0, 1 and 2 leave whatever image was shown before, with the icon
            // still visible.
            if (sex == 0) {
                imgvSex.setImageResource(R.drawable.ic_sex_null);
            } else if (sex == 1) {
                imgvSex.setImageResource(R.drawable.ic_sex_men);
            } else if (sex == 2) {
                imgvSex.setImageResource(R.drawable.ic_sex_women);
            }

        }
        // 未登录，显示默认信息
        else {
            // Logged out, every field is reset so that no data from a previous user remains.
            imgvSex.setVisibility(View.GONE);
            imgHead.setImageResource(R.drawable.ic_default_user_head);
            tvIntegrale.setText("0");
            tvNickName.setText("");
            tvSignature.setText("");
        }
    }

    @OnClick({R.id.img_head, R.id.tv_integrale, R.id.llyt_myCollect, R.id.llyt_myJoke, R.id.llyt_myComment, R.id.llyt_setting, R.id.llyt_show_qqapp, R.id.llyt_show_wxapp})
    public void onClick(View view) {
        // Used only by the collect and my-joke branches; the other branches ignore it.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.img_head:
                // Both this and the other login checks read only the global flag, not the stored
                // user.
                if (AppContext.getLoggedIn()) {
                    // 跳转到用户信息的界面
                    UIHelper.showPersonDetail(getActivity());
                } else {
                    UIHelper.showLoginActivity(getActivity());
                }
                break;
            case R.id.tv_integrale:
                if (!AppContext.getLoggedIn()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    UIHelper.showUserIntegralDetailsActivity(getActivity());
                }
                break;
            case R.id.llyt_myCollect:
                if (!AppContext.getLoggedIn()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    // Records a statistics event before the collection list opens.
                    StatService.onEvent(getActivity(),"3001","收藏", 1);
                    intent.setClass(getActivity(), UserJokeActivity.class);
                    Bundle collectBundle = new Bundle();
                    collectBundle.putString("title", "我的收藏");
                    // UserJokeActivity gets a title and type 1 here; the my-joke entry below
                    // passes type 3 to the same screen.
                    collectBundle.putInt("type", 1);
                    intent.putExtras(collectBundle);
                    startActivity(intent);
                }
                break;
            case R.id.llyt_myJoke:
                if (!AppContext.getLoggedIn()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    StatService.onEvent(getActivity(),"3003","我的笑话", 1);
                    intent.setClass(getActivity(), UserJokeActivity.class);
                    Bundle myJokeBundle = new Bundle(); // 利用Bundle对象传参数给Intent
                    myJokeBundle.putString("title", "我的笑话");
                    myJokeBundle.putInt("type", 3);
                    intent.putExtras(myJokeBundle);
                    startActivity(intent);
                }
                break;
            case R.id.llyt_myComment:
                if (!AppContext.getLoggedIn()) {
                    UIHelper.showLoginActivity(getActivity());
                } else {
                    StatService.onEvent(getActivity(),"3002","评论", 1);
                    UIHelper.showMyCommentJokeActivity(getActivity());
                }
                break;
            case R.id.llyt_setting:
                // Settings opens whether or not the user is logged in.
                UIHelper.showUserSettingActivity(getActivity());
                break;

            case R.id.llyt_show_wxapp:
                // Builds the WeChat API and asks it to open the release build of the configured
                // mini program.
                IWXAPI wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_WX_MINI_PROGRAM_ID";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 0-正式版;1-开发版;2-体验版
                wxapi.sendReq(req);
                break;

            case R.id.llyt_show_qqapp:

                Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
                // If no SDK instance can be created, the click does nothing.
                if (null == tencent) {
                    return;
                }

                int ret = tencent.startMiniApp(getActivity(), "YOUR_QQ_MINI_APP_ID", "", "release");
                // A nonzero result means the launch failed. Only -1 and -4 get an extra
                // description; other codes show just the number in the toast.
                if (ret != 0) {
                    String errorStr = "";
                    if (ret == -1) {
                        errorStr = "小程序ID为空";
                    } else if (ret == -4) {
                        errorStr = "小程序ID为非数字";
                    }
                    Toast.makeText(getContext(), "start miniapp failed. error:" + ret + " " + errorStr, Toast.LENGTH_LONG).show();
                }
                break;
        }
    }
}
