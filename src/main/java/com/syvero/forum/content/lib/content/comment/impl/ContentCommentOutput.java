/*
 * Answer to a comment request that carries only a status code; being an Integer, it is null when
 * the answer leaves it out.
 */
package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import java.io.Serializable;

public class ContentCommentOutput implements Serializable, IContentCommentOutput {
    private Integer status;

    public Integer getStatus() {
        return status;
    }
}
