/*
 * Module entry points bound to message topics through the Subject annotation. Application start
 * prepares shared utilities, the storage library and the home-page config, and a login event loads
 * the user data into AppConfig.
 */
package com.syvero.customhomepage;

import android.app.Application;
import android.content.Context;

import com.prinoren.annotation.mq.Subject;
import com.syvero.toongine.common.utils.AppContextUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;

import io.paperdb.Paper;

import java.util.Map;

public class CustomHomePageLifeCycle {

    /**
     * 在application的onCreate方法被调用时的消息抛出
     */
    @Subject("ApplicationTopic.onCreate")
    public boolean applicationInit(Application application) {
            AppContextUtils.initApp(application);
            //初始化用于存放常用应用跳转名字前缀集合
            SpecialStartActivitiesUtil.getInstance().initSpecialName("HP");
            Paper.init(application);

            // HPBaseConfig.init only starts an asynchronous load, so its values are not yet
            // available when this method returns true.
            HPBaseConfig.newInstance().init();
        return true;
    }

    /**
     * 登陆成功后，模块初始化
     */
    public boolean loginInit(Context application, String data) {
        // Unlike the Map overload, this one swallows an init failure and still returns true.
        try {
            AppConfig.newInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 登录成功
     */
    @Subject("System.loginEvent")
    public boolean loginInit(Application application, Map data) {
        // Returns false when AppConfig.init throws, for example when a required user field is
        // empty.
        boolean isSuccess = true;
            try {
                AppConfig.newInstance().init();
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
            }
        return isSuccess;
    }

    /**
     * 登出操作
     */
    @Subject("System.logoutEvent")
    public boolean clearCache() {
        return true;
    }

}
