/*
 * Carries a start-up picture from the server reply to the local cache. The server fields (id,
 * status, publish window, picture URL and type) have only getters, so they are filled when the
 * reply is parsed. The local path and file-name fields have setters and stay null until a download
 * assigns them. toString prints the server fields only.
 */
package com.syvero.phoenix.business.bean;

/**
 * One start-up picture as the server sends it (id, status, publish window, picture), plus the
 * local file names the presenter gives it when it downloads the picture.
 */
public class SplashPageOutputBean {

    private int id;
    /**
     * 1 published, 2 withdrawn.
     */
    private int status;
    /**
     * Start and end of the publish window, kept as plain long values from the server; the bean
     * does no range checks.
     */
    private long publishStartTime;
    private long publishEndTime;
    private String picUrl;
    private String picType;

    /**
     * Local fields: the cache folder, plus the names and full paths of the picture and of the back
     * file. The server sends none of them.
     */
    private String localPath;
    private String picLocalName;
    private String picLocalPath;
    private String backLocalName;
    private String backLocalPath;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public long getPublishStartTime() {
        return publishStartTime;
    }

    public long getPublishEndTime() {
        return publishEndTime;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getPicType() {
        return picType;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getPicLocalName() {
        return picLocalName;
    }

    public void setPicLocalName(String picLocalName) {
        this.picLocalName = picLocalName;
    }

    public String getPicLocalPath() {
        return picLocalPath;
    }

    public void setPicLocalPath(String picLocalPath) {
        this.picLocalPath = picLocalPath;
    }

    public void setBackLocalName(String backLocalName) {
        this.backLocalName = backLocalName;
    }

    public String getBackLocalPath() {
        return backLocalPath;
    }

    public void setBackLocalPath(String backLocalPath) {
        this.backLocalPath = backLocalPath;
    }

    @Override
    public String toString() {
        return "SplashPageOutputBean{" +
                "id=" + id +
                ", status=" + status +
                ", publishStartTime=" + publishStartTime +
                ", publishEndTime=" + publishEndTime +
                ", picUrl='" + picUrl + '\'' +
                ", picType='" + picType + '\'' +
                '}';
    }
}
