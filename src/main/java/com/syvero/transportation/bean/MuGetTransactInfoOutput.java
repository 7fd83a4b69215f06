/*
 * Details of one transaction as returned by a query: ten String fields with plain getters and
 * setters. Every value, including amount, times, status, type and flags, stays unparsed text, so
 * formatting, comparison and arithmetic happen in callers. Fields start null and are stored as
 * given, and the class is not Serializable.
 */
package com.syvero.transportation.bean;

public class MuGetTransactInfoOutput {

    private String amount;
    /**
     * invoiceFlag is a String, not a boolean, so any test of it is a text comparison made by the
     * caller.
     */
    private String invoiceFlag;
    private String subject;
    private String tradeDetail;
    private String tradeFlowNo;
    private String tradeStatus;
    private String tradeTime;
    private String tradeType;
    private String version;
    /**
     * travelTime is held apart from tradeTime; neither is derived from the other in this class.
     */
    private String travelTime;


    public String getTravelTime() {
        return travelTime;
    }

    public void setTravelTime(String travelTime) {
        this.travelTime = travelTime;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInvoiceFlag() {
        return invoiceFlag;
    }

    public void setInvoiceFlag(String invoiceFlag) {
        this.invoiceFlag = invoiceFlag;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTradeDetail() {
        return tradeDetail;
    }

    public void setTradeDetail(String tradeDetail) {
        this.tradeDetail = tradeDetail;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
