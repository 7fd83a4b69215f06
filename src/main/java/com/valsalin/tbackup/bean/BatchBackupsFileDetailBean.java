/*
 * Pairs a file name with its type, both fixed at construction; the class has no accessors.
 */
package com.valsalin.tbackup.bean;

/**
 * 批量备份中的一个文件：压缩包内的文件名和它的类型
 */
public class BatchBackupsFileDetailBean {
    String fileName;
    int fileType;

    public BatchBackupsFileDetailBean(String fileName, int fileType) {
        this.fileName = fileName;
        this.fileType = fileType;
    }
}
