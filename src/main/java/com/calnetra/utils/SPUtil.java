/*
 * Reads and writes the first-launch flag by creating a new DataKeeperForIsFirstIn on every call,
 * so this class keeps no state between calls.
 */
package com.calnetra.utils;

import android.content.Context;

import com.calnetra.db.DataKeeperForIsFirstIn;

/**
 * 首次启动标志，存于 DataKeeperForIsFirstIn
 */
public class SPUtil {

    public static boolean getIsFirstIn(Context context) {
        return new DataKeeperForIsFirstIn(context).getIsFirstIn();
    }

    public static void setIsFirstIn(Context context, boolean isFirstIn) {
        new DataKeeperForIsFirstIn(context).insertIsFirstIn(isFirstIn);
    }
}
