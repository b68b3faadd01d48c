/*
 * Lists the saved accounts from the local user table. From the list the user can log in as one of
 * them, delete accounts in edit mode, or add another through LoginActivity. A row tap decrypts
 * that row's stored password and repeats the user-name login. On success the user is saved, the
 * same broadcast and EventBus event as LoginActivity are sent, and LoginActivity.loginSucceeded is
 * raised so an open LoginActivity closes on resume. The list is reread from the table after
 * creation, on every resume and after each successful login.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.DES;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.R;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.adapter.ManagerUserAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.db.Users;
import com.calnetra.eventbus.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;

import java.util.LinkedList;

public class LoginManagerActivity extends TitleForActivity{

    private ListView userListView;
    private ManagerUserAdapter userAdapter;
    private boolean isEditMode;
    private Context context = this;
    /**
     * The single list instance shared with the adapter; loadUsers clears and refills it in place.
     */
    private LinkedList<Users> userList = new LinkedList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manager);
        // 初始化
        super.initViews();
        // The order matters: initViews finds userListView, which initAdapter needs, and
        // initAdapter creates userAdapter, which loadUsers needs. On first start loadUsers runs
        // twice, once here and once in onResume.
        initViews();
        initAdapter();
    }

	@Override
	protected void onResume() {
		super.onResume();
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

        // The add-account row is inflated without a parent and added as a footer before
        // initAdapter calls setAdapter, which older Android versions require.
        View addUserInclude = LayoutInflater.from(this).inflate(R.layout.include_add_user, null);
        LinearLayout llytAddAccount = addUserInclude.findViewById(R.id.llyt_adduser);
        userListView.addFooterView(addUserInclude);

        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // position goes to the adapter directly because the list has no header view. If
                // decryption throws, the error is printed and no request is sent.
                Users user = (Users) userAdapter.getItem(position);
                if (user != null) {
                    // 登录
					try {
						String password = DES.decrypt(user.getPassword(), DES.DES_KEY);
						loginByUserName(user.getUserName(), password);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

        newButton.setOnClickListener(buttonClickListener);
        llytAddAccount.setOnClickListener(buttonClickListener);
    }

    /**
     * As a field initializer it exists before onCreate's initViews attaches it. One listener
     * serves both the edit button and the footer, and it tells them apart by view id.
     */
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
                    // Each tap flips the edit state and its label, then hands the state to the
                    // adapter through setDataDelete.
                    userAdapter.setDataDelete(isEditMode);
                    break;
                case R.id.llyt_adduser:
                    UIHelper.showLoginActivity(context);
            }
        }
    };

    private void initAdapter() {
        userAdapter = new ManagerUserAdapter(context, userList);
        userListView.setAdapter(userAdapter);
        loadUsers();
    }

	private void loadUsers() {
		DataHelperForUsers userDao = new DataHelperForUsers(context);
		userList.clear();
		userList.addAll(userDao.Select());
		userAdapter.setData(userList);
	}

	/**
	 * Same request as LoginActivity.loginByUserName, but this screen stays open after a success
	 * and refreshes its list instead.
	 */
	public void loginByUserName(final String userName, final String password) {
		final String url = "https://www.humor-app.example/api/user/login";
		OkGo.<String>post(url)
				.tag(this)
				.params("userName", userName, new boolean[0])
				.params("password", StrUtils.MD5(password), new boolean[0])
				.params("versionName", "2.5.0", new boolean[0])
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(context))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						hideLoading();
						String responseText = response.body();
						Gson gson = new Gson();
						JsonResponseEntity jsonResponse = gson.fromJson(responseText, new TypeToken<JsonResponseEntity<UserEntity>>(){}.getType());

						if (jsonResponse == null) return;
						if (jsonResponse.statusCode == 200) {
							UIHelper.makeText(context, jsonResponse.message);
							// 获取到 JSONEntity
							UserEntity user = (UserEntity)jsonResponse.data;
							// LoginActivity.onResume reads and clears this flag, so a
							// LoginActivity left below this screen closes when it next resumes.
							LoginActivity.loginSucceeded = true;

							// 用户密码加密
							try {
								user.password = DES.encrypt(password, DES.DES_KEY);
							} catch (Exception e) {
								e.printStackTrace();
							}

							// 保存用户
							UserUtil.insertUser(context, user);
							saveUser(user);
							sendLoginBroadcast();
							AppContext.firstLaunch = true;
							EventBus.getDefault().post(new MessageEvent());
							// Rereads the table so the list reflects the default state saveUser
							// just wrote.
							loadUsers();
						} else {
							UIHelper.makeText(context, jsonResponse.message);
						}
					}
					@Override
					public void onError(Response<String> response) {
						hideLoading();
						if (!NetWorkHelper.isNetworkAvailable(context)) UIHelper.makeText(context, getString(R.string.network_error));
					}
				});
	}

	/**
	 * Builds the same Users row as LoginActivity.saveUser but only updates it, with no insert
	 * fallback. The login here always starts from a row already read from this table.
	 */
	public void saveUser(UserEntity user) {
		DataHelperForUsers userDao = new DataHelperForUsers(context);
		Users localUser = new Users();
		localUser.setsId(user.sId);
		localUser.setUserId(String.valueOf(user.id));
		localUser.setUserType(0);
		localUser.setUserName(user.userName);
		localUser.setNickName(user.nickName);
		localUser.setPassword(user.password);
		localUser.setSignature(user.signature);
		localUser.setHobby("");
		localUser.setIntegral(user.integral);
		localUser.setGrade(user.grade);
		localUser.setEmail("");
		localUser.setPhone(user.mobilePhone);
		localUser.setSex(user.sex);
		localUser.setHeadUrl(user.headUrl);
		localUser.setIsDefault(1);

		userDao.UpdateAllState();
		userDao.Update(localUser);
	}

	/**
	 * Uses the same action string as LoginActivity.sendLoginBroadcast, so receivers see logins
	 * from both screens alike.
	 */
	private void sendLoginBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action_login_success");
		sendBroadcast(intent);
	}
}
