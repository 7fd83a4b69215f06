/*
 * Serializable pair of texts for one filter tab; both start as null and change only through their
 * setters.
 */
package com.syvero.search.bean;

import java.io.Serializable;

/**
 * A tab of the filter bar: its name and type code.
 */
public class TabFilterVo implements Serializable {

    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
