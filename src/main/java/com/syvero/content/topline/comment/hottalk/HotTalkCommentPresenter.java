/*
 * Connects the hot-talk comment screen to HotTalkCommentModel and HotTalkCommentFactory by
 * overriding the parent's lazy getters, so each is created on first use and reused afterwards.
 */
package com.syvero.content.topline.comment.hottalk;

import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;

public class HotTalkCommentPresenter extends TopLineCommentPresenter{

    public HotTalkCommentPresenter(IContentCommentView commentView, String hostId, int type) {
        super(commentView, hostId, type);
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if(commentModel == null){
            // The presenter passes itself as the model callback, so list, add and delete results
            // come back to it.
            commentModel = new HotTalkCommentModel(hostId, type, this);
        }
        return commentModel;
    }

    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null){
            binderFactory = new HotTalkCommentFactory();
        }
        return binderFactory;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the comment cache after the parent's teardown and drops the reference, so a
        // second onDestroy skips this block.
        if (commentCacheUtils != null) {
            commentCacheUtils.clearCache(true);
            commentCacheUtils = null;
        }
    }
}
