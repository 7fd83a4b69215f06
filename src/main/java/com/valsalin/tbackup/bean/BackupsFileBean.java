/*
 * Pairs a user id with a backup file name and prints both in toString.
 */
package com.valsalin.tbackup.bean;

public class BackupsFileBean {

    /**
     * userId: 用户ID
     * bakFileName: 文件名
     */
    Long userId;
    /**
     * Both fields are null until set, and toString then prints null for them.
     */
    String bakFileName;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getBakFileName() {
        return bakFileName;
    }

    public void setBakFileName(String bakFileName) {
        this.bakFileName = bakFileName;
    }

    @Override
    public String toString() {
        return "BackupsFileBean{" +
                "userId=" + userId +
                ", bakFileName='" + bakFileName + '\'' +
                '}';
    }
}
