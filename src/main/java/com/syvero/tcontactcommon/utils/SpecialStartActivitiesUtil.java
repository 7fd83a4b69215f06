/*
 * Starts activities, builds views and creates objects using a prefixed variant of the requested
 * class when one can be loaded, and the requested class itself otherwise. The variant name is the
 * requested class's package, then a prefix, then its simple name. The prefix comes from the static
 * PREFIX or, while that is empty, from the SharedPreferences key "prefix" written by
 * initSpecialName. specialStartActivity also copies a Bundle into the Intent, reads finish and
 * task-flag options from it, and applies transition animations.
 */
package com.syvero.tcontactcommon.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tcontactcommon.base.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SpecialStartActivitiesUtil {

    /**
     * START_NONE and START_FOR_RESULT select startActivity or startActivityForResult in
     * specialStartActivity. NONE_REQUEST_CODE is only passed together with START_NONE, where the
     * request code is not read.
     */
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
    private static final int NONE_REQUEST_CODE = -1;
    /**
     * Extras that carry the third and fourth entries of a four-element animation array to the
     * started activity; nothing here reads them back.
     */
    public static final String ENTER_ANIM = "enterAnim";
    public static final String EXIT_ANIM = "exitAnim";
    /**
     * Boolean key read from the caller's Bundle; when it is true, the calling activity is finished
     * right after the start call.
     */
    public static final String IS_FINISH = "isFinish";
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Cached prefix. Once non-empty it is never reread, so initSpecialName called after the first
     * lookup only takes effect once PREFIX is empty again.
     */
    public static String PREFIX = "";
    public static final String PREFIX_PROMPT = "prefix";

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
     *
     * @param prefix - 应用名称
     */
    public void initSpecialName(String prefix){
        // Only persists the prefix; the static PREFIX cache is not updated here.
        SharedPreferencesUtil.getInstance().setObject(PREFIX_PROMPT, prefix);
    }

    /**
     * 通过TON跳转
     *
     * @param activity 当前的activity
     * @param cls 目标activity
     */
    public void startActivity(Activity activity, Class cls) {
        specialStartActivity(activity, null, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Uri uri, Class cls) {
        specialStartActivity(activity, null, cls, uri, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 通过TON跳转
     *
     * @param activity 当前的activity
     * @param bundle   参数
     * @param cls      目标activity
     */
    public void startActivity(Activity activity, Bundle bundle, Class cls) {
        specialStartActivity(activity, bundle, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * 通过TON跳转
     *
     * @param activity    当前的activity
     * @param cls         目标activity
     * @param requestCode 请求码
     */
    public void startActivityForResult(Activity activity, Class cls, int requestCode) {
        specialStartActivity(activity, null, cls, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 通过TON跳转
     *
     * @param activity    当前的activity
     * @param bundle      参数
     * @param cls         目标activity
     * @param requestCode 请求码
     */
    public void startActivityForResult(Activity activity, Bundle bundle, Class cls, int requestCode) {
        specialStartActivity(activity, bundle, cls, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 特殊版本打开目标activity
     *
     * @param activity    当前的activity
     * @param bundle      参数
     * @param cls         目标activity
     * @param uri         跳转参数
     * @param startType   跳转类型，有START_NONE和START_FOR_RESULT两种
     * @param requestCode 请求码
     * @param animation   参数为两个时，是打开和关闭的动画，参数为四个时，第 0 和 2 个是打开的动画， 第 1 和 3 个是关闭的动画
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class cls, Uri uri, int startType
            , int requestCode, int[] animation) {


        try {
            // With an empty prefix this is the class's own name, so the lookup finds cls itself.
            // With prefix "Foo", com.a.MainActivity becomes com.a.FooMainActivity.
            String name = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
            Class clazz = Class.forName(name);
            if (clazz != null) {
                cls = clazz;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }

        int enterAnim = 0, exitAnim = 0;
        int target_enterAnim = 0, target_exitAnim = 0;

        // Arrays of any length other than 2 or 4 are ignored, leaving all four values 0. Entries 0
        // and 1 go to overridePendingTransition on the caller; entries 2 and 3 are only passed on
        // as extras.
        if (animation != null) {
            if (animation.length == 2) {
                enterAnim = animation[0];
                exitAnim = animation[1];
            } else if (animation.length == 4) {
                enterAnim = animation[0];
                exitAnim = animation[1];
                target_enterAnim = animation[2];
                target_exitAnim = animation[3];
            }
        }

        Intent intent = new Intent(activity, cls);
        if (uri != null) {
            intent.setData(uri);
        }
        boolean isFinish = false;
        if (bundle != null) {
            isFinish = bundle.getBoolean(IS_FINISH);
            // The whole Bundle is copied into the extras, including IS_FINISH and the flag keys
            // below.
            intent.putExtras(bundle);
            // The stored int is OR'd into the Intent's flags as it is, so the Bundle must hold the
            // real flag constant, such as Intent.FLAG_ACTIVITY_CLEAR_TOP. A missing key or a 0
            // adds nothing.
            int FLAG_ACTIVITY_CLEAR_TOP = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (FLAG_ACTIVITY_CLEAR_TOP != 0) {
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TOP);
            }
            int FLAG_ACTIVITY_CLEAR_TASK = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (FLAG_ACTIVITY_CLEAR_TASK != 0) {
                intent.addFlags(FLAG_ACTIVITY_CLEAR_TASK);
            }
            int FLAG_ACTIVITY_NEW_TASK = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (FLAG_ACTIVITY_NEW_TASK != 0) {
                intent.addFlags(FLAG_ACTIVITY_NEW_TASK);
            }
        }
        if (target_enterAnim != 0 || target_exitAnim != 0) {
            intent.putExtra(ENTER_ANIM, target_enterAnim);
            intent.putExtra(EXIT_ANIM, target_exitAnim);
        }
        // Any other startType starts nothing, yet the finish and transition steps below still run.
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        // finish happens with or without a transition; overridePendingTransition must follow
        // the start call to affect it.
        if (isFinish) {
            activity.finish();
        }
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * get current version class
     */
    public Class getCurrentVersionClass(Class cls) {

        // Uses the same name resolution as specialStartActivity; the argument is returned
        // unchanged when no prefixed class can be loaded.
        try {
            String name = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
            Class clazz = Class.forName(name);
            if (clazz != null) {
                cls = clazz;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return cls;
    }

    /**
     * 当前版本的view
     */
    public Object getCurrentVersionView(Class cls, Context context) {
        // Requires a public constructor that takes exactly a Context. If it is missing,
        // inaccessible or throws, the stack trace is printed and null is returned.
        Object object = null;
        Class convertClass = getCurrentVersionClass(cls);
        try {
            Constructor<?> constructor = convertClass.getConstructor(Context.class);
            object = constructor.newInstance(context);
            return object;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * 获取在sharedPreferences中存的前缀，若找不到则为空字符串
     */
    private String getCurrentVersionClassName() {
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        // Turns a null or empty stored value into "", so a missing preference never puts "null"
        // into the built class name.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }
        return PREFIX;
    }

    /**
     * 当前版本的类文件
     */
    public Object getCurrentVersionObj(Class cls) {
        return getCurrentVersionObj(cls, null);
    }

    /**
     * 当前版本的类文件
     */
    public Object getCurrentVersionObj(Class cls, IBaseView baseView) {
        // With a baseView, the class needs a public constructor whose single parameter is declared
        // as IBaseView; without one, it needs a public no-argument constructor. Any reflective
        // failure yields null.
        Object object = null;
        Class convertClass;
        try {
            if (baseView != null) {
                convertClass = getCurrentVersionClass(cls);
                if (convertClass != null) {
                    Class[] paramType = new Class[]{IBaseView.class};
                    Constructor constructors = convertClass.getConstructor(paramType);
                    Object[] o = new Object[]{baseView};
                    object = constructors.newInstance(o);
                }
            } else {
                convertClass = getCurrentVersionClass(cls);
                object = convertClass.newInstance();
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
