// Plain stand-in for the QQ SDK's Tencent (com.tencent.tauth), written from the app's calls; QQ sign-in and mini apps are not rebuilt.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private Tencent() {}

    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    /**
     * Launches nothing. Returns the caller's codes: -1 empty mini-app id, -4 an id that is not a number,
     * otherwise -6: QQ mini apps are not available in this build.
     */
    public int startMiniApp(Activity activity, String miniAppId, String path, String versionType) {
        if (miniAppId == null || miniAppId.isEmpty()) return -1;
        if (!miniAppId.matches("\\d+")) return -4;
        return -6;
    }
}
