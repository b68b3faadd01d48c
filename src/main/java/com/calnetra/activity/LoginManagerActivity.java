/*
 * Lists the accounts saved in the local Users table and logs in again with any one that is tapped.
 * It decrypts the stored DES password and posts it MD5-hashed to the user-name login endpoint. A
 * successful switch re-encrypts the password, marks that row as default, broadcasts the login,
 * posts an EventBus message and sets LoginActivity.isChangeUser so a LoginActivity returned to
 * closes itself. The list reloads on every resume and after each switch, and a footer row opens
 * LoginActivity to add an account.
 */
package com.calnetra.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calnetra.adapter.ManagerUserAdapter;
import com.calnetra.app.AppContext;
import com.calnetra.dao.DataHelperForUsers;
import com.calnetra.db.Users;
import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.eventbus.MessageEvent;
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

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;

public class LoginManagerActivity extends TitleForActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_manager);
        super.initView();
        initView();
        initData();
    }

    /**
     * Reloads the saved accounts so ones added or changed on other screens show up on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUserList();
    }

    /**
     * Edit mode flag; btn_new toggles it and passes it to the adapter.
     */
    private boolean isDelete;
    private Context mContext = this;
    private ListView lv_user_manager;
    /**
     * The adapter is built over this same list, and getUserList refills it in place.
     */
    private LinkedList<Users> mData = new LinkedList<>();
    private ManagerUserAdapter adapter;

    /**
     * Overrides the parent's initView; onCreate calls the parent version first via
     * super.initView(), then this one.
     */
    @Override
    public void initView() {
        lv_user_manager = (ListView) findViewById(R.id.lv_user_manager);
        lv_user_manager.setHeaderDividersEnabled(false);
        lv_user_manager.setFooterDividersEnabled(false);
        lv_user_manager.setOverScrollMode(View.OVER_SCROLL_NEVER);

        tv_title.setText("切换账号");
        btn_new.setText("编辑");

        // The add-account row is a list footer with its own click listener, separate from the item
        // click handler.
        View vAddUser = LayoutInflater.from(this).inflate(R.layout.include_add_user, null);
        LinearLayout llytAddUser = (LinearLayout) vAddUser.findViewById(R.id.llyt_adduser);
        lv_user_manager.addFooterView(vAddUser);

        lv_user_manager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // 使用已保存的账号直接登录
                Users user = (Users) adapter.getItem(position);
                if (user != null) {
                    try {
                        // Stored passwords are DES-encrypted, so they are decrypted here before
                        // loginApp hashes them. If decryption fails, nothing is sent and the
                        // exception is only printed.
                        String password = DES.decrypt(user.getPassword(), DES.DES_KEY);
                        loginApp(user.getUserName(), password);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Toggles the button label and edit mode on each press and passes the new mode to the
        // adapter.
        btn_new.setOnClickListener(v -> {
            if (isDelete) {
                btn_new.setText("编辑");
                isDelete = false;
            } else {
                btn_new.setText("完成");
                isDelete = true;
            }
            adapter.setDataDelete(isDelete);
        });

        llytAddUser.setOnClickListener(v -> {
            UIHelper.showLoginActivity(mContext);
        });
    }

    private void initData() {
        adapter = new ManagerUserAdapter(mContext, mData);
        lv_user_manager.setAdapter(adapter);
        getUserList();
    }

    /**
     * Clears before addAll so repeated calls from onResume and after a login do not duplicate
     * rows.
     */
    private void getUserList() {
        DataHelperForUsers dataHelper = new DataHelperForUsers(mContext);
        mData.clear();
        mData.addAll(dataHelper.Select());
        adapter.setData(mData);
    }

    /**
     * Same request as LoginActivity's user-name login. On success it stays on this screen and
     * refreshes the list rather than closing. Setting LoginActivity.isChangeUser makes a
     * LoginActivity underneath finish on its next resume.
     */
    public void loginApp(String sUserName, final String password) {
        OkGo.<String>post("https://app.example/api/user/login")
                .tag(this)
                .params("userName", sUserName)
                .params("password", StrUtils.MD5(password))
                .params("versionName", "2.5.0")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(mContext))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        cancleLoadingDialog();
                        String result = response.body();

                        Gson gson = new Gson();
                        // Starts as null so that non-JSON bodies, which make fromJson throw, fall
                        // through to the null check and end quietly.
                        JsonResponseEntity<UserEntity> jsonResponseEntity = null;
                        try {
                            jsonResponseEntity = gson.fromJson(result, new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType());
                        } catch (Exception e) { // 返回的不是JSON
                            e.printStackTrace();
                        }
                        if (jsonResponseEntity == null) {
                            return;
                        }
                        // 登陆成功
                        if (jsonResponseEntity.statusCode == 200) {
                            UIHelper.makeText(mContext, jsonResponseEntity.message);
                            UserEntity userEntity = jsonResponseEntity.data;
                            //切换账号成功
                            LoginActivity.isChangeUser = true;
                            // Stores the plain password DES-encrypted so the row can be used for a
                            // later switch.
                            try {
                                userEntity.password = DES.encrypt(password, DES.DES_KEY);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            //插入到账户表
                            UserUtil.insertUser(mContext,userEntity);
                            //缓存
                            UpdateUser(userEntity);
                            sendBroadcastLoginSuccess();

                            // Global flag set next to the broadcast and the EventBus post; its
                            // readers are outside this screen.
                            AppContext.isChangeUser = true;
                            //发送消息
                            EventBus.getDefault().post(new MessageEvent());

                            //刷新账号
                            getUserList();
                        }else{
                            UIHelper.makeText(mContext, jsonResponseEntity.message);
                        }
                    }

                    // Dismisses the dialog. A message appears only when the network is
                    // unavailable.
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
     * Builds the same Users row as LoginActivity.savaUser, with isDefault 1 after UpdateAllState
     * clears the others.
     */
    public void UpdateUser(UserEntity userEntity){
        DataHelperForUsers dataHelper = new DataHelperForUsers(mContext);
        Users users = new Users();
        users.setsId(userEntity.sId);
        users.setUserId(String.valueOf(userEntity.id));
        users.setUserType(0);
        users.setUserName(userEntity.userName);
        users.setNickName(userEntity.nickName);
        users.setPassword(userEntity.password);
        users.setSignature(userEntity.signature);
        users.setHobby("");
        users.setIntegral(userEntity.integral);
        users.setGrade(userEntity.grade);
        users.setEmail("");
        users.setPhone(userEntity.mobilePhone);
        users.setSex(userEntity.sex);
        users.setHeadUrl(userEntity.headUrl);
        users.setIsDefault(1);
        // 全部更新为不是选中用户
        dataHelper.UpdateAllState();
        // The tapped account came from the stored rows, so this only updates. If no row matches,
        // nothing is inserted.
        dataHelper.Update(users);
    }

    /**
     * Implicit broadcast with the action "action_login_success", the same one LoginActivity sends
     * after a login.
     */
    private void sendBroadcastLoginSuccess(){
        Intent intent = new Intent();
        intent.setAction("action_login_success");
        sendBroadcast(intent);
    }
}
