/*
 * Wraps a TNPCustomFieldListBean with list-row state: a committing flag, an edit flag, a type and
 * a list position. The field name, value, id and feed id accessors pass straight through to the
 * wrapped bean. So setCustomFieldBean must be called first, or they throw NullPointerException.
 * The flags, type and position live only on this wrapper.
 */
package com.syvero.tcard.bean.local;

import com.syvero.tcard.bean.TNPCustomFieldListBean;

public class CardCustomFieldBean {
    private boolean isCommitting;//提交后等待状态
    private boolean isEditAndSubmit;//编辑状态
    private int type;
    private int position;//列表中的位置

    private TNPCustomFieldListBean customFieldBean;//自定义字段对象


    public void setCustomFieldBean(TNPCustomFieldListBean bean) {
        this.customFieldBean = bean;
    }

    public TNPCustomFieldListBean getCustomFieldBean() {
        return customFieldBean;
    }

    public String getFieldName() {
        return customFieldBean.getFieldName();
    }

    public String getFieldValue() {
        return customFieldBean.getFieldValue();
    }

    public Integer getFieldId() {
        return customFieldBean.getFieldId();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEditAndSubmit() {
        return isEditAndSubmit;
    }

    public void setIsEditAndSubmit(boolean commit) {
        this.isEditAndSubmit = commit;
    }

    public String getFeedId() {
        return customFieldBean.getFeedId();
    }

    /**
     * Writes into the wrapped bean itself, so anyone else holding that bean sees the change.
     */
    public void setFieldId(Integer fieldId) {
        customFieldBean.setFieldId(fieldId);
    }

    public void setFieldName(String fieldName) {
        customFieldBean.setFieldName(fieldName);
    }

    public void setFieldValue(String fieldValue) {
        customFieldBean.setFieldValue(fieldValue);
    }

    public boolean isCommitting() {
        return isCommitting;
    }

    public void setIsCommitting(boolean committing) {
        isCommitting = committing;
    }
}
