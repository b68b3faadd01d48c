/*
 * Lets the user delete their account after confirming a verification code, showing the phone
 * number passed in the "mobilePhone" extra. Tapping the code label posts an authorized request,
 * and a status 200 reply starts a 60-second countdown on that label. Tapping confirm posts the
 * typed code. A 200 reply to that request marks the user logged out, removes the saved account
 * rows that match the current user, deletes the stored user, broadcasts "action_login_success" and
 * finishes. Both requests open a loading dialog that their success and error callbacks close, and
 * any other status shows the server's message.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.CountDownTimerUtils;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UIHelper;
import com.calnetra.utils.UserUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.tornero.activity.R;

public class WriteOffActivity extends TitleForActivity {
    private final Context mContext = this;
    TextView tv_mobilePhone;
    TextView tvGetVerityCode;
    EditText edtVerifyCode;
    Button btnSure;
    /**
     * Built in initData on the code label; it is started only after the server accepts a send.
     */
    private CountDownTimerUtils countDownTimerUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_off);
        // Runs after setContentView so the parent's view lookup sees this layout, and before
        // initData, which uses the inherited tv_title.
        super.initView();
        initData();
    }

    private void initData() {
        tv_mobilePhone = findViewById(R.id.tv_mobilePhone);
        tvGetVerityCode = findViewById(R.id.tv_getVerityCode);
        edtVerifyCode = findViewById(R.id.edt_verifyCode);
        btnSure = findViewById(R.id.btn_sure);
        tv_title.setText("注销账号");
        // If the extra is missing this is null, and the TextView then shows empty text.
        String mobilePhone = getIntent().getStringExtra("mobilePhone");
        tv_mobilePhone.setText(mobilePhone);
        // 60 * 1000 ms in total with 1000 ms ticks gives 60 ticks, one second apart.
        countDownTimerUtils = new CountDownTimerUtils(tvGetVerityCode, 60 * 1000, 1000);
        btnSure.setOnClickListener(view -> writeOff());
        tvGetVerityCode.setOnClickListener(view -> sendWriteOffPhoneCode());
    }

    private void sendWriteOffPhoneCode() {
        createLoadingDialog(mContext, "获取中");

        // The request carries no body parameters; only the Authorization header from RequestHeader
        // goes with it, and tag(this) groups the call under this activity.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.humorhub.example/humor/verifyCode/sendWriteOffPhoneCode")
                .tag(this).isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext));

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The dialog closes before parsing, so a parse exception further down still leaves
                // it closed.
                cancleLoadingDialog();
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    JsonResponseEntity jsonResponse = gson.fromJson(result, new TypeToken<JsonResponseEntity>() {
                    }.getType());
                    // With Gson an empty body parses to null, and the reply is then dropped
                    // without a message.
                    if (jsonResponse == null)
                        return;
                    if (jsonResponse.statusCode == 200) {
                        // A rejected send never starts the 60-second wait, so the user can ask
                        // again right away.
                        countDownTimerUtils.start();
                    } else {
                        UIHelper.makeText(mContext, jsonResponse.message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<String> response) {
                cancleLoadingDialog();
                // A toast appears only when the device has no network; a failed request while
                // connected just closes the dialog.
                if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                    UIHelper.makeText(mContext, getString(R.string.network_error));
                }
            }
        });
    }

    private void writeOff() {
        String verificationCode = edtVerifyCode.getText().toString();
        // An empty code stops here, before any dialog or request.
        if (StrUtils.isEmpty(verificationCode)) {
            UIHelper.makeText(mContext, "请输入验证码");
            return;
        }
        createLoadingDialog(mContext, "注销中");
        // The typed code is sent as the verificationCode form parameter, along with the same
        // Authorization header as the send request.
        PostRequest<String> postRequest = OkGo.<String>post("https://www.humorhub.example/humor/user/writeOffUser")
                .tag(this).isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .params("verificationCode", verificationCode);

        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                cancleLoadingDialog();
                try {
                    String result = response.body();
                    Gson gson = new Gson();
                    JsonResponseEntity<Object> jsonResponse = gson.fromJson(result, new TypeToken<JsonResponseEntity<Object>>() {
                    }.getType());
                    if (jsonResponse == null)
                        return;
                    if (jsonResponse.statusCode == 200) {
                        // The logged-in flag is cleared before any local data is removed.
                        AppContext.setIsLogin(false);
                        // 删除本机保存的该账号（当前用户和账号切换列表）
                        DataHelperForUsers dataHelper = new DataHelperForUsers(mContext);
                        for (Users users : dataHelper.Select()) {
                            // Each saved row is compared with the id of the user still stored. The
                            // row is deleted by its own row id, so deleteUser has to come after
                            // this loop.
                            if (users.getUserId().equals(UserUtil.getUser(mContext).id)) dataHelper.DeletById(users.getId());
                        }
                        UserUtil.deleteUser(mContext);
                        Intent intent = new Intent();
                        intent.setAction("action_login_success");
                        // This broadcast is sent only after the stored user is deleted.
                        sendBroadcast(intent);
                        finish();
                    } else {
                        UIHelper.makeText(mContext, jsonResponse.message);
                    }
                } catch (Exception e) {
                    // An exception from parsing or from local cleanup is only printed, and the
                    // activity stays open.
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
