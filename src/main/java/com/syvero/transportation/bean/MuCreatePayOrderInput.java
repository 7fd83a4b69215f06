/*
 * Mutable request holder for creating a pay order, made of eight String fields with plain getters
 * and setters. Every field starts null and keeps whatever its setter was given. Nothing is
 * checked, trimmed or converted, so the caller owns each value's text form. Unlike several sibling
 * beans in this package, it is not Serializable.
 */
package com.syvero.transportation.bean;

public class MuCreatePayOrderInput {

    /**
     * The amount is kept as text, not a number, so no rounding or parsing happens here; for
     * example "12.50" is stored and returned unchanged.
     */
    private String amount;
    private String orderBrief;
    private String orderDesc;
    private String orderTemplate;
    private String orderTitle;



    /**
     * sysSign, vcardNo and userPlatAuthCode have their accessors placed first below, but they
     * behave exactly like the five order fields.
     */
    private String sysSign;
    private String vcardNo;
    private String userPlatAuthCode;

    public String getSysSign() {
        return sysSign;
    }

    public void setSysSign(String sysSign) {
        this.sysSign = sysSign;
    }

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public String getUserPlatAuthCode() {
        return userPlatAuthCode;
    }

    public void setUserPlatAuthCode(String userPlatAuthCode) {
        this.userPlatAuthCode = userPlatAuthCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOrderBrief() {
        return orderBrief;
    }

    public void setOrderBrief(String orderBrief) {
        this.orderBrief = orderBrief;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public String getOrderTemplate() {
        return orderTemplate;
    }

    public void setOrderTemplate(String orderTemplate) {
        this.orderTemplate = orderTemplate;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }


}
