/*
 * Serializable, cloneable root for the module's data beans; clone() makes a shallow field-by-field
 * copy through Object.clone, so subclasses inherit it and reference fields stay shared between
 * copies.
 */
package base.bean;

import java.io.Serializable;

/**
 *Bean父级类
 */
public class CSTAuthModuleBaseBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public CSTAuthModuleBaseBean clone() {
        CSTAuthModuleBaseBean stu = null;
        try {
            stu = (CSTAuthModuleBaseBean) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
    }

}
