/*
 * Presents second-level comments. It fixes type to 1, keeps the sourceTag and swaps in the level
 * factory and model. The model's header data is forwarded to the view only when it is a
 * TopLineLevelCommentView. Deleting finds the comments with the given id, removes their rows and
 * items, posts a count event and clears their cached copies. A list emptied this way re-runs the
 * success path with actionInit set. Unlike the base, every error shown gets a toast.
 */
package com.syvero.content.topline.comment.impl.level;

import android.text.TextUtils;

import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.impl.DefaultContentCommentBinderFactory;
import com.syvero.content.business.event.CommentCountEvent;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.comment.ITopLineCommentModelCallback;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentPresenter;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 二级评论展示Presenter
 */
public class TopLineLevelCommentPresenter extends TopLineCommentPresenter {


    private String sourceTag;//来自哪里

    public TopLineLevelCommentPresenter(IContentCommentView commentView, String hostId, String tag) {
        // The base presenter receives type 1, and the level model later gets that same value.
        super(commentView, hostId, 1);
        sourceTag = tag;
    }


    @Override
    protected DefaultContentCommentBinderFactory getBinderFactory() {
        if (binderFactory == null) {
            binderFactory = new TopLineLevelCommentFactory();
        }
        return binderFactory;
    }

    /**
     * 删除评论
     */
    @Override
    public void onDeleteCommentSuccess(final String commentId) {
        // An empty id or a missing list deletes nothing.
        if (TextUtils.isEmpty(commentId) || getCommentItem() == null) {
            return;
        }
        // Streams a snapshot of the items, so removals made by deleteBinder do not disturb the
        // iteration.
        Observable.from(new ArrayList<IContentCommentItem>(getCommentItem()))
                .filter(new Func1<IContentCommentItem, Boolean>() {
                    @Override
                    public Boolean call(IContentCommentItem iContentCommentItem) {
                        // The instanceof test already rejects null, so only TopLineComment items
                        // pass.
                        return iContentCommentItem != null && iContentCommentItem instanceof TopLineComment;
                    }
                })
                .flatMap(new Func1<IContentCommentItem, Observable<TopLineComment>>() {
                    @Override
                    public Observable<TopLineComment> call(IContentCommentItem iContentCommentItem) {
                        return Observable.just((TopLineComment) iContentCommentItem);
                    }
                })
                .filter(new Func1<TopLineComment, Boolean>() {
                    @Override
                    public Boolean call(TopLineComment topLineComment) {
                        // Every comment with that id is emitted and deleted, not just the first.
                        return TextUtils.equals(topLineComment.getCommentId(), commentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<TopLineComment>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(TopLineComment commentBean) {
                        // The item list is streamed on an io thread, and each match is deleted
                        // here on the main thread.
                        deleteBinder(commentBean);
                        if (commentBean != null) {
                            // Removes the cached copy by getId, which the model filled from
                            // commentId.
                            removeCachedComment(commentBean.getId(),true);
                        }
                    }
                });
    }

    // 进行删除binder动作
    private void deleteBinder(IContentCommentItem item) {
        if (item != null && getCommentItem() != null) {
            // The view row is removed before the list item, so both use the same position.
            int position = getCommentItem().indexOf(item);
            if (position != -1) {
                commentView.removeBinderToView(position);
                getCommentItem().remove(item);
                // The event carries the count after removal; for example, deleting one of 3 items
                // posts 2.
                sendCommentCountEvent();

                // When the last item goes, actionInit is set and the base success path runs with
                // no items and no more pages, which also resets the loading state.
                if (getCommentItem().size() <= 0) {
                    actionInit = true;
                    onCommentListSuccess(null, false);
                }
            }
        }
    }

    /**
     * 发送评论数量事件
     */
    private void sendCommentCountEvent() {
        EventDispatcher.post(new CommentCountEvent(hostId, getCommentItem().size(), sourceTag));
    }

    @Override
    public IContentCommentModel getCommentModel() {
        if (commentModel == null) {
            // This presenter is the list callback, and the anonymous callback forwards header data
            // to the level view.
            commentModel = new TopLineLevelCommentModel(hostId, type, this, new ITopLineCommentModelCallback() {
                @Override
                public void onListCommentLikeCountSuccess(int likeCount, int commentCount) {
                    if (getTopLineLevelView() != null) {
                        getTopLineLevelView().notifyCommentLikeData(likeCount, commentCount);
                    }
                }

                @Override
                public void onCommentByEditorReply(TopLineComment commentsByEditorResult) {
                    if (getTopLineLevelView() != null) {
                        getTopLineLevelView().notifyCommentByEditorReply(commentsByEditorResult);
                    }
                }
            }, sourceTag);
        }
        return commentModel;
    }

    @Override
    protected void showErrorMsg(ErrorUtil.NetWorkErrorResult result) {
        // Toasts every error result, network errors included, unlike the base rule.
        if (null != result) {
            ToastUtil.showTextViewPrompt(result.getErrorMsg());
        }
    }

    private TopLineLevelCommentView getTopLineLevelView() {
        // Null for any other view type, which makes the header callbacks do nothing.
        if (commentView instanceof TopLineLevelCommentView) {
            return (TopLineLevelCommentView) this.commentView;
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (commentCacheUtils != null) {
            commentCacheUtils.clearCache(true);
            commentCacheUtils = null;
        }
    }
}
