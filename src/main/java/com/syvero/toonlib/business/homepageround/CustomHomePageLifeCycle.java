/*
 * Lifecycle callbacks reached by topic. applicationInit prepares the app context helper, the
 * start-activity name "HP" and Paper storage. The login handlers reload AppConfig and, if that
 * throws, print the stack trace and return false. clearCache returns true without touching
 * AppConfig, so the cached profile stays until the next successful init.
 */
package com.syvero.toonlib.business.homepageround;

import android.app.Application;
import android.content.Context;

import com.prinoren.annotation.mq.Subject;
import com.syvero.toonlib.business.homepageround.util.AppContextUtils;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;

import io.paperdb.Paper;

import java.util.Map;

public class CustomHomePageLifeCycle {
    @Subject("ApplicationTopic.onCreate")
    public boolean applicationInit(Application application) {
        AppContextUtils.initApp(application);
        SpecialStartActivitiesUtil.getInstance().initSpecialName("HP");
        Paper.init(application);
        return true;
    }

    /**
     * Same body as the annotated overload below, but the shown registration looks up only the
     * (Application, Map) signature; neither argument is read.
     */
    public boolean loginInit(Context context,String mlc){
        try {
            AppConfig.newInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }


    @Subject("System.loginEvent")
    public boolean loginInit(Application mApplication, Map<String, Object> parms) {
        try {
            AppConfig.newInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Subject("System.logoutEvent")
    public boolean clearCache() {
        return true;
    }
}
