/*
 * Shows the signed-in user's profile tab: avatar, points, nickname, signature and a sex icon, plus
 * entry rows that open feature screens. The root view is inflated and wired once in onCreateView
 * through initView, then kept in a field and reused when the fragment's view is created again.
 * Each time the fragment resumes or is made visible, initUserInfo reloads the stored user into the
 * views that initView found. Most entries check the login flag first and send guests to the login
 * screen instead.
 */
package com.calnetra.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.calnetra.activity.UserJokeActivity;
import com.calnetra.app.AppContext;
import com.calnetra.entity.UserEntity;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.widget.RoundImageView;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tornero.activity.R;

/**
 * 我
 */
public class UserFragment extends BaseFragment {

    /**
     * Kept across onCreateView calls, so layout inflation and listener setup run only the first
     * time; later calls return this same instance.
     */
    private View view;//根视图

    RoundImageView imgHead;
    LinearLayout llytMyJoke, llytMyCollect, llytMyComment, llytSetting,llytShowWXapp,llytShowQQapp;
    TextView tvIntegrale, tvNickName, tvSignature;
    ImageView imgvSex;

    /**
     * Creates a new fragment with no arguments on each call.
     */
    public static UserFragment getInstance() {
        return new UserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to another container, so a reused root is
        // detached from its previous parent before it is returned.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_user, container, false);
            initView();
        } else {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (null != parent) {
                // Only this view leaves the old parent; its other children stay.
                parent.removeViewInLayout(view);
            }
        }
        return view;
    }

    private void initView() {
        llytMyJoke = (LinearLayout) view.findViewById(R.id.llyt_myJoke);
        llytMyCollect = (LinearLayout) view.findViewById(R.id.llyt_myCollect);
        llytMyComment = (LinearLayout) view.findViewById(R.id.llyt_myComment);
        llytSetting = (LinearLayout) view.findViewById(R.id.llyt_setting);
        llytShowWXapp = (LinearLayout) view.findViewById(R.id.llyt_show_wxapp);
        llytShowQQapp = (LinearLayout) view.findViewById(R.id.llyt_show_qqapp);
        tvSignature = (TextView) view.findViewById(R.id.tv_signature);
        tvIntegrale = (TextView) view.findViewById(R.id.tv_integrale);
        tvNickName = (TextView) view.findViewById(R.id.tv_nickName);
        imgvSex = (ImageView) view.findViewById(R.id.imgv_sex);
        imgHead = (RoundImageView) view.findViewById(R.id.img_head);


        // Login-gated handlers return right after opening the login screen, so a guest triggers
        // neither the analytics event nor the target screen.
        llytMyJoke.setOnClickListener(view -> {
            Intent intent = new Intent();
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(getActivity());
                return;
            }
            // Records a Baidu analytics event with count 1 before navigating.
            StatService.onEvent(getActivity(), "3003", "我的笑话", 1);
            intent.setClass(getActivity(), UserJokeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "我的笑话");
            // Uses the same activity as the collection entry below; the two are told apart by the
            // "type" extra (3 here, 1 there) and the title.
            bundle.putInt("type", 3);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        llytMyCollect.setOnClickListener(view -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(getActivity());
                return;
            }
            StatService.onEvent(getActivity(), "3001", "收藏", 1);
            Intent intent = new Intent();
            intent.setClass(getActivity(), UserJokeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", "我的收藏");
            bundle.putInt("type", 1);
            intent.putExtras(bundle);
            startActivity(intent);
        });

        llytMyComment.setOnClickListener(view -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(getActivity());
                return;
            }
            StatService.onEvent(getActivity(), "3002", "评论", 1);
            UIHelper.showMyCommentJokeActivity(getActivity());
        });

        // Settings opens with no login check.
        llytSetting.setOnClickListener(view -> UIHelper.showUserSettingActivity(getActivity()));

        // Creates a WeChat API handle on every tap and asks WeChat to open the release build of
        // the mini program; the result of sendReq is not checked.
        llytShowWXapp.setOnClickListener(view -> {
            IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_WX_MINI_PROGRAM_ID"; // 填小程序原始id
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 正式版0
            api.sendReq(req);
        });

        llytShowQQapp.setOnClickListener(view -> {
            // If no Tencent instance is created, the tap does nothing.
            Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getContext());
            if (null == tencent) {
                return;
            }
            int launchMiniResult = tencent.startMiniApp(getActivity(),"YOUR_QQ_MINI_APP_ID","","release");
            // Only -1 and -4 get a text; any other nonzero code shows just the number, e.g. -2
            // gives "start miniapp failed. error:-2 ".
            if (launchMiniResult != 0) {
                // 返回 0 表示拉起成功
                String errorMsg = "";
                if (launchMiniResult == -1) {
                    errorMsg = "小程序ID为空";
                } else if (launchMiniResult == -4) {
                    errorMsg = "小程序ID为非数字";
                }
                Toast.makeText(getContext(), "start miniapp failed. error:" + launchMiniResult + " " + errorMsg, Toast.LENGTH_LONG).show();
            }
        });

        // Tapping the points value opens the points history, for logged-in users only.
        tvIntegrale.setOnClickListener(view -> {
            if (!AppContext.isLogin()) {
                UIHelper.showLoginActivity(getActivity());
                return;
            }
            UIHelper.showUserIntegralDetailsActivity(getActivity());
        });

        // 头像点击事件
        imgHead.setOnClickListener(view -> {
            // The avatar opens the user's own detail page when logged in, otherwise the login
            // screen.
            if (AppContext.isLogin()) {
                UIHelper.showPersonDetail(getActivity());
            } else {
                UIHelper.showLoginActivity(getActivity());
            }
        });
    }

    // 每次切换后都重新刷新Fragment
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment becomes visible; hiding it changes nothing.
        if (isVisibleToUser && view != null) {
            initUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header shows current data again after a screen opened from
        // here closes.
        initUserInfo();
    }

    /**
     * 加载当前登录的用户信息
     */
    private void initUserInfo() {
        // Dereferences views set up in initView, so this must not run before onCreateView; a hint
        // delivered before the view exists is skipped, and onResume shows the user then.
        llytShowWXapp.setVisibility(View.VISIBLE);
        // Both mini-program rows are shown on every refresh, logged in or not.
        llytShowQQapp.setVisibility(View.VISIBLE);
        UserEntity user = UserUtil.getUser(getActivity());
        // Needs both the login flag and a stored user; if either is missing, the guest branch
        // blanks the header.
        if (AppContext.isLogin() && user != null) {
            // 头像
            RequestOptions options = new RequestOptions();
            options.placeholder(R.drawable.ic_default_user_head);
            // Shows the default head as a placeholder and a 10%-size thumbnail while the full
            // avatar loads.
            Glide.with(getActivity()).load(user.headUrl).apply(options).thumbnail(0.1f).into(imgHead);
            // 积分
            tvIntegrale.setText(String.valueOf(user.integral));
            tvNickName.setText(user.nickName);// 用户名
            tvSignature.setText(user.signature);// 个性签名

            int sex = user.sex;
            imgvSex.setVisibility(View.VISIBLE);
            // Codes 0, 1 and 2 pick an icon; any other value leaves the icon visible with whatever
            // image it already held.
            if (sex == 0) {
                imgvSex.setImageResource(R.drawable.ic_sex_null);
            } else if (sex == 1) {
                imgvSex.setImageResource(R.drawable.ic_sex_men);
            } else if (sex == 2) {
                imgvSex.setImageResource(R.drawable.ic_sex_women);
            }
        } else {
            // 性别
            imgvSex.setVisibility(View.GONE);
            // 头像
            imgHead.setImageResource(R.drawable.ic_default_user_head);
            // Guests see 0 points, an empty name and signature, and no sex icon.
            tvIntegrale.setText("0");// 积分
            tvNickName.setText("");// 用户名
            tvSignature.setText("");// 个性签名
        }
    }
}
