/*
 * Sign-in screen with two modes: mobile phone plus password, or user name plus password. It starts
 * in phone mode, and the title-bar tabs flip between the two input panels. Both modes check
 * privacy consent and password length, then post the credentials with the password MD5-hashed. On
 * success the account is stored locally with a DES-encrypted password and made the default, a
 * login broadcast and an EventBus message go out, and the screen closes. Fields are pre-filled
 * from the stored user, and a screen returned to after an account switch closes itself in
 * onResume.
 */
package com.calnetra.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.app.AppManager;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.eventbus.MessageEvent;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.DES;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import org.greenrobot.eventbus.EventBus;

public class LoginActivity extends TitleForActivity {

	/**
	 * The parent's initView runs before initData, which uses the parent's tv_title and btn_new.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		super.initView();
		initData();
	}

	/**
	 * LoginManagerActivity sets isChangeUser after a successful account switch, so coming back
	 * here closes this screen. The flag is cleared first so that a later instance of this screen
	 * is not closed on resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(isChangeUser){
			isChangeUser = false;
			finish();
		}
	}

	/**
	 * Static and shared across instances; it is written by the account-switch screen and read in
	 * onResume.
	 */
	public static boolean isChangeUser;

	private final Context mContext = this;
	/**
	 * Starts false to match the phone panel and title set in initData; changeLoginWay flips it.
	 */
	private boolean isUserNameLogin = false;
	/**
	 * Mirrors the privacy checkbox: 1 when checked, 0 otherwise. The login button refuses to
	 * proceed while it is 0.
	 */
	private int agree = 0;

	EditText edtUsername, edtPassword, edtMobilePhone, edtMobilePassword;
	TextView tvRegister, tvForgotPassword, tvPrivacy, tvMobile, tvAccount;
	Button btnLogin;
	CheckBox chbAgree;

	LinearLayout llytLoginByMobilePhone,llytLoginByUserName;


	/**
	 * Toggles between the two modes, swapping panel visibility, title text, tab selection and tab
	 * colours together. Both tabs call it, so any tab tap flips the mode whichever tab was tapped.
	 */
	private void changeLoginWay(){
		if(isUserNameLogin){
			isUserNameLogin = false;
			llytLoginByMobilePhone.setVisibility(View.VISIBLE);
			llytLoginByUserName.setVisibility(View.GONE);
			tv_title.setText("手机号码登录");
			tvMobile.setSelected(true);
            tvAccount.setSelected(false);
            tvMobile.setTextColor(ContextCompat.getColor(mContext,R.color.color_01));
            tvAccount.setTextColor(ContextCompat.getColor(mContext,R.color.color_03));
		}else {
			isUserNameLogin = true;
			llytLoginByMobilePhone.setVisibility(View.GONE);
			llytLoginByUserName.setVisibility(View.VISIBLE);
			tv_title.setText("用户名登录");
			tvMobile.setSelected(false);
            tvAccount.setSelected(true);
            tvMobile.setTextColor(ContextCompat.getColor(mContext,R.color.color_03));
            tvAccount.setTextColor(ContextCompat.getColor(mContext,R.color.color_01));
		}
	}

	private void initData() {

		llytLoginByUserName = (LinearLayout) findViewById(R.id.llyt_loginByUserName);
		edtMobilePhone = (EditText) findViewById(R.id.edt_mobilePhone);
		edtMobilePassword = (EditText) findViewById(R.id.edt_mobile_password);

		llytLoginByMobilePhone = (LinearLayout) findViewById(R.id.llyt_loginByMobilePhone);
		edtUsername = (EditText) findViewById(R.id.edt_username);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		btnLogin = (Button) findViewById(R.id.btn_login);
		tvRegister = (TextView) findViewById(R.id.tv_register);
		tvPrivacy = (TextView) findViewById(R.id.tv_privacy);
		tvForgotPassword = (TextView) findViewById(R.id.tv_forgotPassword);
		tvMobile = (TextView) findViewById(R.id.tv_mobile);
		tvAccount = (TextView) findViewById(R.id.tv_account);
		chbAgree = (CheckBox) findViewById(R.id.chb_agree);

		// Each tab click runs the same toggle.
		tvMobile.setOnClickListener(v -> {
			changeLoginWay();
		});

		tvAccount.setOnClickListener(v -> {
			changeLoginWay();
		});

		tvPrivacy.setOnClickListener(v -> {
			UIHelper.showPrivacyActivity(mContext);
		});

		// Checks run in order: consent, then empty fields, then password length. The loading
		// dialog only appears once all checks pass.
		btnLogin.setOnClickListener(v -> {
			if (agree == 0) {
				UIHelper.makeText(mContext, "请阅读并同意笑话段子隐私政策!");
				return;
			}

			if(isUserNameLogin){
				//定义获取用户名和密码的字符串
				String userName = edtUsername.getText().toString().trim();
				String password = edtPassword.getText().toString().trim();

				//先判断用户名框是否为空，如果为空，就给出提示
				if (userName.equals("") || password.equals("")) {
					Toast.makeText(mContext, "用户名和密码不能为空!", Toast.LENGTH_SHORT).show();
					return;
				}

				// Length is taken after trim, so " 123456 " counts as 6 characters and passes,
				// while "12345" (5) is rejected. Only length is checked, not the character kinds
				// the message names.
				if (password.length() < 6 || password.length() > 20) {
					UIHelper.makeText(mContext, "密码必须为6-20位数字或字母!");
					return;
				}

				// The callbacks of the login request dismiss this dialog.
				createLoadingDialog(mContext,"登录中…");
				loginAppUserName(userName,password);

			}else {
				//定义获取用户名和密码的字符串
				String phone = edtMobilePhone.getText().toString().trim();
				String password = edtMobilePassword.getText().toString().trim();

				//先判断用户名框是否为空，如果为空，就给出提示
				if (phone.equals("") || password.equals("")) {
					Toast.makeText(mContext, "手机号码和密码不能为空!", Toast.LENGTH_SHORT).show();
					return;
				}

				if (password.length() < 6 || password.length() > 20) {
					UIHelper.makeText(mContext, "密码必须为6-20位数字或字母!");
					return;
				}

				createLoadingDialog(mContext,"登录中…");
				loginAppByMobilePhone(phone,password);
			}
		});

		tvRegister.setOnClickListener(v -> {
			UIHelper.showRegisterNewActivity(this,1);
		});
		tvForgotPassword.setOnClickListener(v -> {
			UIHelper.showForgotPasswordActivity(mContext);
		});

		//初始化标题
		tv_title.setText("手机号码登录");
		btn_new.setText("切换账号");

		tvPrivacy.setText(Html.fromHtml(
				"我已阅读并同意笑话段子<font color='#1475cf'> 《隐私政策》</font>"));

		tvMobile.setSelected(true);
        tvAccount.setSelected(false);
        tvMobile.setTextColor(ContextCompat.getColor(mContext,R.color.color_01));
        tvAccount.setTextColor(ContextCompat.getColor(mContext,R.color.color_03));

		btn_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				//进入切换界面
				 UIHelper.showUserManagerActivity(mContext);
			}
		});

		// Keeps the selected state and the agree flag in step with the check state.
		chbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (isChecked) {
					chbAgree.setSelected(true);
					agree = 1;
				} else {
					chbAgree.setSelected(false);
					agree = 0;
				}
			}
		});

		// 界面上显示用户名，手机号码，临时密码
		String sUserName = UserUtil.getUser(mContext).userName;
		String sPassword = UserUtil.getUser(mContext).password;
		String sMobilePhone = UserUtil.getUser(mContext).mobilePhone;
		// All three values come from the stored current user; empty ones leave the fields blank.
		if (!StrUtils.isEmpty(sUserName)) {
			edtUsername.setText(sUserName);
		}

		// The same stored password, DES-decrypted, pre-fills both the user-name and the phone
		// password fields. If decryption fails, the field stays empty and the exception is only
		// printed.
		if (!StrUtils.isEmpty(sPassword)) {
			try {
				edtPassword.setText(DES.decrypt(sPassword,DES.DES_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Puts the cursor after the pre-filled text.
		if (!StrUtils.isEmpty(sUserName)) {
			edtUsername.setSelection(sUserName.length());
		}

		if (!StrUtils.isEmpty(sMobilePhone)) {
			edtMobilePhone.setText(sMobilePhone);
		}

		if (!StrUtils.isEmpty(sPassword)) {
			try {
				edtMobilePassword.setText(DES.decrypt(sPassword,DES.DES_KEY));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (!StrUtils.isEmpty(sMobilePhone)) {
			edtMobilePhone.setSelection(sMobilePhone.length());
		}
	}

	/**
	 * Posts the user name and the MD5 of the password. The plain password is kept in the closure
	 * so it can be DES-encrypted for local storage once the server accepts it.
	 */
	public void loginAppUserName( String sUserName , final String password) {
		OkGo.<String>post("https://app.example/api/user/login")
				.tag(this)
				.params("userName",sUserName)
				.params("password", StrUtils.MD5(password))
				.params("versionName", "2.5.0")
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
				.execute(new StringCallback() {

					@Override
					public void onSuccess(Response<String> response) {
						// The dialog is dismissed before parsing, so it closes even if the body
						// cannot be parsed.
						cancleLoadingDialog();
						try {
							String result = response.body();
							Gson gson = new Gson();
							// The whole success path sits in one try, so a parse failure or a null
							// data field is printed and the screen stays open.
							JsonResponseEntity<UserEntity> jsonResponseEntity = gson.fromJson(result, new TypeToken<JsonResponseEntity<UserEntity>>() {
							}.getType());
							if(jsonResponseEntity == null){
								return;
							}
							// 登陆成功
							if (jsonResponseEntity.statusCode == 200) {
								UIHelper.makeText(mContext, jsonResponseEntity.message);
								UserEntity userEntity = jsonResponseEntity.data;
								try {
									// The stored password is the plain one encrypted with
									// DES.DES_KEY, not the MD5 sent to the server; initData and
									// the account-switch screen decrypt it.
									userEntity.password = DES.encrypt(password, DES.DES_KEY);
								} catch (Exception e) {
									e.printStackTrace();
								}
								//插入到账户表
								UserUtil.insertUser(mContext,userEntity);
								//缓存
								savaUser(userEntity);
								sendBroadcastLoginSuccess();

								// Global flag set next to the broadcast and the EventBus post; its
								// readers are outside this screen.
								AppContext.isChangeUser = true;
								//发送消息
								EventBus.getDefault().post(new MessageEvent());
								//关闭当前页面
								AppManager.getAppManager().finishActivity();
							}else{
								UIHelper.makeText(mContext, jsonResponseEntity.message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Any failure dismisses the dialog. A message appears only when the network is
					// unavailable, so other errors pass silently.
					@Override
					public void onError(Response<String> response) {
						cancleLoadingDialog();
						if (!NetWorkHelper.isNetworkAvailable(mContext)) {
							UIHelper.makeText(mContext, getString(R.string.network_error));
						}
					}
				});
	}

	public void loginAppByMobilePhone( String mobilePhone , final String password) {
		OkGo.<String>post("https://app.example/api/user/loginByMobilePhone")
				.tag(this)
				.params("mobilePhone",mobilePhone)
				.params("password", StrUtils.MD5(password))
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
				.execute(new StringCallback() {

					@Override
					public void onSuccess(Response<String> response) {
						cancleLoadingDialog();
						try {
							String result = response.body();
							Gson gson = new Gson();
							JsonResponseEntity<UserEntity> jsonResponseEntity = gson.fromJson(result, new TypeToken<JsonResponseEntity<UserEntity>>() {
							}.getType());
							if(jsonResponseEntity == null){
								return;
							}
							// 登陆成功
							if (jsonResponseEntity.statusCode == 200) {
								UIHelper.makeText(mContext, jsonResponseEntity.message);
								UserEntity userEntity = jsonResponseEntity.data;
								try {
									userEntity.password = DES.encrypt(password, DES.DES_KEY);
								} catch (Exception e) {
									e.printStackTrace();
								}
								//插入到账户表
								UserUtil.insertUser(mContext,userEntity);
								//缓存
								savaUser(userEntity);
								sendBroadcastLoginSuccess();

								AppContext.isChangeUser = true;
								//发送消息
								EventBus.getDefault().post(new MessageEvent());
								//关闭当前页面
								AppManager.getAppManager().finishActivity();
							}else{
								UIHelper.makeText(mContext, jsonResponseEntity.message);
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

	/**
	 * Builds a Users row from the server entity with userType 0 and isDefault 1, and empty hobby
	 * and email. UpdateAllState runs first, ahead of the update-or-insert, so this row ends up as
	 * the default.
	 */
	public void savaUser(UserEntity userEntity){
		DataHelperForUsers dataHelper = new DataHelperForUsers(mContext);
		Users users = new Users();
		users.setsId(userEntity.sId);
		users.setUserId(String.valueOf(userEntity.id));
		users.setUserType(0);
		users.setUserName(userEntity.userName);
		users.setNickName(userEntity.nickName);
		users.setPassword(userEntity.password);
		users.setSignature(userEntity.signature);
		users.setHobby("");
		users.setIntegral(userEntity.integral);
		users.setGrade(userEntity.grade);
		users.setEmail("");
		users.setPhone(userEntity.mobilePhone);
		users.setSex(userEntity.sex);
		users.setHeadUrl(userEntity.headUrl);
		users.setIsDefault(1);
		dataHelper.UpdateAllState();
		// Update returns the number of changed rows. A result of 0 or less means the account is
		// not stored yet, so it is inserted.
		if (dataHelper.Update(users) <= 0) {
			dataHelper.Insert(users);
		}
	}

	/**
	 * Handles a result carrying "phone" and "password" extras, such as from the register screen
	 * opened with request code 1. It logs in by phone straight away. Cancelled results or ones
	 * with no data are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != Activity.RESULT_OK || data == null){
			return;
		}
		String phone = data.getStringExtra("phone");
		String password = data.getStringExtra("password");
		loginAppByMobilePhone(phone,password);
	}

	/**
	 * Implicit broadcast with the action "action_login_success"; receivers registered for that
	 * action react to the new login.
	 */
	private void sendBroadcastLoginSuccess(){
		Intent intent = new Intent();
		intent.setAction("action_login_success");
		sendBroadcast(intent);
	}

}
