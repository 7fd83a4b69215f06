/*
 * Request body for the page-view counter. HotTalkListModel.addHotTalkAddTalkNumber posts an
 * instance to /pageView/add, and its three fields are set through plain accessors before the call.
 */
package com.syvero.content.topline.topline.hottalk;

public class HotTalkAddTalkNumberInput {

    private String primaryKey;
    private String identityId;
    private int browseType;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getBrowseType() {
        return browseType;
    }

    public void setBrowseType(int browseType) {
        this.browseType = browseType;
    }
}
