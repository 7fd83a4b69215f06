/*
 * Turns activity results from the reply screen into actions on an ITopLineCommentView. An editor
 * result loads the returned input back into the view, then either sends it or caches it as a
 * draft. Sending first converts the image path into an ImageBean and then asks the view to add the
 * comment. A routing result carries a JumpActionBean whose tag chooses between opening the editor
 * as a reply to a comment and deleting a comment.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.JumpActionBean;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.util.ImageBeanConvertUtils;
import com.syvero.content.business.view.ContentLoadingDialog;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.ITopLineCommentView;
import com.syvero.content.topline.common.widget.input.bean.TopLineContentCommentInput;
import com.syvero.tutils.ui.ToastUtil;

import java.io.Serializable;

public class ActivityResultControl {

    /**
     * The view every action calls back into. dealWithCommentDataForResult and the click handlers
     * return early when it is null, and sendComment runs only after that first check.
     */
    private ITopLineCommentView topLineCommentView;

    public ActivityResultControl(ITopLineCommentView mTopLineCommentView) {
        this.topLineCommentView = mTopLineCommentView;
    }

    /**
     * Activity 跳转页面数据
     */
    public void dealWithCommentDataForResult(int resultCode, Intent data) {
        // The returned input replaces the view's input whatever the result code, with its hint
        // reset to the default prompt. Then OK sends it, CANCELED caches it as a draft, and any
        // other code does nothing more.
        if (data == null || topLineCommentView == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        Serializable serializable = bundle.getSerializable("contentCommentInput");
        if (serializable != null && serializable instanceof ContentCommentInput) {
            ContentCommentInput contentCommentInput = (ContentCommentInput) serializable;
            //重置提示信息
            contentCommentInput.setmHint(topLineCommentView.getContext().getResources().getString(R.string.comment_hint_edt));
            topLineCommentView.loadCommentViewData(contentCommentInput);
        }
        if (resultCode == Activity.RESULT_OK) {
            sendComment();
        } else if (resultCode == Activity.RESULT_CANCELED) {
            topLineCommentView.requestCacheComment();
        }
    }

    /**
     * 发表评论
     */
    private void sendComment() {
        // Only a TopLineContentCommentInput is sent. The loading dialog stays up until the image
        // conversion calls back, on success or failure.
        ContentCommentInput contentCommentInput = topLineCommentView.getContentCommentInput();
        if (contentCommentInput == null || !(contentCommentInput instanceof TopLineContentCommentInput)) return;
        final TopLineContentCommentInput topLineInput = (TopLineContentCommentInput) contentCommentInput;
        String imgPath = topLineInput.getmImgPath();
        ContentLoadingDialog.showDialog(topLineCommentView.getContext(), false);
        ImageBeanConvertUtils.convertToImageBean(imgPath, true, new ImageBeanConvertUtils.ImageBeanConvertCallBack() {
            @Override
            public void getImageBean(ImageBean imageBean) {
                ContentLoadingDialog.hideDialog();
                // The add request is built from topLineInput, captured before the conversion.
                // Afterwards, the reply target on whatever input the view now holds is cleared.
                topLineCommentView.requestAddComment(CommentUtils.generateContentCommentAddInput(topLineInput, imageBean));
                ContentCommentInput contentCommentInput = topLineCommentView.getContentCommentInput();
                if (contentCommentInput instanceof TopLineContentCommentInput) {
                    ((TopLineContentCommentInput) contentCommentInput).setToIdentityId(null);
                    ((TopLineContentCommentInput) contentCommentInput).setToAuthor(null);
                }
            }

            @Override
            public void onFailure() {
                ContentLoadingDialog.hideDialog();
                // When conversion fails, no comment is sent and the input stays in the view.
                ToastUtil.showTextViewPrompt(R.string.topline_uploadpic_fail);
            }
        });
    }

    /**
     * 处理路由跳转事件
     */
    public void dealResultAction(Intent data) {
        // Acts only when jumpResultAction holds a JumpActionBean whose cached object is a
        // TopLineComment; the tag selects reply or delete, and any other tag is ignored.
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Serializable resultAction = bundle.getSerializable("jumpResultAction");
                if (resultAction != null && resultAction instanceof JumpActionBean) {
                    JumpActionBean actionBean = (JumpActionBean) resultAction;
                    Serializable cacheObj = actionBean.getCacheObj();
                    if (cacheObj == null || !(cacheObj instanceof TopLineComment)) {
                        return;
                    }
                    String tag = actionBean.getTag();
                    switch (tag) {
                        case "commentReplyTag"://回复评论
                            clickCommentReply(cacheObj);
                            break;
                        case "commentDelTag"://删除评论
                            clickDelComment(cacheObj);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    /**
     * 回复评论
     */
    private void clickCommentReply(Object cacheObj) {
        // Turns the view's input into a reply to the cached comment. The hint becomes the reply
        // label plus "@", the author title and "：", so with no author it ends in "@：". The input's
        // id becomes the comment's id, which openEdt keeps and perfectCommentInput uses as the
        // draft key.
        if(topLineCommentView == null || cacheObj == null) return;
        //调出评论输入页
        ContentCommentInput contentCommentInput = topLineCommentView.getContentCommentInput();
        if(contentCommentInput==null) return;
        TopLineComment commentBean = (TopLineComment) cacheObj;
        AuthorBean authorBean = commentBean.getAuthor();
        String replyName = authorBean==null?"":authorBean.getTitle();
        contentCommentInput.setmHint(topLineCommentView.getContext().getResources().getString(R.string.string_top_reply) + "@" + replyName + "：");
        // Target fields are set only on a TopLineContentCommentInput; any other input gets just
        // the new hint and keeps its old id.
        if(contentCommentInput instanceof TopLineContentCommentInput) {
            ((TopLineContentCommentInput) contentCommentInput).setContentId(topLineCommentView.getContentId());
            ((TopLineContentCommentInput) contentCommentInput).setCommentId(commentBean.getToCommentId());
            ((TopLineContentCommentInput) contentCommentInput).setToIdentityId(authorBean==null?"":authorBean.getIdentityId());
            ((TopLineContentCommentInput) contentCommentInput).setAuthorBean(authorBean);
            ((TopLineContentCommentInput) contentCommentInput).setToAuthor(authorBean);
            ((TopLineContentCommentInput) contentCommentInput).setId(commentBean.getId());
        }
        topLineCommentView.openEdt(null, contentCommentInput, true);
    }

    private void clickDelComment(Object cacheObj) {
        // Deletes by the cached comment's commentId, not by its id.
        if (topLineCommentView == null || cacheObj == null || !(cacheObj instanceof TopLineComment)) return;
        topLineCommentView.requestDelComment(((TopLineComment) cacheObj).getCommentId());
    }



}
