/*
 * Records a plugin bubble between two cards. It holds the source and target feed ids, the plugin
 * id, whether the bubble shows, how many have clicked, the small unread number and the participant
 * count on the target. Every field is a wrapper type, so each one is null until set and its getter
 * returns null rather than 0.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPPluginBubble implements Serializable {
    private Long id;
    private String fromFeedId;//目标名片
    private String toFeedId;//名片
    private String pluginId;
    /**
     * This is a Short wrapper, so a missing flag is null. Unboxing it into a primitive short
     * throws a NullPointerException.
     */
    private Short showStatus;//是否显示
    private Long readedNum;//点击人数
    /**
     * A Short caps at 32767, while readedNum and amount are Long.
     */
    private Short unReadNum; //小数字气泡
    private Long amount; //目标名片参与人数

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getFromFeedId() {
        return fromFeedId;
    }

    public void setFromFeedId(String fromFeedId) {
        this.fromFeedId = fromFeedId;
    }

    public String getToFeedId() {
        return toFeedId;
    }

    public void setToFeedId(String toFeedId) {
        this.toFeedId = toFeedId;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public Short getShowStatus() {
        return showStatus;
    }

    public void setShowStatus(Short showStatus) {
        this.showStatus = showStatus;
    }

    public Long getReadedNum() {
        return readedNum;
    }

    public void setReadedNum(Long readedNum) {
        this.readedNum = readedNum;
    }

    public Short getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(Short unReadNum) {
        this.unReadNum = unReadNum;
    }

    public Long getAmount() {
        return amount;
    }

    public void setAmount(Long amount) {
        this.amount = amount;
    }
}
