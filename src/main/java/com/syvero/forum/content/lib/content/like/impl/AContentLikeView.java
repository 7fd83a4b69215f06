package com.syvero.forum.content.lib.content.like.impl;

import android.support.annotation.NonNull;

import com.syvero.forum.content.lib.content.like.IContentLikeBean;
import com.syvero.forum.content.lib.content.like.IContentLikeListOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeOutput;
import com.syvero.forum.content.lib.content.like.IContentLikeView;

/**
 * 文章点赞View
 */
public abstract class AContentLikeView implements IContentLikeView {
    // 点赞成功
    @Override
    public <T extends IContentLikeOutput,O extends IContentLikeBean> void onDoLikeResponseSuccess(@NonNull T t,O o,int listCount){

    }

    // 点赞失败
    @Override
    public void onDoLikeResponseError(Throwable t) {

    }

    // 取消赞成功
    @Override
    public <T extends IContentLikeOutput> void onUndoLikeResponseSuccess(@NonNull T t,int listCount){

    }

    // 取消赞失败
    @Override
    public void onUndoLikeResponseError(Throwable t) {

    }

    // 获取赞列表成功
    @Override
    public <T extends IContentLikeListOutput> void onLikeListResponseSuccess(@NonNull T tList){

    }

    // 获取赞列表失败
    @Override
    public void onLikeListResponseError(Throwable t) {

    }

    // 请求结束，提供给请求层使用
    @Override
    public void onResponseComplete() {

    }

}
