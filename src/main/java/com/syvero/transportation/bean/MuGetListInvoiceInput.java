/*
 * Request holder for a card number plus paging values.
 */
package com.syvero.transportation.bean;

/**
 * One page of the trades an invoice can be drawn for.
 */
public class MuGetListInvoiceInput {

    private String vcardNo;
    /**
     * page and pageSize are strings, so callers convert numbers first, e.g.
     * setPage(String.valueOf(2)).
     */
    private String page;
    private String pageSize;

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }
}
