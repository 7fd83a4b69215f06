/*
 * Describes one channel inside TNPSubscribeCategory's channel list. All six fields are strings
 * with setters only, so nothing in this class reads them back.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPSubscribeCategoryChannel implements Serializable {
    private String channelId;
    private String channelName;
    /**
     * createTime and updateTime are strings, matching the category's own time fields.
     */
    private String createTime;
    private String updateTime;
    private String status;
    private String recommendStatus;

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRecommendStatus(String recommendStatus) {
        this.recommendStatus = recommendStatus;
    }
}
