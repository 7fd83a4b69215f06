/*
 * Sends a bridge call to a module method found by reflection. It looks up the Method by name and
 * invokes it with four arguments taken from the ParamsWrapper. Exceptions thrown inside the module
 * reach the caller unwrapped.
 */
package com.syvero.toongine.nativeapi.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * 把桥调用交给模块方法：映射表里 "<方法名>_METHOD" 为 (Activity, String, BridgeWebView, ICallBackFunction)
 */
public final class ModuleDelegater {

    private ModuleDelegater() {
    }

    public static void invoke(String methodName, HashMap mapping, Object original, ParamsWrapper params) throws Exception {
        Method method = (Method) mapping.get(methodName + "_METHOD");
        if (method == null) {
            // The error names the target's class and method, which tells apart a missing mapping
            // entry from a failure inside the call.
            throw new NoSuchMethodException(original.getClass().getName() + " has no method " + methodName);
        }
        try {
            method.invoke(original, params.get("activity"), params.get("params"), params.get("bridgeWebView"),
                    params.get("responseFunc"));
        } catch (InvocationTargetException e) {
            // The module's own exception is rethrown. If the cause is an Error rather than an
            // Exception, the reflective wrapper is rethrown instead.
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
