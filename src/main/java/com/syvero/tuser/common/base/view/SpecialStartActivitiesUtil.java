/*
 * Builds a "current version" variant of a class and launches or creates it by reflection. The
 * variant's name is a stored prefix put in front of the class's simple name, in the same package.
 * For example, with prefix "V2", com.a.LoginActivity becomes com.a.V2LoginActivity.
 * initSpecialName saves the prefix to shared preferences. getCurrentVersionClassName reads it once
 * and caches it in the static PREFIX, so after the first non-empty read a later initSpecialName
 * does not change the prefix in this process. Each launch and factory method falls back to the
 * class it was given when no variant class exists.
 */
package com.syvero.tuser.common.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 按前缀反射加载对应版本的类并启动Activity的工具类
 */
public class SpecialStartActivitiesUtil {
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
    private static final int NONE_REQUEST_CODE = -1;
    public static final String PREFIX_PROMPT = "prefix";
    public static final String IS_FINISH = "isFinish";//此字段判断时候进行销毁操作
    public static final String ENTER_ANIM = "enterAnim";//进入动作
    public static final String EXIT_ANIM = "exitAnim";//退出动作
    public static String PREFIX = "";
    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built instance.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;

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
    public void initSpecialName(String name){
        UserSharedPreferenceUtils.getInstance().setObject(PREFIX_PROMPT,name);
    }

    //------- 开始Activity  ---------------------------
    public void startActivity(Activity activity, Class targetClass) {
        specialStartActivity(activity, null, targetClass, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Uri uri, Class targetClass) {
        specialStartActivity(activity, null, targetClass, uri, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Bundle bundle, Class targetClass) {
        specialStartActivity(activity, bundle, targetClass, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    //------- 开始Activity，获取返回结果  ---------------------------
    public void startActivityForResult(Activity activity, Class targetClass, int requestCode) {
        specialStartActivity(activity, null, targetClass, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class targetClass, int requestCode) {
        specialStartActivity(activity, bundle, targetClass, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 根据类反射特殊前缀 启动Activity的方法
     *
     * @param activity     启动该类的Activity
     * @param bundle       bundle这个参数中包含有isFinish的字段
     * @param targetClass  目标类（即要启动的类）
     * @param uri          要取得数据时的路径
     * @param startType    启动的类型：没有返回值还是有返回值
     * @param requestCode  返回码
     * @param enterAndExit 动画：2个或4个参数，前两个为本次切换的进入和退出动画，后两个作为参数传给目标Activity
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class targetClass, Uri uri,
                                     int startType, int requestCode, int[] enterAndExit) {
        try {
            // Swaps in the prefixed variant when it exists; with an empty prefix this resolves to
            // targetClass itself.
            String name = targetClass.getPackage().getName() + "." + getCurrentVersionClassName() + targetClass.getSimpleName();
            Class c = Class.forName(name);
            if (c != null) {
                targetClass = c;
            }
        } catch (ClassNotFoundException e) {
            // A missing variant is swallowed here, so the intent below uses the class the caller
            // passed.
            e.getStackTrace();
        }


        int enterAnimBeforeStart = 0, exitAnimBeforeStart = 0;
        int enterAnimAfterStart = 0, exitAnimAfterStart = 0;
        // Only arrays of length 2 or 4 are used; any other length leaves all four animations at 0,
        // so no transition is applied and no extras are added.
        if (enterAndExit != null) {
            if (enterAndExit.length == 2) {
                enterAnimBeforeStart = enterAndExit[0];
                exitAnimBeforeStart = enterAndExit[1];
            } else if (enterAndExit.length == 4) {
                enterAnimBeforeStart = enterAndExit[0];
                exitAnimBeforeStart = enterAndExit[1];
                enterAnimAfterStart = enterAndExit[2];
                exitAnimAfterStart = enterAndExit[3];
            }
        }

        Intent intent = new Intent(activity, targetClass);
        if (uri != null) {
            intent.setData(uri);
        }
        boolean isFinish = false;
        if (bundle != null) {
            isFinish = bundle.getBoolean(IS_FINISH);
            intent.putExtras(bundle);
            // The stored int is added as the flag value itself, so callers must put the matching
            // Intent flag constant under this key; 0 or an absent key means no flag.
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
        // These extras carry the last two animations for the started activity to read under
        // ENTER_ANIM and EXIT_ANIM.
        if (enterAnimAfterStart != 0 || exitAnimAfterStart != 0) {
            intent.putExtra(ENTER_ANIM, enterAnimAfterStart);
            intent.putExtra(EXIT_ANIM, exitAnimAfterStart);
        }

        // A startType other than START_NONE or START_FOR_RESULT starts nothing, but IS_FINISH and
        // the transition below are still applied.
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }

        // finish comes after the start, and IS_FINISH is honoured with or without animations; the
        // transition is applied only when one of the first two animations is non-zero.
        if (isFinish) {
            activity.finish();
        }
        // overridePendingTransition only takes effect right after startActivity or finish, which
        // is why it comes last.
        if (enterAnimBeforeStart != 0 || exitAnimBeforeStart != 0) {
            activity.overridePendingTransition(enterAnimBeforeStart, exitAnimBeforeStart);
        }
    }

    /**
     * 获取对应版本的class
     */
    public Class getCurrentVersionClass(Class targetClass) {
        try {
            // Same prefixed-name lookup as in specialStartActivity; the caller gets its own class
            // back when no variant is found.
            String name = targetClass.getPackage().getName() + "." + getCurrentVersionClassName() + targetClass.getSimpleName();
            Class c = Class.forName(name);
            if (c != null) {
                targetClass = c;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }

        return targetClass;
    }

    /**
     * 获取当前版本的对象
     *
     * @param targetClass class
     * @return Obj
     */
    public Object getCurrentVersionObj(Class targetClass) {
        // A null view makes the two-argument overload use the variant's public no-arg constructor.
        return getCurrentVersionObj(targetClass, null);
    }

    /**
     * 获取当前版本的view
     *
     * @param targetClass view类
     * @return View视图
     */
    public Object getCurrentVersionView(Class targetClass, Context context) {
        Class controllerClass = getCurrentVersionClass(targetClass);
        Object viewInstance = null;
        try {
            // Needs a public constructor declared with exactly one Context parameter.
            Constructor<?> constructor = controllerClass.getConstructor(Context.class);
            viewInstance = constructor.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Null when the constructor is missing or fails; the cause is only printed.
        return viewInstance;
    }

    /**
     * 获取当前版本的Obj
     * 这种方法针对的参数比较多，按参数的实际类型查找构造方法
     * @param targetClass 类名
     * @return Obj
     */
    public Object getCurrentVersionObjForParams(Class targetClass, Object ...param) {
        Class controllerClass = getCurrentVersionClass(targetClass);
        try {
            Object viewInstance;
            if(param != null){
                // Called with no extra arguments, param is an empty array rather than null, so the
                // lookup below asks for a public no-arg constructor.
                Class[] clzzs = new Class[param.length];
                for(int i = 0;i< param.length;i++){
                    // getConstructor matches declared types exactly, so passing an Integer finds
                    // only an (Integer) constructor, not (int) and not a supertype; a null element
                    // throws here and the method returns null.
                    clzzs[i] = param[i].getClass();
                }
                Constructor<?> constructor = controllerClass.getConstructor(clzzs);
                viewInstance = constructor.newInstance(param);
            }else{
                // Only reached when the caller passes a null array explicitly.
                viewInstance = controllerClass.newInstance();
            }
            return viewInstance;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 获取当前版本的Object
     *
     * @param targetClass class
     * @param iBaseView   view视图
     * @return Obj
     */
    public Object getCurrentVersionObj(Class targetClass, IBaseView iBaseView) {
        Object objInstance = null;
        try {
            if (null != iBaseView) {
                Class controllerClass = getCurrentVersionClass(targetClass);
                if (controllerClass != null) {
                    // The constructor must declare its parameter as IBaseView itself, not as an
                    // implementing class.
                    Class[] paramType = {IBaseView.class};
                    Constructor<?> constructor = controllerClass.getConstructor(paramType);
                    Object[] o = {iBaseView};
                    objInstance = constructor.newInstance(o);
                }
            } else {
                // Needs an accessible no-arg constructor on the resolved class.
                objInstance = getCurrentVersionClass(targetClass).newInstance();
            }
        } catch (NoSuchMethodException e) {
            // A missing IBaseView constructor is swallowed and null is returned.
            e.getStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return objInstance;
    }

    /**
     * 获取新版本类名的前缀
     */
    private String getCurrentVersionClassName() {
        // Reads preferences only while the cached prefix is empty, so each call after the first
        // non-empty read is served from PREFIX.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = UserSharedPreferenceUtils.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        // A null stored value is normalised to "" so callers can safely join it into class names.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }
        return PREFIX;
    }
}
