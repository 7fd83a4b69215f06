/*
 * Response for collected light-app cards: whether more data follows, a version string marking
 * updates, and the collected entries as TCReaderCollection records. hasNext is a Boolean object
 * that reads null until set, and unboxing a null into a boolean throws NullPointerException.
 * Callers should therefore check it for null before using it as a boolean.
 */
package com.syvero.tcard.bean.local;

import com.syvero.tcardlibrary.db.entity.TCReaderCollection;

import java.util.List;

/**
 * 收藏轻应用卡返回信息
 */
public class CollectInfo {
    private Boolean hasNext;                //	是否还有更多数据
    private String version;                 //	更新数据的标志量
    private List<TCReaderCollection> favoritesInfos;//已收藏的轻应用

    public Boolean getHasNext() {
        return hasNext;
    }

    public void setHasNext(Boolean hasNext) {
        this.hasNext = hasNext;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<TCReaderCollection> getFavoritesInfos() {
        return favoritesInfos;
    }

    public void setFavoritesInfos(List<TCReaderCollection> favoritesInfos) {
        this.favoritesInfos = favoritesInfos;
    }
}
