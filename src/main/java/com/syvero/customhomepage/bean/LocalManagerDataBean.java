/*
 * Serializable result of a local cache query. It holds the recommended app list, a recently used
 * app list and the full app catalogue as a MoreServiceResponse; each part stays null until set.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 本地缓存数据的请求返回值
 *
 */
public class LocalManagerDataBean implements Serializable{
    //我的应用推荐
    private List<FirstPageInfo> myApplist;
    /**
     * Recently used apps; held apart from myApplist and also null until set.
     */
    private List<FirstPageInfo> recentlyUsedList;
    //应用全量
    private MoreServiceResponse moreServiceResponse;

    public List<FirstPageInfo> getMyApplist() {
        return myApplist;
    }

    public void setMyApplist(List<FirstPageInfo> myApplist) {
        this.myApplist = myApplist;
    }

    public MoreServiceResponse getMoreServiceResponse() {
        return moreServiceResponse;
    }

    public void setMoreServiceResponse(MoreServiceResponse moreServiceResponse) {
        this.moreServiceResponse = moreServiceResponse;
    }

    public List<FirstPageInfo> getRecentlyUsedList() {
        return recentlyUsedList;
    }

    public void setRecentlyUsedList(List<FirstPageInfo> recentlyUsedList) {
        this.recentlyUsedList = recentlyUsedList;
    }
}
