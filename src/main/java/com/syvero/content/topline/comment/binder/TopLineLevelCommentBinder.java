/*
 * Binds a reply inside the level comment screen, reusing the parent binder with the like/comment
 * block hidden and different click handling. A click on a comment whose author id matches the
 * logged-in id opens a bottom pop-up offering reply and delete. Any other click goes straight to a
 * reply editor through the transfer activity. Both paths carry the comment itself and request code
 * 659.
 */
package com.syvero.content.topline.comment.binder;

import android.app.Activity;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import com.syvero.content.business.bean.JumpActionBean;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.jumpt.TransferJumpAssist;
import com.syvero.content.business.view.bottompop.bean.PopActionBean;
import com.syvero.content.business.view.bottompop.utils.JumpPopWindowAssists;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;

import java.util.ArrayList;
import java.util.List;

public class TopLineLevelCommentBinder extends TopLineCommentBinder {
    public TopLineLevelCommentBinder(TopLineComment comment) {
        super(comment);
    }

    @Override
    protected void initContentData() {
        if (topCommentBinderView != null && topLineComment != null) {
            // Passes false where the list binder passes true.
            topCommentBinderView.initContentData(topLineComment, false);
        }
    }

    @Override
    protected void displayPart() {
        if (topCommentBinderView != null) {
            topCommentBinderView.setTopTempVisibility(false);
            // Hidden here, so the like flow inherited from the parent has no visible control in
            // this row.
            topCommentBinderView.setLikeCommentBlockVisibility(false);
        }
    }

    @Override
    protected void onItemClick(View view) {
        // Without a comment or an author, the click does nothing.
        if (topLineComment != null&&topLineComment.getAuthor()!=null) {
            String authorId = topLineComment.getAuthor().getIdentityId();
            String identify = LoginUtils.getInstance().getId();
            // TextUtils.equals treats two nulls as equal, so a null author id with no logged-in id
            // still opens the owner pop-up.
            if (TextUtils.equals(authorId, identify)) {
                displayChooseDialog(view);
            } else {
                oenReplyEdt(view);
            }
        }
    }

    private void displayChooseDialog(View view) {
        if (view != null) {
            Activity activity = CommonUtil.getActivity(view);
            if (activity != null) {
                List<PopActionBean> actionBeans = generatePopActionBeans(activity.getResources());
                JumpPopWindowAssists.jumpPopWindow(activity, actionBeans, 659);
            }
        }
    }

    /**
     * Builds reply first, then delete; both carry the comment as cache object and differ only by
     * tag. With null resources both labels are empty strings.
     */
    private List<PopActionBean> generatePopActionBeans(Resources resources) {
        List<PopActionBean> actionBeans = new ArrayList<>(2);
        PopActionBean replyAction = new PopActionBean();
        replyAction.setCacheObj(topLineComment);
        replyAction.setItemText(resources == null ? "" : resources.getString(R.string.string_reply_comment));
        replyAction.setTag("commentReplyTag");

        PopActionBean delAction = new PopActionBean();
        delAction.setCacheObj(topLineComment);
        delAction.setItemText(resources == null ? "" : resources.getString(R.string.string_del_comment));
        delAction.setTag("commentDelTag");

        actionBeans.add(replyAction);
        actionBeans.add(delAction);
        return actionBeans;
    }

    private void oenReplyEdt(View view) {
        if (view != null) {
            Activity activity = CommonUtil.getActivity(view);
            if (activity != null) {
                // Reuses the same tag as the pop-up's reply action.
                JumpActionBean jumpActionBean = new JumpActionBean(topLineComment,
                        "commentReplyTag");
                TransferJumpAssist.jumpTransferActivity(activity, jumpActionBean, 659);
            }
        }
    }

}
