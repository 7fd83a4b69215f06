/*
 * Base for serializable beans. clone gives a shallow copy of the fields; if cloning throws, the
 * error is printed and null is returned.
 */
package com.calsatec.common.base.bean;

import java.io.Serializable;

public class BaseBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public BaseBean clone() {
        BaseBean baseBean = null;
        try {
            baseBean = (BaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return baseBean;
    }

}
