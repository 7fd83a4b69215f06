/*
 * Result holder for an invoice application: invoiceFlowNo, invoiceStatus and tradeDetail, each a
 * raw String. invoiceStatus is kept as text, so callers compare it as a string rather than as an
 * enum or number.
 */
package com.syvero.transportation.bean;

public class MuDrawInvoiceApplyOutput {

    private String invoiceFlowNo;
    private String invoiceStatus;
    private String tradeDetail;

    public String getTradeDetail() {
        return tradeDetail;
    }

    public void setTradeDetail(String tradeDetail) {
        this.tradeDetail = tradeDetail;
    }

    public String getInvoiceFlowNo() {
        return invoiceFlowNo;
    }

    public void setInvoiceFlowNo(String invoiceFlowNo) {
        this.invoiceFlowNo = invoiceFlowNo;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }
}
