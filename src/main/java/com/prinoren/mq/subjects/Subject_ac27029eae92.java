/*
 * Its constructor registers three CustomHomePageLifeCycle handlers with SubCollector, none of them
 * on the UI thread: applicationInit(Application) on "ApplicationTopic.onCreate", clearCache() on
 * "System.logoutEvent" and loginInit(Application, Map) on "System.loginEvent". getMethod throws if
 * a method is missing, which aborts the constructor after any earlier registrations have already
 * been added.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.customhomepage.CustomHomePageLifeCycle;

import java.lang.reflect.Method;
import java.util.Map;

public final class Subject_ac27029eae92 {

    public Subject_ac27029eae92() throws Throwable {
        // CustomHomePageLifeCycle#applicationInit 入口
        SubCollector.getInstance().addSubject("ApplicationTopic.onCreate", new MqSubjectHolder(false
                , CustomHomePageLifeCycle.class
                , CustomHomePageLifeCycle.class.getMethod("applicationInit", Application.class)
                , "application"
                , "android.app.Application"));
        // CustomHomePageLifeCycle#clearCache 入口
        Method clearCache = CustomHomePageLifeCycle.class.getMethod("clearCache");
        SubCollector.getInstance().addSubject("System.logoutEvent", new MqSubjectHolder(false
                , CustomHomePageLifeCycle.class
                , clearCache
                , ""
                , ""));
        // CustomHomePageLifeCycle#loginInit 入口
        SubCollector.getInstance().addSubject("System.loginEvent", new MqSubjectHolder(false
                , CustomHomePageLifeCycle.class
                , CustomHomePageLifeCycle.class.getMethod("loginInit", Application.class, Map.class)
                , "application,params"
                , "android.app.Application,java.util.Map"));
    }
}
