/*
 * Binds a phone number to the signed-in account in two steps. The code link posts the number to
 * the send-code endpoint and, on status 200, starts a 60-second countdown on that link. The bind
 * button posts the user id, the number and the entered code; on success it stores the returned
 * user and closes the screen. Both requests open a loading dialog from the base class and close it
 * on any response. On a non-200 status they toast the server message, and on an error they show
 * the network message only when offline.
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
import com.calnetra.entity.UserEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.CountDownTimerUtils;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tornero.activity.R;

import java.lang.reflect.Type;

/**
 * 绑定手机
 */
public class BindingMobilePhoneActivity extends TitleForActivity {

    private final Context mContext = this;
    /**
     * Created in initData during onCreate and cancelled in onDestroy, so a pending countdown stops
     * when the screen closes.
     */
    private CountDownTimerUtils countDownTimerUtils;

    EditText edtMobilePhone;
    TextView tvGetVerityCode;
    EditText edtVerifyCode;
    Button btnRegister;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_mobilephone);
        super.initView();
        // Runs after setContentView and the inherited initView, because it looks up views in this
        // layout and writes to tv_title.
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownTimerUtils.cancel();
    }

    private void initData() {
        edtMobilePhone = (EditText) findViewById(R.id.edt_mobilePhone);
        edtVerifyCode = (EditText) findViewById(R.id.edt_verifyCode);
        btnRegister = (Button) findViewById(R.id.btn_register);
        tvGetVerityCode = (TextView) findViewById(R.id.tv_getVerityCode);

        btnRegister.setOnClickListener(view -> bindingMobilePhone());

        tvGetVerityCode.setOnClickListener(view -> sendBindingMobilePhoneCode());

        tv_title.setText("绑定手机");
        // Counts down 60000 ms in 1000 ms ticks on the code link; it starts only after the server
        // accepts a send request.
        countDownTimerUtils = new CountDownTimerUtils(tvGetVerityCode, 60000, 1000);
    }

    private void sendBindingMobilePhoneCode() {
        String mobilePhone = edtMobilePhone.getText().toString();
        // Only emptiness is checked here; the number's format is left to the server.
        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(mContext, "请输入手机号码");
            return;
        }

        // The dialog is closed in both onSuccess and onError, so it does not outlive the request.
        createLoadingDialog(mContext, "获取中");
        OkGo.<String>post("https://www.funnyapp.example/api/verifyCode/sendBindingPhoneCode")
                .tag(this)
                .params("mobilePhone", mobilePhone)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        try {
                            String result = response.body();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            JsonResponseEntity<UserEntity> entity = gson.fromJson(result, type);
                            if (entity == null) {
                                return;
                            }
                            if (entity.statusCode == 200) {
                                // The countdown starts only on status 200, so a rejected number
                                // leaves no countdown running on the link.
                                countDownTimerUtils.start();
                            } else {
                                UIHelper.makeText(mContext, entity.message);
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


    private void bindingMobilePhone() {
        String mobilePhone = edtMobilePhone.getText().toString();
        String edtVerifyCodeStr = edtVerifyCode.getText().toString();
        // Checks run in order: number, then code, then signed-in user. The first failure shows its
        // own toast or the login screen, and no request is sent.
        if (StrUtils.isEmpty(mobilePhone)) {
            UIHelper.makeText(mContext, "请输入手机号码");
            return;
        }

        if (StrUtils.isEmpty(edtVerifyCodeStr)) {
            UIHelper.makeText(mContext, "请输入验证码");
            return;
        }

        // A missing stored user opens the login screen, because the request below needs user.id.
        UserEntity user = UserUtil.getUser(mContext);
        if (user == null) {
            UIHelper.showLoginActivity(mContext);
            return;
        }

        createLoadingDialog(mContext, "绑定中");
        // Sends the stored user's id with the typed number and code, under the same Authorization
        // header as the send-code request.
        OkGo.<String>post("https://www.funnyapp.example/api/user/bindingPhone")
                .tag(this)
                .params("userId", user.id)
                .params("mobilePhone", mobilePhone)
                .params("verificationCode", edtVerifyCodeStr)
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        try {
                            String result = response.body();
                            Gson gson = new Gson();
                            Type type = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            JsonResponseEntity<UserEntity> entity = gson.fromJson(result, type);
                            if (entity == null) {
                                return;
                            }
                            if (entity.statusCode == 200) {
                                // A 200 status with null data shows nothing and leaves the screen
                                // open.
                                if (entity.data != null) {
                                    UIHelper.makeText(mContext, "绑定手机成功");
                                    // The stored user is replaced with the server copy, which
                                    // carries the new phone number, before this screen closes;
                                    // the server sends no password, so the stored one is kept.
                                    entity.data.password = user.password;
                                    UserUtil.insertUser(mContext, entity.data);
                                    // Closes the screen through AppManager only after the updated
                                    // user has been stored.
                                    AppManager.getAppManager().finishActivity();
                                }
                            } else {
                                UIHelper.makeText(mContext, entity.message);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // As with the send-code request, the network toast appears only when the
                        // device is offline.
                        cancleLoadingDialog();
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }

}
