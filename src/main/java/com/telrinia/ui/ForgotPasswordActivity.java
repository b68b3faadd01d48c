package com.telrinia.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.a.a.j.d;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.app.AppManager;
import com.telrinia.d.AuthHeaderUtil;
import com.telrinia.e.NetworkUtil;
import com.telrinia.e.StringUtil;
import com.telrinia.e.ToastUtil;
import com.telrinia.e.VerifyCodeTimer;
import com.telrinia.entity.JsonResponseEntity;

/**
 * 找回密码界面
 */

public class ForgotPasswordActivity extends TitleForActivity {

    /**
     * Kept as a field so the anonymous request callbacks can pass the activity to toast and
     * loading helpers without qualifying it.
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
     * Created in setupViews once the views are bound; started only after the server accepts a code
     * request, so a failed request leaves the button usable.
     */
    private VerifyCodeTimer verifyCodeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initViews and ButterKnife.bind look up views, or the
        // bound fields stay null.
        setContentView(R.layout.activity_forgot_password);
        super.initViews();
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        titleText.setText("找回密码");
        // Counts down 60 seconds in 1 second steps, so the label on tvGetVerityCode updates 60
        // times before the timer ends.
        verifyCodeTimer = new VerifyCodeTimer(tvGetVerityCode, 60000L, 1000L);
    }

    @OnClick({R.id.btn_sure, R.id.tv_getVerityCode})
    public void onClick(View view) {
        // Both bound views share this handler; any other id falls through and does nothing.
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

        // Only emptiness is checked here; the number's format is left to the server.
        if (StringUtil.isEmpty(mobilePhone)) {
            ToastUtil.show(context, "请输入手机号码");
            return;
        }

        showLoading(context, "获取中");
        com.a.a.a_2.a("https://www.app.example/app/verifyCode/sendForgotPasswordCode")
                .a(this)
                .a("mobilePhone", mobilePhone)
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new com.a.a.c.c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        try {
                            String textResult = response.a();

                            JsonResponseEntity responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity>() {
                            }.getType());
                            // Gson returns null for an empty body, so an empty response ends
                            // quietly with the loading indicator already hidden.
                            if (responseEntity == null) {
                                return;
                            }

                            // Any status other than 200 is shown to the user as the server's
                            // message and the timer stays idle.
                            if (responseEntity.statusCode == 200) {
                                verifyCodeTimer.start();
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

                        // A failed request is only reported when the device is offline; other
                        // failures close the loading indicator without a message.
                        boolean isNetworkConnected = NetworkUtil.isNetworkConnected(context);
                        if (!isNetworkConnected) {
                            ToastUtil.show(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void resetPassword() {
        String mobilePhone = edtMobilePhone.getText().toString();
        String verifyCode = edtVerifyCode.getText().toString();
        String password = edtPassword.getText().toString();

        if (StringUtil.isEmpty(mobilePhone)) {
            ToastUtil.show(context, "请输入手机号码");
            return;
        }
        if (StringUtil.isEmpty(verifyCode)) {
            ToastUtil.show(context, "请输入验证码");
            return;
        }
        // The length check accepts 6 to 20 characters of any kind; the digits-or-letters rule in
        // the message is not checked here.
        if (password.length() < 6 || password.length() > 20) {
            ToastUtil.show(context, "密码必须为6-20位数字或字母!");
            return;
        }

        // Input is checked before the loading indicator appears so that a rejected form never
        // shows it.
        showLoading(context, "修改中");
        com.a.a.a_2.a("https://www.app.example/app/user/forgotPassword")
                .a(this)
                .a("mobilePhone", mobilePhone)
                .a("verificationCode", verifyCode)
                .a("password", StringUtil.encrypt(password))
                .a(false)
                .a("Authorization", AuthHeaderUtil.getAuthorization(context))
                .a(new com.a.a.c.c() {
                    @Override
                    public void a(d<String> response) {
                        hideLoading();

                        try {
                            String textResult = response.a();

                            JsonResponseEntity responseEntity = new Gson().fromJson(textResult, new TypeToken<JsonResponseEntity>() {
                            }.getType());
                            if (responseEntity == null) {
                                return;
                            }

                            if (responseEntity.statusCode == 200) {
                                ToastUtil.show(context, responseEntity.message);
                                // On success the server's message is shown first, then AppManager
                                // closes the activity.
                                AppManager.getInstance().finishActivity();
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

}
