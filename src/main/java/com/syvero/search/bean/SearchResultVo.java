/*
 * One row of a search result list, generic over the TSearchBaseVo subtype it wraps. itemType picks
 * the view type the row is bound with, next to a has-more flag, the section title and code, and
 * the searched keyword.
 */
package com.syvero.search.bean;

import java.io.Serializable;

public class SearchResultVo<T extends TSearchBaseVo> implements Serializable {
    private int itemType;//viewType,不同的viewType绑定不同的实体类
    /**
     * Boolean field named isHasMore, exposed as isHasMore() and setHasMore(boolean); false until
     * set.
     */
    private boolean isHasMore;
    private T t;//搜索数据实体
    private String searchName;//搜索结果标题名字
    private String searchCode;//搜索结果分类的code
    private String searchKey;//搜索的关键字

    public boolean isHasMore() {
        return isHasMore;
    }

    public void setHasMore(boolean hasMore) {
        isHasMore = hasMore;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }


    /**
     * Typed as T, so callers get the concrete TSearchBaseVo subtype back without a cast.
     */
    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public String getSearchName() {
        return searchName;
    }

    public void setSearchName(String searchName) {
        this.searchName = searchName;
    }

    public String getSearchCode() {
        return searchCode;
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

}
