/*
 * Starts activities and builds objects through class-name redirection. Given a class, it looks in
 * the same package for a class whose simple name carries a stored prefix, and uses that class when
 * it loads. initSpecialName saves the prefix in SharedPreferencesUtil, and the static PREFIX
 * caches it on first lookup. Every startActivity overload funnels into specialStartActivity, which
 * swaps the target, builds the Intent, launches it, and may finish the caller and apply
 * animations. The getCurrentVersion methods apply the same swap before reflective construction and
 * return null when construction fails.
 */
package com.syvero.transportation.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.transportation.base.IBaseView;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class SpecialStartActivitiesUtil {
    public static final String PREFIX_PROMPT = "prefix";
    public static final String ENTER_ANIM = "enterAnim";
    public static final String EXIT_ANIM = "exitAnim";
    public static final String IS_FINISH = "isFinish";
    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile SpecialStartActivitiesUtil mSpecialStartActivities;
    /**
     * Once PREFIX is non-empty it is never reread from preferences, so it stays fixed for the
     * process unless something resets this public field.
     */
    public static String PREFIX = "";
    private static final int START_NONE = 0;
    private static final int START_FOR_RESULT = 1;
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
     * The saved value takes effect only while PREFIX is still empty, so a later call does not
     * change an already cached prefix.
     */
    public void initSpecialName(String prefix) {
        SharedPreferencesUtil.getInstance().setObject(PREFIX_PROMPT, prefix);
    }

    public void startActivity(Activity currAty, Class targetAty) {

        specialStartActivity(currAty, null, targetAty, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity currAty, Uri uri, Class targetAty) {
        specialStartActivity(currAty, null, targetAty, uri, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivity(Activity currAty, Bundle bundle, Class targetAty) {
        specialStartActivity(currAty, bundle, targetAty, null, START_NONE, NONE_REQUEST_CODE, null);
    }

    public void startActivityForResult(Activity currAty, Class targetAty, int requestCode) {

        specialStartActivity(currAty, null, targetAty, null, START_FOR_RESULT, requestCode, null);
    }

    public void startActivityForResult(Activity currAty, Bundle bundle, Class targetAty, int requestCode) {
        specialStartActivity(currAty, bundle, targetAty, null, START_FOR_RESULT, requestCode, null);

    }

    public void specialStartActivity(Activity currAty, Bundle bundle, Class targetAty, Uri uri, int startType, int requestCode, int[] anims) {
        int enterStartAnim = 0, enterEndAnim = 0, exitStartAnim = 0, exitEndAnim = 0;

        try {
            // Example: target com.a.MainActivity with prefix V2 loads com.a.V2MainActivity. If
            // that class is missing, the ClassNotFoundException keeps the original target, and an
            // empty prefix reloads the same class.
            String className = targetAty.getPackage().getName() + "." + getCurrentVersionClassName() + targetAty.getSimpleName();
            Class clzz = Class.forName(className);
            if (clzz != null) {
                targetAty = clzz;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }

        // With two values, only the caller's start transition is set. With four values, the last
        // two are also sent to the target as extras. Any other length is ignored, and none of the
        // overloads above pass animations.
        if (anims != null) {
            if (anims.length == 2) {
                enterStartAnim = anims[0];
                exitStartAnim = anims[1];
            } else if (anims.length == 4) {
                enterStartAnim = anims[0];
                exitStartAnim = anims[1];
                enterEndAnim = anims[2];
                exitEndAnim = anims[3];
            }
        }

        Intent intent = new Intent(currAty, targetAty);

        if (uri != null)
            intent.setData(uri);
        boolean finish = false;
        if (bundle != null) {
            // The bundle's IS_FINISH flag decides whether the caller finishes, with or without a
            // start animation.
            finish = bundle.getBoolean(IS_FINISH);
            intent.putExtras(bundle);
            // Any int stored under these keys is added as Intent flag bits, whatever the key name
            // says, while a missing key or zero adds nothing. The whole bundle, IS_FINISH
            // included, has already been copied into the extras.
            int flag = bundle.getInt("FLAG_ACTIVITY_CLEAR_TOP", 0);
            if (flag != 0) {
                intent.addFlags(flag);
            }
            int flagClear = bundle.getInt("FLAG_ACTIVITY_CLEAR_TASK", 0);
            if (flagClear != 0) {
                intent.addFlags(flagClear);
            }

            int flagTask = bundle.getInt("FLAG_ACTIVITY_NEW_TASK", 0);
            if (flagTask != 0) {
                intent.addFlags(flagTask);
            }
        }

        // The end animations are sent only when at least one is non-zero, so the target can treat
        // absent extras as the default.
        if(enterEndAnim != 0 || exitEndAnim != 0) {
            intent.putExtra(ENTER_ANIM, enterEndAnim);
            intent.putExtra(EXIT_ANIM, exitEndAnim);
        }

        // A startType other than the two constants launches nothing, but the finish and animation
        // steps below still run.
        switch (startType) {
            case START_NONE:
                currAty.startActivity(intent);
                break;
            case START_FOR_RESULT:
                currAty.startActivityForResult(intent, requestCode);
                break;
            default:
                break;
        }

        if (finish)
            currAty.finish();
        // overridePendingTransition affects the transition just started or finished, so it must
        // come after the start and finish calls.
        if (enterStartAnim != 0 || exitStartAnim != 0) {
            currAty.overridePendingTransition(enterStartAnim, exitStartAnim);
        }
    }


    /**
     * Returns the prefixed class when it loads, and otherwise returns the argument unchanged.
     */
    public Class getCurrentVersionClass(Class class1) {

        try {
            String className = class1.getPackage().getName() + "." + getCurrentVersionClassName() + class1.getSimpleName();
            Class clzz = Class.forName(className);
            if (clzz != null) {
                class1 = clzz;
            }
        } catch (ClassNotFoundException e) {
            e.getStackTrace();
        }
        return class1;
    }

    public Object getCurrentVersionObj(Class class1) {

        return getCurrentVersionObj(class1, null);
    }

    /**
     * Needs a public constructor taking exactly a Context, since getConstructor finds only public
     * ones. Any reflective failure is printed and null is returned.
     */
    public Object getCurrentVersionView(Class class1, Context context) {
        class1 = getCurrentVersionClass(class1);
        try {
            Constructor constructorList = class1.getConstructor(Context.class);
            Object obj = constructorList.newInstance(context);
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

    public Object getCurrentVersionObjForParams(Class class1, Object... params) {
        class1 = getCurrentVersionClass(class1);
        try {
            if (params != null) {
                Class[] objClass = new Class[params.length];

                for (int i = 0; i < params.length; ++i) {
                    // Parameter types come from the arguments' runtime classes, so an Integer
                    // argument will not match an int parameter. A null element throws inside the
                    // try and yields null.
                    objClass[i] = params[i].getClass();
                }

                Constructor constructors = class1.getConstructor(objClass);

                return constructors.newInstance(params);

            } else {
                // This branch runs only for an explicit null array. Calling with no arguments
                // passes an empty array, so the branch above looks up the public no-argument
                // constructor.
                return class1.newInstance();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A non-null view requires a public constructor taking IBaseView, while a null view uses the
     * no-argument constructor. In both cases the prefixed class is used when it exists.
     */
    public Object getCurrentVersionObj(Class class1, IBaseView iBaseView) {
        try {
            if (iBaseView != null) {
                class1 = getCurrentVersionClass(class1);
                if (class1 != null) {
                    Constructor constructors = class1.getConstructor(new Class[]{IBaseView.class});
                    Object object = constructors.newInstance(new Object[]{iBaseView});
                    return object;
                }

            } else {
                return getCurrentVersionClass(class1).newInstance();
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
        return null;
    }


    private String getCurrentVersionClassName() {
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = SharedPreferencesUtil.getInstance().getObject(PREFIX_PROMPT, String.class);
        }
        // A null or empty preference becomes "", so the concatenation never puts the text "null"
        // into a class name.
        if (TextUtils.isEmpty(PREFIX)) {
            PREFIX = "";

        }

        return PREFIX;
    }
}
