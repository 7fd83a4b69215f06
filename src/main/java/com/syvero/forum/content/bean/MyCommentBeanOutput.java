/*
 * Serializable page of MyCommentBean items with an int hasMore flag; both fields have getters
 * only.
 */
package com.syvero.forum.content.bean;

import java.io.Serializable;
import java.util.List;

public class MyCommentBeanOutput implements Serializable {
    private int hasMore;
    private List<MyCommentBean> commentList;

    public int getHasMore() {
        return hasMore;
    }

    public List<MyCommentBean> getCommentList() {
        return commentList;
    }
}
