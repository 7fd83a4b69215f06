/*
 * One application-start entry: a fully qualified class name and the name of a public method that
 * takes an Application. MainManager.initApplication calls that method on a fresh instance built
 * with the class's public no-argument constructor and ignores its return value.
 */
package com.syvero.phoenix.business.bean;

public class ToonApplicationInitBean {

    private String className;
    private String applicationInitMethod;

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getApplicationInitMethod() {
        return applicationInitMethod;
    }

    public void setApplicationInitMethod(String applicationInitMethod) {
        this.applicationInitMethod = applicationInitMethod;
    }

    @Override
    public String toString() {
        return "ToonApplicationInitBean{" +
                "className='" + className + '\'' +
                ", applicationInitMethod='" + applicationInitMethod + '\'' +
                '}';
    }
}
