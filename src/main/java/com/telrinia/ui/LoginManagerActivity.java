package com.telrinia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.a.a.c.c;
import com.a.a.j.d;
import com.google.a.a.a.a.a.a_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.R;
import com.telrinia.db.UserDao;
import com.telrinia.adapter.UserListAdapter;
import com.telrinia.app.AppContext;
import com.telrinia.model.LocalUser;
import com.telrinia.event.LoginSuccessEvent;
import com.telrinia.http.AuthHeaderUtil;
import com.telrinia.util.AppUtil;
import com.telrinia.util.CryptoUtil;
import com.telrinia.util.NetworkUtil;
import com.telrinia.util.StringUtil;
import com.telrinia.util.ToastUtil;
import com.telrinia.util.UserUtils;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.UserEntity;

import java.util.LinkedList;

/**
 * Lists the saved local users, logs in as any one of them with a tap, and toggles edit mode. It
 * also has a footer that opens the add-user screen.
 */
public class LoginManagerActivity extends TitleForActivity{

    private ListView userListView;
    private UserListAdapter userAdapter;
    private boolean isEditMode;
    private Context context = this;
    private LinkedList<LocalUser> userList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manager);
        // 初始化
        super.initViews();
        initViews();
        initAdapter();
    }

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume. Users added or changed on other screens then appear on return.
		loadUsers();
	}

	@Override
    public void initViews() {
        userListView = (ListView) findViewById(R.id.lv_user_manager);
        userListView.setHeaderDividersEnabled(false);
        userListView.setFooterDividersEnabled(false);
        userListView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        titleText.setText("切换账号");
        newButton.setText("编辑");

        // The add-account row is a list footer. Footer positions are past the adapter's items,
        // which is why the item click handler checks for a null user.
        View addUserInclude = LayoutInflater.from(this).inflate(R.layout.include_add_user, null);
        LinearLayout llytAddAccount = (LinearLayout)addUserInclude.findViewById(R.id.llyt_adduser);
        userListView.addFooterView(addUserInclude);

        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                LocalUser user = (LocalUser) userAdapter.getItem(i);
                if (user != null) {
                    // 登录
					try {
						// Uses the stored encrypted password to log in. If decryption fails,
						// nothing is sent.
						String password = CryptoUtil.decrypt(user.getPassword(), CryptoUtil.KEY);
						// No loading dialog is shown here, but the callbacks still call
						// hideLoading.
						loginByUserName(user.getUserName(), password);
					} catch (Exception e) {
						a_2.a(e);
					}
				}
			}
		});

        newButton.setOnClickListener(buttonClickListener);
        llytAddAccount.setOnClickListener(buttonClickListener);
    }

    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_new:
                    // 切换编辑状态
                    if (isEditMode) {
                        newButton.setText("编辑");
                        isEditMode = false;
                    } else {
                        newButton.setText("完成");
                        isEditMode = true;
                    }
                    // The adapter is told the new edit mode each time the button text changes, so
                    // the two stay in step.
                    userAdapter.setEditMode(isEditMode);
                    break;
                case R.id.llyt_adduser:
                    // The last case has no break. Any case added after it would fall through.
                    ToastUtil.startAddUser(context);
            }
        }
    };

    private void initAdapter() {
        userAdapter = new UserListAdapter(context, userList);
        userListView.setAdapter(userAdapter);
        loadUsers();
    }

	private void loadUsers() {
		UserDao userDao = new UserDao(context);
		// The list is cleared in place and refilled. This keeps the same object the adapter was
		// built with.
		userList.clear();
		userList.addAll(userDao.queryAll());
		userAdapter.setData(userList);
	}

	public void loginByUserName(final String userName, final String password) {
		final String url = "https://www.humor-app.example/api/user/login";
		com.a.a.a_2.a(url)
				.a(this)
				.a("userName", userName, new boolean[0])
				.a("password", StringUtil.encodePassword(password), new boolean[0])
				.a("versionName", AppUtil.getVersionName(context), new boolean[0])
				.a(false)
				.a("Authorization", AuthHeaderUtil.getAuthorization(context))
				.a(new c() {
					@Override
					public void a(d<String> response) {
						hideLoading();
						// This callback has no try/catch, unlike the ones in LoginActivity. A
						// malformed body or a null data field would throw here.
						String responseText = response.a();
						Gson gson = new Gson();
						JsonResponseEntity jsonResponse = gson.fromJson(responseText, new TypeToken<JsonResponseEntity<UserEntity>>(){}.getType());

						if (jsonResponse == null) return;
						if (jsonResponse.statusCode == 200) {
							ToastUtil.show(context, jsonResponse.message);
							// 获取到 JSONEntity
							UserEntity user = (UserEntity)jsonResponse.data;
							// Closes LoginActivity, if it is in the back stack, the next time it
							// resumes.
							LoginActivity.loginSucceeded = true;

							// 用户密码加密
							try {
								user.password = CryptoUtil.encrypt(password, CryptoUtil.KEY);
							} catch (Exception e) {
								a_2.a(e);
							}

							// 保存用户
							UserUtils.saveUser(context, user);
							saveUser(user);
							sendLoginBroadcast();
							AppContext.firstLaunch = true;
							org.greenrobot.eventbus.c.a().c(new LoginSuccessEvent());
							// Reloads so the list shows the new logged-in state.
							loadUsers();
						} else {
							ToastUtil.show(context, jsonResponse.message);
						}
					}
					@Override
					public void b(d<String> response) {
						hideLoading();
						if (!NetworkUtil.isNetworkAvailable(context)) ToastUtil.show(context, getString(R.string.network_error));
					}
				});
	}

	public void saveUser(UserEntity user) {
		UserDao userDao = new UserDao(context);
		LocalUser localUser = new LocalUser();
		localUser.setSId(user.sId);
		localUser.setUserId(String.valueOf(user.id));
		localUser.setStatus(0);
		localUser.setUserName(user.userName);
		localUser.setNickName(user.nickName);
		localUser.setPassword(user.password);
		localUser.setSignature(user.signature);
		localUser.setRemark("");
		localUser.setIntegral(user.integral);
		localUser.setGrade(user.grade);
		localUser.setEmail("");
		localUser.setMobilePhone(user.mobilePhone);
		localUser.setSex(user.sex);
		localUser.setHeadUrl(user.headUrl);
		localUser.setLoginState(1);

		// The login state is cleared for every user first, so only this user ends up marked as
		// logged in.
		userDao.clearLoginState();
		// Only an update is done. If the user has no row, nothing is stored locally.
		userDao.update(localUser);
	}

	private void sendLoginBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action_login_success");
		sendBroadcast(intent);
	}
}
