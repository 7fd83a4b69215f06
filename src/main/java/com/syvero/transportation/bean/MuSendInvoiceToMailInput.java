/*
 * Request holder for sending an invoice to an email address, with email, invoiceFlowNo,
 * tradeFlowNo and vcardNo, all Strings that start null. The email text is stored as given with no
 * format check here, and the class is not Serializable.
 */
package com.syvero.transportation.bean;

public class MuSendInvoiceToMailInput {

    private String email;
    private String invoiceFlowNo;
    private String tradeFlowNo;
    private String vcardNo;

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getInvoiceFlowNo() {
        return invoiceFlowNo;
    }

    public void setInvoiceFlowNo(String invoiceFlowNo) {
        this.invoiceFlowNo = invoiceFlowNo;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }
}
