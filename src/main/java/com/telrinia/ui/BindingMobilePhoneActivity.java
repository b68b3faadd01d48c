/*
 * Screen that binds a phone number to the saved account in two steps. The get-code text calls
 * sendVerifyCode and the register button calls bindPhone; each first checks its inputs, shows a
 * loading dialog, posts with the Authorization header and hides the dialog in both callbacks. A
 * successful code request starts a 60-second countdown on the get-code text. bindPhone needs a
 * locally saved user for its userId; a 200 reply with data saves the returned user and calls
 * AppManager.finishActivity().
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppManager;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.utils.CountDownTimerUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.lang.reflect.Type;

public class BindingMobilePhoneActivity extends TitleForActivity {

    final private Context context = this;

    /**
     * Counts down 60 000 ms in 1 000 ms ticks, 60 ticks in all, on the get-code text, and is
     * started only after the server accepts a send request.
     */
    private CountDownTimerUtils verifyCodeTimer;

    @BindView(R.id.edt_mobilePhone)
    EditText edtMobilePhone;

    @BindView(R.id.edt_verifyCode)
    EditText edtVerifyCode;

    @BindView(R.id.tv_getVerityCode)
    TextView tvGetVerityCode;

    @BindView(R.id.btn_register)
    Button btnRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobilephone);
        super.initViews();
        // Binding must follow setContentView because ButterKnife looks the views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // initData runs after binding because it hands tvGetVerityCode to the timer, and that
        // field is null until bind.
        initData();
    }

    private void initData() {
        titleText.setText("绑定手机");
        verifyCodeTimer = new CountDownTimerUtils(tvGetVerityCode, 60000, 1000);
    }

    @OnClick({R.id.btn_register, R.id.tv_getVerityCode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_getVerityCode:
                sendVerifyCode();
                break;
            case R.id.btn_register:
                bindPhone();
                break;
        }
    }

    private void sendVerifyCode() {
        String mobilePhone = edtMobilePhone.getText().toString();
        // An empty phone number stops here with a prompt and sends no request.
        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        }
        showLoading(context, "获取中");
        OkGo.<String>post("https://www.app.example/api/verifyCode/sendBindingPhoneCode")
                .tag(this)
                .params("mobilePhone", mobilePhone)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        try {
                            String json = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<UserEntity> result = null;
                            Type objectType = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            result = gson.fromJson(json, objectType);
                            // A body that parses to null returns without any message.
                            if (result == null) {
                                return;
                            }
                            if (result.statusCode == 200) {
                                // The countdown starts only on status 200; any other code shows
                                // the server's message and leaves the get-code text as it was.
                                verifyCodeTimer.start();
                            } else {
                                UIHelper.makeText(context, result.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        // Only a missing network produces a toast; other request failures stay
                        // silent.
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

    private void bindPhone() {
        String mobilePhone = edtMobilePhone.getText().toString();
        String verifyCode = edtVerifyCode.getText().toString();

        // The phone is checked before the code, so with both fields empty only the phone prompt
        // shows.
        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(context, "请输入手机号码");
            return;
        } else if (StrUtils.isEmpty(verifyCode)) {
            UIHelper.makeText(context, "请输入验证码");
            return;
        }
        UserEntity userLocal = UserUtil.getUser(context);
        // With no saved user the login screen opens instead, since the userId parameter comes from
        // this record.
        if (userLocal == null) {
            UIHelper.showLoginActivity(context);
            return;
        }
        showLoading(context, "绑定中");
        OkGo.<String>post("https://www.app.example/api/user/bindingPhone")
                .tag(this)
                .params("userId", userLocal.id)
                .params("mobilePhone", mobilePhone)
                .params("verificationCode", verifyCode)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        try {
                            String json = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<UserEntity> result = null;
                            Type objectType = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            result = gson.fromJson(json, objectType);
                            if (result == null) {
                                return;
                            }
                            if (result.statusCode == 200) {
                                // A 200 reply without data does nothing visible: no toast, no
                                // save, and the screen stays open.
                                if (result.data != null) {
                                    UIHelper.makeText(context, "绑定手机成功");
                                    // The returned user replaces the local record before
                                    // AppManager.finishActivity() is called with no argument.
                                    UserUtil.insertUser(context, result.data);
                                    AppManager.getAppManager().finishActivity();
                                }
                            } else {
                                UIHelper.makeText(context, result.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        hideLoading();
                        if (!NetWorkHelper.isNetworkAvailable(context)) {
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }
}
