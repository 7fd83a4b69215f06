/*
 * Carries a single feedId string, readable through its getter only.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPCreateGroupOutputForm implements Serializable {
    private String feedId;

    public String getFeedId() {
        return feedId;
    }
}
