/*
 * Wraps a single boxed upload time that stays null until setUploadTime is called.
 */
package com.valsalin.tbackup.bean;

public class BackupsFileUploadTimeBean {

    /**
     * uploadTime: 文件上传时间
     */
    Long uploadTime;

    public Long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(Long uploadTime) {
        this.uploadTime = uploadTime;
    }
}
