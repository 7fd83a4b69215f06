/*
 * Serializable entry of common information: a type string, a title, a content string and an int
 * id, exposed through plain accessors. It is also the element type of UserInformationOutput's
 * list.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

public class UserInformationInput implements Serializable{

    private String toonType;
    private String commonContent;
    /**
     * The primitive id defaults to 0 when never set, unlike the String fields, which default to
     * null.
     */
    private int commonId;
    private String commonTitle;

    public String getCommonContent() {
        return commonContent;
    }

    public void setCommonContent(String commonContent) {
        this.commonContent = commonContent;
    }

    public int getCommonId() {
        return commonId;
    }

    public void setCommonId(int commonId) {
        this.commonId = commonId;
    }

    public String getCommonTitle() {
        return commonTitle;
    }

    public void setCommonTitle(String commonTitle) {
        this.commonTitle = commonTitle;
    }

    public String getToonType() {
        return toonType;
    }

    public void setToonType(String toonType) {
        this.toonType = toonType;
    }
}
