package com.syvero.forum.bean;

import java.io.Serializable;
import java.util.List;

public class GroupLinkListOutput implements Serializable {
    private List list;

    public List getList() {
        return list;
    }
}
