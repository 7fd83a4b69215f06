/*
 * Serializable card detail holding a name, a gender and a file number, all kept as strings.
 * Nothing here checks or formats them, and each reads null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class UserEcardDetailBean implements Serializable {
    private String name;
    private String gender;
    private String fileNum;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getFileNum() {
        return fileNum;
    }

    public void setFileNum(String fileNum) {
        this.fileNum = fileNum;
    }

}
