/*
 * Carries a timestamp, kept as a string, together with the list of splash page entries it belongs
 * to, each a SplashPageOutputBean. Both fields are read and written only through plain getters and
 * setters.
 */
package com.syvero.phoenix.business.bean;

import java.util.List;

public class SplashPageOutputListBean {

    private String timestamp;
    /**
     * 本次返回的启动页信息列表outlist
     */
    private List<SplashPageOutputBean> appStartUpPicOutList;

    public List<SplashPageOutputBean> getAppStartUpPicOutList() {
        return appStartUpPicOutList;
    }

    public void setAppStartUpPicOutList(List<SplashPageOutputBean> appStartUpPicOutList) {
        this.appStartUpPicOutList = appStartUpPicOutList;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }



}
