/*
 * Background service that signs the saved user back in each time it is started. onStartCommand
 * calls autoLogin, which reads the stored user, decrypts the saved password with DES and posts it,
 * MD5-hashed, to the login endpoint. A 200 response replaces the stored user with the server's
 * record, re-encrypting the plain password into it, then sends the action_login_success broadcast
 * and posts a MessageEvent on EventBus. Every path ends in stopSelf, so the service stops after
 * one attempt.
 */
package com.calnetra.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.calnetra.entity.JsonResponseEntity;
import com.calnetra.entity.UserEntity;
import com.calnetra.eventbus.MessageEvent;
import com.calnetra.http.RequestHeader;
import com.calnetra.http.UrlConstant;
import com.calnetra.utils.DES;
import com.calnetra.utils.StrUtils;
import com.calnetra.utils.UserUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Type;

/**
 * 自动登录服务
 */
public class LoginService extends Service {

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null refuses binding.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        autoLogin();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * With no saved password the service stops itself at once and sends no request.
     */
    private void autoLogin() {
        UserEntity user = UserUtil.getUser(this);
        String userName = user.userName;
        String password = user.password;

        if (StrUtils.isEmpty(password)) {
            stopSelf();
            return;
        }

        try {
            // A decrypt failure goes to the catch and stops the service without sending a request.
            requestLogin(userName, DES.decrypt(password, DES.DES_KEY));
        } catch (Exception e) {
            e.printStackTrace();
            stopSelf();
        }
    }

    private void requestLogin(String userName, final String password) {
        OkGo.<String>post(UrlConstant.USER_LOGIN)
                .tag(this)
                .params("userName", userName)
                .params("password", StrUtils.MD5(password))
                .params("versionName", "2.5.0")
                .isMultipart(false)
                .headers("Authorization", RequestHeader.getAuthorizationValue(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<UserEntity> result = null;
                            Type objectType = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            result = gson.fromJson(json, objectType);
                            if (result != null && result.statusCode == 200) {
                                UserEntity userEntity = result.data;
                                try {
                                    // The server record's password is replaced by the encrypted
                                    // plain password so the next autoLogin can decrypt it again;
                                    // if encryption throws, the record is saved with whatever
                                    // password the server sent.
                                    userEntity.password = DES.encrypt(password, DES.DES_KEY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 保存用户信息
                                UserUtil.insertUser(LoginService.this, userEntity);
                                // 发送登录成功广播
                                broadcastLoginSuccess();

                                EventBus.getDefault().post(new MessageEvent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after the try, so a malformed body, a non-200 status or a null data
                        // field that throws still stops the service.
                        stopSelf();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        stopSelf();
                    }
                });
    }

    private void broadcastLoginSuccess() {
        Intent intent = new Intent();
        // Every receiver registered for this action string is notified; the intent carries no
        // extras.
        intent.setAction("action_login_success");
        sendBroadcast(intent);
    }
}
