/*
 * Maps each comment list item to a binder by its item type. Blank placeholders, no-network pages,
 * titles and ordinary comments each get a TopLine binder, and any other type goes to
 * DefaultContentCommentBinderFactory. Subclasses such as the hot-talk factory override only the
 * types they change and hand the rest back here through super.
 */
package com.syvero.content.topline.comment.impl;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.business.comment.bean.ContentCommentNoNet;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.bean.TopLineCommentTitle;
import com.syvero.content.topline.comment.binder.TopLineCommentBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentBlankBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentNoNetBinder;
import com.syvero.content.topline.comment.binder.TopLineCommentTitleBinder;

public class TopLineCommentFactory extends DefaultContentCommentBinderFactory {
    @Override
    public BaseBinder createBinder(IContentCommentItem entity) {
        // A null item yields a null binder, not an exception.
        if (entity == null){
            return null;
        }
        BaseBinder binder;
        // Each case casts to the bean class its type implies, so an item's getItemType must agree
        // with its actual class.
        switch (entity.getItemType()){
            //空白占位page
            case IContentCommentItem.TYPE_BLANK:
                binder = new TopLineCommentBlankBinder((ContentCommentBlank) entity);
                break;

            //无网络页面
            case IContentCommentItem.TYPE_NO_NET:
                binder = new TopLineCommentNoNetBinder((ContentCommentNoNet) entity);
                break;

            //评论的标题
            case IContentCommentItem.TYPE_TITLE:
                binder = new TopLineCommentTitleBinder((TopLineCommentTitle) entity);
                break;

            //普通评论
            case IContentCommentItem.TYPE_COMMENT:
                binder = new TopLineCommentBinder((TopLineComment) entity);
                break;

            default:
                binder = super.createBinder(entity);
                break;
        }
        return binder;
    }
}
