/*
 * Renders a topline detail page on top of the default detail view. Pull-to-refresh and load-more
 * start disabled and are turned on only when a replaced list does not begin with the
 * no-all-comments item. A network error swaps the list for a skin-tinted error panel whose retry
 * button re-requests the detail. The bottom input bar opens a comment editor, and results from the
 * editor and from comment screens come back through onActivityResult. The lazily created
 * TopLineDetailPresenter receives retries, new comments, comment updates and scroll events.
 */
package com.syvero.content.topline.detail.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.detail.IContentDetailPresenter;
import com.syvero.content.business.detail.impl.DefaultContentDetailView;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.widget.input.bean.ActionBean;
import com.syvero.content.business.widget.input.bean.ContentCommentInput;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.CommentUtils;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.common.widget.input.utils.CommentEdtJumpAssist;
import com.syvero.content.topline.common.widget.input.view.TopLineInputView;

import java.io.Serializable;
import java.util.List;

public class TopLineDetailView extends DefaultContentDetailView{
    /**
     * Inflated in showNetworkErrorView and hidden again by a retry click; null until the first
     * network error.
     */
    private View ll_top_detail_network_error;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Both pull gestures stay off until replaceDetailToView sees the first item of the list.
        content_detail_view_container.setIsEnablePtlOrPtll(false);
        content_detail_view_container.setIsEnablePtr(false);
        return view;
    }

    @Override
    public void showNetworkErrorView() {
        if (content_detail_view_container != null) {
            content_detail_view_container.setVisibility(View.GONE);
            // Each call inflates a new panel and adds it; the field points to the most recent one.
            ll_top_detail_network_error = View.inflate(getContext(), R.layout.top_detail_network_error, null);
            int mainColor = ContentSkinUtil.getColor("mainColor");
            // SRC_ATOP paints the skin main colour over the icon's opaque pixels, keeping its
            // shape.
            PorterDuffColorFilter mColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
            ImageView netErrorImageView = (ImageView) ll_top_detail_network_error.findViewById(R.id.topline_net_error_icon);
            Drawable netErrorDrawable = getResources().getDrawable(R.drawable.content_base_net_error);
            netErrorDrawable.setColorFilter(mColorFilter);
            if (netErrorImageView != null) {
                netErrorImageView.setImageDrawable(netErrorDrawable);
            }
            TextView retryButton = (TextView) ll_top_detail_network_error.findViewById(R.id.btn_top_detail_retry);
            retryButton.setTextColor(ContentSkinUtil.getThemeColor());
            retryButton.setClickable(false);
            // Attaching a listener makes the view clickable again, so taps reach onClick, which
            // matches btn_top_detail_retry.
            retryButton.setOnClickListener(this);
            ll_content_detail_view.addView(ll_top_detail_network_error);
        }
    }
    @Override
    public void replaceDetailToView(@NonNull List<BaseBinder> binders, int position, boolean hasMore) {
        if(getView() != null){
            TopLineInputView inputView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);

            //首项为类型6的评论项时，清空列表并隐藏评论区域
            if(binders != null && !binders.isEmpty() && binders.get(0) != null && binders.get(0).getItemBean() instanceof IContentCommentItem &&
                    ((IContentCommentItem)binders.get(0).getItemBean()).getItemType() == IContentCommentItem.TYPE_NO_ALL_COMM){
                // The base class then receives an empty list, the input bar is hidden and both
                // pull gestures are disabled.
                binders.clear();
                if (inputView != null) {
                    inputView.setVisibility(View.GONE);
                }
                content_detail_view_container.setIsEnablePtlOrPtll(false);
                content_detail_view_container.setIsEnablePtr(false);
            }else{
                if (inputView != null) {
                    // Any other list clears leftover input, shows the bar and enables
                    // pull-to-refresh and load-more.
                    inputView.resetContent();
                    inputView.setVisibility(View.VISIBLE);
                }
                content_detail_view_container.setIsEnablePtlOrPtll(true);
                content_detail_view_container.setIsEnablePtr(true);
            }
            // Runs in both branches, after the list may have been emptied.
            super.replaceDetailToView(binders, position, hasMore);
        }
    }

    @Override
    public void showInputBar(@NonNull boolean keyboard) {
        super.showInputBar(keyboard);
        if (getView() != null) {
            final TopLineInputView inputView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);
            if (inputView != null) {
                inputView.initData(CommentUtils.getDefaultContentCommentInput(getString(R.string.comment_hint_detail_edt), getTag(), contentId, ""));
                inputView.setmClickCallBack(new TopLineInputView.ClickCallBack() {
                    @Override
                    public void doAction(ActionBean actionBean) {
                        // The editor is opened with OPEN_COMMENT_INPUT_REQUESTCODE, so its result
                        // is handled by echoCommentResult.
                        CommentEdtJumpAssist.openCommentEdt(getActivity(), false, inputView.getmContentCommentInput(), actionBean, CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE);
                    }
                });
                //初始化时隐藏输入框
                inputView.setVisibility(View.GONE);
            }
        }
    }
    @Override
    protected IContentDetailPresenter getDetailPresenter() {
        if (detailPresenter == null) {
            // The presenter is bound to this view together with the fileUrl and contentId held by
            // the base class.
            detailPresenter = new TopLineDetailPresenter(this, fileUrl, contentId);
        }
        return detailPresenter;
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_top_detail_retry) {
            if (getDetailPresenter() != null) {
                // The error panel is hidden and the list shown before the request; if it fails
                // again, showNetworkErrorView adds a fresh panel.
                ll_top_detail_network_error.setVisibility(View.GONE);
                content_detail_view_container.setVisibility(View.VISIBLE);
                getDetailPresenter().requestDetail();
            }
        } else {
            // Every other click id is left to the base class handler.
            super.onClick(v);
        }
    }

    @Override
    protected int getInputBarResource() {
        return R.layout.topline_comment_bottom;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class handles the result first; the cases below only add topline behaviour.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // JUMP_COMMENT_ACT_REQUEST returns an updated comment from another screen, and the matching
            // row is refreshed.
            case TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST:
                synchronizeComment(resultCode, data);
                break;
            // OPEN_COMMENT_INPUT_REQUESTCODE is the code used when the comment editor is opened from the
            // input bar.
            case CommentEdtJumpAssist.OPEN_COMMENT_INPUT_REQUESTCODE:
                echoCommentResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    /**
     * 回显评论结果
     */
    protected void echoCommentResult(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null && getView() != null) {
            // The editor returns its input under the contentCommentInput extra; any other type is
            // ignored.
            Serializable serializable = data.getExtras().getSerializable("contentCommentInput");
            if (serializable != null && serializable instanceof ContentCommentInput) {
                ContentCommentInput input = (ContentCommentInput) serializable;
                //hint固定为详情页评论提示
                input.setmHint(getContext().getResources().getString(R.string.comment_hint_detail_edt));
                TopLineInputView inputView = (TopLineInputView) getView().findViewById(R.id.top_line_comment_view);
                // The returned text is echoed into the bar whatever the result code; only
                // RESULT_OK posts the comment below.
                inputView.initData(input);

              /* 发表评论 */
                if (resultCode == Activity.RESULT_OK) {
                    getDetailPresenter().requestAddComment(input);
                }
            }
        }
    }

    /**
     * 同步评论结果
     */
    protected void synchronizeComment(int resultCode, Intent data) {
        // Cancelled results, or results without extras, leave the list unchanged.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
            Serializable serializable = data.getExtras().getSerializable("detailResult");
            if (serializable != null && serializable instanceof IContentCommentResult) {
                // The cast is needed because notifyCommentItemChange exists only on
                // TopLineDetailPresenter.
                if (getDetailPresenter() != null && getDetailPresenter() instanceof TopLineDetailPresenter) {
                    TopLineDetailPresenter presenter = (TopLineDetailPresenter) getDetailPresenter();
                    IContentCommentResult result = (IContentCommentResult) serializable;
                    presenter.notifyCommentItemChange(result);
                }
            }
        }
    }

    @Override
    protected void onScroll(RecyclerView recyclerView, int dx, int dy) {
        super.onScroll(recyclerView, dx, dy);
        IContentDetailPresenter detailPresenter = getDetailPresenter();
        if (detailPresenter != null) {
            // Forwarded so the presenter can preload comments when the list nears its end.
            detailPresenter.onScroll(recyclerView, dx, dy);
        }
    }
}
