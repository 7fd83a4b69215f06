/*
 * One logout entry: a fully qualified class name with a public no-argument constructor, and the
 * name of a public no-argument method that returns a Boolean. MainManager's logout task looks up
 * that method and invokes it.
 */
package com.syvero.phoenix.business.bean;

public class ConfigUnregisterBean {

    private String className;
    private String unregisterMethod;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getUnregisterMethod() {
        return unregisterMethod;
    }

    public void setUnregisterMethod(String unregisterMethod) {
        this.unregisterMethod = unregisterMethod;
    }

    @Override
    public String toString() {
        return "ToonApplicationInitBean{" +
                "className='" + className + '\'' +
                ", unregisterMethod='" + unregisterMethod + '\'' +
                '}';
    }
}
