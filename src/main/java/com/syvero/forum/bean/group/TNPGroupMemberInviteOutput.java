/*
 * Holds a raw List, so elements are read as Object and must be cast.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGroupMemberInviteOutput implements Serializable {
    private List unUseFeedList;

    public List getUnUseFeedList() {
        return unUseFeedList;
    }
}
