/*
 * One invoice record from a list result: five raw String fields plus a local isChecked flag. The
 * String fields are never parsed here, so amount and drawInvoiceTime keep whatever text form they
 * were set with.
 */
package com.syvero.transportation.bean;

public class MuGetListInvoiceRecordOutput {

    private String amount;
    private String invoiceFlowNo;
    private String drawInvoiceName;
    private String invoiceType;
    private String drawInvoiceTime;

    /**
     * Selection state kept beside the record data; it defaults to false and changes only through
     * setChecked.
     */
    private boolean isChecked;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInvoiceFlowNo() {
        return invoiceFlowNo;
    }

    public void setInvoiceFlowNo(String invoiceFlowNo) {
        this.invoiceFlowNo = invoiceFlowNo;
    }

    public String getDrawInvoiceName() {
        return drawInvoiceName;
    }

    public void setDrawInvoiceName(String drawInvoiceName) {
        this.drawInvoiceName = drawInvoiceName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getDrawInvoiceTime() {
        return drawInvoiceTime;
    }

    public void setDrawInvoiceTime(String drawInvoiceTime) {
        this.drawInvoiceTime = drawInvoiceTime;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
