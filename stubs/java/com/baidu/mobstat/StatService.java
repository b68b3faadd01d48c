// Plain stand-in for Baidu's statistics service (com.baidu.mobstat): the served jar's bytecode fails the JVM's
// verifier under Robolectric, so the app's calls land here and report nothing.
package com.baidu.mobstat;

import android.content.Context;

public class StatService {
    public static void setAuthorizedState(Context context, boolean authorized) {
    }

    public static void start(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
