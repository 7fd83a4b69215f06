/*
 * Loads pages of second-level comments over the network and passes them to two callbacks.
 * requestCommentList builds query parameters, using a different set and endpoint when sourceTag is
 * "form_hot_talk". It pages by the id of the last comment already loaded and parses the JSON
 * reply. A disallowed-comment status becomes an RxError. On the main thread, new comments are
 * appended to contentCommentList before the main callback runs. Like and comment counts and the
 * editor's reply go to topLineCommentModelCallback only when no comments had been loaded before.
 */
package com.syvero.content.topline.comment.impl.level;

import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.topline.comment.ITopLineCommentModelCallback;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentListOutput;
import com.syvero.content.topline.comment.impl.TopLineCommentModel;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 评论列表的model
 */
public class TopLineLevelCommentModel extends TopLineCommentModel {

    /**
     * Receives header data only; when null those notifications are skipped while list results
     * still reach callback.
     */
    private ITopLineCommentModelCallback topLineCommentModelCallback;
    /**
     * Selects both the parameter set and the endpoint path; "form_hot_talk" is the only value with
     * its own handling.
     */
    private String sourceTag;

    public TopLineLevelCommentModel(String hostId, int type, IContentCommentModel.IContentCommentModelCallback callback, ITopLineCommentModelCallback topLineCommentModelCallback, String tag) {
        super(hostId, type, callback);
        this.topLineCommentModelCallback = topLineCommentModelCallback;
        this.sourceTag = tag;
    }


    /**
     * Synchronized on the model, so concurrent callers read contentCommentList for endId one at a
     * time; the returned subscription goes into the presenter's LoadRequstRecord.
     */
    @Override
    public synchronized Subscription requestCommentList() {

        Map<String, String> parameters = new HashMap<>();
        parameters.put("objectId", hostId);
        parameters.put("type", type + "");

        if (TextUtils.equals(sourceTag, "form_hot_talk")) {
            parameters.put("tabCode", "subjects");
            parameters.put("line", "20");
            parameters.put("contentId", hostId);
            if (parameters.containsKey("type")) {
                parameters.remove("type");
            }
            parameters.put("type", "0");
        }
        // Pages by the last loaded comment: with ids a, b, c already loaded, endId is "c"; on the
        // first page the map holds a null endId.
        String endId = null;
        if (contentCommentList.size() > 0) {
            endId = contentCommentList.get(contentCommentList.size() - 1).getCommentId();
        }
        parameters.put("endId", endId);

        return PhenixRxWrapper.addGetStringRequest(getDomain(), getCommentListPath(), parameters)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopLineCommentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TopLineCommentListOutput> call(Pair<PhenixMeta, Object> metaObjectPair) {
                        // The raw body's string form is parsed into TopLineCommentListOutput, and
                        // the meta is kept alongside it.
                        TopLineCommentListOutput commentListOutput = JsonConversionUtil.fromJson(metaObjectPair.second.toString(), TopLineCommentListOutput.class);
                        return new Pair<>(metaObjectPair.first, commentListOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopLineCommentListOutput>, Observable<TopLineCommentListOutput>>() {
                    @Override
                    public Observable<TopLineCommentListOutput> call(Pair<PhenixMeta, TopLineCommentListOutput> detailOutputPair) {
                        Observable<TopLineCommentListOutput> result;
                        // An unparsed reply becomes RxError(-1, -1), which the presenter treats as
                        // an ordinary error.
                        if (detailOutputPair.second != null) {
                            // An allow-comment status of "0" fails the stream with the exact error
                            // the presenter turns into the placeholder row.
                            if (TextUtils.equals("0", detailOutputPair.second.getAllowCommentStatus())) {
                                result = Observable.error(RxError.create(1, 1, "NOT_ALLOW_COMMENT"));
                            } else {
                                TopLineCommentListOutput output = detailOutputPair.second;
                                if (output != null && output.getCommentList() != null) {
                                    List<TopLineComment> list = (List<TopLineComment>) output.getCommentList();
                                    // Copies each comment's commentId into its id, since the
                                    // presenter later removes cached comments by getId.
                                    for (int index = 0; index < list.size(); index++) {
                                        TopLineComment bean = list.get(index);
                                        if (bean != null) {
                                            bean.setId(bean.getCommentId());
                                        }
                                    }
                                }
                                result = Observable.just(detailOutputPair.second);
                            }
                        } else {
                            result = Observable.error(RxError.create(-1, -1));
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TopLineCommentListOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error from the request, parsing or these checks arrives here on the
                        // main thread and goes to the main callback.
                        if (callback != null) {
                            callback.onCommentListError(e);
                        }
                    }

                    @Override
                    public void onNext(TopLineCommentListOutput contentCommentListOutput) {
                        List<IContentCommentItem> appendItems = new LinkedList<>();
                        // Defaults used when the output is null: no items, no more pages, zero
                        // counts, and the header still notified.
                        boolean hasMore = false;
                        int likeCount = 0;
                        int commentCount = 0;
                        boolean isNotifyHeader = true;
                        if (contentCommentListOutput != null) {
                            // The inherited counter is overwritten with each page's value.
                            counter = contentCommentListOutput.getCounter();
                            likeCount = contentCommentListOutput.getLikeCount();
                            commentCount = contentCommentListOutput.getCommentCount();
                            Long more = contentCommentListOutput.hasMore();
                            // A server flag of 1 means more pages and any other number means none;
                            // for example, 0 ends paging.
                            if (more != null) {
                                hasMore = more == 1;
                            } else {
                                // Without a server flag, more pages are assumed while the
                                // returned page is not empty.
                                hasMore = contentCommentListOutput.getCommentList() != null
                                        && ((List<TopLineComment>) contentCommentListOutput.getCommentList()).size() > 0;
                            }

                            if (contentCommentListOutput.getCommentList() != null) {
                                List<TopLineComment> tmpList = (List<TopLineComment>) contentCommentListOutput.getCommentList();
                                // Checked before appending: once earlier pages exist, header data
                                // is no longer sent. A later page without a list leaves the flag
                                // true, so the header is notified again.
                                if (contentCommentList.size() > 0) {
                                    isNotifyHeader = false;
                                }
                                // The full list is kept for the next endId, while only this page's
                                // items go to the callback.
                                contentCommentList.addAll(tmpList);
                                appendItems.addAll(tmpList);
                            }
                        }
                        if (callback != null) {
                            // The list callback runs before the header callbacks, so the presenter
                            // has already reset its loading state.
                            callback.onCommentListSuccess(appendItems, hasMore);
                        }
                        if (topLineCommentModelCallback != null && isNotifyHeader) {
                            topLineCommentModelCallback.onListCommentLikeCountSuccess(likeCount, commentCount);
                        }
                        if (topLineCommentModelCallback != null && isNotifyHeader && contentCommentListOutput != null && contentCommentListOutput.getAuthorComment() != null
                                && contentCommentListOutput.getAuthorComment().size() > 0) {
                            // Only the first author comment is passed on.
                            topLineCommentModelCallback.onCommentByEditorReply(contentCommentListOutput.getAuthorComment().get(0));
                        }
                    }
                });
    }

    @Override
    public String getCommentListPath() {
        // The path follows sourceTag, and the domain comes from the inherited getDomain.
        String pathTemplate = TextUtils.equals(sourceTag, "form_hot_talk") ? "/user/getCommentList" : "/user/getCommentWithLikeCommentCountList";
        return pathTemplate;
    }


}
