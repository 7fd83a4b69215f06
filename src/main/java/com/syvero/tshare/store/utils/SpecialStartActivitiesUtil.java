/*
 * Starts activities and builds objects through reflection. It first swaps the requested class for
 * a class in the same package named PREFIX plus the simple name, when that class exists. The
 * startActivity and startActivityForResult overloads all lead into specialStartActivity, which
 * adds data, bundle extras, flags and animation extras before launching. The getCurrentVersion
 * methods share the same class lookup, and the ones that build objects print caught reflection
 * failures and return null. PREFIX is a mutable static, so changing it redirects every later
 * lookup.
 */
package com.syvero.tshare.store.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tshare.third.share.view.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * Starts activities and creates objects, preferring a class whose simple name
 * carries the current version prefix when one exists in the same package.
 */

public class SpecialStartActivitiesUtil {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Passed as the request code by the plain startActivity overloads, where it goes unused.
     */
    private static final int NONE_REQUEST_CODE = -1;

    /**
     * START_NONE calls startActivity and START_FOR_RESULT calls startActivityForResult; any other
     * value launches nothing but still finishes the caller and applies the transition as
     * configured.
     */
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;

    public static final String ENTER_ANIM = "enterAnim";
    public static final String EXIT_ANIM = "exitAnim";
    public static final String IS_FINISH = "isFinish";
    public static final String PREFIX_PROMPT = "prefix";
    /**
     * 切换版本的类名前缀
     */
    public static String PREFIX = "";

    public static SpecialStartActivitiesUtil getInstance(){
        if(mSpecialStartActivities == null){
            synchronized (SpecialStartActivitiesUtil.class){
                if(mSpecialStartActivities == null){
                    mSpecialStartActivities = new SpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }


    public void startActivity(Activity activity, Class cls) {
        specialStartActivity(activity,null, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity activity, Uri uri, Class cls) {
        specialStartActivity(activity,null, cls, uri, START_NONE, NONE_REQUEST_CODE, null);
    }


    public void startActivity(Activity activity, Bundle bundle, Class cls) {
        specialStartActivity(activity,bundle, cls, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivityForResult(Activity activity, Class cls, int requestCode) {
        specialStartActivity(activity,null, cls, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(Activity activity, Bundle bundle, Class cls, int requestCode) {
        specialStartActivity(activity,bundle, cls, null, START_FOR_RESULT, requestCode, null);
    }


    /**
     * icon holds animation resource ids. Two entries give the transition passed to
     * overridePendingTransition, and four entries also add ENTER_ANIM and EXIT_ANIM extras for the
     * started activity; any other length is ignored.
     */
    public void specialStartActivity(final Activity activity, final Bundle bundle,
                                     Class cls, final Uri uri, final int startType, final int requestCode, int[] icon) {
         try {
             // With PREFIX V2 and cls com.app.Main, this looks up com.app.V2Main; if that class is
             // absent, the exception is swallowed and cls stays unchanged.
             String className = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
             Class mClass = Class.forName(className);
             if(mClass != null){
                 cls = mClass;
             }
         } catch (ClassNotFoundException e) {
             e.getStackTrace();
         }
        int enterAnimId = 0, exitAnimId = 0;
        int mEnterAnim = 0, mExitAnim = 0;
        if(icon != null){
            if (icon.length == 2) {
                enterAnimId = icon[0];
                exitAnimId = icon[1];

            } else if (icon.length == 4) {
                enterAnimId = icon[0];
                exitAnimId = icon[1];
                mEnterAnim = icon[2];
                mExitAnim = icon[3];
            }
        }

        Intent intent = new Intent(activity, cls);
        if (uri != null) {
            intent.setData(uri);
        }
        boolean isFinish = false;
        if(bundle != null){
            // An IS_FINISH value in the bundle finishes the caller after the start.
            isFinish = bundle.getBoolean(IS_FINISH);
            intent.putExtras(bundle);

            // intent flags may be passed through the bundle
            int clearFlagIntenselyActivity = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if(clearFlagIntenselyActivity != 0){
                intent.addFlags(clearFlagIntenselyActivity);
            }

            int clearFlagOrderlyActivity = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if(clearFlagOrderlyActivity != 0){
                intent.addFlags(clearFlagOrderlyActivity);
            }

            int clearAllActivity = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if(clearAllActivity != 0){
                intent.addFlags(clearAllActivity);
            }
        }

        // These extras are added only if at least one of the two ids is non-zero.
        if(mEnterAnim != 0 || mExitAnim != 0){
            intent.putExtra(ENTER_ANIM, mEnterAnim);
            intent.putExtra(EXIT_ANIM, mExitAnim);
        }

        if (startType == START_NONE) {
            activity.startActivity(intent);

        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }

        // Finishing comes after the start call, and overridePendingTransition comes after both, so
        // the chosen transition applies to this switch.
        if(isFinish){
            activity.finish();
        }
        if(enterAnimId != 0 || exitAnimId != 0){
            activity.overridePendingTransition(enterAnimId, exitAnimId);
        }
    }

    /**
     * Returns the prefixed class when it can be loaded, otherwise the class given.
     */
    public Class getCurrentVersionClass(Class cls){
        try {
            String className = cls.getPackage().getName() + "." + getCurrentVersionClassName() + cls.getSimpleName();
            Class mClass = Class.forName(className);
            if(mClass != null){
                cls = mClass;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return cls;
    }

    public Object getCurrentVersionObj(Class cls){
        return getCurrentVersionObj(cls, null);
    }

    /**
     * Needs a public constructor taking exactly a Context; otherwise the failure is printed and
     * null is returned.
     */
    public Object getCurrentVersionView(Class cls, Context context){
        Class mClass = getCurrentVersionClass(cls);
        try {
            Constructor mConstructor = mClass.getConstructor(new Class[]{Context.class});
            return mConstructor.newInstance(new Object[]{context});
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

    public Object getCurrentVersionObjForParams(Class cls, Object ... objects){
        Object mObj;
        Class mClass = getCurrentVersionClass(cls);
        try {
            if(objects != null){
                Class[] classes = new Class[objects.length];
                for(int i = 0; i < objects.length; i++){
                    // Parameter types come from the arguments' runtime classes, so the constructor
                    // must declare those exact types: an Integer argument does not match an int
                    // parameter, and a null argument throws, which is caught below and returns
                    // null. Calling with no arguments gives an empty array, which selects the
                    // public no-argument constructor.
                    classes[i] = objects[i].getClass();
                }
                mObj = mClass.getConstructor(classes).newInstance(objects);
            }else{
                mObj = mClass.newInstance();
            }
            return mObj;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * With a view, the resolved class needs a public constructor taking IBaseView; without a view,
     * its no-argument constructor is used. A caught failure is printed and leaves the result null.
     */
    public Object getCurrentVersionObj(Class cls, IBaseView iBaseView){
        Object mObj = null;
        try {
            if(iBaseView != null){
                Class mClass = getCurrentVersionClass(cls);
                if(mClass != null){
                    Constructor mConstructor = mClass.getConstructor(new Class[]{IBaseView.class});
                    mObj = mConstructor.newInstance(new Object[]{iBaseView});
                }
            }else{
                mObj = getCurrentVersionClass(cls).newInstance();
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
        return mObj;
    }

    /**
     * Turns a null PREFIX into an empty string so the built class name never contains the text
     * null; with an empty prefix, the lookup finds the original class itself.
     */
    private String getCurrentVersionClassName() {
        if(TextUtils.isEmpty(PREFIX)){
            PREFIX = "";
        }
        return PREFIX;
    }
}
