/*
 * Gson maps three JSON keys onto differently named fields, while checked keeps its own name and is
 * the only field with a setter, so it alone can change after the object is filled.
 */
package com.syvero.forum.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A group chat of mine as the message module gives it (its TNPGroupChat's JSON names) and whether it is ticked.
 */
public class TNPFeedGroupChat implements Serializable {
    /**
     * Gson reads and writes this field under the key groupTmail, not groupId, so changing the
     * annotation value breaks the mapping.
     */
    @SerializedName("groupTmail")
    private String groupId;
    /**
     * checked is a String, not a boolean, so callers compare its text; it has no annotation, so
     * its JSON key is its field name.
     */
    private String checked;
    @SerializedName("groupChatName")
    private String groupName;
    @SerializedName("groupChatHeadImage")
    private String groupHeadImage;

    public String getGroupId() {
        return groupId;
    }

    public String getChecked() {
        return checked;
    }

    public void setChecked(String checked) {
        this.checked = checked;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupHeadImage() {
        return groupHeadImage;
    }
}
