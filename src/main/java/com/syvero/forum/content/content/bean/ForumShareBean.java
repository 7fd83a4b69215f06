/*
 * Share-info request input that adds a content id and a feed id to the inherited share parameters,
 * and replaces the inherited domain lookup.
 */
package com.syvero.forum.content.content.bean;

import com.syvero.content.business.router.share.params.AGetShareInfoInput;
import com.syvero.tdns.HttpDns;

public class ForumShareBean extends AGetShareInfoInput {

    private String contentId;
    private String feedId;

    @Override
    public String getDomain() {
        return HttpDns.firstIp("api.group.example");
    }

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }
}
