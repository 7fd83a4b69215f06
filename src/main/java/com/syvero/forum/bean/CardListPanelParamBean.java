/*
 * Parameters for opening a card list panel: four display and entry flags, a current type, a feed
 * id, a scroll position and offset, a map from string keys to long values, and a list of strings.
 * Every field starts at its language default (false, 0 or null) and is read and written through
 * plain accessors. Collections are kept by reference, not copied.
 */
package com.syvero.forum.bean;

import java.util.List;
import java.util.Map;

public class CardListPanelParamBean {
    private boolean isShowCorner;
    private boolean isNoAll;
    private boolean isAddCreate;
    private boolean isUseNewWay;//是否用新打开的方式进入
    private String currentType;
    private String feedId;
    /**
     * Same position and offset pair as in CardListPanelBackBean. Both are 0 unless set.
     */
    private int lastPosition;
    private int lastOffSet;
    /**
     * Null until set. The setter stores the caller's map, so later changes to that map show
     * through here.
     */
    private Map<String,Long> showSpotMap;
    /**
     * Null until set and kept by reference, like showSpotMap.
     */
    private List<String> dropList;
    public boolean isShowCorner() {
        return isShowCorner;
    }
    public void setShowCorner(boolean isShowCorner) {
        this.isShowCorner = isShowCorner;
    }
    public boolean isNoAll() {
        return isNoAll;
    }
    public void setNoAll(boolean isNoAll) {
        this.isNoAll = isNoAll;
    }
    public boolean isAddCreate() {
        return isAddCreate;
    }
    public void setAddCreate(boolean isAddCreate) {
        this.isAddCreate = isAddCreate;
    }
    public String getCurrentType() {
        return currentType;
    }

    public void setCurrentType(String currentType) {
        this.currentType = currentType;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public Map<String, Long> getShowSpotMap() {
        return showSpotMap;
    }

    public void setShowSpotMap(Map<String, Long> showSpotMap) {
        this.showSpotMap = showSpotMap;
    }

    public List<String> getDropList() {
        return dropList;
    }

    public void setDropList(List<String> dropList) {
        this.dropList = dropList;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getLastOffSet() {
        return lastOffSet;
    }

    public void setLastOffSet(int lastOffSet) {
        this.lastOffSet = lastOffSet;
    }

    public boolean isUseNewWay() {
        return isUseNewWay;
    }

    /**
     * The parameter drops the is prefix, so it can assign the field without this.
     */
    public void setUseNewWay(boolean useNewWay) {
        isUseNewWay = useNewWay;
    }
}
