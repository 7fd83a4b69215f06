/*
 * Fetches pages of comments for one host id and reports each page to a callback.
 * requestCommentList builds the query from hostId and the id of the last comment held so far. It
 * converts the JSON reply into DefaultContentCommentListOutput, appends the new comments to
 * contentCommentList and derives a has-more flag. The work runs on the io scheduler, and the
 * callback is invoked on the Android main thread with only that page's items. reset empties the
 * accumulated list, so the next request starts again from the first page.
 */
package com.syvero.content.business.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentDeleteInput;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.bean.ContentComment;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 评论页数据层接口的默认实现类
 */

public class DefaultContentCommentModel implements IContentCommentModel {

    protected IContentCommentModelCallback callback;
    protected String hostId;
    /**
     * Overwritten by each response's counter, including zero; reset leaves it unchanged.
     */
    protected int counter;
    /**
     * Every comment received since the last reset, in arrival order; the last entry's id is the
     * paging cursor. It is written on the io thread and read on the calling thread.
     */
    protected List<ContentComment> contentCommentList = new CopyOnWriteArrayList<>();

    public DefaultContentCommentModel(String hostId, IContentCommentModelCallback callback) {

        this.hostId = hostId;
        this.callback = callback;
    }

    @Override
    public String getDomain(){
        return "apirouter.example";
    }

    @Override
    public String getCommentListPath() {
        return "/comments";
    }

    @Override
    public String getCommentAddPath() {
        return null;
    }

    @Override
    public String getCommentDeletePath() {
        return null;
    }

    @Override
    public int getCommentsCounter() {
        return counter;
    }

    @Override
    public void reset() {
        // Only the list is cleared, so the next request sends a null previousId; counter keeps the
        // last response's value until the next reply.
        contentCommentList.clear();
    }

    /**
     * synchronized covers only building the request and subscribing; the response is handled later
     * on other threads, outside this lock.
     */
    @Override
    public synchronized Subscription requestCommentList() {

        Map<String, String> input = new HashMap<>();
        input.put("objectId", hostId);
        String previousId = null;
        // With no comments held this is the first page: previousId stays null and is still put
        // into the map as a null value.
        if (contentCommentList.size() > 0) {
            previousId = contentCommentList.get(contentCommentList.size() - 1).getCommentId();//最后一条数据的commentId
        }
        input.put("previousId", previousId);
        // The chain below runs on Schedulers.io() and delivers to the subscriber on the Android
        // main thread; the returned Subscription lets the caller unsubscribe.
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getCommentListPath(), input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, DefaultContentCommentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, DefaultContentCommentListOutput> call(Pair<PhenixMeta, Object> detailOutputPair) {
                        // The raw reply is turned into JSON text with toString(); a conversion
                        // exception travels down the chain to onError.
                        DefaultContentCommentListOutput result = JsonConversionUtil.fromJson(detailOutputPair.second.toString(), DefaultContentCommentListOutput.class);
                        return new Pair<>(detailOutputPair.first, result);
                    }
                }).flatMap(new Func1<Pair<PhenixMeta, DefaultContentCommentListOutput>, Observable<Pair<List<IContentCommentItem>, Boolean>>>() {

                    @Override
                    public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta, DefaultContentCommentListOutput> detailOutputPair) {

                        DefaultContentCommentListOutput output = detailOutputPair.second;
                        boolean hasMoreFlag = false;//评论是否有更多标志位

                        // Comments are taken only when counter is positive, so a response with
                        // counter 0 adds nothing to the list or the page, whatever its commentList
                        // holds.
                        counter = output.getCounter();
                        List<IContentCommentItem> iContentCommentItems = new LinkedList<>();
                        if (counter > 0) {
                            List<ContentComment> commentList = output.getCommentList();
                            contentCommentList.addAll(commentList);
                            iContentCommentItems.addAll(commentList);
                        }

                        // Example: hasMore 1 gives true, and 0 or 2 gives false. With hasMore
                        // absent, a page of 20 comments gives true and an empty page gives false.
                        Long hasMoreCode = output.hasMore();
                        if (hasMoreCode != null) {
                            hasMoreFlag = (hasMoreCode == 1);
                        } else {
                            if (iContentCommentItems.size() > 0) {
                                hasMoreFlag = true;//后台未标志，评论列表有数据，标志位为 yes
                            }
                        }

                        Pair<List<IContentCommentItem>, Boolean> pair = new Pair<>(iContentCommentItems, hasMoreFlag);

                        // Emits a single pair for this response.
                        return Observable.just(pair);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Pair<List<IContentCommentItem>, Boolean>>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Network and conversion failures both arrive here on the main
                                // thread; without a callback they are dropped.
                                if (callback != null) {
                                    callback.onCommentListError(e);
                                }
                            }

                            @Override
                            public void onNext(Pair<List<IContentCommentItem>, Boolean> iContentCommentItemListPair) {
                                // first holds only this page's items and second holds the derived
                                // flag; merging with earlier pages is left to the callback.
                                if (callback != null) {
                                    callback.onCommentListSuccess(iContentCommentItemListPair.first, iContentCommentItemListPair.second);
                                }
                            }
                        });
    }

    @Override
    public <I extends IContentComment> void requestAddComment(@NonNull I input) {
    }

    @Override
    public <I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I input) {
    }

}
