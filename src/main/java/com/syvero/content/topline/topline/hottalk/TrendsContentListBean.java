/*
 * Serializable holder for a trends count and lists of ToonTrends items. The constructor sets the
 * count and trendsContentList. contentList and imageCountStatus are set only through their
 * setters, and imageCountStatus starts at 0.
 */
package com.syvero.content.topline.topline.hottalk;

import java.io.Serializable;
import java.util.List;

public class TrendsContentListBean implements Serializable {
    private int trendsCount;
    /**
     * Filled by the constructor; it is separate from contentList below, which stays null until
     * setContentList is called.
     */
    private List<ToonTrends> trendsContentList;
    private List<ToonTrends> contentList;
    private int imageCountStatus = 0;

    public List<ToonTrends> getContentList() {
        return contentList;
    }

    public void setContentList(List<ToonTrends> contentList) {
        this.contentList = contentList;
    }

    public TrendsContentListBean(int trendsCount, List<ToonTrends> trendsContentList) {
        this.trendsCount = trendsCount;
        this.trendsContentList = trendsContentList;
    }

    public int getImageCountStatus() {
        return imageCountStatus;
    }

    public void setImageCountStatus(int imageCountStatus) {
        this.imageCountStatus = imageCountStatus;
    }

    public int getTrendsCount() {
        return trendsCount;
    }

    public void setTrendsCount(int trendsCount) {
        this.trendsCount = trendsCount;
    }

    public List<ToonTrends> getTrendsContentList() {
        return trendsContentList;
    }

    public void setTrendsContentList(List<ToonTrends> trendsContentList) {
        this.trendsContentList = trendsContentList;
    }
}
