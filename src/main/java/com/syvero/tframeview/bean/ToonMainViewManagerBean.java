/*
 * Read-only, filled by Gson by field name from one toonMainViewManager entry; a missing key leaves
 * its name null.
 */
package com.syvero.tframeview.bean;

/**
 * One page of the main screen: its manager class (with a (Context) constructor), the page type
 * (0 a View, otherwise a Fragment) and the names of the manager's methods.
 */
public class ToonMainViewManagerBean {

    private String className;
    /**
     * Defaults to 0, a View page, when the JSON leaves it out.
     */
    private int type;
    private String getMainViewMethod;
    private String getTabViewMethod;
    private String onShowMethod;
    private String onHideMethod;
    private String onTabClickMethod;
    private String onTabDoubleClickMethod;
    /**
     * Unlike the other method names, these two keys have no "Method" suffix: the JSON must use
     * "onKeyDown" and "onActivityResult" exactly.
     */
    private String onKeyDown;
    private String onActivityResult;

    public String getClassName() {
        return className;
    }

    public int getType() {
        return type;
    }

    public String getGetMainViewMethod() {
        return getMainViewMethod;
    }

    public String getGetTabViewMethod() {
        return getTabViewMethod;
    }

    public String getOnShowMethod() {
        return onShowMethod;
    }

    public String getOnHideMethod() {
        return onHideMethod;
    }

    public String getOnTabClickMethod() {
        return onTabClickMethod;
    }

    public String getOnTabDoubleClickMethod() {
        return onTabDoubleClickMethod;
    }

    public String getOnKeyDown() {
        return onKeyDown;
    }

    public String getOnActivityResult() {
        return onActivityResult;
    }
}
