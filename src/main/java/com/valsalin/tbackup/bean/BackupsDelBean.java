/*
 * Carries two int flags, delBackFile and delUserData, and a list of file type codes.
 */
package com.valsalin.tbackup.bean;

import java.util.List;

public class BackupsDelBean {
    /**
     * Both int flags default to 0 when unset; fileTypes stays null until setFileTypes is called.
     */
    int delBackFile;
    int delUserData;
    List<Integer> fileTypes;

    public List<Integer> getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(List<Integer> fileTypes) {
        this.fileTypes = fileTypes;
    }


    public int getDelBackFile() {
        return delBackFile;
    }

    public void setDelBackFile(int delBackFile) {
        this.delBackFile = delBackFile;
    }

    public int getDelUserData() {
        return delUserData;
    }

    public void setDelUserData(int delUserData) {
        this.delUserData = delUserData;
    }

}
