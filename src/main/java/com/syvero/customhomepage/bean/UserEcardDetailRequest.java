/*
 * Serializable request carrying an e-card type code and an optional sample code; nothing here
 * enforces that ecardTypeCode is set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * email和手机电子名片的请求
 *
 */
public class UserEcardDetailRequest implements Serializable {

    //电子名片typecode                                            必须填
    private String ecardTypeCode;
    //电子名片的样本code                       可以不填
    private String sampleTypeCode;

    public String getEcardTypeCode() {
        return ecardTypeCode;
    }

    public void setEcardTypeCode(String ecardTypeCode) {
        this.ecardTypeCode = ecardTypeCode;
    }

    /**
     * Returns null when the optional sample code was left unset.
     */
    public String getSampleTypeCode() {
        return sampleTypeCode;
    }

    public void setSampleTypeCode(String sampleTypeCode) {
        this.sampleTypeCode = sampleTypeCode;
    }

}
