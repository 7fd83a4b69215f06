/*
 * Holds four nullable Strings read and written through plain getters and setters. Nothing here
 * checks that url, userId or userToken are present before use.
 */
package com.syvero.tcontact.bean;

/**
 * The contact settings read from the config centre: service url, user and token.
 */
public class ContactConfigCenterBean {

    private String url;
    private String userId;
    private String userToken;
    /**
     * tcontactName sits beside the three values named in the class comment; nothing here sets it
     * or checks it.
     */
    private String tcontactName;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getTcontactName() {
        return tcontactName;
    }

    public void setTcontactName(String tcontactName) {
        this.tcontactName = tcontactName;
    }
}
