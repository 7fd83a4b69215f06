/*
 * Resolves a class to a variant in the same package whose simple name has the static PREFIX in
 * front, and falls back to the given class when no such class loads. It then either starts that
 * class as an Activity or builds an instance of it by reflection. Every start overload goes
 * through specialStartActivity, which swaps the class, builds an Intent from the optional Uri and
 * Bundle, starts it plain or for a result, and then applies the finish and transition settings.
 * The object factories all resolve through getCurrentVersionClass and return null when a caught
 * reflection exception occurs. PREFIX is a mutable static shared by every caller and read on each
 * lookup.
 */
package com.syvero.tmstore.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.tmstore.view.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

/**
 * 按前缀查找当前版本的类，用于启动Activity或创建对象；找不到时使用原类
 **/
public class SpecialStartActivitiesUtil {
    /**
     * Lazily created singleton; volatile so that the double-checked locking in getInstance
     * publishes a fully built instance to other threads.
     */
    private volatile static SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Joined in front of a simple class name to find the variant class; for PREFIX "Xyz" and class
     * a.b.Home the lookup is for a.b.XyzHome.
     */
    public static String PREFIX = "";
    /**
     * Bundle key read as a boolean; when true, the calling activity is finished right after the
     * start.
     */
    public static final String IS_FINISH = "isFinish";
    /**
     * Intent extra keys that carry anims[2] (ENTER_ANIM) and anims[3] (EXIT_ANIM) to the started
     * activity.
     */
    public static final String EXIT_ANIM = "exitAnim";
    public static final String ENTER_ANIM = "enterAnim";
    //设置前缀的key
    public static final String PREFIX_PROMPT = "prefix";
    /**
     * Start modes for specialStartActivity: START_NONE uses startActivity and START_FOR_RESULT
     * uses startActivityForResult; NONE_REQUEST_CODE only fills the unused requestCode argument.
     */
    private static final int START_FOR_RESULT = 1;
    private static final int START_NONE = 0;
    private static final int NONE_REQUEST_CODE = -1;

    /**
     * The unsynchronized check skips the lock once the instance exists; the second check inside
     * the lock stops two threads that both saw null from creating two instances.
     */
    public static SpecialStartActivitiesUtil getInstance(){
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

    }

    public void startActivity(Activity activity,Class clz){
        specialStartActivity(activity,null,clz,null, START_NONE,NONE_REQUEST_CODE,null);
    }

    public void startActivity(Activity activity,Uri uri,Class clz){
        specialStartActivity(activity,null,clz,uri, START_NONE,NONE_REQUEST_CODE,null);
    }

    public void startActivity(Activity activity,Bundle bundle,Class clz){
        specialStartActivity(activity,bundle,clz,null, START_NONE,NONE_REQUEST_CODE,null);
    }

    /**
     * For-result variants pass START_FOR_RESULT, so requestCode comes back to the calling
     * activity's onActivityResult.
     */
    public void startActivityForResult(Activity activity,Class clz,int requestCode){
        specialStartActivity(activity,null,clz,null, START_FOR_RESULT,requestCode,null);
    }

    public void startActivityForResult(Activity activity,Bundle bundle,Class clz,int requestCode){
        specialStartActivity(activity,bundle,clz,null, START_FOR_RESULT,requestCode,null);
    }

    /**
     * 启动当前版本对应的Activity
     * @param activity
     * @param bundle
     * @param getClass
     * @param uri
     * @param start
     * @param requestCode
     * @param anims 2个值：当前页面切换动画；4个值：另外两个作为额外参数传给目标页面
     */
    public void specialStartActivity(Activity activity, Bundle bundle,
                                      Class getClass, Uri uri, int start
            , int requestCode, int[] anims){
        try {
            // On ClassNotFoundException, getClass keeps the passed class. getPackage() must be
            // non-null here, so the class has to sit in a named package.
            getClass = Class.forName(getClass.getPackage().getName() + "." + getCurrentVersionClassName() + getClass.getSimpleName());
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        int enterInt = 0 ;
        int exitInt = 0;
        int enterAnim =0;
        int exitAnim =0;
        // Null, or a length other than 2 or 4, leaves all four values at 0, so no transition
        // override and no extras follow. For example, {a, b} overrides this switch with a and b,
        // and {a, b, c, d} also sends c and d as extras.
        if (anims != null){
            if (anims.length == 2){
                enterInt = anims[0];
                exitInt = anims[1];
            }else if (anims.length == 4){
                enterInt = anims[0];
                exitInt = anims[1];
                enterAnim = anims[2];
                exitAnim = anims[3];
            }
        }

        Intent intent = new Intent(activity, getClass);
        if (uri != null){
            intent.setData(uri);
        }
        //是否需要销毁activity
        boolean isFinish = false;
        // The whole bundle becomes the intent's extras, including isFinish and the flag keys read
        // below.
        if (bundle != null){
            isFinish = bundle.getBoolean(IS_FINISH);
            intent.putExtras(bundle);
            // Each FLAG_* key holds the flag bits to add, not a boolean; an absent key or 0 adds
            // nothing, and nonzero values are ORed into the intent's flags.
            int clearTop = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (clearTop != 0) {
                intent.addFlags(clearTop);
            }
            int clearTask = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (clearTask != 0) {
                intent.addFlags(clearTask);
            }
            int newTask = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (newTask != 0) {
                intent.addFlags(newTask);
            }
        }

        // Extras are sent only when the 4-value form gave a nonzero third or fourth value.
        if (enterAnim != 0 || exitAnim !=0 ) {
            intent.putExtra(ENTER_ANIM,enterAnim);
            intent.putExtra(EXIT_ANIM,exitAnim);
        }

        // A start value that is neither constant starts nothing, though the finish and transition
        // steps below still run.
        if (start == START_NONE){
            activity.startActivity(intent);
        }else if (start == START_FOR_RESULT){
            activity.startActivityForResult(intent,requestCode);
        }

        // An isFinish bundle finishes the current activity, with or without anims. finish() comes
        // before overridePendingTransition so the given transition is used.
        if (isFinish) {
            activity.finish();
        }
        if (enterInt != 0 || exitInt != 0) {
            activity.overridePendingTransition(enterInt, exitInt);
        }
    }

    /**
     * 获取当前版本对应的类，找不到时返回传入的类
     * @param clz
     * @return
     */
    public Class getCurrentVersionClass(Class clz) {

        // Builds the same name as specialStartActivity: package, ".", prefix, simple name. When
        // nothing loads, clz is returned unchanged.
        try {
            Class thisActivityClass = Class
                    .forName(clz.getPackage().getName()
                            + "."
                            + getCurrentVersionClassName()
                            + clz.getSimpleName());
            if (thisActivityClass != null) {
                clz = thisActivityClass;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return clz;
    }

    /**
     *
     * * 创建当前版本的类的时候使用此方法<br/>
     * <br/>
     *            对象的Class <br/>
     */
    public Object getCurrentVersionObj(Class clazz) {
        // Delegates with no IBaseView, so the resolved class is built through its no-argument
        // constructor.
        return getCurrentVersionObj(clazz, null);
    }

    public Object getCurrentVersionView(Class clazz, Context context) {
        Class cl = getCurrentVersionClass(clazz);
        try {
            // Needs a public constructor declared with exactly a Context parameter; getConstructor
            // does not match a subtype parameter, and any caught failure returns null.
            Constructor ctor = cl.getConstructor(Context.class);
            return ctor.newInstance(context);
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

    public  Object getCurrentVersionObjForParams(Class clazz, Object... os) {
        Class cl = getCurrentVersionClass(clazz);
        Object object = null;
        try {
            // Parameter types come from each argument's runtime class, and getConstructor needs an
            // exact match, so a constructor declared with an interface, a superclass or a
            // primitive is not found (an Integer argument never matches int). A null element
            // throws NullPointerException, which is caught and yields null.
            if (os != null ) {
                Class[] params = new Class[os.length];
                for (int i = 0; i < os.length; i++) {
                    params[i] = os[i].getClass();
                }
                Constructor ctor = cl.getConstructor(params);
                object = ctor.newInstance(os);
            } else {
                // Reached only when a null array is passed explicitly; calling with no arguments
                // gives an empty array, which takes the branch above and matches the no-argument
                // constructor.
                object = cl.newInstance();
            }
            return object;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建当前版本的类的时候使用此方法<br/>
     * <br/>
     * <br/>
     * @param clazz
     *            对象的Class <br/>
     * @param base
     *            需要注入的参数 可以为null<br/>
     */
    public Object getCurrentVersionObj(Class clazz, IBaseView base) {
        Object object = null;
        // With a base, the resolved class must have a public constructor taking exactly IBaseView;
        // otherwise object stays null.
        if (base != null) {
            try {
                Class c1 = getCurrentVersionClass(clazz);
                if (c1 != null) {
                    Class[] params = { IBaseView.class };
                    Constructor ctor = c1.getConstructor(params);
                    Object[] args = { base };
                    object = ctor.newInstance(args);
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
                Class c1 = getCurrentVersionClass(clazz);
                object = c1.newInstance();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return object;
    }

    private String getCurrentVersionClassName() {
        if (TextUtils.isEmpty(PREFIX)) {

        }

        // Normalizes a null PREFIX to "", so the name concatenation never inserts the text "null".
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }

        return PREFIX;
    }
}
