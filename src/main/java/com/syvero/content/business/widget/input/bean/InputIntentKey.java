/*
 * Gathers string constants so that senders and receivers match on identical text. Three of them
 * name the input, action and view-resource entries, and three name actions: opening the image
 * chooser, clicking send and opening the editor.
 */
package com.syvero.content.business.widget.input.bean;

public class InputIntentKey {

    public static final String CONTENT_COMMENT_INPUT = "contentCommentInput";
    public static final String CONTENT_COMMENT_INPUT_ACTION = "contentCommentInputAction";
    public static final String CONTENT_COMMENT_INPUT_VIEW_RES = "contentCommentViewRes";

    public static final String CONTENT_COMMENT_ACTION_OPEN_CHOOSE_IMG = "contentCommentActionOpenChooseImg";
    public static final String CONTENT_COMMENT_ACTION_CLICK_SEND = "contentCommentActionClickSend";
    public static final String CONTENT_COMMENT_ACTION_OPEN_EDT = "contentCommentActionOpenEdt";
}
