/*
 * Builds the list of share channels for one piece of content and opens the share panel with it.
 * rxShare fetches the content through ShareModel.getShareInfo and maps it into a ShareBean via
 * getShareBeanContent, which adds one parameter map per enabled channel flag in a fixed order.
 * doShare and doShareWithCallback run that chain on the io scheduler, deliver on the Android main
 * thread and open the panel through ShareModuleRouter; the second also reports to a
 * ContentShareListener. The channel flags are instance state, and getInstance hands out one shared
 * instance, so flags set through it stay set for every later caller of getInstance.
 */
package com.syvero.content.business.router.share;

import android.app.Activity;
import android.text.TextUtils;

import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.content.business.router.share.bean.TNBShareContentItem;
import com.syvero.content.business.router.share.params.IGetShareInfoInput;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 分享的类
 * @ClassName TrendsShareUtil
 */
public class TrendsShareUtil {
    /**
     * Written as the share source of every bean built in getShareBeanContent.
     */
    public static final int SOURCE_SHARE_TO_TRENDS = 5;

    public static final int IM_TYPE_IMG = 3;
    public static final int IM_TYPE_VEDIO = 10;

    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile TrendsShareUtil trendsShareUtil;

    //分享给Toon联系人
    private boolean shareToon = true;
    //分享到圈子
    private boolean shareTrends = false;
    //显示微信
    private boolean shareWeChat = true;
    //显示微信圈
    private boolean shareWeChatCircle = true;
    //显示微博
    private boolean shareWeiBo = true;
    //显示QQ
    private boolean shareQQ = true;
    //显示QQ空间
    private boolean shareQQCircle = true;
    //显示短信
    private boolean shareSMS = false;

    /**
     * Used by doShareWithCallback, which calls it on the main thread: onSuccess then onCompleted
     * on success, onFail then onCompleted on error.
     */
    public interface ContentShareListener {
        void onSuccess(ShareBean bean);

        void onFail(Throwable e);

        void onCompleted();
    }

    /**
     * An instance made here has its own flags, independent of the shared one from getInstance.
     */
    public TrendsShareUtil() {
    }

    /**
     * The first check skips locking once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating an instance.
     */
    public static <T extends IGetShareInfoInput> TrendsShareUtil getInstance() {
        if (trendsShareUtil == null) {
            synchronized (TrendsShareUtil.class) {
                if (trendsShareUtil == null) {
                    trendsShareUtil = new TrendsShareUtil();
                }
            }
        }
        return trendsShareUtil;
    }

    /**
     * Each setter mutates this object and returns it, so chained calls act on the same instance
     * whether it came from getInstance or from the public constructor.
     */
    public TrendsShareUtil setShareToon(boolean shareToon) {
        this.shareToon = shareToon;
        return this;
    }

    public boolean isShareToon() {
        return shareToon;
    }

    /**
     * Off by default; turning it on adds the circle entry, the only entry that carries
     * requestCode.
     */
    public TrendsShareUtil setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return this;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    public TrendsShareUtil setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return this;
    }

    public boolean isShareWeChat() {
        return shareWeChat;
    }

    public TrendsShareUtil setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return this;
    }

    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    public TrendsShareUtil setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return this;
    }

    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    public TrendsShareUtil setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return this;
    }

    public boolean isShareQQ() {
        return shareQQ;
    }

    public TrendsShareUtil setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return this;
    }

    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    public TrendsShareUtil setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return this;
    }

    public boolean isShareSMS() {
        return shareSMS;
    }

    /**
     * Nothing runs until subscription; the flags are read when the map step runs, so flag changes
     * made before subscribing are the ones that count.
     */
    public Observable<ShareBean> rxShare(final Activity activity, IGetShareInfoInput request, final int requestCode) {
        return ShareModel.getShareInfo(request)
                .map(new Func1<TNBShareContentItem, ShareBean>() {
                    @Override
                    public ShareBean call(final TNBShareContentItem tnbShareContentItem) {
                        // The rss id, content id and feed id come from the fetched item itself and
                        // are copied into the Toon, trends and share-completion parameter maps.
                        return getShareBeanContent(activity, tnbShareContentItem, tnbShareContentItem.getRssId(), tnbShareContentItem.getContentId(), tnbShareContentItem.getmMyFeedId(), requestCode);
                    }
                });
    }

    public Subscription doShare(final Activity activity, IGetShareInfoInput request, final int requestCode) {
        // subscribeOn puts the request, JSON parsing and bean building on the io scheduler;
        // observeOn moves delivery to the main thread, where the panel is opened with the
        // activity. The returned Subscription lets the caller unsubscribe.
        return rxShare(activity, request, requestCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                               @Override
                               public void call(ShareBean shareBean) {
                                   ShareModuleRouter.openSharePanel(activity, shareBean);
                               }
                           },
                        new Action1<Throwable>() {
                            // Errors end the stream here without any callback, so on failure the
                            // panel simply does not open.
                            @Override
                            public void call(Throwable throwable) {
                            }
                        });
    }

    public Subscription doShareWithCallback(final Activity activity, IGetShareInfoInput request, final int requestCode, final ContentShareListener listener) {
        return rxShare(activity, request, requestCode).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ShareBean>() {
                               @Override
                               public void call(ShareBean shareBean) {
                                   // The listener hears success and completion before the panel
                                   // opens; with a null listener the callbacks are skipped and the
                                   // panel still opens.
                                   if (listener != null) {
                                       listener.onSuccess(shareBean);
                                       listener.onCompleted();
                                   }
                                   ShareModuleRouter.openSharePanel(activity, shareBean);
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // The panel is not opened on error; onCompleted runs on both the
                                // success and the failure path.
                                if (listener != null) {
                                    listener.onFail(throwable);
                                    listener.onCompleted();
                                }
                            }
                        });
    }

    /**
     * Adds one map per enabled flag in fixed order: Toon contact, trends circle, WeChat, WeChat
     * circle, Weibo, QQ, QQ space. With the defaults (trends and SMS false, the other six true)
     * the list holds six entries with the Toon entry first; with every flag false the list is
     * empty. The item is dereferenced for every enabled channel.
     */
    protected ShareBean getShareBeanContent(Activity context, TNBShareContentItem tnbShareContent, String rssId, String contentId, String mMyFeedId, int requestCode) {
        // Keys shared by the channel maps; each map uses only the subset its channel fills.
        final String SHARE_CHANNEL = "shareChannel";
        final String SHARE_CONTENT_TITLE = "shareContentTitle";
        final String SHARE_CONTENT_DESCRIPE = "shareContentDescribe";
        final String SHARE_CONTENT_IMAGE_URL = "shareContentImageUrl";
        final String SHARE_CONTENT_URL = "shareContentUrl";

        // The Toon and trends entries carry a route URL plus a parameter map under these two keys.
        final String OPERATOR_URL = "shareOperatorUrl";
        final String OPERATOR_PARAMS = "shareOperatorParams";

        // The external channels instead carry the share-completion route, with the feed id and rss
        // id as its parameters, under these two keys.
        final String SHARE_COMPLETE_URL = "shareOtherOperatorUrl";
        final String SHARE_COMPLETE_PARAMS = "shareOtherOperatorParams";
        ShareBean shareBean = new ShareBean();
        shareBean.setShareSource(SOURCE_SHARE_TO_TRENDS);
        ArrayList<Map<String, Object>> mList = new ArrayList<>();

        if (isShareToon()) {
            // The capacity is only a sizing hint; this map ends up with eight keys.
            Map<String, Object> shareToonPara = new HashMap<>(8);
            shareToonPara.put(SHARE_CHANNEL, "shareToonContact");
            shareToonPara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareToonTitle());
            shareToonPara.put(SHARE_CONTENT_DESCRIPE, tnbShareContent.getShareToonText());
            shareToonPara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareToonImageUrl());
            shareToonPara.put(SHARE_CONTENT_URL, tnbShareContent.getShareToonUrl());
            shareToonPara.put("shareToonProtocolUrl", tnbShareContent.getShareToonProtocolUrl());

            HashMap<String, Object> operatorParams = new HashMap<>(2);
            // The live Activity sits next to the content, which is stored as a JSON string rather
            // than as the bean.
            operatorParams.put("activity", context);
            // shareContent
            ShareContentBean contentBean = new ShareContentBean();
            contentBean.setFeedId(mMyFeedId);
            contentBean.setRssId(rssId);
            contentBean.setContentId(contentId);
            // The same share type "0" is also put into the trends parameters.
            contentBean.setShareType("0");
            contentBean.setShareTitle(tnbShareContent.getShareToonTitle());
            contentBean.setShareContent(tnbShareContent.getShareToonText());
            contentBean.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            contentBean.setShareUrl(tnbShareContent.getShareToonUrl());
            contentBean.setToonProtocolUrl(tnbShareContent.getShareToonProtocolUrl());
            operatorParams.put("shareContent", JsonConversionUtil.toJson(contentBean));

            shareToonPara.put(OPERATOR_URL, "tmail://message/openChatShareChoose");
            shareToonPara.put(OPERATOR_PARAMS, operatorParams);
            mList.add(shareToonPara);
        }
        if (isShareTrends()) {
            // The trends entry has no top-level description key; the description goes into the
            // operator parameters as "textContentSubtitle".
            Map<String, Object> trendPara = new HashMap<>(7);
            trendPara.put(SHARE_CHANNEL, "shareToonCircle");
            trendPara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareToonCircleTitle());
            trendPara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareToonCircleImageUrl());
            trendPara.put(SHARE_CONTENT_URL, tnbShareContent.getShareToonCircleUrl());
            trendPara.put("shareToonCircleProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());

            trendPara.put(OPERATOR_URL, "toon://trendsProvider/openShareToTrendsActivity_rss");
            Map<String, Object> toonPara = new HashMap<>(12);
            toonPara.put("activity", context);
            toonPara.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            toonPara.put("txtContent", tnbShareContent.getShareToonCircleTitle());//分享文本
            // 没有圈子描述时用Toon描述
            if (TextUtils.isEmpty(tnbShareContent.getShareToonCircleText())) {
                // isEmpty covers both null and "" circle text, so either one falls back to the
                // Toon text.
                toonPara.put("textContentSubtitle", tnbShareContent.getShareToonText());
            } else {
                toonPara.put("textContentSubtitle", tnbShareContent.getShareToonCircleText());//分享描述
            }
            toonPara.put("feedId", mMyFeedId);
            toonPara.put("rssId", rssId);

            toonPara.put("shareType", "0");
            toonPara.put("toonProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            toonPara.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
            // requestCode is passed only in this trends entry; no other channel map includes it.
            toonPara.put("requestCode", requestCode);
            toonPara.put("contentId", contentId);
            trendPara.put(OPERATOR_PARAMS, toonPara);

            mList.add(trendPara);
        }
        if (isShareWeChat()) {
            Map<String, Object> wechatPara = new HashMap<>(7);
            wechatPara.put(SHARE_CHANNEL, "shareWeChat");
            wechatPara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareWeChatTitle());
            wechatPara.put(SHARE_CONTENT_DESCRIPE, tnbShareContent.getShareWeChatText());
            wechatPara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareWeChatImageUrl());
            wechatPara.put(SHARE_CONTENT_URL, tnbShareContent.getShareWeChatUrl());

            // WeChat, WeChat circle, Weibo, QQ and QQ space all use this same completion route,
            // each with its own new map of feedId and rssId.
            wechatPara.put(SHARE_COMPLETE_URL, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> shareCompletePara = new HashMap<>(2);
            shareCompletePara.put("feedId", mMyFeedId);
            shareCompletePara.put("rssId", rssId);
            wechatPara.put(SHARE_COMPLETE_PARAMS, shareCompletePara);

            mList.add(wechatPara);
        }
        if (isShareWeChatCircle()) {
            // The WeChat circle entry fills title, image and URL but no description.
            Map<String, Object> wechatCirclePara = new HashMap<>(6);
            wechatCirclePara.put(SHARE_CHANNEL, "shareWeChatCircle");
            wechatCirclePara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareWeChatCircleTitle());
            wechatCirclePara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareWeChatCircleImageUrl());
            wechatCirclePara.put(SHARE_CONTENT_URL, tnbShareContent.getShareWeChatCircleUrl());

            wechatCirclePara.put(SHARE_COMPLETE_URL, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> shareCompletePara = new HashMap<>(2);
            shareCompletePara.put("feedId", mMyFeedId);
            shareCompletePara.put("rssId", rssId);
            wechatCirclePara.put(SHARE_COMPLETE_PARAMS, shareCompletePara);

            mList.add(wechatCirclePara);
        }
        if (isShareWeiBo()) {
            // The Weibo entry fills only the description and image, with no title or URL.
            Map<String, Object> weiboPara = new HashMap<>(5);
            weiboPara.put(SHARE_CHANNEL, "shareWeiBo");
            weiboPara.put(SHARE_CONTENT_DESCRIPE, tnbShareContent.getShareWeiBoText());
            weiboPara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareWeiBoImageUrl());

            weiboPara.put(SHARE_COMPLETE_URL, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> shareCompletePara = new HashMap<>(2);
            shareCompletePara.put("feedId", mMyFeedId);
            shareCompletePara.put("rssId", rssId);
            weiboPara.put(SHARE_COMPLETE_PARAMS, shareCompletePara);

            mList.add(weiboPara);
        }
        if (isShareQQ()) {
            Map<String, Object> qqPara = new HashMap<>(7);
            qqPara.put(SHARE_CHANNEL, "shareQQ");
            qqPara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareQQTitle());
            qqPara.put(SHARE_CONTENT_DESCRIPE, tnbShareContent.getShareQQText());
            qqPara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareQQImageUrl());
            qqPara.put(SHARE_CONTENT_URL, tnbShareContent.getShareQQUrl());

            qqPara.put(SHARE_COMPLETE_URL, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> shareCompletePara = new HashMap<>(2);
            shareCompletePara.put("feedId", mMyFeedId);
            shareCompletePara.put("rssId", rssId);
            qqPara.put(SHARE_COMPLETE_PARAMS, shareCompletePara);

            mList.add(qqPara);
        }
        if (isShareQQCircle()) {
            Map<String, Object> qqSpacePara = new HashMap<>(7);
            // This entry's channel string is "shareQQSpace" and it reads the QQ space getters,
            // while its flag is shareQQCircle.
            qqSpacePara.put(SHARE_CHANNEL, "shareQQSpace");
            qqSpacePara.put(SHARE_CONTENT_TITLE, tnbShareContent.getShareQQSpaceTitle());
            qqSpacePara.put(SHARE_CONTENT_DESCRIPE, tnbShareContent.getShareQQSpaceText());
            qqSpacePara.put(SHARE_CONTENT_IMAGE_URL, tnbShareContent.getShareQQSpaceImageUrl());
            qqSpacePara.put(SHARE_CONTENT_URL, tnbShareContent.getShareQQSpaceUrl());

            qqSpacePara.put(SHARE_COMPLETE_URL, "toon://trendsShareCompleteProvider/shareContentComplete");
            Map<String, Object> shareCompletePara = new HashMap<>(2);
            shareCompletePara.put("feedId", mMyFeedId);
            shareCompletePara.put("rssId", rssId);
            qqSpacePara.put(SHARE_COMPLETE_PARAMS, shareCompletePara);

            mList.add(qqSpacePara);
        }
        // The list is set even when empty, so the bean always has a non-null list.
        shareBean.setList(mList);
        return shareBean;
    }
}
