/*
 * Eager singleton holding a stack of activities; addActivity pushes one and keeps a strong
 * reference to it.
 */
package syvero.com.appui.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用管理各页面的栈
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }
}
