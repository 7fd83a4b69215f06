/*
 * Registers three reflective handlers on CustomHomePageLifeCycle with the SubCollector singleton,
 * keyed by the logout, application-create and login topics. Each holder carries the looked-up
 * Method plus comma-joined parameter names and type names. The login lookup picks the
 * (Application, Map) overload, and getMethod throws if a signature is absent.
 */
package com.prinoren.mq.subjects;

import android.app.Application;

import com.syvero.toonlib.business.homepageround.CustomHomePageLifeCycle;

import java.util.Map;

public final class Subject_73becaff89cd {
    public Subject_73becaff89cd() throws Throwable {
        SubCollector.getInstance().addSubject("System.logoutEvent", new MqSubjectHolder(false, CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("clearCache"),"",""));
        SubCollector.getInstance().addSubject("ApplicationTopic.onCreate", new MqSubjectHolder(false, CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("applicationInit",Application.class),"application","android.app.Application"));
        SubCollector.getInstance().addSubject("System.loginEvent", new MqSubjectHolder(false, CustomHomePageLifeCycle.class,CustomHomePageLifeCycle.class.getMethod("loginInit",Application.class,Map.class),"application,params","android.app.Application,java.util.Map"));
    }
}
