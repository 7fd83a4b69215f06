/*
 * Launches activities and creates objects through reflection, swapping each requested class for a
 * same-package class whose simple name carries a stored prefix, when such a class exists.
 * getCurrentVersionClassName supplies the prefix. It reads the value once from
 * SharedPreferencesUtil under PREFIX_PROMPT, the key initSpecialName writes, and caches it in the
 * static PREFIX. The startActivity overloads all funnel into specialStartActivity, which resolves
 * the class, builds the Intent, launches it, optionally finishes the caller and then overrides the
 * transition. The getCurrentVersion* factories resolve the class the same way, pick a constructor
 * by argument types and return null when reflection fails.
 */
package com.syvero.content.business.dependencies.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.content.business.dependencies.interfaces.IBaseView;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SpecialStartActivitiesUtil {

    public static final String ENTER_ANIM = "enterAnim";// 压背动画
    public static final String EXIT_ANIM = "exitAnim";// 被压的退出动画
    public static final String IS_FINISH = "isFinish";// 是否finish当前页面
    /**
     * specialStartActivity calls startActivity for START_NONE and startActivityForResult for
     * START_FOR_RESULT. NONE_REQUEST_CODE is passed by the overloads that never start for a
     * result.
     */
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
    private static final int NONE_REQUEST_CODE = -1;

    /**
     * Shared instance, created lazily by getInstance with double-checked locking. Because the
     * field is volatile, other threads see the fully built object. The object holds no state of
     * its own; the prefix lives in the static PREFIX.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Cached class-name prefix. Once it is non-empty it is returned as is. A later initSpecialName
     * call then only updates the stored preference, which takes effect only when PREFIX is empty
     * again.
     */
    public static String PREFIX = "";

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
     * Persists the prefix under PREFIX_PROMPT. getCurrentVersionClassName reads it back only while
     * PREFIX is empty.
     */
    public void initSpecialName(String name) {
        SharedPreferencesUtil.getInstance().setObject(PREFIX_PROMPT, name);
    }

    /**
     * 本方法是对于平时直接打开一个activity新页面时，如果有版本后缀的需求，直接打开有版本后缀的
     *
     * @param activity 主调
     * @param subClass 被调
     */
    public void startActivity(Activity activity, Class subClass) {
        // A null bundle, uri and overrideType mean no extras, no data, no finish and no transition
        // override.
        specialStartActivity(activity, null, subClass, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Uri uri, Class subClass) {
        specialStartActivity(activity, null, subClass, uri, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Bundle bundle, Class subClass) {
        specialStartActivity(activity, bundle, subClass, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    /**
     * requestCode is passed through to Activity.startActivityForResult, so the caller receives it
     * back in onActivityResult.
     */
    public void startActivityForResult(Activity activity, Class subClass, int requestCode) {
        specialStartActivity(activity, null, subClass, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class subClass, int requestCode) {
        specialStartActivity(activity, bundle, subClass, null, START_FOR_RESULT, requestCode, null);
    }


    /**
     * @param activity     主调
     * @param subClass     即将要打开的新页面
     * @param startType    类型 {@link #START_NONE }和 {@link #START_FOR_RESULT}
     * @param requestCode  只有在 {@link #START_FOR_RESULT} 这种情况下才有值
     * @param overrideType 页面切换动画资源，
     *                     长度为2时：主调的进入动画和退出动画，
     *                     长度为4时：另外两个动画作为 {@link #ENTER_ANIM} 和 {@link #EXIT_ANIM} 传给被调页面
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class subClass, Uri uri, int startType, int requestCode, int[] overrideType) {

        Class targetClass;
        try {
            // Example: with prefix "V2" and subClass com.a.LoginActivity, this looks up
            // com.a.V2LoginActivity. With an empty prefix the name is the subclass's own, so
            // forName finds subClass itself.
            String finalClassName = subClass.getPackage().getName() + "." + getCurrentVersionClassName() + subClass.getSimpleName();
            targetClass = Class.forName(finalClassName);
            if (targetClass == null) {
                targetClass = subClass;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
            // No prefixed variant exists, so the requested class is launched unchanged.
            targetClass = subClass;
        }
        int enterAnim = 0;
        int exitAnim = 0;
        int enterAnimExtra = 0;
        int exitAnimExtra = 0;
        // Arrays of any length other than 2 or 4 are ignored, which leaves all four values at 0
        // and skips both the extras and overridePendingTransition. Example: {a, b, c, d} uses a
        // and b for this transition and sends c and d to the new page.
        if (overrideType != null) {
            if (overrideType.length == 2) {
                enterAnim = overrideType[0];
                exitAnim = overrideType[1];
            } else if (overrideType.length == 4) {
                enterAnim = overrideType[0];
                exitAnim = overrideType[1];
                enterAnimExtra = overrideType[2];
                exitAnimExtra = overrideType[3];
            }
        }

        boolean isFinish = false;
        Intent intent = new Intent(activity, targetClass);
        if (uri != null) {
            intent.setData(uri);
        }
        if (bundle != null) {
            //关闭主调界面标识
            isFinish = bundle.getBoolean(IS_FINISH);
            // All bundle entries, including the isFinish and flag keys, are copied into the Intent
            // extras.
            intent.putExtras(bundle);
            //添加Activity的flag
            int flag = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (flag != 0) {
                intent.addFlags(flag);
            }
            flag = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (flag != 0) {
                intent.addFlags(flag);
            }
            flag = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (flag != 0) {
                intent.addFlags(flag);
            }
        }
        //把被调页面的动画通过intent传过去
        if (enterAnimExtra != 0 || exitAnimExtra != 0) {
            intent.putExtra(ENTER_ANIM, enterAnimExtra);
            intent.putExtra(EXIT_ANIM, exitAnimExtra);
        }

        // A startType other than the two constants launches nothing, though the finish and
        // transition steps below still run.
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        if (isFinish)// 如果请求带上isFinish字段且为true，表示需要手动关闭主调页面
            activity.finish();
        // Runs after startActivity and finish because Android applies overridePendingTransition to
        // the transition those calls just started.
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 获得与当前版本相关的类
     *
     * @param subClass 初版类
     * @return 带版本前缀的类，不存在时返回初版类
     */
    public Class getCurrentVersionClass(Class subClass) {
        // Uses the same lookup and fallback as specialStartActivity, so both resolve a given class
        // identically.
        Class targetClass;
        try {
            String finalClassName = subClass.getPackage().getName() + "." + getCurrentVersionClassName() + subClass.getSimpleName();
            targetClass = Class.forName(finalClassName);
            if (targetClass == null) {
                targetClass = subClass;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
            targetClass = subClass;
        }
        return targetClass;
    }

    public Object getCurrentVersionObj(Class classes) {
        return getCurrentVersionObj(classes, null);
    }

    public Object getCurrentVersionView(Class classes, Context context){
        Class class1 = getCurrentVersionClass(classes);

        try {
            // Requires a public constructor taking exactly Context. Any reflective failure,
            // including an exception thrown by the constructor, is printed and null is returned.
            Constructor constructor = class1.getConstructor(Context.class);
            Object obj = constructor.newInstance(context);
            return obj;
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

    public Object getCurrentVersionObjForParams(Class classes, Object... params) {
        Class class1 = getCurrentVersionClass(classes);
        Object obj = null;
        try {
            if (params != null) {

                // The constructor's parameter types are taken from the exact runtime classes of
                // the arguments, so a constructor declared with a supertype, an interface or a
                // primitive is not matched. A null element throws inside the try, and the method
                // then returns null.
                Class[] mParams = new Class[params.length];
                for (int i = 0; i < params.length; i++) {
                    mParams[i] = params[i].getClass();
                }
                Constructor constructor = class1.getConstructor(mParams);
                obj = constructor.newInstance(params);
            }else {
                // Called with no varargs, params is an empty array, not null, so this branch runs
                // only when null is passed explicitly. The empty array instead looks up the public
                // no-arg constructor.
                obj = class1.newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }


    public Object getCurrentVersionObj(Class classes, IBaseView baseView) {
        Object obj = null;
        if (baseView != null) {
            try {
                Class class1 = getCurrentVersionClass(classes);
                if (class1 != null) {
                    Class[] paramsClass = new Class[1];
                    // The constructor is looked up by the declared type IBaseView, not by the
                    // runtime class of baseView, so any implementation can be passed.
                    paramsClass[0] = IBaseView.class;
                    Constructor constructor = class1.getConstructor(paramsClass);
                    Object[] objs = new Object[1];
                    objs[0] = baseView;
                    obj = constructor.newInstance(objs);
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
        } else {
            try {
                Class class1 = getCurrentVersionClass(classes);
                // Without a view, the class must have an accessible no-arg constructor. Failures
                // leave obj null.
                obj = class1.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return obj;
    }

    private String getCurrentVersionClassName() {
        // The preference is read only while PREFIX is empty. A missing or empty stored value is
        // normalized to "", so the name concatenation never receives null.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }
        return PREFIX;
    }

    public static final String PREFIX_PROMPT = "prefix";
}
