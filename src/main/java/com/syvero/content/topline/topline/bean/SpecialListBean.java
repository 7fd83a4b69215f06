/*
 * Serializable response for a special page. It holds the page id and title, a banner group of the
 * kind ToplineHead binds, one page of news items, sub-category items and a more-pages flag.
 */
package com.syvero.content.topline.topline.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecialListBean implements Serializable {

    private String specialId;
    private String title;
    private BannerGroupBean banner;
    /**
     * Declared as ArrayList rather than List, so callers of the setter must supply that concrete
     * type.
     */
    private ArrayList<ToplineNewsItemBean> contentList;
    private List<SpecialSubCategoryItem> subCategoryList;
    /**
     * A boxed Integer, so it is null when unset, and unboxing it without a check throws
     * NullPointerException.
     */
    private Integer hasMore;

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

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

    public List<SpecialSubCategoryItem> getSubCategoryList() {
        return subCategoryList;
    }

    public void setSubCategoryList(List<SpecialSubCategoryItem> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public Integer getHasMore() {
        return hasMore;
    }

    public void setHasMore(Integer hasMore) {
        this.hasMore = hasMore;
    }
}
