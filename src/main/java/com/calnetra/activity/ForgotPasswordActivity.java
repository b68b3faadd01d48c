/*
 * Resets a password in two steps: the code link asks the server to send a verification code to the
 * entered phone number, and the confirm button posts the phone number, the code and an MD5 hash of
 * the new password. Each request first shows a loading dialog, and its callback dismisses the
 * dialog before parsing the same JSON envelope. A 60-second countdown on the code link starts only
 * after the server accepts the code request, and onDestroy cancels it. A 200 from the reset shows
 * the server message and closes the screen through AppManager.
 */
package com.calnetra.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppManager;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.CountDownTimerUtils;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornero.activity.R;

public class ForgotPasswordActivity extends TitleForActivity {

	EditText edtMobilePhone;
	TextView tvGetVerityCode;
	EditText edtVerifyCode;
	EditText edtPassword;
	Button btnSure;
	private final Context mContext = this;
	/**
	 * Built in initData and bound to tvGetVerityCode; sendForgotPasswordCode starts it and
	 * onDestroy cancels it.
	 */
	private CountDownTimerUtils countDownTimerUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgot_password);
		super.initView();
		// Must run after setContentView because it looks up every input and the button in the
		// inflated layout.
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		countDownTimerUtils.cancel();
	}

	private void initData() {
		edtMobilePhone = (EditText) findViewById(R.id.edt_mobilePhone);
		tvGetVerityCode = (TextView) findViewById(R.id.tv_getVerityCode);
		edtVerifyCode = (EditText) findViewById(R.id.edt_verifyCode);
		edtPassword = (EditText) findViewById(R.id.edt_password);
		btnSure = (Button) findViewById(R.id.btn_sure);
		// Both listeners read the current field text when tapped, so edits made after setup are
		// picked up.
		btnSure.setOnClickListener((view) -> changePassword());
		tvGetVerityCode.setOnClickListener(view -> sendForgotPasswordCode());
		tv_title.setText("找回密码");
		// 60000 ms in total with 1000 ms ticks, which gives 60 one-second steps on the code link.
		countDownTimerUtils = new CountDownTimerUtils(tvGetVerityCode, 60000, 1000);
	}

	/**
	 * 获取验证码
	 */
	private void sendForgotPasswordCode() {
		final String mobilePhone = edtMobilePhone.getText().toString();
		// An empty phone number shows a prompt before any dialog or request is started.
		if (StrUtils.isEmpty(mobilePhone)) {
			UIHelper.makeText(mContext, "请输入手机号码");
			return;
		}
		createLoadingDialog(mContext, "获取中");

		PostRequest<String> params = OkGo.<String>post("https://www.humor-api.example/app/verifyCode/sendForgotPasswordCode")
				.tag(this)
				.params("mobilePhone", mobilePhone)
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(mContext));
		params.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				cancleLoadingDialog();
				try {
					String body = response.body();
					Gson gson = new Gson();
					// A raw JsonResponseEntity is enough here because only statusCode and message
					// are read.
					JsonResponseEntity jsonResponseJSONEntity = gson.fromJson(body, new TypeToken<JsonResponseEntity>(){}.getType());
					if (jsonResponseJSONEntity == null)
						return;
					if (jsonResponseJSONEntity.statusCode == 200) {
						// The timer starts only on acceptance, so a rejected request shows the
						// server message instead and does not start the countdown.
						countDownTimerUtils.start();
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

	/**
	 * 提交修改密码
	 */
	private void changePassword() {
		final String mobilePhone = edtMobilePhone.getText().toString();
		String verifyCode = edtVerifyCode.getText().toString();
		String passWord = edtPassword.getText().toString();
		if (StrUtils.isEmpty(mobilePhone) == true) {
			UIHelper.makeText(mContext, "请输入手机号码");
			return;
		}
		if (StrUtils.isEmpty(verifyCode)) {
			UIHelper.makeText(mContext, "请输入验证码");
			return;
		}

		// Only the length is checked, 6 to 20 inclusive: a 5-character password is rejected and a
		// 20-character one is accepted.
		if (passWord.length() < 6 || passWord.length() > 20) {
			UIHelper.makeText(mContext, "密码必须为6-20位数字或字母!");
			return;
		}

		// Shown only after all three checks pass, so a failed check never leaves a dialog open.
		createLoadingDialog(mContext, "修改中");

		PostRequest<String> params = OkGo.<String>post("https://www.humor-api.example/app/user/forgotPassword")
				.tag(this)
				.params("mobilePhone", mobilePhone)
				.params("verificationCode", verifyCode)
				.params("password", StrUtils.MD5(passWord))
				.isMultipart(false)
				.headers("Authorization", RequestHeader.getAuthorizationValue(mContext));
		params.execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				cancleLoadingDialog();
				try {
					String body = response.body();
					Gson gson = new Gson();
					JsonResponseEntity jsonResponseJSONEntity = gson.fromJson(body, new TypeToken<JsonResponseEntity>(){}.getType());
					if (jsonResponseJSONEntity == null)
						return;
					if (jsonResponseJSONEntity.statusCode == 200) {
						UIHelper.makeText(mContext, jsonResponseJSONEntity.message);
						// On success the server message is shown and AppManager.finishActivity()
						// closes the screen; any other status only shows the message.
						AppManager.getAppManager().finishActivity();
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


}
