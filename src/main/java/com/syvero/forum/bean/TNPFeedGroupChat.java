package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPFeedGroupChat implements Serializable {
    private String groupId;
    private String checked;
    private String groupName;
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
