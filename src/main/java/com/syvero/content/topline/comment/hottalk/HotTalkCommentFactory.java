/*
 * Chooses binders for hot-talk comment items: ordinary comments get HotTalkCommentBinder, so a
 * click opens the second-level list, and every other item type goes to TopLineCommentFactory.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentFactory;

public class HotTalkCommentFactory extends TopLineCommentFactory{

    @Override
    public BaseBinder createBinder(IContentCommentItem entity) {
        if (entity == null){
            return null;
        }
        BaseBinder binder;
        switch (entity.getItemType()) {
            //普通评论
            case IContentCommentItem.TYPE_COMMENT:
                // The cast requires every TYPE_COMMENT item passed here to be a TopLineComment.
                binder = new HotTalkCommentBinder((TopLineComment) entity);
                break;

            default:
                binder = super.createBinder(entity);
        }
        return binder;
    }
}
