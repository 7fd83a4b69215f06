/*
 * Network calls for liking or unliking, reading like and comment counts, fetching share content
 * and reporting a finished share. Every method builds a request through PhenixRxWrapper against
 * the host from getGroupDomin. It maps the body into a typed result paired with its PhenixMeta,
 * then hands that pair to ForumModelUtil.toObservable to produce the returned Observable. Only
 * getShareInfo first turns a failed request into a synthetic meta pair, and only doLikeAndCancel
 * copies the meta's code into its result. MyTopicModel extends this class to reuse these calls.
 */
package com.syvero.forum.content.model;

import android.support.v4.util.Pair;

import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.network.PhenixRxWrapper;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.forum.content.bean.GetLikeCommentNumInput;
import com.syvero.forum.content.bean.GetLikeCommentNumOutPut;
import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.PraiseBean;
import com.syvero.forum.content.bean.PraiseInput;
import com.syvero.forum.content.bean.ShareCompleteInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.contract.LikeShareContract;
import com.syvero.forum.utils.ForumModelUtil;
import com.syvero.tdns.HttpDns;
import com.syvero.tutils.JsonConversionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

public class LikeShareModel implements LikeShareContract.Model {

    /**
     * Code put into the synthetic meta when an RxError arrives with errorCode 0, so that such a
     * failure is not reported under code 0.
     */
    private static final int ERROR_TOON_SERVICE_RX_WRAPPER = -10;

    @Override
    public Observable<PraiseBean> doLikeAndCancel(PraiseInput input, int flag) {
        String serviceUrl;
        // Only flag 0 selects the like endpoint; any other value, for example 1 or -1, selects the
        // cancel endpoint.
        if (flag == 0) {
            serviceUrl = TrendsConfig.DO_LIKE;
        } else {
            serviceUrl = TrendsConfig.DO_LIKE_CANCEL;
        }
        // Posts the input as a JSON body through the WithUserInfo variant of the wrapper, which no
        // other method here uses.
        return PhenixRxWrapper.addPostJsonRequestWithUserInfo(getGroupDomin(), serviceUrl, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, PraiseBean>>() {
                    @Override
                    public Pair<PhenixMeta, PraiseBean> call(Pair<PhenixMeta, Object> pair) {
                        PraiseBean praiseBean;
                        praiseBean = JsonConversionUtil.fromJson(pair.second.toString(), PraiseBean.class);
                        try {
                            // The meta's string form is parsed as JSON to read its code. If it is
                            // not valid JSON, the exception is printed and the bean passes on
                            // without a code set.
                            JSONObject jsonObject = new JSONObject(pair.first.toString());
                            // The code is copied only when the key exists and the body parsed into
                            // a non-null bean; a null bean skips this step and travels on as null.
                            if (jsonObject != null && jsonObject.has("code") && praiseBean != null) {
                                praiseBean.setCode(jsonObject.getInt("code"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        return new Pair<>(pair.first, praiseBean);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, PraiseBean>, Observable<PraiseBean>>() {
                    @Override
                    public Observable<PraiseBean> call(Pair<PhenixMeta, PraiseBean> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<List<GetLikeCommentNumOutPut>> getLikeCommentNum(GetLikeCommentNumInput input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), TrendsConfig.GET_LIKECOMMENT_NUM, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, List<GetLikeCommentNumOutPut>>>() {
                    @Override
                    public Pair<PhenixMeta, List<GetLikeCommentNumOutPut>> call(Pair<PhenixMeta, Object> pair) {
                        List<GetLikeCommentNumOutPut> likeCommentNumOutPuts;
                        // The body is parsed as a list, giving one GetLikeCommentNumOutPut per
                        // element.
                        likeCommentNumOutPuts = JsonConversionUtil.fromJsonList(pair.second.toString(), GetLikeCommentNumOutPut.class);
                        return new Pair<>(pair.first, likeCommentNumOutPuts);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, List<GetLikeCommentNumOutPut>>, Observable<List<GetLikeCommentNumOutPut>>>() {
                    @Override
                    public Observable<List<GetLikeCommentNumOutPut>> call(Pair<PhenixMeta, List<GetLikeCommentNumOutPut>> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<ShareContentItem> getShareInfo(GetShareInfoInput input) {
        return PhenixRxWrapper.addGetStringRequest(getGroupDomin(), TrendsConfig.GET_SHAREINFO, input)
                .onErrorReturn(new Func1<Throwable, Pair<PhenixMeta, Object>>() {
                    @Override
                    public Pair<PhenixMeta, Object> call(Throwable throwable) {
                        PhenixMeta metaBean = new PhenixMeta();
                        // For an RxError, its errorCode is used, except that 0 becomes
                        // ERROR_TOON_SERVICE_RX_WRAPPER (-10). Other throwables, or null, leave
                        // the new PhenixMeta untouched.
                        if (throwable != null && throwable instanceof RxError) {
                            RxError err = (RxError) throwable;
                            if (err.errorCode == 0) {
                                metaBean.setCode(ERROR_TOON_SERVICE_RX_WRAPPER);
                            } else {
                                metaBean.setCode(err.errorCode);
                            }
                            metaBean.setMessage(((RxError) throwable).getMessage());
                        }
                        // A new Object fills the body slot, giving the following map a non-null
                        // second element to call toString on.
                        return new Pair<>(metaBean, new Object());
                    }
                })
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, ShareContentItem>>() {
                    @Override
                    public Pair<PhenixMeta, ShareContentItem> call(Pair<PhenixMeta, Object> pair) {
                        ShareContentItem shareContentItem;
                        shareContentItem = JsonConversionUtil.fromJson(pair.second.toString(), ShareContentItem.class);
                        return new Pair<>(pair.first, shareContentItem);
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, ShareContentItem>, Observable<ShareContentItem>>() {
                    @Override
                    public Observable<ShareContentItem> call(Pair<PhenixMeta, ShareContentItem> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    @Override
    public Observable<String> getShareCompleteInfo(ShareCompleteInput input) {
        return PhenixRxWrapper.addPostJsonRequest(getGroupDomin(), TrendsConfig.GET_SHARE_COMPLETE_INFO, input)
                .map(new Func1<Pair<PhenixMeta, Object>, Pair<PhenixMeta, String>>() {
                    @Override
                    public Pair<PhenixMeta, String> call(Pair<PhenixMeta, Object> data) {
                        // No parsing happens here; the body's string form itself is the result.
                        return new Pair<PhenixMeta, String>(data.first, data.second.toString());
                    }
                })
                .flatMap(new Func1<Pair<PhenixMeta, String>, Observable<String>>() {
                    @Override
                    public Observable<String> call(Pair<PhenixMeta, String> data) {
                        return ForumModelUtil.toObservable(data);
                    }
                });
    }

    /**
     * Private, so MyTopicModel and MyTopicRefineModel cannot call this copy and each declares its
     * own.
     */
    private String getGroupDomin() {
        return HttpDns.firstIp("api.group.example");
    }
}
