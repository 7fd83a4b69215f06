/*
 * Holds display data for one liked entry: image source url, item and card ids, user name and
 * declaration, image type and a mode type. Every field is a string except the shared static int
 * constant.
 */
package com.syvero.forum.content.content.bean;

public class LikeListBean {
    private String srcUrl;
    private String itemID;
    private String cardID;
    private String userName;
    private String userDeclaration;
    private String modetype;
    /**
     * Static and not final, so there is one value shared by every instance, and an assignment
     * anywhere changes it for all. It is an int while modetype is a String, so comparing the two
     * needs a conversion such as Integer.parseInt.
     */
    public static int EXCHANGE_MODE_TYPE = 1;
    private String imgType;

    public String getItemID() {
        return itemID;
    }

    public void setItemID(String itemID) {
        this.itemID = itemID;
    }

    public String getCardID() {
        return cardID;
    }

    public void setCardID(String cardID) {
        this.cardID = cardID;
    }

    public String getSrcUrl() {
        return srcUrl;
    }

    public void setSrcUrl(String srcUrl) {
        this.srcUrl = srcUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserDeclaration() {
        return userDeclaration;
    }

    public void setUserDeclaration(String userDeclaration) {
        this.userDeclaration = userDeclaration;
    }

    public String getImgType() {
        return imgType;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    public String getModetype() {
        return modetype;
    }

    public void setModetype(String modetype) {
        this.modetype = modetype;
    }
}
