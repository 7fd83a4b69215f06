/*
 * Keeps a per-post list of like beans and a like count, and drives the model's three requests.
 * Work runs on the io scheduler and results arrive on the Android main thread. A list load appends
 * a page after the last loaded like id. A successful like puts a locally built bean at the head,
 * and a successful unlike removes the bean whose author identity matches the feed id, with
 * likeCount moved each time. Subclasses supply the model, and setmContentFeed must be called
 * before a like succeeds, because its title and the object itself fill the new bean.
 */
package com.syvero.forum.content.lib.content.like.impl;

import android.text.TextUtils;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.dependencies.util.CommonUtils;
import com.syvero.forum.content.lib.content.like.IContentLikeListInput;
import com.syvero.forum.content.lib.content.like.IContentLikeModel;
import com.syvero.forum.content.lib.content.like.IContentLikePresenter;
import com.syvero.forum.content.lib.content.like.bean.ContentLikeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 文章点赞Presenter
 */
public abstract class AContentLikePresenter implements IContentLikePresenter {

    @Override
    public abstract IContentLikeModel getLikeModel();
    /**
     * Sent as it is as the start bound of every list request; only setStartId changes it.
     */
    protected String startId;
    /**
     * Like id of the last loaded bean at the time of the last list request. It is null before the
     * first page, after resetLikeList and after a failed load, and hasMore compares it with the
     * current last id.
     */
    protected String endId;
    /**
     * Page size, sent as text under the line key.
     */
    protected String line = "50";
    protected List<ContentLikeBean> mLikeList = new ArrayList<>(50);
    /**
     * Set from the server on each list load, then moved by one on each like or unlike. It can go
     * below zero locally, which getLikeCount hides.
     */
    protected int likeCount = 0;
    protected AuthorBean mContentFeed;
    /**
     * Collects each request's subscription; if a subclass sets it to null, requests still run but
     * are not tracked.
     */
    protected CompositeSubscription subscription = new CompositeSubscription();
    @Override
    public void requestDoLike(final AContentLikeView contentLikeView, final String rssId, final String feedId, Map<String, Object> extraInputParams) {
        // If any check fails, the method returns without any callback to the view.
        if (contentLikeView != null&&!TextUtils.isEmpty(rssId)&&!TextUtils.isEmpty(feedId)&&getLikeModel()!=null){

            // The constructor takes the feed id first and the rss id second.
            ContentLikeInput mContentLikeInput =new ContentLikeInput(feedId,rssId);
            mContentLikeInput.setExtraInputParams(extraInputParams);
            Subscription s = getLikeModel().requestDoLike(mContentLikeInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContentLikeOutput>() {
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (contentLikeView != null)
                                contentLikeView.onDoLikeResponseError(error);
                        }

                        @Override
                        public void onNext(ContentLikeOutput output) {
                            // The bean is built from the request arguments and mContentFeed rather
                            // than the response, except for the like id. mContentFeed must be
                            // non-null here because its title is read.
                            ContentLikeBean addBean = new ContentLikeBean();
                            addBean.setRssId(rssId);
                            addBean.setFeedId(feedId);
                            addBean.setAuthor(mContentFeed);
                            addBean.setCreateTime(System.currentTimeMillis());
                            addBean.setLikeId(output.getLikeId());
                            addBean.setRemarkName(mContentFeed.getTitle());
                            // Index 0 puts the newest like first. The view gets the list size,
                            // which can differ from likeCount.
                            mLikeList.add(0, addBean);
                            likeCount++;
                            contentLikeView.onDoLikeResponseSuccess(output, addBean, mLikeList.size());
                        }
                    });

            if (subscription != null)
                subscription.add(s);
        }
    }

    @Override
    public void requestUndoLike(final AContentLikeView contentLikeView, String rssId, final String feedId, Map<String, Object> extraInputParams) {
        if (contentLikeView != null&&!TextUtils.isEmpty(rssId)&&!TextUtils.isEmpty(feedId)&&getLikeModel()!=null){

            ContentLikeInput mContentLikeInput =new ContentLikeInput(feedId,rssId);
            mContentLikeInput.setExtraInputParams(extraInputParams);
            Subscription s = getLikeModel().requestUndoLike(mContentLikeInput)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContentLikeOutput>() {
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable error) {
                            if (contentLikeView != null)
                                contentLikeView.onUndoLikeResponseError(error);
                        }

                        @Override
                        public void onNext(ContentLikeOutput output) {
                            // The lookup matches the author identity id, not the bean's feed id
                            // field. If no bean matches, no success callback is sent, but
                            // onResponseComplete still follows.
                            int delPosition = getPositionByFeedId(feedId);
                            if (delPosition >= 0 && mLikeList.size() > delPosition) {
                                mLikeList.remove(delPosition);
                                likeCount--;
                                contentLikeView.onUndoLikeResponseSuccess(output, mLikeList.size());
                            }
                        }
                    });

            if (subscription != null)
                subscription.add(s);
        }

    }

    @Override
    public void requestLikeList(final AContentLikeView contentLikeView, String rssId) {
        if (contentLikeView != null&&!TextUtils.isEmpty(rssId)&&getLikeModel()!=null){
            // Paging cursor example: if 50 beans are loaded and the last like id is L50, endId
            // becomes L50 and is sent as the end bound. With an empty list, endId keeps its value,
            // which is null after a reset.
            int likeListSize = mLikeList.size();
            if(likeListSize > 0 && mLikeList.get(likeListSize - 1) != null){
                endId = mLikeList.get(likeListSize - 1).getLikeId();
            }
            // The feed id is empty for list requests; the model reads only the post id and the
            // paging fields.
            IContentLikeListInput input = new ContentLikeInput(
                    "", rssId, startId, endId, line);
            Subscription s = getLikeModel().requestLikeList(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ContentLikeListOutput>() {
                        @Override
                        public void onCompleted() {
                            contentLikeView.onResponseComplete();
                        }

                        @Override
                        public void onError(Throwable error) {
                            // Clearing endId makes hasMore return true for a loaded list, so the
                            // same page can be asked for again.
                            endId = null;
                            if (contentLikeView != null)
                                contentLikeView.onLikeListResponseError(error);
                        }

                        @Override
                        public void onNext(ContentLikeListOutput contentLikeListOutput) {
                            if (contentLikeListOutput != null) {
                                // The server count replaces the local count, and a missing count
                                // becomes 0.
                                likeCount = contentLikeListOutput.getLikeCount() == null ? 0 : contentLikeListOutput.getLikeCount();
                                if(mLikeList != null){
                                    // nonNullList covers a missing list. New beans are appended
                                    // after the ones already held, never merged or deduplicated.
                                    mLikeList.addAll(CommonUtils.nonNullList(contentLikeListOutput.getLikeList()));
                                }
                                contentLikeView.onLikeListResponseSuccess(contentLikeListOutput);
                            }

                        }
                    });

            if (subscription != null)
                subscription.add(s);
        }
    }



    public void setmContentFeed(AuthorBean mContentFeed) {
        this.mContentFeed = mContentFeed;
    }

    public AuthorBean getmContentFeed(){
        return mContentFeed;
    }

    /**
     * Returns the index of the first bean whose author identity id equals feedId, skipping null
     * beans and null authors, or -1 if none matches.
     */
    private int getPositionByFeedId(String feedId) {
        if (mLikeList != null) {
            for (int i = 0, size = mLikeList.size(); i < size; i++) {
                ContentLikeBean bean = mLikeList.get(i);
                if (bean == null || bean.getAuthor() == null) {
                    continue;
                }

                String beanFeedId = bean.getAuthor().getIdentityId();
                if (TextUtils.equals(beanFeedId, feedId)) {
                    return i;
                }
            }
        }
        return -1;
    }

    public List<ContentLikeBean> getLikeList() {
        // Returns a new list, so adding or removing through it leaves mLikeList unchanged.
        List<ContentLikeBean> result = new ArrayList<>();
        if (mLikeList != null) {
            result.addAll(mLikeList);
        }
        return result;
    }
    /**
     * Uses the same matching rule as getPositionByFeedId and returns false for an empty list.
     */
    public boolean containFeedId(String feedId){
        boolean isContain = false;
        for(ContentLikeBean bean : mLikeList){
            if(bean != null && bean.getAuthor() != null
                    && TextUtils.equals(bean.getAuthor().getIdentityId(), feedId)){
                isContain = true;
                break;
            }
        }
        return isContain;
    }
    /**
     * The list and endId are cleared; likeCount keeps its value until the next load.
     */
    public synchronized void resetLikeList() {
        if (mLikeList != null) {
            mLikeList.clear();
        }
        endId = null;
    }

    public int getLikeCount() {
        // Counts below zero, which occur after more unlikes than the server total, read as 0.
        return likeCount > 0 ? likeCount : 0;
    }

    public boolean hasMore() {
        // Returns true when nothing is loaded or the last bean has no like id. Otherwise it is
        // false only when the last id still equals endId. If a request set endId to L50 and the
        // page added nothing, the last id is still L50, so there is no more. If beans were added,
        // the last id changed and the result is true.
        boolean hasCommentData = mLikeList != null && mLikeList.size() > 0
                && mLikeList.get(mLikeList.size() - 1) != null
                && mLikeList.get(mLikeList.size() - 1).getLikeId() != null;
        return hasCommentData ? !TextUtils.equals(endId, mLikeList.get(mLikeList.size() - 1).getLikeId()) : true;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

}
