package com.syvero.forum.content.lib.content.comment.impl;

import com.syvero.forum.content.lib.content.comment.IContentCommentListOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentOutput;
import com.syvero.forum.content.lib.content.comment.IContentCommentView;

/**
 提供view层与presenter层交互的标准
 提供基本实现的实现，如若如对应方法没有实现，直接认为是不支持此功能
 */
public abstract class AContentCommentView implements IContentCommentView {

    /**
     * 评论列表加载成功回调
     *
     * @param out
     */
    @Override
    public void onCommentListResponseSuccess(IContentCommentListOutput out) {

    }

    /**
     * 评论列表加载失败回调
     *
     * @param e
     */
    @Override
    public void onCommentListResponseFailure(Throwable e) {

    }

    /**
     * 添加评论成功回调
     *
     * @param out
     */
    @Override
    public <E extends IContentCommentOutput> void onCommentAddResponseSuccess(E out) {

    }

    /**
     * 添加评论失败回调
     *
     * @param e
     */
    @Override
    public void onCommentAddResponseFailure(Throwable e) {

    }

    /**
     * 删除评论成功回调
     *
     * @param positionInDetail
     */
    @Override
    public <E extends IContentCommentOutput> void onCommentDelResponseSuccess(E out, int positionInDetail) {

    }

    /**
     * 删除评论失败回调
     *
     * @param e
     */
    @Override
    public void onCommentDelResponseFailure(Throwable e) {

    }
}
