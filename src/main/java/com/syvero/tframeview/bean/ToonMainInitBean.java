/*
 * Gson fills it by field name from one toonMainInit entry; a missing key leaves its string null.
 */
package com.syvero.tframeview.bean;

/**
 * One main-screen init target: a class with a public no-arg constructor and a public method
 * taking a Context.
 */
public class ToonMainInitBean {

    private String className;
    private String mainInitMethod;

    public String getClassName() {
        return className;
    }

    public String getMainInitMethod() {
        return mainInitMethod;
    }
}
