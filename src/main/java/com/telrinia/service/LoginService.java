package com.telrinia.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telrinia.api.AuthHeaderUtil;
import com.telrinia.entity.JsonResponseEntity;
import com.telrinia.entity.UserEntity;
import com.telrinia.event.LoginSuccessEvent;
import com.telrinia.util.AppUtil;
import com.telrinia.util.CryptoUtil;
import com.telrinia.util.StringUtil;
import com.telrinia.util.UserUtils;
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
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        autoLogin();
        // The return value of the superclass decides how the system restarts this service if it is
        // killed.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Reads the stored user twice; with no saved password the service stops itself at once and
     * sends no request.
     */
    private void autoLogin() {
        String userName = UserUtils.getUser(this).userName;
        String password = UserUtils.getUser(this).password;

        if (StringUtil.isEmpty(password)) {
            stopSelf();
            return;
        }

        try {
            // The password is stored encrypted and must be decrypted before it is sent; if
            // decryption throws, no login is attempted.
            requestLogin(userName, CryptoUtil.decrypt(password, CryptoUtil.KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void requestLogin(String userName, final String password) {
        OkGo.<String>post("https://www.app.example/api/user/login")
                .tag(this)
                .params("userName", userName)
                .params("password", StringUtil.encode(password))
                .params("versionName", AppUtil.getVersionName(this))
                .isMultipart(false)
                .headers("Authorization", AuthHeaderUtil.getAuthorization(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String json = response.body();
                            Gson gson = new Gson();
                            JsonResponseEntity<UserEntity> result = null;
                            Type objectType = new TypeToken<JsonResponseEntity<UserEntity>>() {
                            }.getType();
                            // A null result, for example from an empty body, is ignored and
                            // nothing is saved.
                            result = (JsonResponseEntity<UserEntity>) gson.fromJson(json, objectType);
                            if (result == null) {
                                return;
                            }
                            if (result.statusCode == 200) {
                                UserEntity userEntity = result.data;
                                try {
                                    // The plain password is encrypted again before saving, so the
                                    // stored copy is never plaintext; if this fails, the server's
                                    // own value is kept.
                                    userEntity.password = CryptoUtil.encrypt(password, CryptoUtil.KEY);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // 保存用户信息
                                UserUtils.saveUser(LoginService.this, userEntity);
                                // 发送登录成功广播
                                broadcastLoginSuccess();

                                EventBus.getDefault().post(new LoginSuccessEvent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                    }
                });
    }

    private void broadcastLoginSuccess() {
        Intent intent = new Intent();
        intent.setAction("action_login_success");
        sendBroadcast(intent);
    }
}
