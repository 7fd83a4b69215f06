/*
 * Fills a ContentCommentInput with the given values and hands it, with the activity and request
 * code, to CommentEdtJumpAssist.openCommentEdt.
 */
package com.syvero.forum.widget.input;

import android.app.Activity;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;

/**
 * Opens the content layer's comment editor for a topic: the comment author, the hint and text to
 * start with, a picked image, and the tag of the row to scroll back to. The edited comment comes
 * back to the activity under requestCode.
 */
public class CommentEditInputOpen {

    /**
     * None of the strings is checked here; they go into the input as given, the scroll tag as its
     * source tag.
     */
    public static void open(Activity activity, int requestCode, AuthorBean feed, String hint, String txt, String imgPath, String scrollTag) {
        ContentCommentInput input = new ContentCommentInput();
        input.setmAuthorBean(feed);
        input.setmHint(hint);
        input.setmTxt(txt);
        input.setmImgPath(imgPath);
        input.setmSourceTag(scrollTag);
        CommentEdtJumpAssist.openCommentEdt(activity, true, input, null, requestCode);
    }
}
