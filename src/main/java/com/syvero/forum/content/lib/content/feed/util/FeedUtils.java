/*
 * getDefaultFeedId returns null, so callers must cope with having no default feed id.
 */
package com.syvero.forum.content.lib.content.feed.util;

public class FeedUtils {
    public static String getDefaultFeedId() {
        return null;
    }
}
