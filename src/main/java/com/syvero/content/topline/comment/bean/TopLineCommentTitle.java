/*
 * Topline subtype of the shared comment title bean that passes the number straight to the parent
 * constructor.
 */
package com.syvero.content.topline.comment.bean;

import com.syvero.content.business.comment.bean.ContentCommentTitle;

public class TopLineCommentTitle extends ContentCommentTitle {
    public TopLineCommentTitle(int number) {
        super(number);
    }
}
