/*
 * Static wrappers that keep the logged-in user in local storage through DataKeeperForUser. Each
 * call creates a new keeper for the given Context and reads, saves or deletes the stored
 * UserEntity.
 */
package com.calnetra.utils;

import android.content.Context;

import com.calnetra.db.DataKeeperForUser;
import com.calnetra.entity.UserEntity;

public class UserUtil {

    /**
     * 获取用户
     */
    public static UserEntity getUser(Context context){
         return new DataKeeperForUser(context).getUser();
    }

    /**
     * 登录成功后保存用户信息
     * @param entity
     */
    public static void insertUser(Context context,UserEntity entity){
        new DataKeeperForUser(context).InsertUser(entity);
    }

    /**
     * 注销
     * @param context
     */
    public static void deleteUser(Context context){
        new DataKeeperForUser(context).DeleteUser();
    }
}
