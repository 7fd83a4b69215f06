/*
 * Carries one share request through the router: an identifier, a numeric code for the module that
 * started the share, and a list of key/value maps holding the data to share.
 */
package com.syvero.tshare.third.share.bean;

import com.solbeto.router.interfaces.IRouter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 分享title　content等数据载体类
 */
public class ShareBean implements IRouter {
    /**
     * 分享识别ID
     */
    private String shareId;
    /**
     * 发起分享模块
     */
    private int shareSource;
    /**
     * 需要分享的数据集合
     */
    private ArrayList<Map<String,Object>> mList;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public int getShareSource() {
        return shareSource;
    }

    public void setShareSource(int shareSource) {
        this.shareSource = shareSource;
    }

    /**
     * Returns the stored list itself, so a caller's changes also change the bean. It is null until
     * setList is called.
     */
    public List<Map<String, Object>> getList() {
        return mList;
    }

    /**
     * The setter takes an ArrayList, while the getter exposes it only as List.
     */
    public void setList(ArrayList<Map<String, Object>> list) {
        mList = list;
    }
}
