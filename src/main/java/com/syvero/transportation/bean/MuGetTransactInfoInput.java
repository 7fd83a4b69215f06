/*
 * Request holder naming one transaction by tradeFlowNo together with a vcardNo. Both are Strings
 * that start null, and the class is not Serializable.
 */
package com.syvero.transportation.bean;

public class MuGetTransactInfoInput {

    private String tradeFlowNo;
    private String vcardNo;

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }

    public String getTradeFlowNo() {
        return tradeFlowNo;
    }

    public void setTradeFlowNo(String tradeFlowNo) {
        this.tradeFlowNo = tradeFlowNo;
    }
}
