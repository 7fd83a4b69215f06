/*
 * Identifiers a detail request needs: feed, rss and trends ids.
 */
package com.syvero.forum.content.lib.content.detail;

public interface IContentDetailInput {

    String getFeedId();

    String getRssId();

    String getTrendsId();
}
