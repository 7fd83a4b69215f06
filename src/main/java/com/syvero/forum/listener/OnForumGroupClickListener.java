/*
 * Gets the clicked group chat's item from the forum main page.
 */
package com.syvero.forum.listener;

import com.syvero.forum.bean.ForumMainGroupContentItem;

/**
 * Click on a group chat of the forum main page.
 */
public interface OnForumGroupClickListener {
    void clickGroup(ForumMainGroupContentItem item);
}
