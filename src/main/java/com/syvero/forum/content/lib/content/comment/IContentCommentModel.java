package com.syvero.forum.content.lib.content.comment;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.comment.impl.ContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.impl.ContentCommentOutput;

import rx.Observable;

/**
 * 评论model
 *
 */

public interface IContentCommentModel {

    <I extends IContentCommentListInput> Observable<ContentCommentListOutput> requestCommentList(@NonNull I input);

    <I extends IContentCommentAddInput> Observable<ContentCommentOutput> requestAddComment(@NonNull I input);

    <I extends IContentCommentInput> Observable<ContentCommentOutput> requestDelComment(@NonNull I input);

}
