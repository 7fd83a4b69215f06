/*
 * Resolves a prefixed variant of a given class at runtime, then uses it to start activities or to
 * build views and other objects. initSpecialName stores the prefix through SharedPreferencesUtil,
 * and the static PREFIX caches it on first lookup. Class.forName looks up the name package + "." +
 * PREFIX + simple name; when that class exists it replaces the given class, otherwise the given
 * class is kept. Every startActivity and startActivityForResult overload funnels into
 * specialStartActivity, which builds the Intent from a bundle, a data Uri and an optional
 * animation array. getCurrentVersionView and getCurrentVersionObj construct the resolved class by
 * reflection and return null when a caught reflective exception occurs.
 */
package com.syvero.tcardcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tcardcommon.base.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SpecialStartActivitiesUtil {

    /**
     * Lazily created singleton. volatile together with the double-checked locking in getInstance
     * means another thread never sees a partly built instance.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Cached prefix, public and writable. While it is empty, getCurrentVersionClassName rereads
     * the stored value on every call. Once it holds a non-empty value, a later initSpecialName
     * call does not change it.
     */
    public static String PREFIX = "";
    // 前缀提示
    public static final String PREFIX_PROMPT = "prefix";
    // 进入退出动画提示
    public static final String ENTER_ANIM = "enterAnim";
    /**
     * Extra keys under which the target's own enter and exit animations (jumpEnterAnim and
     * jumpExitAnim) are passed to the started activity.
     */
    public static final String EXIT_ANIM = "exitAnim";
    // intent 是否销毁isFinish
    public static final String IS_FINISH = "isFinish";
    // 启动类型
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
    /**
     * Passed together with START_NONE, where the request code is never read.
     */
    private static final int NONE_REQUEST_CODE = -1;

    public static SpecialStartActivitiesUtil getInstance() {
        if (mSpecialStartActivities == null) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (mSpecialStartActivities == null) {
                    mSpecialStartActivities = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }

    /**
     * 初始化版本前缀
     *
     * @param prefix
     */
    public void initSpecialName(String prefix) {
        // Only persists the prefix and leaves PREFIX as it is. An earlier cached non-empty PREFIX
        // therefore stays in use.
        SharedPreferencesUtil.getInstance().setObject(PREFIX_PROMPT, prefix);
    }

    /**
     * 启动Activity
     *
     * @param activity
     * @param cls
     */
    public void startActivity(Activity activity, Class cls) {
        // This overload and the other convenience overloads pass a null animation array, so none
        // of them overrides the transition or adds animation extras.
        specialStartActivity(activity, null, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 启动Activity
     *
     * @param activity
     * @param data
     * @param cls
     */
    public void startActivity(Activity activity, Uri data, Class cls) {
        specialStartActivity(activity, null, cls, data, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 启动Activity
     *
     * @param activity
     * @param bundle
     * @param cls
     */
    public void startActivity(Activity activity, Bundle bundle, Class cls) {
        specialStartActivity(activity, bundle, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 以返回值的形式启动Activity
     *
     * @param activity
     * @param cls
     * @param requestCode
     */
    public void startActivityForResult(Activity activity, Class cls, int requestCode) {
        specialStartActivity(activity, null, cls, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 以返回值的形式启动Activity
     *
     * @param activity
     * @param bundle
     * @param cls
     * @param requestCode
     */
    public void startActivityForResult(Activity activity, Bundle bundle, Class cls, int requestCode) {
        specialStartActivity(activity, bundle, cls, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 根据版本前缀启动Activity
     *
     * @param activity
     * @param bundle
     * @param cls
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class cls, Uri data, int type, int requestCode, int[] animation) {
        // 如果该cls对象非当前版本的cls 找出当前版本需要跳转的cls

        try {
            // Example: for cls a.b.LoginActivity and prefix "Brand", this looks up
            // a.b.BrandLoginActivity. With an empty prefix the name equals cls's own, so cls
            // resolves to itself.
            String propmt = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
            // When no class has the prefixed name, forName throws ClassNotFoundException and cls
            // stays as passed.
            Class brandCls = Class.forName(propmt);
            if (brandCls != null) {
                cls = brandCls;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }

        int enterAnim = 0;
        int exitAnim = 0;
        int jumpEnterAnim = 0;
        int jumpExitAnim = 0;
        // A 2-element array sets the caller's transition as {enter, exit}. A 4-element array also
        // sets the target's animations at indexes 2 and 3. Any other length leaves all four at 0,
        // so no transition is overridden and no extras are added.
        if (animation != null) {
            if (animation.length == 2) {
                enterAnim = animation[0];
                exitAnim = animation[1];
            } else if (animation.length == 4) {
                enterAnim = animation[0];
                exitAnim = animation[1];
                jumpEnterAnim = animation[2];
                jumpExitAnim = animation[3];
            }
        }

        // Built with the resolved cls, so the prefixed activity is the one started whenever it
        // exists.
        Intent intent = new Intent(activity, cls);
        if (data != null) {
            intent.setData(data);
        }
        boolean isFinish = false;
        if (bundle != null) {
            // isFinish is acted on further down, after the start call.
            isFinish = bundle.getBoolean(IS_FINISH);
            // Copies every bundle entry into the intent extras, including IS_FINISH and the flag
            // keys read below.
            intent.putExtras(bundle);
            // Each of these three keys holds the flag value to add, not a boolean. A missing key
            // or 0 adds nothing, and any nonzero int is ORed into the flags exactly as given.
            int clearTop = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (clearTop != 0) {
                intent.addFlags(clearTop);
            }
            int clearTask = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (clearTask != 0) {
                intent.addFlags(clearTask);
            }
            int flagNewTask = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (flagNewTask != 0) {
                intent.addFlags(flagNewTask);
            }
        }
        // The target's animations travel only as extras, and applying them is left to the started
        // activity.
        if (jumpEnterAnim != 0 || jumpExitAnim != 0) {
            // 通过 intent 传递目标页面的动画
            intent.putExtra(ENTER_ANIM, jumpEnterAnim);
            intent.putExtra(EXIT_ANIM, jumpExitAnim);
        }
        // Any other type value starts nothing, yet the finish and transition steps below still
        // run.
        if (type == START_NONE) {
            activity.startActivity(intent);
        } else if (type == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        // Finishing and the transition run after the start call. isFinish finishes the caller
        // whether or not an animation is nonzero.
        if (isFinish) {
            activity.finish();
        }
        if (enterAnim != 0 || exitAnim != 0) {
            // Runs right after the start call so it applies to that launch: enterAnim is for the
            // incoming activity and exitAnim for the current one.
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 获得当前版本类
     *
     * @param cls
     * @return Class
     */
    public Class getCurrentVersionClass(Class cls) {
        // Same name lookup as in specialStartActivity. Returns cls unchanged when no prefixed
        // class exists.
        try {
            String propmt = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
            Class brandCls = Class.forName(propmt);
            if (brandCls != null) {
                cls = brandCls;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return cls;
    }

    /**
     * 获得当前版本View
     *
     * @param cls
     * @return Object
     */
    public Object getCurrentVersionView(Class cls, Context context) {
        Class brandCls = getCurrentVersionClass(cls);
        try {
            // Requires a public constructor that takes exactly one Context. Otherwise, or if that
            // constructor throws, the exception is printed and null is returned.
            Constructor<?> constructor = brandCls.getConstructor(new Class[]{Context.class});
            return constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the prefix from SharedPreferencesUtil lazily. A null or empty stored value becomes "",
     * so the name concatenation never inserts "null".
     */
    private String getCurrentVersionClassName() {
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }
        return PREFIX;
    }

    /**
     * 获得当前版本类 --》 用于反射
     *
     * @param cls
     * @return
     */
    public Object getCurrentVersionObj(Class cls) {
        // Passing a null view selects the no-argument constructor path.
        return getCurrentVersionObj(cls, null);
    }

    /**
     * 获得当前版本类 --》 用于反射
     *
     * @param cls
     * @param iBaseView
     * @return
     */
    public Object getCurrentVersionObj(Class cls, IBaseView iBaseView) {
        Object object = null;
        try {
            if (iBaseView != null) {
                // getConstructor matches parameter types exactly, so the resolved class needs a
                // public constructor declared with IBaseView itself, not a subtype.
                Class brandCls = getCurrentVersionClass(cls);
                if (brandCls != null) {
                    Constructor<?> constructors = brandCls.getConstructor(new Class[]{IBaseView.class});
                    object = constructors.newInstance(new Object[]{iBaseView});
                }
            } else {
                Class brandCls = getCurrentVersionClass(cls);
                // Requires an accessible no-argument constructor. A failure is caught and leaves
                // the result null.
                object = brandCls.newInstance();
            }
        } catch (NoSuchMethodException e) {
            e.getStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return object;
    }
}
