/*
 * Changes the logged-in user's password. The save button runs validateAndSubmit, which checks the
 * three inputs and then calls changePassword. changePassword needs a logged-in state and posts MD5
 * hashes of the old and new passwords. On success it stores the new password DES-encrypted in the
 * cached user and in every saved account row with the same user id, then closes the screen. Status
 * 800 sends the user to the login screen instead.
 */
package com.telrinia.ui;

import com.calnetra.utils.UIHelper;
import com.calnetra.utils.NetWorkHelper;
import com.calnetra.utils.UserUtil;
import com.calnetra.utils.StrUtils;
import com.calnetra.http.RequestHeader;
import com.calnetra.utils.DES;
import com.lzy.okgo.OkGo;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;

public class ChangePasswordActivity extends TitleForActivity {

    private Context context = this;

    /**
     * Found by id tv_title here and given its own text after the base class has set up its views.
     */
    private TextView titleView;
    private EditText oldPwdEdit;
    private EditText newPwdEdit;
    private EditText newPwdAgainEdit;
    private Button saveButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);

        super.initViews();
        initViews();
    }

    @Override
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv_title);
        oldPwdEdit = (EditText) findViewById(R.id.edt_oldPwd);
        newPwdEdit = (EditText) findViewById(R.id.edt_newPwd);
        newPwdAgainEdit = (EditText) findViewById(R.id.edt_newPwdAgain);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(clickListener);
        titleView.setText("修改密码");
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the save button uses this listener; any other id falls through and does
            // nothing.
            switch (view.getId()){
                case R.id.btn_save://  修改密码
                    validateAndSubmit();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 校验并提交修改
     */
    private void validateAndSubmit(){
        // Inputs are trimmed, so leading or trailing spaces never become part of a password.
        String oldPwd = oldPwdEdit.getText().toString().trim();
        String newPwd = newPwdEdit.getText().toString().trim();
        String newPwdAgain = newPwdAgainEdit.getText().toString().trim();

        // Only the old password is checked for emptiness. A blank new password fails the length
        // check instead: "" and "" match, but a length of 0 is below 6.
        if(oldPwd.equals("")){
            UIHelper.makeText(context, "密码不能为空!");
            return;
        }

        if(!newPwd.equals(newPwdAgain)){
            UIHelper.makeText(context, "两次输入的密码不一致!");
            return;
        }

        // 判断新密码格式是否符合规则
        if(newPwd.length() < 6 || newPwd.length() > 20){
            UIHelper.makeText(context, "密码必须为6-20位数字或字母!");
            return;
        }

        // 验证成功，提交修改
        changePassword(oldPwd, newPwd);
    }

    /**
     * 修改密码
     */
    public void changePassword(String oldPwd, String newPwd){
        // 检测本地是否存在登录的账户信息，若存在，则获取账户id
        if(!AppContext.getLoggedIn()){
            UIHelper.showLoginActivity(context);
            return;
        }

        // The passwords are sent as StrUtils.MD5 hashes of the trimmed text. The user id is read
        // directly from the stored user, which must exist.
        OkGo.<String>post("https://api.funnyapp.example/app/user/changePassword")
                .tag(this)
                .params("userId", UserUtil.getUser(context).id)
                .params("oldPwd", StrUtils.MD5(oldPwd))
                .params("newPwd", StrUtils.MD5(newPwd))
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(context))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();

                        String json = response.body();
                        Gson gson = new Gson();
                        JsonResponseEntity<String> jsonResponse = gson.fromJson(json, new TypeToken<JsonResponseEntity<String>>() {}.getType());
                        // 解析的json错误
                        if(jsonResponse == null){
                            return;
                        }

                        // 服务器处理正常状态
                        if(jsonResponse.statusCode == 200){
                            // The toast appears only when data is non-null. The cache update and
                            // finish still run on every 200 status.
                            if(jsonResponse.data != null){
                                UIHelper.makeText(context, jsonResponse.message);
                            }

                            // 修改成功，将缓存中保存的用户信息密码也修改为新密码
                            try {
                                UserEntity userEntity = UserUtil.getUser(context);
                                if(userEntity != null){
                                    // The cached copy holds the new password DES-encrypted with
                                    // DES.DES_KEY, not the MD5 hash sent to the server.
                                    userEntity.password = DES.encrypt(newPwd, DES.DES_KEY);
                                    UserUtil.insertUser(context, userEntity);
                                    // 已保存账号（users 表）的密码一并修改，切换账号时才能登录
                                    DataHelperForUsers userDao = new DataHelperForUsers(context);
                                    // Updates every saved row whose user id matches. If no row
                                    // matches, the table is left unchanged.
                                    for (Users users : userDao.Select()) {
                                        if (users.getUserId().equals(userEntity.id)) {
                                            users.setPassword(userEntity.password);
                                            userDao.Update(users);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Closes the screen after any 200 status, whether or not the local
                            // update succeeded.
                            finish();
                        }else if(jsonResponse.statusCode == 800){
                            // 提示用户重新登录
                            UIHelper.showLoginActivity(context);
                        }else {
                            UIHelper.makeText(context, jsonResponse.message);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // 关闭动画
                        hideLoading();
                        // 检测网络，提示用户网络连接不可用
                        if(!NetWorkHelper.isNetworkAvailable(context)){
                            UIHelper.makeText(context, getString(R.string.network_error));
                        }
                    }
                });
    }

}
