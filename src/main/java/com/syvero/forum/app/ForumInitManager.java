/*
 * Entry points for forum startup and teardown. initAppForum registers the application context.
 * initForumData saves extra info and, when a user is logged in, blocks the calling thread until
 * ForumInitService counts its latch down. clearChache closes the database and then empties cache
 * files.
 */
package com.syvero.forum.app;

import android.app.Application;
import android.content.Context;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.app.ContentInitManager;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.login.bean.UserBean;
import com.syvero.content.business.login.util.LoginUtils;

import java.util.concurrent.CountDownLatch;

public class ForumInitManager extends ContentInitManager {

    /**
     * Returns false only for a null application; otherwise it initializes the app context and
     * returns true.
     */
    public boolean initAppForum(Application context) {
        if (context == null) {
            return false;
        }

        AppContextUtils.initApp(context);

        return true;
    }

    public boolean initForumData(Context context, String params) {
        boolean isSuccess = true;
        saveOtherInfo(context);

        // The result is false only when no user bean exists. A failed service run still returns
        // true, because the failure path also counts the latch down.
        UserBean userBean = LoginUtils.getInstance().getUserBean();
        if (userBean == null) {
            isSuccess = false;
        } else {
            //启动线程初始化相关服务
            CountDownLatch latch = new CountDownLatch(1);
            new ForumInitService(latch).startService();
            //触发主线程等待
            try {
                // An interruption is swallowed, and the method goes on to return true.
                latch.await();
            } catch (InterruptedException e) {
            }
        }
        return isSuccess;
    }

    public boolean clearChache() {
        //关闭数据库
        DBManager.getInstance().closeDB();
        //清空缓存文件
        emptyChache();
        return true;
    }

}
