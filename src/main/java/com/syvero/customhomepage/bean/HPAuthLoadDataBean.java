/*
 * Serializable pair of a personal authentication status code and a UserEcardDetailBean, read and
 * written through plain getters and setters.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 首页个人认证
 *
 */
public class HPAuthLoadDataBean implements Serializable{

    //是否已经申请个人认证
    //2标识未申请
    //0 代办
    //1 完成
    private int dpfStatus;
    //专业deSCARD的的内容
    private UserEcardDetailBean mEcardDetail;

    /**
     * Returns 0 when never set, which the field comment maps to the to-do state, not to not
     * applied (2).
     */
    public int getDpfStatus() {
        return dpfStatus;
    }

    public void setDpfStatus(int dpfStatus) {
        this.dpfStatus = dpfStatus;
    }

    public UserEcardDetailBean getEcardDetail() {
        return mEcardDetail;
    }

    public void setEcardDetail(UserEcardDetailBean ecardDetail) {
        mEcardDetail = ecardDetail;
    }
}
