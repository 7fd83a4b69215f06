/*
 * Request holder for an invoice application: five String fields describing the invoice and the
 * applicant, plus a list of trade entries it covers. It is not Serializable, though its list
 * element type is. Nothing is validated, and every field, the list included, starts null.
 */
package com.syvero.transportation.bean;

import java.util.List;

public class MuDrawInvoiceApplyInput {

    private String drawInvoiceName;
    private String invoiceType;
    private String mobile;
    private String taxpayerNo;
    /**
     * The setter stores this very list object and the getter returns it, so later changes made
     * through either reference show up in the request. Both an empty list and null are accepted.
     */
    private List<MuDrawInvoiceApplyInputTradeInfo> invoiceInfoList;
    private String vcardNo;

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTaxpayerNo() {
        return taxpayerNo;
    }

    public void setTaxpayerNo(String taxpayerNo) {
        this.taxpayerNo = taxpayerNo;
    }

    public List<MuDrawInvoiceApplyInputTradeInfo> getInvoiceInfoList() {
        return invoiceInfoList;
    }

    public void setInvoiceInfoList(List<MuDrawInvoiceApplyInputTradeInfo> invoiceInfoList) {
        this.invoiceInfoList = invoiceInfoList;
    }
}
