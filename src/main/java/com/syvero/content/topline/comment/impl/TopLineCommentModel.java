/*
 * Talks to the headline comment API for one host: it pages the comment list, posts new comments or
 * replies, deletes comments, and reports each outcome to the callback given at construction. Every
 * request sends the host kind as type and gets its address from getDomain. The path getters let
 * subclasses such as the hot-talk model reuse this request code with other endpoints. List pages
 * are appended to the inherited contentCommentList, and its last entry supplies endId for the next
 * page, so pages are fetched in order and only an empty list requests the first page again.
 * Callbacks arrive on the Android main thread.
 */
package com.syvero.content.topline.comment.impl;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.syvero.content.business.bean.AuthorBean;
import com.syvero.content.business.comment.IContentComment;
import com.syvero.content.business.comment.IContentCommentDeleteInput;
import com.syvero.content.business.comment.IContentCommentItem;
import com.syvero.content.business.comment.IContentCommentModel;
import com.syvero.content.business.comment.impl.DefaultContentCommentModel;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.utils.ToplineErrorUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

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

public class TopLineCommentModel extends DefaultContentCommentModel {

    /**
     * Named values for type, which every request sends as a decimal string; for example, 1 becomes
     * "1".
     */
    public static final int COMMENT_HOST_TYPE_CONTENT = 0;
    public static final int COMMENT_HOST_TYPE_COMMENT = 1;

    protected int type;

    public TopLineCommentModel(String hostId, int type, IContentCommentModel.IContentCommentModelCallback callback) {
        super(hostId, callback);
        this.type = type;
    }

    @Override
    public synchronized Subscription requestCommentList() {
        Map<String, String> params = new HashMap<>();
        params.put("objectId", hostId);
        params.put("type", type + "");
        // The list is always requested with tabCode news.
        params.put("tabCode", "news");
        String endId = null;
        // endId stays null while nothing is held; otherwise it is the commentId of the last held
        // comment, so each request continues after the previous page.
        if(contentCommentList.size() > 0){
            endId = contentCommentList.get(contentCommentList.size() - 1).getCommentId();
        }
        params.put("endId", endId);

        return PhenixRxWrapper.addGetStringRequestWithUserInfo(getDomain() , getCommentListPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, TopLineCommentListOutput>>() {
                    @Override
                    public Pair<PhenixMeta, TopLineCommentListOutput> call(Pair<PhenixMeta, Object> stringPair) {
                        // Parses the body string; a null result becomes an RxError with codes -1
                        // and -1 below.
                        TopLineCommentListOutput output = JsonConversionUtil.fromJson(stringPair.second.toString(), TopLineCommentListOutput.class);
                        return new Pair<>(stringPair.first, output);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, TopLineCommentListOutput>, Observable<Pair<List<IContentCommentItem>, Boolean>>>() {
                    @Override
                    public Observable<Pair<List<IContentCommentItem>, Boolean>> call(Pair<PhenixMeta, TopLineCommentListOutput> output) {
                        if(output.second != null) {
                            TopLineCommentListOutput commentListOutput = output.second;
                            // A status of "0" fails the whole page with an RxError whose message
                            // is NOT_ALLOW_COMMENT_MSG, so the callback gets onCommentListError
                            // and nothing is appended.
                            if(TextUtils.equals(TopLineCommentListOutput.NOT_ALLOW_COMMENT, commentListOutput.getAllowCommentStatus())) {
                                return Observable.error(RxError.create(1, 1, TopLineCommentListOutput.NOT_ALLOW_COMMENT_MSG));
                            }
                            counter = commentListOutput.getCounter(); //重置计数器
                            List<IContentCommentItem> list = new CopyOnWriteArrayList<>();
                            List<TopLineComment> commentList = (List<TopLineComment>) commentListOutput.getCommentList();
                            // Copies commentId into id for each non-null comment; null entries are
                            // still appended as they are.
                            for(int i = 0; i < commentList.size(); i++){
                                TopLineComment topLineComment = commentList.get(i);
                                if(topLineComment != null) {
                                    topLineComment.setId(topLineComment.getCommentId());
                                }
                            }
                            // Appended before the callback, so the next request's endId is this
                            // page's last comment.
                            contentCommentList.addAll(commentList);
                            list.addAll(commentList);
                            Long hasMoreCode = commentListOutput.hasMore();
                            boolean showTabLine;
                            // An explicit hasMore decides the flag: 1 gives true and any other
                            // value gives false, even when items arrived. When the field is
                            // absent, any items give true. For example, hasMore 0 with 10 comments
                            // gives false, and hasMore null with 10 comments gives true.
                            if(hasMoreCode != null){
                                showTabLine = (hasMoreCode == 1L);
                            } else {
                                showTabLine = list.size() > 0;
                            }

                            Pair<List<IContentCommentItem>, Boolean> pair = new Pair<>(list, showTabLine);
                            return Observable.just(pair);
                        }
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

    @Override
    public synchronized <I extends IContentComment> void requestAddComment(@NonNull I commentInput) {
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(commentInput.getCommentId())) {
            params.put("commentId", commentInput.getCommentId());//评论和回复时的时候调用
        }
        if(!TextUtils.isEmpty(commentInput.getContentId())) {
            params.put("contentId", commentInput.getContentId());
        }
        params.put("content", commentInput.getContent());
        params.put("pictureList", commentInput.getPictureList());
        params.put("toIdentityId", commentInput.getToIdentityId());
        params.put("type", type + "");

        // The reply target is sent as a nested object of four fields, and only when it is present.
        AuthorBean toAuthor = commentInput.getToAuthor();
        if(toAuthor != null) {
            Map<String, String> toAuthorObject = new HashMap<>();
            toAuthorObject.put("identityId", toAuthor.getIdentityId());
            toAuthorObject.put("avatar", toAuthor.getAvatar());
            toAuthorObject.put("target", toAuthor.getTarget());
            toAuthorObject.put("title", toAuthor.getTitle());
            params.put("toAuthor", toAuthorObject);
        }
        // Posts as JSON with user info; the response body is parsed as the created TopLineComment
        // and passed to onAddCommentSuccess.
        PhenixRxWrapper.addPostJsonRequestWithUserInfo(getDomain(), getCommentAddPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, IContentComment>() {
                    @Override
                    public IContentComment call(Pair<PhenixMeta, Object> stringPair) {
                        TopLineComment bean = JsonConversionUtil.fromJson(stringPair.second.toString(), TopLineComment.class);
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<IContentComment>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // ToplineErrorUtil turns the throwable into a NetWorkErrorResult before it
                        // reaches the callback.
                        ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(throwable);
                        if(callback != null){
                            callback.onAddCommentError(result);
                        }
                    }

                    @Override
                    public void onNext(IContentComment bean) {
                        if(callback != null){
                            callback.onAddCommentSuccess(bean);
                        }
                    }
                });
    }

    @Override
    public synchronized <I extends IContentCommentDeleteInput> void requestDeleteComment(@NonNull I i) {
        Map<String, Object> params = new HashMap<>();
        // Captured as final so the success callback can report which comment was removed, because
        // the response body is discarded.
        final String commentId = i.getCommentId();
        params.put("commentId", commentId);
        params.put("type", type + "");
        PhenixRxWrapper.addPostJsonRequest(getDomain(), getCommentDeletePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, String>() {
                    @Override
                    public String call(Pair<PhenixMeta, Object> stringPair) {
                        // The body is ignored, and any emission counts as success.
                        return "";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                        ErrorUtil.NetWorkErrorResult result = ToplineErrorUtil.getErrorResult(throwable);
                        if(callback != null){
                            callback.onDeleteCommentError(result);
                        }
                    }

                    @Override
                    public void onNext(String s) {
                        if(callback != null){
                            callback.onDeleteCommentSuccess(commentId);
                        }
                    }
                });
    }

    @Override
    public String getDomain() {
        // The host is resolved through HttpDns.firstIp on each call, so every request uses the
        // address that lookup returns at that moment.
        return HttpDns.firstIp("api.headline.example");
    }

    @Override
    public String getCommentListPath() {
        return "/user/getCommentList";
    }

    @Override
    public String getCommentAddPath() {
        return "/user/addComment";
    }

    @Override
    public String getCommentDeletePath() {
        return "/user/deleteComment";
    }
}
