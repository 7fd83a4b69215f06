/*
 * Base for search result items. It holds the search key, a search type code and name, and a line
 * status. getItemType turns the type code into a view type constant from SearchConfigs. Of the
 * eight codes it knows, four end in _local and four do not, and each one gets its own constant.
 */
package com.syvero.search.bean;

import android.text.TextUtils;

import com.syvero.search.base.configs.SearchConfigs;

import java.io.Serializable;

public class TSearchBaseVo implements Serializable {
    private String searchKey;
    private String searchTypeCode;
    private String searchTypeName;
    private String lineStatus;

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchTypeCode() {
        return searchTypeCode;
    }

    public void setSearchTypeCode(String searchTypeCode) {
        this.searchTypeCode = searchTypeCode;
    }

    public String getSearchTypeName() {
        return searchTypeName;
    }

    public void setSearchTypeName(String searchTypeName) {
        this.searchTypeName = searchTypeName;
    }

    public String getLineStatus() {
        return lineStatus;
    }

    public void setLineStatus(String lineStatus) {
        this.lineStatus = lineStatus;
    }

    // Maps the search type code to the list view type; no code gives 20, an unknown code gives -1
    public int getItemType() {
        // TextUtils.isEmpty catches both null and the empty string. Neither value reaches the
        // switch, which would throw on a null string.
        if (TextUtils.isEmpty(searchTypeCode)) {
            return SearchConfigs.ITEM_TYPE_CATEGORY_LABEL;
        }
        // String cases compare with equals, so codes are case-sensitive: "Card" yields -1.
        switch (searchTypeCode) {
            case "card_local":
                return SearchConfigs.ITEM_TYPE_CARD_LOCAL;
            case "tmail_local":
                return SearchConfigs.ITEM_TYPE_TMAIL_LOCAL;
            case "group_chat_local":
                return SearchConfigs.ITEM_TYPE_GROUP_CHAT_LOCAL;
            case "chat_log_local":
                return SearchConfigs.ITEM_TYPE_CHAT_LOG_LOCAL;
            case "tmail":
                return SearchConfigs.ITEM_TYPE_TMAIL;
            case "grouppost":
                return SearchConfigs.ITEM_TYPE_GROUP_POST;
            case "group":
                return SearchConfigs.ITEM_TYPE_GROUP;
            case "card":
                return SearchConfigs.ITEM_TYPE_CARD;
            default:
                return -1;
        }
    }
}
