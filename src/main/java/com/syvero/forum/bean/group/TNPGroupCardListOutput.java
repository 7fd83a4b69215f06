package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupCardListOutput implements Serializable {
    private List list;
    private int groupMemberCount;

    public List getList() {
        return list;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }
}
