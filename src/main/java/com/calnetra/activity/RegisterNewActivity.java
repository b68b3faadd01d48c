/*
 * Lets a user register with a mobile phone number: one control asks the server to text a
 * verification code and starts a resend countdown, and the other validates the form, posts the
 * registration and, on success, hands the phone and typed password back to the calling screen
 * before closing. Both requests run through OkGo with a loading dialog that is dismissed first
 * thing in every callback, and the reply is parsed as a JsonResponseEntity whose statusCode 200
 * marks success. Views come from ButterKnife after the layout is set, and the countdown timer
 * created in setupViews is shared by the send-code request and onDestroy.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.CountDownTimerUtils;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
// @BindView/@OnClick 需要常量 id：用 aapt 生成的 com.telrinia.ui.R（与 com.tornero.activity.R 同号）
import com.telrinia.ui.R;

public class RegisterNewActivity extends TitleForActivity {
    /**
     * Handler bound to the main thread; message 1 returns the phone and password to the caller
     * (LoginActivity.onActivityResult logs in with them) and closes this screen.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 此处可以更新UI
            if (msg.what == 1) {
                Intent intent = new Intent();
                intent.putExtra("phone",phone);
                intent.putExtra("password",password);
                // The result has to be set before finish, otherwise the caller would not receive it.
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
    @BindView(R.id.edt_mobilePhone)
    EditText edtMobilePhone;
    @BindView(R.id.tv_getVerityCode)
    TextView tvGetVerityCode;
    @BindView(R.id.edt_verifyCode)
    EditText edtVerifyCode;
    @BindView(R.id.edt_nickName)
    EditText edtNickName;
    @BindView(R.id.edt_password)
    EditText edtPassword;
    @BindView(R.id.btn_register)
    Button btnRegister;
    /**
     * Captured once at construction; the callbacks below use it as the context for toasts, dialogs
     * and headers.
     */
    private final Context context = this;
    /**
     * Assigned in setupViews; onDestroy and the code request's success path both expect it to be
     * set.
     */
    private CountDownTimerUtils countDownTimer;
    /**
     * Written only after a successful registration and read by the handler one second later;
     * password holds the typed text, not the hash that was sent.
     */
    private String phone;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new);
        // The title views must be looked up before setupViews uses tv_title.
        super.initView();
        // Binding must follow setContentView, since the bound ids are looked up in that layout,
        // and must precede setupViews, which hands tvGetVerityCode to the timer.
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimer.cancel();
    }

    private void setupViews() {
        tv_title.setText("注册");
        // 60 * 1000 = 60000 ms in total with a tick every 1000 ms, that is, one tick per second
        // for 60 seconds on the code view.
        countDownTimer = new CountDownTimerUtils(tvGetVerityCode, 60 * 1000, 1000);
    }

    @OnClick({R.id.tv_getVerityCode, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerityCode:
                requestVerifyCode();
                break;
            case R.id.btn_register:
                submitRegistration();
                break;
        }
    }

    private void requestVerifyCode() {
        String phoneNumber = edtMobilePhone.getText().toString();
        // Only emptiness is checked here; the number's format is left to the server, whose message
        // is shown if it refuses.
        if (StrUtils.isEmpty(phoneNumber)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        }
        createLoadingDialog(context, "获取中");
        OkGo.<String>post("https://www.funnyapp.example/app/verifyCode/sendRegisterCode")
                .tag(this)
                .params("mobilePhone", phoneNumber)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Dismissed before parsing so that a malformed body, which the catch below
                        // swallows, cannot leave the dialog open.
                        cancleLoadingDialog();
                        try {
                            String body = response.body();
                            java.lang.reflect.Type type = new TypeToken<JsonResponseEntity>() {
                            }.getType();
                            Gson gson = new Gson();
                            JsonResponseEntity dataEntity = gson.fromJson(body, type);
                            // A null result, for example from an empty body, ends the callback
                            // silently.
                            if (dataEntity == null) return;
                            if (dataEntity.statusCode == 200) {
                                // The countdown starts only after the server reports 200; a
                                // refused request shows the server's message instead.
                                countDownTimer.start();
                            } else {
                                UIHelper.makeText(context, dataEntity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // Only a missing network produces a message; other failures, such as
                        // server errors with a connection present, end with the dialog closed and
                        // nothing shown.
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void submitRegistration() {
        final String phoneNumber = edtMobilePhone.getText().toString();
        String verifyCode = edtVerifyCode.getText().toString();
        String nickName = edtNickName.getText().toString();
        final String pwd = edtPassword.getText().toString();
        if (StrUtils.isEmpty(phoneNumber)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        }
        if (StrUtils.isEmpty(verifyCode)) {
            UIHelper.makeText(context, "请输入验证码");
            return;
        }
        if (StrUtils.isEmpty(nickName)) {
            UIHelper.makeText(context, "请输入昵称");
            return;
        }
        if (StrUtils.isEmpty(pwd)) {
            UIHelper.makeText(context, "请输入密码");
            return;
        }
        // Only the length is limited, whatever the message says about characters: "abc12" (5) is
        // refused, "abc123" (6) and a 20-character value pass, and 21 characters are refused.
        if (pwd.length() < 6 || pwd.length() > 20) {
            UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
            return;
        }
        createLoadingDialog(context, "正在注册");
        OkGo.<String>post("https://www.funnyapp.example/app/user/registerByMobilePhone")
                .tag(this)
                .params("mobilePhone", phoneNumber)
                .params("verificationCode", verifyCode)
                .params("password", StrUtils.MD5(pwd))
                .params("nickName", nickName)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        try {
                            String body = response.body();
                            java.lang.reflect.Type type = new TypeToken<JsonResponseEntity>() {
                            }.getType();
                            Gson gson = new Gson();
                            JsonResponseEntity dataEntity = gson.fromJson(body, type);
                            if (dataEntity == null) return;
                            if (dataEntity.statusCode == 200) {
                                UIHelper.makeText(context, "注册成功");
                                // Both fields must be set before the message is queued, because
                                // the handler reads them when message 1 arrives 1000 ms later.
                                phone = phoneNumber;
                                password = pwd;
                                handler.sendEmptyMessageDelayed(1,1000);
                            } else {
                                UIHelper.makeText(context, dataEntity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }
}
