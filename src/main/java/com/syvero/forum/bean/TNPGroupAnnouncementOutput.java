package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class TNPGroupAnnouncementOutput implements Serializable {
    private List list;

    public List getList() {
        return list;
    }
}
