/*
 * Binds the same empty row as its parent, but inflates the level comment blank layout instead.
 */
package com.syvero.content.topline.comment.binder;

import com.syvero.content.business.comment.bean.ContentCommentBlank;
import com.syvero.content.topline.R;

public class TopLineCommentLevelBlankBinder extends TopLineCommentBlankBinder {

    public TopLineCommentLevelBlankBinder(ContentCommentBlank commentBlank) {
        super(commentBlank);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_level_binder_blank;
    }
}
