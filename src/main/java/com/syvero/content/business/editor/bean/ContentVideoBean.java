/*
 * Extends the image bean with a remote and a local video address. The constructor calls initType
 * after the superclass constructor has run, so type ends as TYPE_VIDEO whatever the parent
 * assigned.
 */
package com.syvero.content.business.editor.bean;

import com.syvero.content.business.editor.config.EdtTypeConfig;

public class ContentVideoBean extends ContentImgBean {

    /**
     * Both addresses start null and are only changed through the setters; clone copies the
     * references.
     */
    private String resUrl;//上传视频得到的远程地址
    private String localResUrl;//本地选择视频的远地址

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getLocalResUrl() {
        return localResUrl;
    }

    public void setLocalResUrl(String localResUrl) {
        this.localResUrl = localResUrl;
    }

    public ContentVideoBean() {
        initType();
    }

    @Override
    void initType() {
        type = EdtTypeConfig.TYPE_VIDEO;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
