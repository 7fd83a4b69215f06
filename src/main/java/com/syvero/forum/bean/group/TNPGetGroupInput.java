/*
 * Pairs a feedId with a version string, both set only through setters; TNPGetListGroupInputForm
 * sends a list of these.
 */
package com.syvero.forum.bean.group;

import java.io.Serializable;

public class TNPGetGroupInput implements Serializable {
    private String feedId;
    private String version;

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
