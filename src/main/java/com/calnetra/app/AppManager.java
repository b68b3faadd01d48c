/*
 * Keeps a process-wide list of open activities in a static Stack, with the last one added treated
 * as current. The singleton instance only gives access to that shared stack, which every method
 * reads or changes.
 */
package com.calnetra.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理：BaseActivity 创建时入栈，销毁时出栈
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 当前Activity（最后入栈的），栈空时为 null
     */
    public Activity currentActivity() {
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束当前Activity
     */
    public void finishActivity() {
        finishActivity(currentActivity());
    }

    /**
     * 出栈并结束指定的Activity（已在结束中的不再调用 finish）
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Removal matches by equals; an activity that was never added is still finished.
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        // Iterates over a copy because finishActivity removes from the stack during the loop;
        // iterating the Stack itself would throw ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activityStack)) {
            finishActivity(activity);
        }
    }
}
