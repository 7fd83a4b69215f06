/*
 * Pairs a list of card entries with a member count.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupCardListOutput implements Serializable {
    private List<TNPGroupCardOutput> list;
    /**
     * groupMemberCount is an int here but a long in TNPGroupOutputForm.
     */
    private int groupMemberCount;

    public List<TNPGroupCardOutput> getList() {
        return list;
    }

    public int getGroupMemberCount() {
        return groupMemberCount;
    }
}
