package com.syvero.customhomepage.configs.bean;

/**
 * One implementation of a page: its index (as named in Page) and the class that implements it.
 */
public class PageImplValue {

    private String index;
    private String classPath;

    public String getIndex() {
        return index;
    }

    public String getClassPath() {
        return classPath;
    }
}
