/*
 * Serializable holder for a topic's subject: its banner list, content id, introduction and title.
 * It also fills the IContentDetailItem contract, but only in a minimal way: the type is always 0,
 * the author and identify setters discard their input, and their getters return null.
 * HotTalkHeadBinder reads the banners, title and introduction to fill the topic header.
 */
package com.syvero.content.topline.detail.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.detail.IContentDetailItem;

import java.io.Serializable;
import java.util.List;

/**
 *话题主体信息
 */
public class HotTalkDetailSubjectBean implements Serializable, IContentDetailItem {

    /**
     * Serializing this bean only works if the actual list and its elements are serializable.
     */
    private List<HotTalkDetailBannerBean> bannerList;
    private String contentId;
    private String introduce;
    private String title;

    public List<HotTalkDetailBannerBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HotTalkDetailBannerBean> bannerList) {
        this.bannerList = bannerList;
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        // Fixed at 0 whatever the content is, unlike the codes in ITopLineDetailItem.
        return 0;
    }

    /**
     * The argument is ignored, so getAuthor() keeps returning null.
     */
    @Override
    public void setAuthor(AuthorBean authorBean) {

    }

    @Override
    public AuthorBean getAuthor() {
        return null;
    }

    /**
     * The argument is ignored, so getIdentify() keeps returning null.
     */
    @Override
    public void setIdentify(String identify) {

    }

    @Override
    public String getIdentify() {
        return null;
    }
}
