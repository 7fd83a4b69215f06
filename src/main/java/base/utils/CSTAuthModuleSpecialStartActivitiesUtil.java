/*
 * Resolves an activity, view or object class to a same-package variant whose simple name carries a
 * stored prefix, then starts or builds it. getCurrentVersionClassName loads the prefix through
 * CSTAuthModuleSPUtil under PREFIX_PROMPT and caches it in PREFIX; initSpecialName writes that
 * stored value, but a prefix already cached is not read again. The startActivity and
 * startActivityForResult overloads all go through specialStartActivity, which builds the Intent
 * from the optional Bundle, Uri and animation array. The reflective factory methods fall back to
 * the given class when no prefixed variant exists and return null when construction fails.
 */
package base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import base.mvp.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class CSTAuthModuleSpecialStartActivitiesUtil {

    /**
     * Lazily created singleton; volatile lets the double-checked locking in getInstance publish a
     * fully built instance to other threads.
     */
    private static volatile CSTAuthModuleSpecialStartActivitiesUtil mSpecialStartActivities = null;

    /**
     * startType values for specialStartActivity: START_NONE calls startActivity, START_FOR_RESULT
     * calls startActivityForResult, and any other value starts nothing.
     */
    private static final int START_NONE = 0;

    private static final int START_FOR_RESULT = 1;

    private static final int NONE_REQUEST_CODE = -1;

    /**
     * Extra keys under which specialStartActivity passes the third and fourth animation entries to
     * the started activity.
     */
    public static final String ENTER_ANIM = "enterAnim";

    public static final String EXIT_ANIM = "exitAnim";

    public static final String PREFIX_PROMPT = "prefix";

    /**
     * 是否结束当前Activity。
     */
    public static final String IS_FINISH = "isFinish";

    /**
     * Cached prefix; while it is empty, getCurrentVersionClassName reads the stored value again on
     * every call.
     */
    public static String PREFIX = "";

    /**
     * The second check stops two threads that both saw null from each creating an instance.
     */
    public static CSTAuthModuleSpecialStartActivitiesUtil getInstance() {
        if (null == mSpecialStartActivities) {
            synchronized (CSTAuthModuleSpecialStartActivitiesUtil.class) {
                if (null == mSpecialStartActivities) {
                    mSpecialStartActivities = new CSTAuthModuleSpecialStartActivitiesUtil();
                }
            }
        }
        return mSpecialStartActivities;
    }

    /**
     * Stores the prefix read by getCurrentVersionClassName; it has no effect while PREFIX already
     * holds a non-empty value.
     */
    public void initSpecialName(final String sp) {
        CSTAuthModuleSPUtil.getInstance().setObject(PREFIX_PROMPT, sp);
    }

    public void startActivity(final Activity activity, final Class<? extends Activity> clazz) {
        specialStartActivity(activity, null, clazz, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(final Activity activity, final Uri uri, final Class<? extends Activity> clazz) {
        specialStartActivity(activity, null, clazz, uri, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(final Activity activity, final Bundle bundle, final Class<? extends Activity> clazz) {
        specialStartActivity(activity, bundle, clazz, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivityForResult(final Activity activity, final Class<? extends Activity> clazz,
                                       int requestCode) {
        specialStartActivity(activity, null, clazz, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(final Activity activity, final Bundle bundle, final Class<? extends Activity> clazz,
                                       int requestCode) {
        specialStartActivity(activity, bundle, clazz, null, START_FOR_RESULT, requestCode, null);
    }

    /**
     * 特殊启动Activity的方法，用来添加input分包版本
     */
    public void specialStartActivity(Activity activity, Bundle bundle, Class<? extends Activity> clazz, Uri uri,
                                     int startType, int requestCode, int[] animation) {
        try {
            // Example: with prefix "V2", com.app.LoginActivity is swapped for
            // com.app.V2LoginActivity if that class exists; otherwise ClassNotFoundException
            // leaves clazz unchanged. With an empty prefix the lookup finds clazz itself.
            Class<?> cls = Class.forName(clazz.getPackage().getName() + "." + getCurrentVersionClassName() + clazz.getSimpleName());
            if (null != cls) {
                clazz = (Class<? extends Activity>) cls;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        // 进入和退出动画
        int enterAnim = 0;
        int exitAnim = 0;
        // 传递给目标Activity的动画
        int enterCompatAnim = 0;
        int exitCompatAnim = 0;
        // Only lengths 2 and 4 are read: two entries give this launch's transition, four add a
        // pair passed to the target as extras; any other length leaves all four at 0, meaning
        // none.
        if (null != animation) {
            if (animation.length == 2) {
                enterAnim = animation[0];
                exitAnim = animation[1];
            } else if (animation.length == 4) {
                enterAnim = animation[0];
                exitAnim = animation[1];
                enterCompatAnim = animation[2];
                exitCompatAnim = animation[3];
            }
        }
        // 封装Intent
        Intent intent = new Intent(activity, clazz);
        if (null != uri) {
            intent.setData(uri);
        }
        boolean isFinish = false;
        // The whole bundle, IS_FINISH included, travels as extras; each flag key holds an int
        // Intent flag, and 0 or a missing key adds nothing.
        if (null != bundle) {
            isFinish = bundle.getBoolean(IS_FINISH);
            intent.putExtras(bundle);
            int flag = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if(flag != 0){
                intent.addFlags(flag);
            }
            flag = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if(flag != 0){
                intent.addFlags(flag);
            }
            flag = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if(flag != 0){
                intent.addFlags(flag);
            }
        }
        // Both extras are written when either is set, so the receiver reads 0 for the unset one.
        if (enterCompatAnim != 0 || exitCompatAnim != 0) {
            intent.putExtra(ENTER_ANIM, enterCompatAnim);
            intent.putExtra(EXIT_ANIM, exitCompatAnim);
        }
        if (startType == START_NONE) {
            activity.startActivity(intent);
        } else if (startType == START_FOR_RESULT) {
            activity.startActivityForResult(intent, requestCode);
        }
        // IS_FINISH finishes the current activity whether or not a transition animation is given.
        if (isFinish) activity.finish();
        // overridePendingTransition must follow startActivity or finish to apply to that
        // transition, so it runs last; two zeros skip it.
        if (enterAnim != 0 || exitAnim != 0) {
            activity.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    /**
     * 获取指定Class路径下的不同渠道的同名Class
     */
    public Class<?> getCurrentVersionClass(Class<?> cla) {
        // Same prefix lookup as specialStartActivity; returns cla itself when no prefixed variant
        // exists.
        try {
            Class<?> cls = Class.forName(cla.getPackage().getName() + "." + getCurrentVersionClassName() + cla.getSimpleName());
            if (null != cls) {
                cla = cls;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return cla;
    }

    /**
     * 初始化不带参数的实体项目
     */
    public Object getCurrentVersionObj(final Class clazz) {
        // With no view, the resolved class is built through its public no-argument constructor.
        return getCurrentVersionObj(clazz, null);
    }


    /**
     * 获取对应url下的自定义view
     */
    public Object getCurrentVersionView(Class<?> clazz, Context context) {
        // Needs a public constructor taking exactly Context; if it is missing or throws, the
        // exception is printed and null is returned.
        Class<?> cls = this.getCurrentVersionClass(clazz);
        Object obj = null;
        try {
            Constructor<?> cons = cls.getConstructor(Context.class);
            obj = cons.newInstance(context);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * 根据指定参数获取指定url的Class的对象
     * 如果传参是bundle类型 ,new Object[]{bundle}
     * 如果是多个bundle对象类型或多个String类型,
     * new Object[]{new Bundle,new Bundle} 或new Object[]{"a","b"},
     * 或者new Object[]{new Bundle,"a"},以此类推
     */
    public Object getCurrentVersionObjForParams(final Class clazz, final Object... object) {
        final Class<?> cls = this.getCurrentVersionClass(clazz);
        Object obj = null;
        try {
            if (null != object) {
                // Parameter types are the arguments' runtime classes, so the constructor must
                // declare exactly those types: a String argument matches a String parameter but
                // not an Object one. A null element throws inside the try and, like every failure
                // here, yields null.
                final Class[] params = new Class[object.length];

                for (int i = 0; i < object.length; i++) {
                    params[i] = object[i].getClass();
                }
                Constructor<?> cons = cls.getConstructor(params);
                obj = cons.newInstance(object);
            } else {
                // A null array uses the no-argument constructor.
                obj = cls.newInstance();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return obj;
    }

    public Object getCurrentVersionObj(final Class clazz, final IBaseView iBaseView) {
        Object obj = null;
        try {
            // With a view, the resolved class needs a public constructor taking exactly IBaseView;
            // otherwise its no-argument constructor is used. Any reflective failure leaves obj
            // null.
            if (null != iBaseView) {
                final Class<?> cls = this.getCurrentVersionClass(clazz);
                if (null != cls) {
                    Class[] params = {IBaseView.class};
                    Constructor<?> cons = cls.getConstructor(params);
                    Object[] b = {iBaseView};
                    obj = cons.newInstance(b);
                }
            } else {
                obj = this.getCurrentVersionClass(clazz).newInstance();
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

    private String getCurrentVersionClassName() {
        // A missing or empty stored value becomes "", so lookups then try the unprefixed name.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = CSTAuthModuleSPUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";
        }
        return PREFIX;
    }

}
