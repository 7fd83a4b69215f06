/*
 * Hosts the second-level comment screen. It builds a header with a title, a back button and a more
 * icon, creates TopLineLevelCommentView from the intent extras and offers a report action. The
 * back button finishes the activity and then destroys the view, and finish first lets the view set
 * its result. A report reads the comment stored under "commentBeanKey" and is submitted only when
 * that comment has an author and a user is logged in.
 */
package com.syvero.content.topline.comment.impl.level;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.comment.impl.DefaultContentCommentActivity;
import com.syvero.content.business.comment.impl.DefaultContentCommentView;
import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.login.util.LoginUtils;
import com.syvero.content.business.report.ReportAssist;
import com.syvero.content.business.view.base.Header;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.toon.view.bean.TOperateDialogBean;
import com.solbeto.router.Resolve;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级评论界面
 */
public class TopLineLevelCommentActivity extends DefaultContentCommentActivity {


    @Override
    public Header onCreateHeader(RelativeLayout parent) {

        Header.Builder header = new Header.Builder(this, parent);
        header.setMiddleTitle(getResources().getString(R.string.string_level_comment_title));

        // finish runs before the view is destroyed and nulled: finish calls getContentCommentView,
        // which would build a new view if the field were already null.
        header.setBackButton(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                finish();
                if (contentCommentView != null) {
                    contentCommentView.onDestroy();
                }
                contentCommentView = null;
            }
        });

        // The more icon only opens the report dialog.
        header.setNormalIcon(R.drawable.common_dot_more_white_vertical_new, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                showRightDialog();

            }
        });

        return header.build();
    }


    /**
     * 右上角弹窗
     *
     */
    private void showRightDialog() {
        // result and listColor are parallel: entry 0 is the report text, and map key 0 gives its
        // color.
        List<String> result = new ArrayList<>();
        Map<Integer,Integer> listColor = new HashMap<>();
        result.add(getResources().getString(R.string.tnc_report));
        listColor.put(0,getResources().getColor(R.color.content_color_222222));

        TOperateDialogBean operateBean = new TOperateDialogBean();
        operateBean.setBottomStr(getResources().getString(R.string.cancel));
        operateBean.setBottomStrColor(getResources().getColor(R.color.content_color_222222));
        operateBean.setListStr(result);
        operateBean.setListColor(listColor);
        // The callback receives the index of the chosen entry.
        new DialogProvider().showNewOperateDialog(this, operateBean, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // Only index 0, the single report entry, leads to a report.
                if (integer == 0){
                    Bundle bundle = getBundle();
                    if (bundle != null) {
                        // Assumes the extra under "commentBeanKey" was stored as a TopLineComment.
                        TopLineComment bean = (TopLineComment) bundle.getSerializable("commentBeanKey");
                        if (bean != null && bean.getAuthor() != null){
                                AuthorBean authorBean = bean.getAuthor();
                                // With no logged-in user nothing is submitted and nothing is
                                // shown.
                                if (LoginUtils.getInstance().getUserBean() != null) {
                                    HashMap<String, String> report = new HashMap<>();
                                    // The reported id comes from the "commentId" extra, not from
                                    // the comment bean.
                                    report.put("rssId", bundle.getString("commentId"));
                                    ReportAssist reportAssist = new ReportAssist();
                                    reportAssist.commitReport(TopLineLevelCommentActivity.this, LoginUtils.getInstance().getUserBean().getIdentityId(),
                                            authorBean.getIdentityId(), authorBean.getAvatar(), authorBean.getTitle(),
                                            "7", report,0);
                                }
                        }
                    }
                }
            }
        });
    }
    private Bundle getBundle() {
        // Null when there is no intent or it has no extras; the view then gets null arguments.
        return (getIntent() != null ? getIntent().getExtras() : null);
    }
    @Override
    protected DefaultContentCommentView getContentCommentView() {
        // Created once; the arguments are the intent extras at the time of the first call.
        if(contentCommentView == null) {
            contentCommentView = new TopLineLevelCommentView();
            contentCommentView.setArguments(getBundle());
        }

        return contentCommentView;
    }

    @Override
    public void finish() {
        // Because getContentCommentView builds a view when none exists, the result is always set
        // on a view of this type before super.finish.
        if(getContentCommentView() instanceof TopLineLevelCommentView) {
            ((TopLineLevelCommentView) getContentCommentView()).setActivityFinishResult();
        }
        super.finish();
    }
}
