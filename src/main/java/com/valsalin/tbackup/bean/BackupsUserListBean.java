/*
 * A plain holder filled through setters. fileContent is the only field with a getter, and all
 * fields are package-private. Unset ints stay 0 and unset strings stay null.
 */
package com.valsalin.tbackup.bean;

/**
 * 用户列表备份数据：一个类型的内容
 */
public class BackupsUserListBean {
    /**
     * fileType: 数据类型
     * fileName: 文件名
     * fileContent: 数据内容
     * clientType: 客户端类型
     */
    int fileType;
    String fileName;
    String fileContent;
    int clientType;

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileContent() {
        return fileContent;
    }

    public void setFileContent(String fileContent) {
        this.fileContent = fileContent;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }
}
