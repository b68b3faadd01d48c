/*
 * Lets the logged-in user change their password. The save button runs changePwd, which checks the
 * three fields in order and only then calls changePassword. That method sends the old and new
 * passwords, each passed through StrUtils.MD5. On success it stores the new password, encrypted
 * with DES, in the current user record and in every saved account row with the same user id, then
 * closes the page.
 */
package com.calnetra.activity;

import android.content.Context;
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
import com.calnetra.entity.UserEntity;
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

/**
 * 修改密码页面
 */
public class ChangePasswordActivity extends TitleForActivity {

    private Context mContext = this;
    /**
     * Hides the base class's title field; initView fills this copy from the layout and sets its
     * text.
     */
    private TextView tv_title;
    private EditText edt_oldPwd;
    private EditText edt_newPwd;
    private EditText edt_newPwdAgain;
    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        // The base setup runs first, then this class's own view lookup.
        super.initView();
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        edt_oldPwd = (EditText) findViewById(R.id.edt_oldPwd);
        edt_newPwd = (EditText) findViewById(R.id.edt_newPwd);
        edt_newPwdAgain = (EditText) findViewById(R.id.edt_newPwdAgain);
        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener((v) -> {
            changePwd();
        });
        tv_title.setText("修改密码");
    }

    private void changePwd() {
        // Values are trimmed, so leading and trailing spaces never count toward the length rule.
        String oldPwd = edt_oldPwd.getText().toString().trim();
        String newPwd = edt_newPwd.getText().toString().trim();
        String newPwdAgain = edt_newPwdAgain.getText().toString().trim();
        // The checks stop at the first failure. Only the old password is tested for emptiness; an
        // empty new password entered twice fails the length test (0 < 6), and "abc12" entered
        // twice fails at 5 characters.
        if (oldPwd.equals("")) {
            UIHelper.makeText(mContext, "密码不能为空!");
        } else if (!newPwd.equals(newPwdAgain)) {
            UIHelper.makeText(mContext, "两次输入的密码不一致!");
        } else if (newPwd.length() < 6 || newPwd.length() > 20) {
            UIHelper.makeText(mContext, "密码必须为6-20位数字或字母!");
        } else {
            changePassword(oldPwd, newPwd);
        }
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPwd, final String newPwd) {
        // When not logged in, the login page opens and no request is sent.
        if (!AppContext.isLogin()) {
            UIHelper.showLoginActivity(mContext);
            return;
        }
        // newPwd is sent as a StrUtils.MD5 value but kept in plain form, because onSuccess
        // encrypts it again for local storage.
        OkGo.<String>post("https://www.humorapp.example/app/user/changePassword")
                .tag(this)
                .params("userId", UserUtil.getUser(mContext).id, new boolean[0])
                .params("oldPwd", StrUtils.MD5(oldPwd), new boolean[0])
                .params("newPwd", StrUtils.MD5(newPwd), new boolean[0])
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String body = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> bean = null;
                        try {
                            bean = gson.fromJson(body, new TypeToken<JsonResponseEntity<String>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        // The reply did not parse: the page stays open and no message is shown.
                        if (bean == null) {
                            return;
                        }
                        if (bean.statusCode == 200) {
                            // The success message appears only when the reply carries data.
                            if (bean.data != null) {
                                UIHelper.makeText(mContext, bean.message);
                            }
                            // A failure in the local update is printed and swallowed; the page
                            // still closes because finish comes after the try.
                            try {
                                UserEntity user = UserUtil.getUser(mContext);
                                if (user != null) {
                                    //加密密码
                                    user.password = DES.encrypt(newPwd, DES.DES_KEY);
                                    UserUtil.insertUser(mContext, user);
                                    //已保存账号（users 表）的密码一并更新
                                    DataHelperForUsers dataHelper = new DataHelperForUsers(mContext);
                                    for (Users users : dataHelper.Select()) {
                                        // Rows are matched by user id, and each matching row gets
                                        // the new encrypted password.
                                        if (users.getUserId().equals(user.id)) {
                                            users.setPassword(user.password);
                                            dataHelper.Update(users);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Reached only after a status of 200, whether or not the local update
                            // succeeded.
                            finish();
                        } else if (bean.statusCode == 800) {
                            //重新登录
                            UIHelper.showLoginActivity(mContext);
                        } else {
                            // Any other status shows the server message and keeps the page open
                            // for another try.
                            UIHelper.makeText(mContext, bean.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        cancleLoadingDialog();
                        // The message is shown only when the device is offline.
                        if (!NetWorkHelper.isNetworkAvailable(mContext)) {
                            UIHelper.makeText(mContext, getString(R.string.network_error));
                        }
                    }
                });
    }
}
