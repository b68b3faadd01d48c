/*
 * Runs the login screen, which holds a mobile-phone form (shown first) and a user-name form in one
 * layout. The isAccountLogin flag records which form is active, and toggleLoginMode flips it.
 * initLoginViews prefills both forms from the saved user. A login tap validates the active form,
 * shows a loader and posts an MD5 of the password. On status 200, the returned user gets the
 * DES-encrypted password, is saved and announced, and the screen closes. onResume also closes the
 * screen when it finds the static loginSucceeded flag raised by LoginManagerActivity.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.DES;
import com.lzy.okgo.OkGo;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.R;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.app.AppContext;
import com.calnetra.app.AppManager;
import com.calnetra.db.Users;
import com.calnetra.eventbus.MessageEvent;
import org.greenrobot.eventbus.EventBus;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;

/**
 * Login screen with two modes, mobile phone (the default) and user name. On a successful login the
 * user is stored in two places: the UserUtil preferences and the local user table.
 */
public class LoginActivity extends TitleForActivity{

    @BindView(R.id.llyt_loginByUserName)
    LinearLayout llytLoginByUserName;

    @BindView(R.id.edt_mobilePhone)
    EditText edtMobilePhone;

    @BindView(R.id.edt_mobile_password)
    EditText edtMobilePassword;

    @BindView(R.id.llyt_loginByMobilePhone)
    LinearLayout llytLoginByMobilePhone;

    @BindView(R.id.edt_username)
    EditText edtUsername;

    @BindView(R.id.edt_password)
    EditText edtPassword;

    @BindView(R.id.btn_login)
    Button btnLogin;

    @BindView(R.id.tv_register)
    TextView tvRegister;

    @BindView(R.id.tv_privacy)
    TextView tvPrivacy;

    @BindView(R.id.tv_forgotPassword)
    TextView tvForgotPassword;

    @BindView(R.id.tv_mobile)
    TextView tvMobile;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    /**
     * Static so another screen can set it: LoginManagerActivity raises it after a successful
     * login, and onResume here consumes it. It belongs to the process, not to one instance.
     */
    public static boolean loginSucceeded = false;
    private final Context context = this;
    /**
     * False means the mobile-phone form is active, matching the state initLoginViews sets up; only
     * toggleLoginMode changes it.
     */
    private boolean isAccountLogin = false; // 是否用户名登录

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

		//绑定到 Activity
		ButterKnife.bind(this);

		//初始化
        super.initViews();
        // Must run after bind and the base initViews, because it writes to the bound views and to
        // the inherited titleText and newButton.
        initLoginViews();

    }

	@Override
	protected void onResume() {
		super.onResume();

		// The flag is cleared before finish, so a later LoginActivity does not close itself on its
		// own first resume.
		if (loginSucceeded) {
			loginSucceeded = false;
			finish();
		}
	}

	@OnClick({R.id.btn_login, R.id.tv_mobile, R.id.tv_account, R.id.tv_register, R.id.tv_forgotPassword, R.id.tv_privacy})
	public void onClick(View v) {
		switch(v.getId()) {
			// Both branches trim first, then require a non-empty identifier and password and a
			// password length of 6 to 20. For example, "  abc12 " trims to 5 characters and is
			// rejected, while "abc123" passes. The loader shown here is hidden by the request
			// callbacks.
			case R.id.btn_login: {
				if (isAccountLogin) {
					String userName = edtUsername.getText().toString().trim();
					String password = edtPassword.getText().toString().trim();
					if (!userName.equals("") && !password.equals("")) {
						if (password.length() < 6 || password.length() > 20) {
							UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
							return;
						}

						showLoading(context, "登录中…");
                        loginByUserName(userName, password);
					} else {
						Toast.makeText(context, "用户名和密码不能为空!", Toast.LENGTH_SHORT).show();
					}
				} else {
					String mobilePhone = edtMobilePhone.getText().toString().trim();
					String password = edtMobilePassword.getText().toString().trim();
					if (!mobilePhone.equals("") && !password.equals("")) {
						if (password.length() < 6 || password.length() > 20) {
							UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
							return;
						}

						showLoading(context, "登录中…");
						loginByMobilePhone(mobilePhone, password);
					} else {
						Toast.makeText(context, "手机号码和密码不能为空!", Toast.LENGTH_SHORT).show();
					}
				}
				break;
			}
			// Both tabs call the same toggle, so a tap on either one flips the mode, whichever tab
			// is currently selected.
			case R.id.tv_mobile: {
				// 切换
				toggleLoginMode();
				break;
			}
			case R.id.tv_account: {
				// 切换
				toggleLoginMode();
				break;
			}
			case R.id.tv_register: {
				UIHelper.showRegisterNewActivity(this, 1);
				break;
			}
			case R.id.tv_forgotPassword: {
				UIHelper.showForgotPasswordActivity(context);
				break;
			}
			case R.id.tv_privacy: {
				UIHelper.showPrivacyActivity(context);
				break;
			}
		}
	}

	/**
	 * Keeps the visible form, the title and both tabs' selected state and colors in step with
	 * isAccountLogin. The active tab gets color_01 and the other gets color_03.
	 */
	private void toggleLoginMode() {
		if (isAccountLogin) {
			isAccountLogin = false;
			// 显示 手机号码登录
			llytLoginByMobilePhone.setVisibility(View.VISIBLE);
			llytLoginByUserName.setVisibility(View.GONE);
			// 标题
			titleText.setText("手机号码登录");
			// 标签
			tvMobile.setSelected(true);
			tvAccount.setSelected(false);
			tvMobile.setTextColor(ContextCompat.getColor(context, R.color.color_01));
			tvAccount.setTextColor(ContextCompat.getColor(context , R.color.color_03));
		} else {
			isAccountLogin = true;
			// 显示 账号登录
			llytLoginByMobilePhone.setVisibility(View.GONE);
			llytLoginByUserName.setVisibility(View.VISIBLE);
			// 标题
			titleText.setText("用户名登录");
			// 标签
			tvMobile.setSelected(false);
			tvAccount.setSelected(true);
			tvMobile.setTextColor(ContextCompat.getColor(context , R.color.color_03));
			tvAccount.setTextColor(ContextCompat.getColor(context , R.color.color_01));
		}
	}

	/**
	 * Sets the mobile-phone state to match isAccountLogin being false. In this screen newButton
	 * opens the account manager rather than logging in.
	 */
	private void initLoginViews() {
        titleText.setText("手机号码登录");
        newButton.setText("切换账号");
		tvPrivacy.setText(Html.fromHtml("登录即代表您已同意<font color='#1475cf'> 《笑话段子隐私政策》</font>"));

		// 标签
		tvMobile.setSelected(true);
		tvAccount.setSelected(false);
		tvMobile.setTextColor(ContextCompat.getColor(context, R.color.color_01));
		tvAccount.setTextColor(ContextCompat.getColor(context , R.color.color_03));

		// 切换账号
		newButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	UIHelper.showUserManagerActivity(context);
            }
        });

        // The values come from the user stored by UserUtil.insertUser after an earlier login; each
        // is checked for emptiness before use.
        String userName = UserUtil.getUser(context).userName;
        String password = UserUtil.getUser(context).password;
		String mobilePhone = UserUtil.getUser(context).mobilePhone;

        if (!StrUtils.isEmpty(userName)) {
        	edtUsername.setText(userName);
        }

        if (!StrUtils.isEmpty(password)) {
			// If decryption fails, the exception is printed and the password field is left
			// blank instead of the screen failing.
			try {
				edtPassword.setText(DES.decrypt(password, DES.DES_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!StrUtils.isEmpty(userName)) {
			edtUsername.setSelection(userName.length());
		}

		// 手机号码
		if (!StrUtils.isEmpty(mobilePhone)) {
			edtMobilePhone.setText(mobilePhone);
		}

		// 密码
		if (!StrUtils.isEmpty(password)) {
			try {
				edtMobilePassword.setText(DES.decrypt(password, DES.DES_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!StrUtils.isEmpty(mobilePhone)) {
			edtMobilePhone.setSelection(mobilePhone.length());
		}
    }

    /**
     * Posts the user name, an MD5 of the password and a fixed version name, with an Authorization
     * header from RequestHeader. The plain password stays in the closure so it can be
     * DES-encrypted after a success.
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
					// The loader is hidden first, so it closes whatever the body holds. A null
					// parse result returns with no message, and any exception from parsing or
					// saving is printed and swallowed.
					hideLoading();

					try {
						String responseText = response.body();

						Gson gson = new Gson();
						JsonResponseEntity jsonResponse = gson.fromJson(responseText, new TypeToken<JsonResponseEntity<UserEntity>>(){}.getType());

						if (jsonResponse == null) return;
						// Only statusCode 200 counts as success; any other value just shows the
						// server message. The cast relies on the TypeToken having parsed data as
						// UserEntity.
						if (jsonResponse.statusCode == 200) {
							UIHelper.makeText(context, jsonResponse.message);
							// 获取到 JSONEntity
							UserEntity user = (UserEntity)jsonResponse.data;
							// 用户密码加密
							try {
								// Both stores receive this locally encrypted form, which
								// initLoginViews and LoginManagerActivity later decrypt. If
								// encryption throws, the password field the server sent is what
								// gets saved.
								user.password = DES.encrypt(password, DES.DES_KEY);
							} catch (Exception e) {
								e.printStackTrace();
							}
							// 保存用户
							UserUtil.insertUser(context, user);
							// Saves the user to preferences and to the database, then notifies
							// listeners by broadcast and EventBus, and finally finishes the
							// current activity (AppManager).
							saveUser(user);
							sendLoginBroadcast();
							AppContext.firstLaunch = true;
							EventBus.getDefault().post(new MessageEvent());
							AppManager.getAppManager().finishActivity();
						} else {
							UIHelper.makeText(context, jsonResponse.message);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onError(Response<String> response) {
					// A message is shown only when the network is unavailable; other errors just
					// hide the loader.
					hideLoading();
					if (!NetWorkHelper.isNetworkAvailable(context)) UIHelper.makeText(context, getString(R.string.network_error));
				}
			});
    }

	/**
	 * Same flow as loginByUserName, but it sends mobilePhone and no versionName. onActivityResult
	 * also calls it.
	 */
	public void loginByMobilePhone(final String mobilePhone, final String password) {
		final String url = "https://www.humor-app.example/api/user/loginByMobilePhone";
		OkGo.<String>post(url)
				.tag(this)
				.params("mobilePhone", mobilePhone, new boolean[0])
				.params("password", StrUtils.MD5(password), new boolean[0])
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(context))
				.execute(new StringCallback() {
					@Override
					public void onSuccess(Response<String> response) {
						hideLoading();
						try {
							String responseText = response.body();
							Gson gson = new Gson();
							JsonResponseEntity jsonResponse = gson.fromJson(responseText, new TypeToken<JsonResponseEntity<UserEntity>>(){}.getType());

							if (jsonResponse == null) return;
							if (jsonResponse.statusCode == 200) {
								UIHelper.makeText(context, jsonResponse.message);
								// 获取到 JSONEntity
								UserEntity user = (UserEntity)jsonResponse.data;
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
								AppManager.getAppManager().finishActivity();
							} else {
								UIHelper.makeText(context, jsonResponse.message);
							}
						} catch (Exception e) {
							e.printStackTrace();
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
     * Copies the server user into a Users row with userType 0, empty hobby and email, isDefault 1,
     * and the numeric id stored as text. The Update count decides whether to insert. A first login
     * of an account updates 0 rows, so the row is inserted; a later login updates 1 row and the
     * insert is skipped.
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
		// UpdateAllState runs before the write. Afterwards only this user is marked logged in.
		userDao.UpdateAllState();
        // 更新不到记录时插入
        if (userDao.Update(localUser) <= 0) userDao.Insert(localUser);
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so any RESULT_OK result that carries an Intent starts a
		// mobile-phone login from its "phone" and "password" extras.
		if (resultCode == Activity.RESULT_OK && data != null) {
			loginByMobilePhone(data.getStringExtra("phone"), data.getStringExtra("password"));
		}
	}

	/**
	 * Sends an implicit broadcast whose action string is shared with LoginManagerActivity, so
	 * receivers treat logins from either screen the same way.
	 */
	private void sendLoginBroadcast() {
		Intent intent = new Intent();
		intent.setAction("action_login_success");
		sendBroadcast(intent);
	}
}
