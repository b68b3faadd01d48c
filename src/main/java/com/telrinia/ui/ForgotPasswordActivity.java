/*
 * Lets a user reset a forgotten password in two server steps. Each step is a form POST through
 * OkGo that carries the Authorization header from RequestHeader. Tapping the code label calls
 * sendVerifyCode, which posts the mobile number and starts the countdown only after a 200 reply.
 * The confirm button calls resetPassword, which checks all three fields, posts them and closes the
 * screen on success. The countdown timer is built in setupViews, which onCreate runs before any
 * click can arrive, and every callback hides the loading indicator first so a reply of any kind
 * clears it.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppManager;
import com.calnetra.utils.CountDownTimerUtils;
import com.calnetra.entity.JsonResponseEntity;

/**
 * 找回密码界面
 */

public class ForgotPasswordActivity extends TitleForActivity {

    /**
     * Holds the activity itself so the anonymous callbacks below can pass it to toasts, network
     * checks and headers.
     */
    private final Context context = this;

    @BindView(R.id.edt_mobilePhone)
    EditText edtMobilePhone;
    @BindView(R.id.tv_getVerityCode)
    TextView tvGetVerityCode;
    @BindView(R.id.edt_verifyCode)
    EditText edtVerifyCode;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * Created once in setupViews with 60000 ms and 1000 ms, and started again by each successful
     * code request.
     */
    private CountDownTimerUtils verifyCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        // The inherited setup runs before binding and before setupViews, which writes to the
        // inherited titleText.
        super.initViews();
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("找回密码");
        verifyCodeTimer = new CountDownTimerUtils(tvGetVerityCode, 60000L, 1000L);
    }

    /**
     * One handler serves both bound views; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.btn_sure, R.id.tv_getVerityCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_sure: {
                resetPassword();
                break;
            }
            case R.id.tv_getVerityCode: {
                sendVerifyCode();
                break;
            }
        }
    }

    private void sendVerifyCode() {
        String mobilePhone = edtMobilePhone.getText().toString();

        // An empty number stops here with a prompt, before any loading indicator or request is
        // started.
        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        }

        showLoading(context, "获取中");
        OkGo.<String>post("https://www.app.example/app/verifyCode/sendForgotPasswordCode")
                .tag(this)
                .params("mobilePhone", mobilePhone)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        try {
                            String textResult = response.body();

                            // A blank body makes Gson return null and ends the callback silently;
                            // malformed JSON throws into the catch below and is only logged.
                            JsonResponseEntity responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity>() {
                            }.getType());
                            if (responseEntity == null) {
                                return;
                            }

                            // Only status 200 starts the countdown; any other status shows the
                            // server's message and the countdown is not started.
                            if (responseEntity.statusCode == 200) {
                                verifyCodeTimer.start();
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

                        // HTTP or server failures while the device is connected end with no
                        // message; only a lost connection is reported.
                        boolean isNetworkConnected = NetWorkHelper.isNetworkAvailable(context);
                        if (!isNetworkConnected) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void resetPassword() {
        String mobilePhone = edtMobilePhone.getText().toString();
        String verifyCode = edtVerifyCode.getText().toString();
        String password = edtPassword.getText().toString();

        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        }
        if (StrUtils.isEmpty(verifyCode)) {
            UIHelper.makeText(context, "请输入验证码");
            return;
        }
        // Only the length is checked, 6 to 20 characters inclusive, so an empty entry or "12345"
        // is rejected and a 20-character entry passes.
        if (password.length() < 6 || password.length() > 20) {
            UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
            return;
        }

        showLoading(context, "修改中");
        // The password is sent through StrUtils.MD5 rather than as typed; the number and the code
        // are sent as entered.
        OkGo.<String>post("https://www.app.example/app/user/forgotPassword")
                .tag(this)
                .params("mobilePhone", mobilePhone)
                .params("verificationCode", verifyCode)
                .params("password", StrUtils.MD5(password))
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        try {
                            String textResult = response.body();

                            JsonResponseEntity responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity>() {
                            }.getType());
                            if (responseEntity == null) {
                                return;
                            }

                            // On 200 the server's message is shown and AppManager's
                            // finishActivity() is then called; any other status shows the message
                            // and keeps the form so the user can correct it.
                            if (responseEntity.statusCode == 200) {
                                UIHelper.makeText(context, responseEntity.message);
                                AppManager.getAppManager().finishActivity();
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

                        boolean isNetworkConnected = NetWorkHelper.isNetworkAvailable(context);
                        if (!isNetworkConnected) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

}
