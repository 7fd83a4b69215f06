/*
 * Read-only record that pairs a forum ID with a level; both are strings and neither has a setter.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class MyForumLevelBean implements Serializable {
    private String forumId;
    private String level;

    public String getForumId() {
        return forumId;
    }

    public String getLevel() {
        return level;
    }
}
