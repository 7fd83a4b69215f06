/*
 * Maps each comment list item to the binder that renders it. It chooses by getItemType() and casts
 * the item to the bean class that type implies. The presenter calls createBinder once per item and
 * passes the resulting list, nulls included, to the view.
 */
package com.syvero.content.business.comment.impl;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.bean.ContentComment;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.business.comment.bean.ContentCommentTitle;
import com.syvero.content.business.comment.binder.ContentCommentBinder;
import com.syvero.content.business.comment.binder.ContentCommentBlankBinder;
import com.syvero.content.business.comment.binder.ContentCommentTitleBinder;

/**
 * 按评论条目类型创建对应 binder
 */
public class DefaultContentCommentBinderFactory implements IBinderFactory<IContentCommentItem> {


    @Override
    public BaseBinder createBinder(IContentCommentItem bean) {
        BaseBinder binder = null;
        // A null item yields a null binder rather than an exception.
        if (bean == null) {
            binder = null;
        } else {
            int itemType = bean.getItemType();
            switch (itemType) {
                // Each cast assumes the item's class matches its declared type; a mismatch throws
                // ClassCastException.
                case IContentCommentItem.TYPE_TITLE:
                    //评论标题 binder
                    binder = new ContentCommentTitleBinder(((ContentCommentTitle) bean));
                    break;

                case IContentCommentItem.TYPE_COMMENT:
                    //评论 binder
                    binder = new ContentCommentBinder((ContentComment) bean);
                    break;

                case IContentCommentItem.TYPE_BLANK:
                    //评论空页面占位 binder
                    binder = new ContentCommentBlankBinder((ContentCommentBlank) bean);
                    break;

                case IContentCommentItem.TYPE_NO_ALL_COMM:
                    //暂时未有逻辑
                    binder = new BaseBinder(bean) {};
                    break;

                // Error items and any unrecognised type produce null.
                case IContentCommentItem.TYPE_ERROR:
                default:
                    binder = null;
                    break;
            }
        }
        return binder;
    }
}
