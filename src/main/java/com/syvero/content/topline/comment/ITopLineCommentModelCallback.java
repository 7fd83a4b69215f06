/*
 * Callbacks for a comment model: a like-count change at a list position, and an editor reply.
 */
package com.syvero.content.topline.comment;

import com.syvero.content.topline.comment.bean.TopLineComment;

public interface ITopLineCommentModelCallback {

    void onListCommentLikeCountSuccess(int pos, int increment);

    void onCommentByEditorReply(TopLineComment topLineComment);

}
