/*
 * Loads hot-talk question lists and shows them as comment items, using question endpoints but the
 * add and delete request code from TopLineCommentModel. Each list request pages with the id of the
 * last item already held in contentCommentList. It parses the response as
 * TopicDetailQuestionListOutput, turns each question into a TopLineComment, appends the results to
 * contentCommentList and reports the new page to the callback on the Android main thread.
 * Failures, including a response that parses to null, reach callback.onCommentListError.
 */
package com.syvero.content.topline.comment.hottalk;

import android.support.v4.util.Pair;

import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.TopLineCommentModel;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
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
 * 话题圈评论列表
 */
public class HotTalkCommentModel extends TopLineCommentModel{

    public HotTalkCommentModel(String hostId, int type, IContentCommentModel.IContentCommentModelCallback callback) {
        super(hostId, type, callback);
    }

    @Override
    public synchronized Subscription requestCommentList() {
        // objectId and contentId both carry the host id, and unlike the parent request no tabCode
        // is sent.
        Map<String, String> params = new HashMap<>();
        params.put("objectId", hostId);
        params.put("contentId", hostId);
        params.put("type", type + "");
        // endId stays null while nothing is held, so the first page is requested. Later pages send
        // the id of the last held item, which here is the question id set in coverComment. For
        // example, after loading questions q1 to q10, the next request sends endId q10.
        String endId = null;
        if(contentCommentList.size() > 0){
            endId = contentCommentList.get(contentCommentList.size() - 1).getCommentId();
        }
        params.put("endId", endId);
        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getDomain() , getCommentListPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopicDetailQuestionListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TopicDetailQuestionListOutput> call(Pair<PhenixMeta, Object> stringPair) {
                        // Parses the raw body string into the question list output; a null result
                        // becomes an error in the next step.
                        TopicDetailQuestionListOutput detailQuestionListOutput = JsonConversionUtil.fromJson(stringPair.second.toString(), TopicDetailQuestionListOutput.class);
                        return new Pair<>(stringPair.first, detailQuestionListOutput);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopicDetailQuestionListOutput>, Observable<Pair<List<IContentCommentItem>, Boolean>>>() {
                    @Override
                    public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta, TopicDetailQuestionListOutput> output) {
                        if(output.second != null) {
                            TopicDetailQuestionListOutput topicDetailQuestionListOutput = output.second;
                            List<IContentCommentItem> list = new CopyOnWriteArrayList<>();
                            List<TopicDetailQuestionListOutput.QuestionOutput> commentList =
                                    topicDetailQuestionListOutput.getQuestionList();
                            //进行数据转换
                            List<TopLineComment> coverCommentList = coverCommentList(commentList);
                            // Items join the shared contentCommentList before the callback runs,
                            // so the next request's endId already points at this page's last item.
                            contentCommentList.addAll(coverCommentList);
                            list.addAll(coverCommentList);
                            // The flag counts the raw question list, before null questions are
                            // dropped; for example, three entries with one null still give true.
                            boolean showTabLine = commentList.size() > 0;

                            Pair<List<IContentCommentItem>, Boolean> pair = new Pair<>(list, showTabLine);
                            return Observable.just(pair);
                        }
                        // A null parse result becomes an RxError with codes -1 and -1, which is
                        // routed to onCommentListError.
                        return Observable.error(RxError.create(-1, -1));
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Pair<List<IContentCommentItem>, Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            callback.onCommentListError(e);
                        }
                    }

                    @Override
                    public void onNext(Pair<List<IContentCommentItem>, Boolean> pair) {
                        if (callback != null){
                            callback.onCommentListSuccess(pair.first, pair.second);
                        }
                    }
                });
    }

    /**
     * Only the list, add and delete paths change here; getDomain and the add and delete request
     * code come from TopLineCommentModel.
     */
    @Override
    public String getCommentListPath() {
        return "/user/getQuestionList";
    }

    @Override
    public String getCommentAddPath() {
        return "/user/addQuestion";
    }

    @Override
    public String getCommentDeletePath() {
        return "/user/deleteQuestion";
    }

    /**
     * Keeps the input order and skips null questions; a null list yields an empty list.
     */
    private List<TopLineComment> coverCommentList(List<TopicDetailQuestionListOutput.QuestionOutput> qusetList){
        List<TopLineComment> list = new ArrayList<>();
        if (qusetList != null){
            int count = qusetList.size();
            for (int i = 0; i < count; i++){
                TopicDetailQuestionListOutput.QuestionOutput questionOutput = qusetList.get(i);
                TopLineComment topLineCommentBean = coverComment(questionOutput);
                if (topLineCommentBean != null){
                    list.add(topLineCommentBean);
                }
            }
        }
        return list;
    }

    /**
     * Copies question fields into a TopLineComment and returns null for a null question. The
     * question id fills commentId, id and contentId alike, so every id field of the bean holds the
     * same value.
     */
    private TopLineComment coverComment(TopicDetailQuestionListOutput.QuestionOutput question){
        TopLineComment topLineCommentBean = null;
        if (question != null){
            topLineCommentBean = new TopLineComment();
            topLineCommentBean.setAuthor(question.getAuthor());
            topLineCommentBean.setCommentId(question.getQuestionId());
            topLineCommentBean.setId(question.getQuestionId());
            topLineCommentBean.setContent(question.getContent());
            topLineCommentBean.setContentId(question.getQuestionId());
            // Without an update time, the bean keeps its default createTime.
            if (question.getUpdateTime() != null){
                topLineCommentBean.setCreateTime(question.getUpdateTime());
            }
            topLineCommentBean.setLikeCount(question.getLikeCount().intValue());
            topLineCommentBean.setCommentCount(question.getCommentCount().intValue());
            topLineCommentBean.setLikeStatus(question.getLikeStatus());
            // Every converted bean is marked with type 3.
            topLineCommentBean.setType(3);
        }
        return topLineCommentBean;
    }
}
