/*
 * String constants, one for each application lifecycle callback, each formed as
 * "ApplicationTopic." followed by the callback name.
 */
package com.prinoren.core;

public interface ApplicationTopics {
    String attachBaseContext = "ApplicationTopic.attachBaseContext";
    String onCreate = "ApplicationTopic.onCreate";
    String onConfigurationChanged = "ApplicationTopic.onConfigurationChanged";
    String onLowMemory = "ApplicationTopic.onLowMemory";
    String onTrimMemory = "ApplicationTopic.onTrimMemory";

}
