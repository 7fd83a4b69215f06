package com.syvero.search.bean;

import android.text.TextUtils;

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
        // Checked before the switch because switching on a null String throws
        // NullPointerException.
        if (TextUtils.isEmpty(searchTypeCode)) {
            return 20;
        }
        switch (searchTypeCode) {
            case "card_local":
                return 0;
            case "tmail_local":
                return 1;
            case "group_chat_local":
                return 2;
            case "chat_log_local":
                return 3;
            // Network codes map to 4 to 7 and local codes to 0 to 3, so both kinds of result share
            // one adapter without clashing.
            case "tmail":
                return 4;
            case "grouppost":
                return 7;
            case "group":
                return 6;
            case "card":
                return 5;
            default:
                return -1;
        }
    }
}
