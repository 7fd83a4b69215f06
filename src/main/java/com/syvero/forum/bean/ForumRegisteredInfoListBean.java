package com.syvero.forum.bean;

import java.io.Serializable;

public class ForumRegisteredInfoListBean implements Serializable {
    private String totalCount;

    public String getTotalCount() {
        return totalCount;
    }
}
