/*
 * Drives start-up, pre-main initialisation and logout by reading class and method names from the
 * bean held by ConfigManager and invoking those methods through reflection. initApplication is the
 * only method here that asks ConfigManager to parse the configuration the later tasks read.
 * Pre-main initialisation and logout run as Runnables handed to TaskDispatcher. A failed pre-main
 * entry queues the logout task, which runs every unregister entry, clears stored login data and
 * restarts at the configured start activity. cardFindToken binds the logged-in user's token
 * through router calls.
 */
package com.syvero.phoenix.business.manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.syvero.phoenix.basic.ToonApplication;
import com.syvero.phoenix.basic.constants.Constants;
import com.syvero.phoenix.basic.constants.MainConfig;
import com.syvero.phoenix.business.bean.Bean;
import com.syvero.phoenix.business.bean.ConfigInitBean;
import com.syvero.phoenix.business.bean.ConfigUnregisterBean;
import com.syvero.phoenix.business.bean.InitBean;
import com.syvero.phoenix.business.bean.ToonApplicationInitBean;
import com.syvero.phoenix.uitls.SharedPreferencesUtil;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.tlog.TLog;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tutils.TAppManager;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MainManager {

    private static final String TAG = MainManager.class.getSimpleName();
    /**
     * Declared volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile MainManager mInstance;
    /**
     * Always the ToonApplication instance, because the only constructor call passes it. It is used
     * as the Application argument and to build the backup file path.
     */
    private Context mContext;

    public static MainManager getInstance() {
        // The first check skips locking once the instance exists. The second check, made under the
        // class lock, stops two threads that both saw null from creating two managers.
        if (mInstance == null) {
            synchronized (MainManager.class) {
                if (mInstance == null) {
                    mInstance = new MainManager(ToonApplication.getInstance());
                }
            }
        }
        return mInstance;
    }


    private MainManager(Context context) {
        this.mContext = context;
    }

    public void initApplication() {
        // Parses the configuration first so that getBean below returns the entries to run.
        ConfigManager.getInstance().initAndParse(mContext);
        TLog.logD(TAG,"initApplication");
        Bean toonApplicationBean = ConfigManager.getInstance().getBean();
        // Entries run in list order, and the loop expects a non-null list. A reflection failure on
        // one entry is printed and the loop moves on, so one bad entry does not stop the rest.
        for (ToonApplicationInitBean temp : toonApplicationBean.getToonApplicationInit()) {
            try {
                Class testClass = Class.forName(temp.getClassName());
                Constructor testCons = testClass.getConstructor();
                Object object = testCons.newInstance();

                // getMethod finds only a public method whose single parameter is declared exactly
                // as Application. mContext is passed as that argument.
                Method methodInstance = testClass.getMethod(temp.getApplicationInitMethod(), Application.class);
                methodInstance.invoke(object, mContext);
                TLog.logD(TAG,"init ok! " + temp.getClassName() + "：" + temp.getApplicationInitMethod());
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Finishing the caller after starting MainFunctionActivity removes the caller from the back
     * stack, so Back from the main screen does not return to it.
     */
    public void initConfig(Activity activity){
        Intent intent = new Intent(activity, MainFunctionActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * Hands the work to TaskDispatcher instead of running it on the calling thread. The caller
     * learns of success only through the promise. On failure, the logout task sends the user back
     * to the start activity instead.
     */
    public void initConfigMainActivity(Activity activity, VPromise promise) {
        //初始化主Activity所必须的配置
        TaskDispatcher.exec(new InitMyRunnable(activity, promise));
    }

    /**
     * InitMyRunnable calls this overload on failure. Both overloads queue the same logout task.
     */
    public void unregisterConfig(Activity activity) {
        //执行配置中的注销方法，完成后回到启动页
        TaskDispatcher.exec(new UnregisterMyRunnable(activity));
    }

    /**
     * Accepts any Context, which is why the logout task starts its activity with
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public void unregisterConfig(Context context) {
        //执行配置中的注销方法，完成后回到启动页
        TaskDispatcher.exec(new UnregisterMyRunnable(context));
    }


    public void backups(Activity activity) {


    }

    public void recover(Activity activity) {

    }

    /**
     * Declared non-static so it can read mContext and call unregisterConfig on the enclosing
     * manager.
     */
    private class InitMyRunnable implements Runnable {

        Activity mActivity;
        VPromise mPromise;

        public InitMyRunnable(Activity activity, VPromise promise) {
            this.mActivity = activity;
            this.mPromise = promise;
        }


        @Override
        public void run() {
            Bean bean = ConfigManager.getInstance().getBean();
            // Every entry receives the same JSON string: an InitBean holding the backup file path
            // and the stored user id, serialized by Gson.
            InitBean init = new InitBean();
            init.setKeyPath(Constants.getBackupsFilePath(mContext));
            init.setUserId(UserSharedPreferenceUtils.getInstance().getUserId());
            Gson gson = new Gson();
            String params = gson.toJson(init);
            // Worked case: with entries A, B and C where B returns false, A logs ok and B queues
            // the logout task. The run then returns, so C never runs and mPromise is never
            // resolved.
            for (ConfigInitBean temp : bean.getConfigInit()) {

                try {
                    Class testClass = Class.forName(temp.getClassName());
                    Constructor testCons = testClass.getConstructor();
                    Object object = testCons.newInstance();

                    // The method must be public and declare exactly (Context, String). The
                    // Activity is passed as the Context, and the Boolean result decides whether
                    // the loop continues.
                    Method methodInstance = testClass.getMethod(temp.getInitMethod(), Context.class,String.class);
                    Boolean invoke = (Boolean) methodInstance.invoke(object, mActivity, params);
                    if (invoke) {
                        TLog.logD(TAG,"init ok! " + temp.getClassName() + "：" + temp.getInitMethod());
                    } else {
                        TLog.logD(TAG,"init err!go to restart! " + temp.getClassName() + "：" + temp.getInitMethod());
                        // 初始化失败时注销并回到启动页，不再进入主页
                        unregisterConfig(mActivity);
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    // Every reflection failure is handled like a false result: the task queues
                    // logout and stops, leaving later entries unrun.
                    e.printStackTrace();
                    unregisterConfig(mActivity);
                    return;
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    unregisterConfig(mActivity);
                    return;
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    unregisterConfig(mActivity);
                    return;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    unregisterConfig(mActivity);
                    return;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    unregisterConfig(mActivity);
                    return;
                }
            }


            TLog.logD(TAG,"init finish!go to main!");
            // Resolved only when every entry ran and none returned false.
            mPromise.resolve(0);
        }
    }

    /**
     * Runs every configured unregister method, then clears login data and restarts at the start
     * activity. Unlike init, a failing entry never stops the sequence.
     */
    private class UnregisterMyRunnable implements Runnable {

        /**
         * May be any Context. It supplies the package name and starts the activity.
         */
        Context mActivity;

        public UnregisterMyRunnable(Context activity) {
            this.mActivity = activity;
        }

        @Override
        public void run() {
            Bean bean = ConfigManager.getInstance().getBean();
            // A missing bean or list skips straight to clearing data and restarting, so logout
            // still completes.
            if (bean == null || bean.getConfigUnregister() == null) {
                TLog.logD(TAG,"bean == null || bean.getConfigUnregister() == null");
            }else {
                for (ConfigUnregisterBean temp : bean.getConfigUnregister()) {
                    try {
                        Class testClass = Class.forName(temp.getClassName());
                        Constructor testCons = testClass.getConstructor();
                        Object object = testCons.newInstance();

                        // Looked up with no parameters, so the unregister method must be public
                        // and take no arguments. It is called on a fresh instance.
                        Method methodInstance = testClass.getMethod(temp.getUnregisterMethod());
                        Boolean invoke = (Boolean) methodInstance.invoke(object);
                        if (!invoke) {
                            TLog.logD(TAG, "Unregister err ! " + temp.getClassName() + "：" + temp.getUnregisterMethod());

                        }
                        TLog.logD(TAG, "Unregister finish ok! " + temp.getClassName() + "：" + temp.getUnregisterMethod());
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (InvocationTargetException e) {
                        e.printStackTrace();
                    } catch (InstantiationException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Both preference stores are cleared once the entries have run, whatever their
            // results. The second call uses a different class of the same name from another
            // package.
            SharedPreferencesUtil.getInstance().logout();
            com.valsalin.tbackup.utils.SharedPreferencesUtil.getInstance().logout();

            TLog.logD(TAG, "Unregister all  finish ok! " + "goto welcome activity");
            Intent intent = new Intent();
            // The target class name comes from the meta-data value start_activity_name, read
            // through TAppManager and resolved in this context's package. accessType 1 is passed
            // along as an extra.
            intent.setClassName(mActivity.getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            intent.putExtra("accessType", 1);
            // NEW_TASK allows starting from a non-Activity context. CLEAR_TASK removes the
            // existing task's activities, so the start activity becomes the only one.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK + Intent.FLAG_ACTIVITY_NEW_TASK);
            mActivity.startActivity(intent);
        }
    }

    /**
     * Sends the logged-in user id and the token obtained from TUserProvider to the tcardProvider
     * /registerBind route. It logs the outcome and returns the route's Boolean result.
     */
    public Boolean cardFindToken(){
        //上送登录返回数据中的userId  userToken
        Map<String, Object> mapBind = new HashMap<>();
        mapBind.put("userId",MainConfig.loginDataBean.getUserId());
        String userToken = (String) AndroidRouter.open("toon", "TUserProvider", "/getUserToken").getValue();
        mapBind.put("userToken",userToken);
        // The result is unboxed by the if below, so the route must return a non-null Boolean.
        Boolean resultBindToken = (Boolean) AndroidRouter.open("toon", "tcardProvider", "/registerBind", mapBind).getValue();
        if (resultBindToken) {
            TLog.logD(TAG, "registerBind ok ");
        } else {
            TLog.logD(TAG, "registerBind err ");
        }
        return resultBindToken;
    }
}
