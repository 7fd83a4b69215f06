/*
 * Header component of the level comment screen. It shows the parent comment with its full text,
 * plus an optional editor reply beneath. setData and the notify methods update the stored comments
 * and then call bindView. onBindViewHolder finds the views, fills them and wires clicks. Liking
 * works as in the list binder: an optimistic local change, a lazily built like view that sends the
 * request, and on error a toast plus a reversal. Item and reply clicks both go to an outside
 * ClickCallBack when one is set.
 */
package com.syvero.content.topline.comment.binder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.comment.view.TopCommentByEditorView;
import com.syvero.content.topline.like.TopLineLikeView;
import com.syvero.content.topline.list.base.component.AListHeadComponent;
import com.syvero.tutils.ui.ToastUtil;

public class TopLineLevelCommentHeader extends AListHeadComponent<TopLineComment> {
    protected TopCommentBinderView topCommentBinderView;
    protected TopCommentByEditorView topCommentByEditorView;
    protected TopLineComment topLineComment;
    /**
     * Editor reply shown under the comment; when null, the editor view is hidden.
     */
    protected TopLineComment topCommentByEditor;
    protected IContentLikeView likeView;
    private ClickCallBack mClickCallBack;

    public TopLineLevelCommentHeader(Context context) {
        super(context);
    }

    @Override
    public int getResId() {
        return R.layout.top_level_comment_header;
    }

    @Override
    public void setData(TopLineComment data) {
        topLineComment = data;
        bindView();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        findView(holder.itemView);
        initContentData();
        initEvent();
    }

    private void findView(View view) {
        if (view != null) {
            topCommentBinderView = view.findViewById(R.id.top_comment_binder_view);
            topCommentByEditorView = view.findViewById(R.id.top_comment_header_editor);
            if (topCommentBinderView != null) {
                TextView tvText = topCommentBinderView.findViewById(R.id.tv_top_comment_binder_text);
                // Removes any line limit so the header shows the whole comment text.
                tvText.setMaxLines(Integer.MAX_VALUE);
                topCommentBinderView.setTopTempVisibility(false);
                topCommentBinderView.setLikeCommentBlockVisibility(true);
            }
        }
    }

    private void initContentData() {
        if (topCommentBinderView != null && topLineComment != null) {
            topCommentBinderView.initContentData(topLineComment, false);
        }

        // Visibility is set on every bind in both branches, so clearing the editor reply hides a
        // view that was shown before.
        if (topCommentByEditorView != null && topCommentByEditor != null) {
            topCommentByEditorView.setVisibility(View.VISIBLE);
            topCommentByEditorView.initContentData(topCommentByEditor, false);
        } else if (topCommentByEditorView != null) {
            topCommentByEditorView.setVisibility(View.GONE);
        }
    }

    private void initEvent() {
        if (topCommentBinderView != null) {
            topCommentBinderView.initEvent(new TopCommentBinderView.ClickCallBack() {
                @Override
                public void onLikeCheckout(boolean isChecked) {
                    if (topLineComment != null && topLineComment.isLike() != isChecked) {
                        requestLike(isChecked);
                    }
                }

                @Override
                public void clickCommentReply(View view) {
                    clickReply(view);
                }

                @Override
                public void clickItem(View view) {
                    // Unlike the list binder, an item click goes to the same reply callback as the
                    // reply button.
                    clickReply(view);
                }
            });
        }
    }

    /**
     * A negative value leaves that count unchanged. For example, (10, -1) sets only the like count
     * and rebinds, while (-1, -1) changes nothing and skips bindView.
     */
    public void notifyCommentLikeData(int likeCount, int commentCount) {
        boolean haveDataUpdate = false;
        if (topLineComment != null) {
            if (likeCount >= 0) {
                topLineComment.setLikeCount(likeCount);
                haveDataUpdate = true;
            }
            if (commentCount >= 0) {
                topLineComment.setCommentCount(commentCount);
                haveDataUpdate = true;
            }
            if (haveDataUpdate) {
                bindView();
            }
        }
    }

    /**
     * Null is accepted; initContentData then hides the editor view.
     */
    public void notifyCommentByEditorReply(TopLineComment commentByEditor) {
        topCommentByEditor = commentByEditor;
        bindView();
    }

    /**
     * Same optimistic step as the list binder: liking at 3 shows 4, and a failed request brings it
     * back to 3.
     */
    private void notifyLikeStatus(boolean isLike) {
        if (topCommentBinderView != null && topLineComment != null) {
            topLineComment.setLikeStatus(isLike ? 1 : 0);
            long count = topLineComment.getLikeCount() + (isLike ? 1 : -1);
            topLineComment.setLikeCount(count);
            topCommentBinderView.displayLike(count, isLike);
        }
    }

    protected void requestLike(boolean isLike) {
        notifyLikeStatus(isLike);
        if (isLike) {
            doLike();
        } else {
            disLike();
        }
    }

    private void doLike() {
        getLikeView().getLikePresenter().requestDoLike();
    }

    private void disLike() {
        getLikeView().getLikePresenter().requestDisLike();
    }

    /**
     * Keyed by the comment id at first use. setData does not reset it, so it keeps the id it was
     * built with.
     */
    protected IContentLikeView getLikeView() {
        if (likeView == null) {
            likeView = new TopLineLikeView(topLineComment.getCommentId()) {
                @Override
                public void onDoLikeResponseSuccess() {

                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult) {
                    // Shows the error message, or null text when there is no result, then reverses
                    // the optimistic like.
                    ToastUtil.showVerboseToast(errorResult != null ? errorResult.getErrorMsg() : null);
                    notifyLikeStatus(false);
                }

                @Override
                public void onDisLikeResponseSuccess() {

                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult) {
                    ToastUtil.showVerboseToast(errorResult != null ? errorResult.getErrorMsg() : null);
                    notifyLikeStatus(true);
                }
            };
        }
        return likeView;
    }

    public TopLineComment getTopLineComment() {
        return topLineComment;
    }

    /**
     * Does nothing until setmClickCallBack has supplied a listener; the view argument is not
     * passed on.
     */
    protected void clickReply(View view) {
        if (mClickCallBack != null) {
            mClickCallBack.clickCommentReply();
        }
    }

    public void setmClickCallBack(ClickCallBack mClickCallBack) {
        this.mClickCallBack = mClickCallBack;
    }

    public interface ClickCallBack {
        void clickCommentReply();
    }
}
