/*
 * Registration screen that checks the entered user name, nickname, password and drawn verification
 * code on the device, then posts the first three to the register endpoint. When the server answers
 * with status 200, the entered user name and password are copied into fields. A handler message
 * posted one second later returns them to the caller as the activity result and closes the screen.
 * The verification image is drawn during setup and redrawn on each tap. The register button
 * compares the typed code with the code the same singleton holds at click time.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.http.RequestHeader;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.R;
import com.calnetra.app.AppManager;
import com.calnetra.entity.JsonResponseEntity;
import com.telrinia.util.VerificationCodeUtil;

public class RegisterActivity extends TitleForActivity {

    /**
     * Kept as a field so the anonymous listeners and network callbacks can pass the activity
     * wherever a Context is needed.
     */
    private Context context = this;

    private EditText userNameInput;
    private EditText nickNameInput;
    private EditText passwordInput;
    private Button registerButton;

    private EditText verificationCodeInput;
    private ImageView verificationCodeImage;

    /**
     * Assigned only inside the register success callback; the handler reads these two fields when
     * it builds the result Intent.
     */
    private String userName;
    private String password;

    /**
     * Only message 1 is handled, and it is posted only after a successful registration has filled
     * both fields, so the result always carries the values the server accepted.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {

            switch (message.what) {
                case 1:
                    Intent intent = new Intent();
                    intent.putExtra("userName", userName);
                    intent.putExtra("password", password);
                    setResult(RESULT_OK, intent);
                    AppManager.getAppManager().finishActivity();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Runs the base class setup before this class's own initViews, which writes to the
        // inherited titleText.
        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {
        titleText.setText("注册");

        userNameInput = (EditText) findViewById(R.id.edt_userName);
        nickNameInput = (EditText) findViewById(R.id.edt_nickName);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        verificationCodeInput = (EditText) findViewById(R.id.edt_verificationCode);
        registerButton = (Button) findViewById(R.id.btn_register);
        verificationCodeImage = (ImageView) findViewById(R.id.imgView_code);

        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These locals shadow the userName and password fields, so the fields stay
                // unchanged until the server accepts the registration.
                String userName = userNameInput.getText().toString().trim();
                String nickName = nickNameInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, so an empty name with
                // an empty nickname shows only this message. Lengths are measured after trimming,
                // e.g. "  abcd " counts as 4 and passes the user name check.
                if (userName.equals("") || password.equals("")) {
                    Toast.makeText(context, "用户名和密码不能为空!", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (nickName.equals("")) {
                    UIHelper.makeText(context, "昵称不能为空!");
                    return;
                }

                if (userName.length() < 4 || userName.length() > 20) {
                    UIHelper.makeText(context, "用户名必须为4-20位数字或字母!");
                    return;
                }
                if (password.length() < 6 || password.length() > 20) {
                    UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
                    return;
                }

                // The comparison ignores case, but the typed text is not trimmed, so a trailing
                // space makes an otherwise matching code fail.
                String vCode = VerificationCodeUtil.getInstance().getCode();
                String input = verificationCodeInput.getText().toString();
                if (!vCode.toUpperCase().equals(input.toUpperCase())) {
                    Toast.makeText(context, "验证码不正确,请重新输入！", Toast.LENGTH_SHORT).show();
                    return;
                }

                register(userName, nickName, password);
            }
        });

        // The image drawn here and on each tap comes from the same singleton whose getCode() the
        // register button reads.
        verificationCodeImage.setImageBitmap(VerificationCodeUtil.getInstance().createBitmap());
        verificationCodeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                verificationCodeImage.setImageBitmap(VerificationCodeUtil.getInstance().createBitmap());
            }
        });
    }

    /**
     * The user name and password are final so the callback can copy them into the fields; the
     * nickname is only sent.
     */
    public void register(final String userNameValue, String nickName, final String passwordValue) {
        OkGo.<String>post("https://www.humor-app.example/api/user/register").
                tag(this).
                params("userName", userNameValue, new boolean[0]).
                params("nickName", nickName, new boolean[0]).
                params("password", passwordValue, new boolean[0]).
                isMultipart(false).
                        headers("Authorization", RequestHeader.getAuthorizationValue(context)).
                        execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                RegisterActivity.this.hideLoading();
                                String jsonStr = response.body();
                                // Gson returns null for an empty body, and that case ends the
                                // callback without any message.
                                JsonResponseEntity entity = new Gson().fromJson(jsonStr, new TypeToken<JsonResponseEntity<String>>() {
                                }.getType());
                                if (entity == null) {
                                    return;
                                }

                                if (entity.statusCode == 200) {
                                    Toast.makeText(context, "注册成功！", Toast.LENGTH_SHORT).show();
                                    RegisterActivity.this.userName = userNameValue;
                                    RegisterActivity.this.password = passwordValue;
                                    // The result is returned one second later, after the success
                                    // toast has been shown.
                                    handler.sendEmptyMessageDelayed(1, 1000);
                                } else {
                                    Toast.makeText(context, entity.message, Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                RegisterActivity.this.hideLoading();
                                // A message appears only when the device reports no network; other
                                // failures end silently once the loading indicator is hidden.
                                if (!NetWorkHelper.isNetworkAvailable(context)) {
                                    UIHelper.makeText(context, getString(R.string.network_error));
                                }
                            }

                        });
    }
}
