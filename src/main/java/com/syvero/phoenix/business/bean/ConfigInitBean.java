/*
 * Names one class and one method read from configuration. The fields have no setters, so only a
 * parser that writes fields directly fills them.
 */
package com.syvero.phoenix.business.bean;

/**
 * One reflective login-time init target: a class with a public no-arg constructor and a public
 * method taking (Context, String) that returns Boolean.
 */
public class ConfigInitBean {

    private String className;
    private String initMethod;

    public String getClassName() {
        return className;
    }

    public String getInitMethod() {
        return initMethod;
    }

    @Override
    public String toString() {
        // Prints both names for logging.
        return "ConfigInitBean{" +
                "className='" + className + '\'' +
                ", initMethod='" + initMethod + '\'' +
                '}';
    }
}
