/*
 * Extends BaseMuWalletBean with a vcardNo String; the class itself is Serializable.
 */
package com.syvero.transportation.bean;

import java.io.Serializable;

public class MuGetAccountInfoInput extends BaseMuWalletBean implements Serializable {

    private String vcardNo;

    public String getVcardNo() {
        return vcardNo;
    }

    public void setVcardNo(String vcardNo) {
        this.vcardNo = vcardNo;
    }
}
