/*
 * Serializable response for the main topline list. It carries the header banner group, news items,
 * app entries, hot-talk items and a more-pages flag. Every field is an object type, so any field
 * left unset reads as null.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ToplineMainListBean implements Serializable {

    private BannerGroupBean banner;
    private ArrayList<ToplineNewsItemBean> contentList;
    private ArrayList<ToplineAppItemBean> apps;
    private ArrayList<ToplineHotTalkItemBean> hotTalks;
    /**
     * Boxed like the flag in SpecialListBean, so check for null before unboxing or comparing it.
     */
    private Integer hasMore;

    public BannerGroupBean getBanner() {
        return banner;
    }

    public void setBanner(BannerGroupBean banner) {
        this.banner = banner;
    }

    public ArrayList<ToplineNewsItemBean> getContentList() {
        return contentList;
    }

    public void setContentList(ArrayList<ToplineNewsItemBean> contentList) {
        this.contentList = contentList;
    }

    public ArrayList<ToplineAppItemBean> getApps() {
        return apps;
    }

    public void setApps(ArrayList<ToplineAppItemBean> apps) {
        this.apps = apps;
    }

    public ArrayList<ToplineHotTalkItemBean> getHotTalks() {
        return hotTalks;
    }

    public void setHotTalks(ArrayList<ToplineHotTalkItemBean> hotTalks) {
        this.hotTalks = hotTalks;
    }

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }
}
