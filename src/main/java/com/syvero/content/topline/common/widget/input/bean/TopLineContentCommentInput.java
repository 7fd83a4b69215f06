/*
 * Adds a public author setter to ContentCommentInput and holds nothing of its own.
 */
package com.syvero.content.topline.common.widget.input.bean;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;

/**
 * What the headline's comment bar holds while a comment or reply is written.
 */
public class TopLineContentCommentInput extends ContentCommentInput {

    /**
     * Forwards to the inherited setmAuthorBean, storing the bean as given.
     */
    public void setAuthorBean(AuthorBean authorBean) {
        setmAuthorBean(authorBean);
    }
}
