// Plain stand-in for the QQ SDK's Tencent (com.tencent.tauth), written from the app's calls; QQ sign-in and mini apps are not rebuilt.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;

public class Tencent {
    private Tencent() {}

    /**
     * The QQ SDK uses the app id; here both arguments are ignored.
     */
    public static Tencent createInstance(String appId, Context context) { return new Tencent(); }

    /** Launches nothing and answers with a failure code: QQ mini apps are not available here. */
    public int startMiniApp(Activity activity, String miniAppId, String path, String versionType) {
        return -6;
    }
}
