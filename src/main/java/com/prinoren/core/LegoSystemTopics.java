/*
 * Declares the built-in topics as an interface that is called through a proxy from
 * LegoTopicProviders.get, where LegoInvocationHandler uses each @Topic value as the topic name and
 * each @Key value as a parameter-map key. The Application lifecycle topics return void and are not
 * interruptible, so each subscriber is posted its call asynchronously. loginEvent and logoutEvent
 * are interruptAble and return boolean, so subscribers run synchronously and delivery stops at the
 * first one that returns false.
 */
package com.prinoren.core;

import android.app.Application;
import android.content.res.Configuration;

import com.prinoren.annotation.mq.Key;
import com.prinoren.annotation.mq.Topic;

import java.util.Map;

/**
 * Description: 默认系统注册的消息
 **/


public interface LegoSystemTopics {

    /* lego应用生命周期的Topic */
    @Topic(value = "ApplicationTopic.attachBaseContext", desc = "Application attachBaseContext生命周期")
    void attachBaseContext(@Key(value = "application") Application application);

    @Topic(value = "ApplicationTopic.onCreate", desc = "Application onCreate生命周期")
    void onCreate(@Key(value = "application") Application application);

    /**
     * The trim level travels in the parameter map under "level", next to the application.
     */
    @Topic(value = "ApplicationTopic.onTrimMemory", desc = "Application onTrimMemory生命周期")
    void onTrimMemory(@Key(value = "application") Application application, @Key(value = "level") int level);

    @Topic(value = "ApplicationTopic.onLowMemory", desc = "Application onLowMemory生命周期")
    void onLowMemory(@Key(value = "application") Application application);

    @Topic(value = "ApplicationTopic.onConfigurationChanged", desc = "Application onConfigurationChanged生命周期")
    void onConfigurationChanged(@Key(value = "application") Application application, @Key(value = "newConfig") Configuration newConfig);
    /* lego应用生命周期的Topic完 */

    @Topic(value = "System.loginEvent", desc = "登录TOPIC，可被中断", interruptAble = true)
    boolean loginEvent(@Key(value = "application") Application application
            , @Key(value = "params", desc = "参数类型由发布者提供") Map<String, Object> params);

    /**
     * As with loginEvent, the result is true unless some subscriber returns Boolean false, and no
     * later subscriber then receives the event.
     */
    @Topic(value = "System.logoutEvent", desc = "登出TOPIC，可被中断", interruptAble = true)
    boolean logoutEvent(@Key(value = "application") Application application
            , @Key(value = "params", desc = "参数类型由发布者提供") Map<String, Object> params);
}
