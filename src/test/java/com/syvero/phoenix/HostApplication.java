/*
 * Hooks Robolectric's per-test lifecycle into the app: AppHost binds services before each test and
 * closes every screen after it.
 */
package com.syvero.phoenix;

import com.syvero.phoenix.basic.ToonApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The manifest's application as Robolectric runs it (robolectric.properties), with the phone's part
 * that Robolectric clears before each test: the system binds the app's own step counter service for
 * whoever binds it; and when a test ends, the app's screens close as when the app ends, so that none
 * of them answers the next test's broadcasts.
 */
public class HostApplication extends ToonApplication implements TestLifecycleApplication {

    @Override
    public void beforeTest(Method method) {
        AppHost.bindServices();
    }

    /**
     * Left empty because TestLifecycleApplication requires it and nothing has to happen at this
     * point.
     */
    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        AppHost.closeAll();
    }
}
