/*
 * Serializable summary of one user e-card: a detail link, a name, an icon URL and a certification
 * status code, meant to be compared against OM_STATUS and NORMAL_STATUS.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

public class UserEcardBean implements Serializable{

    //跳转链接
    private String ecardDetailLink;
    //名称
    private String ecardName;
    //icon
    private String ecardIconUrl;
    //状态
    private int ecardCertStatus;

    //ecard状态 1 OM情况下是：申请认证  2  正常情况是：已认证
    public static final int OM_STATUS = 1;
    public static final int NORMAL_STATUS = 2;

    public String getEcardDetailLink() {
        return ecardDetailLink;
    }

    public void setEcardDetailLink(String ecardDetailLink) {
        this.ecardDetailLink = ecardDetailLink;
    }

    public String getEcardName() {
        return ecardName;
    }

    public void setEcardName(String ecardName) {
        this.ecardName = ecardName;
    }

    public String getEcardIconUrl() {
        return ecardIconUrl;
    }

    public void setEcardIconUrl(String ecardIconUrl) {
        this.ecardIconUrl = ecardIconUrl;
    }

    /**
     * ecardCertStatus defaults to 0 when never set, which matches neither OM_STATUS (1) nor
     * NORMAL_STATUS (2), so such an item falls into neither case when compared against them.
     */
    public int getEcardCertStatus() {
        return ecardCertStatus;
    }

    public void setEcardCertStatus(int ecardCertStatus) {
        this.ecardCertStatus = ecardCertStatus;
    }
}
