/*
 * Serializable record of an app account: its id, name, type, descriptive text, contact data, tmail
 * addresses, timestamps, head image and subscribe state. It has getters only and no setters or
 * constructors, so nothing in this class fills the fields, which read null or 0 unless populated
 * from outside.
 */
package com.calsatec.notification.bean;

import java.io.Serializable;

public class TNPAppNo implements Serializable {
    private int appId;
    private String name;
    private int type;
    private String appBodyInfo;
    private String funcDesc;
    private String complaintCall;
    private String address;
    private String tmail;
    private String bindTmail;
    private long createTime;
    private long updateTime;
    private String headImage;
    private int isSubscribe;

    public int getAppId() {
        return appId;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getAppBodyInfo() {
        return appBodyInfo;
    }

    public String getFuncDesc() {
        return funcDesc;
    }

    public String getComplaintCall() {
        return complaintCall;
    }

    public String getAddress() {
        return address;
    }

    public String getTmail() {
        return tmail;
    }

    public String getBindTmail() {
        return bindTmail;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public String getHeadImage() {
        return headImage;
    }

    /**
     * Turns the int into a boolean: any value above 0 gives true, and 0 or a negative value gives
     * false; for example 1 gives true and -1 gives false.
     */
    public boolean getIsSubscribe() {
        return isSubscribe > 0;
    }
}
