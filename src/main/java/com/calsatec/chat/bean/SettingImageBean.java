/*
 * Holds a url and a myTamil string with plain accessors; both are null until set.
 */
package com.calsatec.chat.bean;

public class SettingImageBean {
    private String url;
    private String myTamil;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMyTamil() {
        return myTamil;
    }

    public void setMyTamil(String myTamil) {
        this.myTamil = myTamil;
    }
}
