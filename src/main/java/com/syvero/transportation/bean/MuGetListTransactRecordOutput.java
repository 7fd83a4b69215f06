/*
 * Holds one trade's amount, subject, flow number, time and type, each a string set through
 * setters. Unlike the invoice item it has no selection flag.
 */
package com.syvero.transportation.bean;

/**
 * One trade of the account's trade list.
 */
public class MuGetListTransactRecordOutput {

    private String amount;
    private String subject;
    private String tradeFlowNo;
    private String tradeTime;
    /**
     * Free text here; no values are listed or checked, so callers decide how to show each type.
     */
    private String tradeType;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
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
}
