/*
 * Wraps a list of TNPGetGroupInput entries, each with its own feedId and version.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;
import java.util.List;

public class TNPGetListGroupInputForm implements Serializable {
    private List<TNPGetGroupInput> feedList;

    public void setFeedList(List<TNPGetGroupInput> feedList) {
        this.feedList = feedList;
    }
}
