/*
 * Adds forum-specific key names and a moderator status to the library's CollectionsConfig. Each
 * set sits in an interface that extends the parent's Key or Status interface, so the inherited
 * constants can also be reached through ForumContentKey or ForumContentStatus.
 */
package com.syvero.forum.content.configs;

import com.syvero.forum.content.lib.content.config.CollectionsConfig;

public class ForumContentCollectionsConfig extends CollectionsConfig {
    public interface ForumContentKey extends CollectionsConfig.Key {
        String FORUM_ID = "forumId";
        String TITLE = "title";
        String CONTENT_ID = "contentId";
        String DETAIL_CONTENT = "detailContent";
        String SOURCE_CHANNEL = "forum";
        /**
         * Unlike the other keys, SOURCE_CHANNEL's value ("forum") does not match its name, so look
         * up uses by the constant and not by its string.
         */
        String FROM = "from";
        String MODERATORABLE = "moderatorable";
    }

    public interface ForumContentStatus extends CollectionsConfig.Status{
        /**
         * The status values are the strings "1" and "0", not booleans or ints, so compare them
         * with equals().
         */
        String MODERATOR = "1";
        String NOT_MODERATOR = "0";
    }
}
