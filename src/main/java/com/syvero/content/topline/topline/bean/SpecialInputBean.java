/*
 * List request input that adds a special id and a sub-category id to the shared base input. Both
 * stay null until set.
 */
package com.syvero.content.topline.topline.bean;

import com.syvero.content.business.list.bean.BaseListInputBean;

public class SpecialInputBean extends BaseListInputBean {

    private String specialId;
    private String subCategoryId;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSubCategoryId() {
        return subCategoryId;
    }

    public void setSubCategoryId(String subCategoryId) {
        this.subCategoryId = subCategoryId;
    }
}
