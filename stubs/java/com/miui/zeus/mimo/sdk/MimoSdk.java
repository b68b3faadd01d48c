// Plain stand-in for the Xiaomi ad SDK's MimoSdk (com.miui.zeus.mimo.sdk), written from the app's calls; ads are not rebuilt.
package com.miui.zeus.mimo.sdk;

import android.content.Context;

public class MimoSdk {
    /** Does nothing: no ads in this build. */
    public static void init(Context context, String appId) {}
}
