/*
 * Holds one parsed batch of collected cards, with a flag saying whether more follow and a version
 * number; the model's obtainCollectList emits it.
 */
package com.syvero.tcreader.bean;

import com.syvero.tcardlibrary.db.entity.TCReaderCollection;

import java.util.List;

/**
 * 解析收藏卡片
 */
public class CollectInfo {

    private List<TCReaderCollection> favoritesInfos;
    /**
     * Boxed, so it stays null until set; a caller that unboxes it before it is set gets a
     * NullPointerException.
     */
    private Boolean hasNext;
    private long version;

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public List<TCReaderCollection> getFavoritesInfos() {
        return favoritesInfos;
    }

    public void setFavoritesInfos(List<TCReaderCollection> favoritesInfos) {
        this.favoritesInfos = favoritesInfos;
    }
}
