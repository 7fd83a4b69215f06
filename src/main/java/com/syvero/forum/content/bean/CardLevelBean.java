/*
 * Carries one read-only level string, the same type as MyCommentBean.level.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;

public class CardLevelBean implements Serializable {
    private String level;

    public String getLevel() {
        return level;
    }
}
