/*
 * Sends the forum detail network calls, which fetch, delete, pin ("top") and mark essential, to a
 * host that is resolved through HttpDns on each call. Each call goes through PhenixRxWrapper and
 * receives a pair of meta and raw body. A map step parses the body's string into an output bean,
 * and a flatMap hands the meta/bean pair to ForumModelUtil.toObservable, which yields what
 * subscribers receive. Fetch sends feedId and contentId as GET parameters, delete posts the same
 * two keys, and the top and essential calls post the whole ForumContentDetailInput.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.forum.content.lib.content.detail.IContentDetailInput;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailModel;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailOutput;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.HashMap;

import rx.Observable;
import rx.functions.Func1;

public class ForumContentDetailModel extends AContentDetailModel {

    /**
     * Endpoint paths that are joined with the resolved host. The getters below return them, so a
     * subclass can redirect a call by overriding a getter.
     */
    protected static final String forumDetailPath = "/user/getDetailedContent" ;
    protected static final String forumDetailDeletePath = "/user/deleteGroupContent" ;
    protected static final String forumDetailTop = "/user/topGroupContent" ;
    protected static final String forumDetailEssential = "/user/addToEssential" ;

    protected static final String KEY_CONTENT_ID = "contentId";

    @Override
    public <I extends IContentDetailInput> Observable<? extends ContentDetailOutput> requestDetail(@NonNull I input) {
        // The contentId entry takes getRssId(), which for ForumContentDetailInput is its content
        // id.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("feedId", input.getFeedId());
        params.put(KEY_CONTENT_ID, input.getRssId());
        return PhenixRxWrapper.addGetStringRequest(getDomain(), getDetailPath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ForumContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ForumContentDetailOutput> call(Pair<PhenixMeta, Object> data) {
                        // The body is turned into a string and parsed into the forum subtype, so
                        // the extra forum fields (top, essential, recommend list and so on) are
                        // filled in.
                        ForumContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ForumContentDetailOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ForumContentDetailOutput>, Observable<ForumContentDetailOutput>>() {
                    @Override
                    public Observable<ForumContentDetailOutput> call(Pair<PhenixMeta, ForumContentDetailOutput> metaBeanContentDetailOutputPair) {
                        // The meta travels with the bean, so toObservable can decide what to emit
                        // from both the response status and the parsed data.
                        return ForumModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    @Override
    public <I extends IContentDetailInput> Observable requestDelete(@NonNull I input) {
        HashMap<String, String> params = new HashMap<>(1);
        params.put("feedId", input.getFeedId());
        params.put(KEY_CONTENT_ID, input.getRssId());
        // Sends the same two keys as the fetch, but as a JSON POST instead of a GET.
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), getDetailDeletePath(), params)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> data) {
                        // Parses into the base ContentDetailOutput and not the forum subtype.
                        ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> metaBeanContentDetailOutputPair) {
                        return ForumModelUtil.toObservable(metaBeanContentDetailOutputPair);
                    }
                });
    }

    /**
     * 设置置顶
     *
     * @param input 参数
     * @param <I> 继承自IContentDetailInput的类
     * @return 结果
     */
    public <I extends IContentDetailInput> Observable requestTop(@NonNull I input) {
        // The cast needs a ForumContentDetailInput. Any other IContentDetailInput throws
        // ClassCastException here, before any request is made.
        return setDetailStatus(getDetailTopPath(), (ForumContentDetailInput) input);
    }

    /**
     * 设置精华
     *
     * @param input 参数
     * @param <I> 继承自IContentDetailInput的类
     * @return 结果
     */
    public <I extends IContentDetailInput> Observable requestEssential(@NonNull I input) {
        return setDetailStatus(getDetailEssentialPath(), (ForumContentDetailInput) input);
    }

    /**
     * Shared by the top and essential calls, which differ only in the path. The input object
     * itself is handed to the POST in place of a parameter map, so its status value goes with the
     * ids.
     */
    private Observable setDetailStatus(String url, ForumContentDetailInput input) {
        return PhenixRxWrapper.addPostJsonRequest(getDomain(), url, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ContentDetailOutput>>() {
                    @Override
                    public Pair<PhenixMeta, ContentDetailOutput> call(Pair<PhenixMeta, Object> data) {
                        ContentDetailOutput result = JsonConversionUtil.fromJson(data.second.toString(), ContentDetailOutput.class);
                        return new Pair<>(data.first, result);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ContentDetailOutput>, Observable<ContentDetailOutput>>() {
                    @Override
                    public Observable<ContentDetailOutput> call(Pair<PhenixMeta, ContentDetailOutput> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    protected String getDomain() {
        // The host name is resolved on every call, so two requests may go to different addresses.
        return HttpDns.firstIp("api.group.example");
    }

    @Override
    protected String getDetailPath() {
        return forumDetailPath;
    }

    @Override
    protected String getDetailDeletePath() {
        return forumDetailDeletePath;
    }

    /**
     * 设置置顶 请求地址
     *
     * @return 地址
     */
    protected String getDetailTopPath() {
        return forumDetailTop;
    }

    /**
     * 设置精华 请求地址
     *
     * @return 地址
     */
    protected String getDetailEssentialPath() {
        return forumDetailEssential;
    }
}
