/*
 * Wraps a list of BackupsUserListBean entries, which stays null until setUserDataList is called.
 */
package com.valsalin.tbackup.bean;

import java.util.ArrayList;

public class BackupsUserDataBean {

    /**
     * userDataList: 用户备份数据
     */
    ArrayList<BackupsUserListBean> userDataList;

    public ArrayList<BackupsUserListBean> getUserDataList() {
        return userDataList;
    }

    public void setUserDataList(ArrayList<BackupsUserListBean> userDataList) {
        this.userDataList = userDataList;
    }
}
