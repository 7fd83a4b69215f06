/*
 * Serializable holder of one media entry's type, a boxed Integer that may be null.
 */
package com.syvero.content.business.list.bean;

/**
 * One media entry of a listed content; type 0 is text.
 */
public class ContentMediaBean implements java.io.Serializable {

    private Integer type;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
