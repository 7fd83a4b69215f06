/*
 * Builds and launches activities, and creates views and other objects, by reflection. Each
 * requested class is swapped for a same-package variant whose simple name carries a stored prefix,
 * when such a class exists. initSpecialName writes the prefix to SPUtils under "prefix", and the
 * first lookup reads it lazily into the static PREFIX; later calls reuse that cached value.
 * specialStartActivity does the launching, and the public start methods only fill in its start
 * type, request code, data or bundle, always passing no animation. Any lookup that finds no
 * variant falls back to the class passed in.
 */
package com.syvero.tskin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tskin.view.base.IBaseView;
import com.syvero.tutils.SPUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SpecialStartActivitiesUtil {

    public static final String PREFIX_PROMPT = "prefix";
    public static final String IS_FINISH = "isFinish";
    public static final String ENTER_ANIM = "enterAnim";
    public static final String EXIT_ANIM = "exitAnim";
    /**
     * Cache of the class-name prefix. Once it holds a non-empty value, getCurrentVersionClassName
     * stops reading SPUtils, so a later initSpecialName call has no effect until PREFIX is cleared
     * or the process restarts.
     */
    public static String PREFIX = "";


    /**
     * Created on the first getInstance call with double-checked locking; volatile keeps other
     * threads from seeing a partly built instance.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;

    /**
     * 启动activity使用
     */
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
    /**
     * Passed by the plain start methods, where START_NONE means the request code is never used.
     */
    private static final int NONE_REQUEST_CODE = -1;

    /**
     * 获得单例
     *
     * @return
     */
    public static SpecialStartActivitiesUtil getInstance() {
        if (null == mSpecialStartActivities) {
            synchronized (SpecialStartActivitiesUtil.class) {
                if (null == mSpecialStartActivities) {
                    mSpecialStartActivities = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }

    /**
     * 初始化特殊activity名字
     *
     * @param name
     */

    public void initSpecialName(String name) {
        // Only persists the prefix and does not update PREFIX, so it must run before the first
        // lookup in the process to take effect.
        SPUtils.getInstance().put(PREFIX_PROMPT, name);
    }


    public void startActivity(Activity activity, Class clazz) {
        specialStartActivity(activity, null, clazz, null,  START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Uri data, Class clazz) {
        specialStartActivity(activity, null, clazz, data,  START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Bundle bundle, Class clazz) {
        specialStartActivity(activity, bundle, clazz, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivityForResult(Activity activity, Class clazz, int requestCode) {
        specialStartActivity(activity, null, clazz, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class clazz, int requestCode) {
        specialStartActivity(activity,bundle, clazz, null, START_FOR_RESULT, requestCode, null);
    }


    /**
     * animation may be null, or hold 2 ids (enter and exit transition for this launch), or hold 4
     * ids, where the last two are also sent to the new activity as enterAnim and exitAnim extras;
     * any other length is ignored. A startType other than START_NONE or START_FOR_RESULT launches
     * nothing but can still finish the caller.
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class cls, Uri data, int startType, int requestCode, int[] animation) {

        int enterAniId = 0;
        int exitAniId = 0;
        boolean isFinish = false;
        int cureentEnterId = 0;
        int cureentExitId = 0;
        Class classNameCls = cls;

        try {
            // For example, com.a.FooActivity with prefix v2 becomes com.a.v2FooActivity; if that
            // class is missing, the exception is swallowed and cls stays unchanged.
            String srcClassName = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();

            classNameCls = Class.forName(srcClassName);
            if(classNameCls != null){
                cls = classNameCls;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        if(null != animation && animation.length == 2){
            enterAniId = animation[0];
            exitAniId = animation[1];
        }else if (null != animation && animation.length == 4){
            enterAniId = animation[0];
            exitAniId = animation[1];
            cureentEnterId = animation[2];
            cureentExitId = animation[3];
        }
        Intent intent = new Intent(activity, cls);
        if (data != null) {
            intent.setData(data);
        }
        if (bundle != null) {
            isFinish = bundle.getBoolean(IS_FINISH);
            //设置activity之间要传递的参数
            intent.putExtras(bundle);
            //设置状态
            int FLAG_ACTIVITY_CLEAR_TOP = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            // The bundle value itself is added as the flag, so callers must store the matching
            // Intent flag constant under this key, not just a nonzero marker.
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
        if(cureentEnterId != 0 || cureentExitId != 0){
            intent.putExtra(ENTER_ANIM,cureentEnterId);
            intent.putExtra(EXIT_ANIM,cureentExitId);
        }
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        // isFinish finishes the caller whether or not an animation pair was supplied.
        if (isFinish) {
            activity.finish();
        }
        // Runs after startActivity and finish, which overridePendingTransition must follow to
        // apply to this transition; a pair of zeros keeps the default animation.
        if(enterAniId != 0 || exitAniId != 0){
            activity.overridePendingTransition(enterAniId, exitAniId);

        }
    }



    /**
     * Does the same lookup as specialStartActivity: returns the prefixed same-package variant if
     * it loads, otherwise cls itself.
     */
    public Class getCurrentVersionClass(Class cls) {

        Class classNameCls = cls;

        try {
           String srcClassName = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();

          classNameCls = Class.forName(srcClassName);
          if(classNameCls != null){
              cls = classNameCls;
         }
        } catch (ClassNotFoundException e) {
           e.getStackTrace();
        }

        return cls;
    }

    /**
     * Instantiates the resolved class through its public single-Context constructor, and returns
     * null if that constructor is missing or construction fails.
     */
    public Object getCurrentVersionView(Class cls, Context context) {

        Class classNameCls = getCurrentVersionClass(cls);
        try {
            Constructor cons = classNameCls.getConstructor(Context.class);
            return cons.newInstance(context);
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
     * When PREFIX is empty, it reads SPUtils with default "0" for when nothing is stored. A stored
     * empty string keeps PREFIX empty, so class names are used unprefixed and SPUtils is read
     * again on every call.
     */
    private String getCurrentVersionClassName(){
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SPUtils.getInstance().getString(PREFIX_PROMPT,"0");
        }
        if(TextUtils.isEmpty(PREFIX)){
            PREFIX = "";
        }
        return PREFIX;
    }

    public Object getCurrentVersionObj(Class cls) {
        return getCurrentVersionObj(cls,null);
    }

    /**
     * With a non-null iBaseView, the resolved class must have a public constructor taking
     * IBaseView; otherwise its no-argument constructor is used. Any reflection failure yields
     * null.
     */
    public Object getCurrentVersionObj(Class cls, IBaseView iBaseView) {

        Object obj = null;
        Class classNameCls = null;
        try {
            if(null != iBaseView){
                classNameCls = getCurrentVersionClass(cls);
                if (classNameCls != null) {
                    Constructor constructor = classNameCls.getConstructor(new Class[]{IBaseView.class});
                    obj = constructor.newInstance(new Object[]{iBaseView});
                }
                return obj;
            }else {
                classNameCls = getCurrentVersionClass(cls);
                obj = classNameCls.newInstance();
                return obj;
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
        return obj;
    }

}
