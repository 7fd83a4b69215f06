/*
 * Serializable wrapper around one tradeFlowNo, used as an element of an invoice application's
 * trade list.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class MuDrawInvoiceApplyInputTradeInfo implements Serializable {

    private String tradeFlowNo;

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }
}
