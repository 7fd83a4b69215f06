/*
 * One invoiceable trade, with amount, subject, flow number and time all kept as strings, plus a
 * selection flag. The class is not Serializable.
 */
package com.syvero.transportation.bean;

/**
 * A trade that an invoice can still be drawn for; checked is the choice on the invoice screen.
 */
public class MuGetListInvoiceOutput {

    private String amount;
    private String subject;
    private String tradeFlowNo;
    private String tradeTime;
    /**
     * Defaults to false, so every new item starts unselected until setChecked flips it.
     */
    private boolean checked;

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
