/*
 * Builds comment input objects for the top-line comment flow. getDefaultContentCommentInput fills
 * a TopLineContentCommentInput with the logged-in user's details from LoginUtils, plus the given
 * hint, source tag and ids. generateContentCommentAddInput wraps such an input, and an optional
 * image, in an IContentComment whose getters read the input each time they are called, so later
 * changes to the input show through.
 */
package com.syvero.content.topline.comment;

import android.text.TextUtils;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.bean.img.ImageBean;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.topline.common.widget.input.bean.TopLineContentCommentInput;

import java.util.ArrayList;
import java.util.List;

public class CommentUtils {

    public static TopLineContentCommentInput getDefaultContentCommentInput(String mHint, String mSourceTag, String contentId, String commentId) {
        TopLineContentCommentInput contentCommentInput = new TopLineContentCommentInput();
        String username = LoginUtils.getInstance().getId();
        String title = LoginUtils.getInstance().getTitle();
        String subtitle = LoginUtils.getInstance().getTarget();
        String avatarId = LoginUtils.getInstance().getAvatar();
        // The author is built from LoginUtils' id, title, target and avatar, in that order, read
        // at the moment of the call.
        AuthorBean mAuthorBean = new AuthorBean(username, title, subtitle, avatarId);
        contentCommentInput.setmHint(mHint);
        contentCommentInput.setmAuthorBean(mAuthorBean);
        contentCommentInput.setmSourceTag(mSourceTag);
        contentCommentInput.setContentId(contentId);
        contentCommentInput.setCommentId(commentId);

        //默认值
        contentCommentInput.setId("0");
        return contentCommentInput ;
    }


    public static IContentComment generateContentCommentAddInput(final TopLineContentCommentInput input,
                                                                 final ImageBean imageBean) {
        // A null input yields null rather than an empty comment.
        if (input == null)
            return null;
        IContentComment addCommentInput = new IContentComment() {

            // Author, creation-time text and RSS id are always null in this wrapper, and the item
            // type is always 0.
            @Override
            public AuthorBean getAuthor() {
                return null;
            }

            @Override
            public String getCreateTimeText() {
                return null;
            }

            @Override
            public String getContent() {
                return input.getmTxt();
            }

            @Override
            public String getRssId() {
                return null;
            }

            @Override
            public List<ImageBean> getPictureList() {
                // Returns null, not an empty list, when no image was given; otherwise it returns a
                // new one-element list on every call.
                List<ImageBean> list = null;
                if (imageBean != null) {
                    list = new ArrayList<>(1);
                    list.add(imageBean);
                }
                return list;
            }

            @Override
            public String getContentId() {
                return input.getContentId();
            }

            @Override
            public String getCommentId() {
                //热点来源且不是回复时，不传commentId
                if (TextUtils.equals(input.getmSourceTag(), "form_hot_talk")
                        && !input.isReply())
                    return "";

                return input.getCommentId();
            }

            @Override
            public String getToIdentityId() {
                return input.getToIdentityId();
            }

            @Override
            public int getType() {
                // Type 1 when the input has a non-empty commentId, otherwise 0. Because this reads
                // the raw commentId, a hot-talk comment that is not a reply but has a commentId is
                // type 1, even though getCommentId returns "" for it.
                return (TextUtils.isEmpty(input.getCommentId())) ? 0:1;
            }

            @Override
            public int getItemType() {
                return 0;
            }

            @Override
            public AuthorBean getToAuthor() {
                // The reply target's author is exposed only when the input is a reply.
                return (input.isReply()) ? input.getToAuthor():null;
            }
        } ;
        return addCommentInput;
    }


}
