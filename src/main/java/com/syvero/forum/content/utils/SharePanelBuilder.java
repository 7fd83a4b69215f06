/*
 * Builds and launches a share panel for a forum content item, using one process-wide instance
 * whose boolean flags decide which share channels appear. Callers first set the flags through the
 * chained setters, then call one of the share overloads. Each overload fetches share info for an
 * rss, feed and content id on an IO thread and handles the result on the main thread. The
 * View/Activity overload turns the result into a ShareBean with getShareBeanContent and opens the
 * panel through ForumShareModuleRouter, while the listener overload only reports a state code and
 * the item. Flags stay on the shared instance until set again, so one caller's settings carry over
 * to every later caller.
 */
package com.syvero.forum.content.utils;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.View;

import com.syvero.tcontactcommon.base.RxBus;
import com.syvero.content.business.oldnet.customzation.ToonConfigs;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.forum.content.bean.GetShareInfoInput;
import com.syvero.forum.content.bean.ShareContentItem;
import com.syvero.forum.content.content.bean.EventForumContentDelete;
import com.syvero.forum.content.model.LikeShareModel;
import com.syvero.forum.router.ForumShareModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class SharePanelBuilder {

    /**
     * Declared volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile SharePanelBuilder sInstance = null;

    /**
     * Channel defaults: shareToon, shareTrends and shareSMS start off, and the other five start
     * on; no code here resets them after a setter runs.
     */
    private boolean shareToon = false;
    private boolean shareTrends = false;
    private boolean shareWeChat = true;
    private boolean shareWeChatCircle = true;
    private boolean shareWeiBo = true;
    private boolean shareQQ = true;
    private boolean shareQQCircle = true;
    private boolean shareSMS = false;

    private SharePanelBuilder() {
    }

    /**
     * The first null check skips locking once the instance exists, and the second, under the class
     * lock, keeps two racing threads from each creating one.
     */
    public static SharePanelBuilder getInstance() {
        if (sInstance == null) {
            synchronized (SharePanelBuilder.class) {
                if (sInstance == null) {
                    sInstance = new SharePanelBuilder();
                }
            }
        }
        return sInstance;
    }

    /**
     * Each setter returns sInstance, which is the same object as this because the private
     * constructor is only called from getInstance, so calls can be chained before share.
     */
    public SharePanelBuilder setShareToon(boolean shareToon) {
        this.shareToon = shareToon;
        return sInstance;
    }

    public boolean isShareToon() {
        return shareToon;
    }

    public SharePanelBuilder setShareTrends(boolean shareTrends) {
        this.shareTrends = shareTrends;
        return sInstance;
    }

    public boolean isShareTrends() {
        return shareTrends;
    }

    public SharePanelBuilder setShareWeChat(boolean shareWeChat) {
        this.shareWeChat = shareWeChat;
        return sInstance;
    }

    public boolean isShareWeChat() {
        return shareWeChat;
    }

    public SharePanelBuilder setShareWeChatCircle(boolean shareWeChatCircle) {
        this.shareWeChatCircle = shareWeChatCircle;
        return sInstance;
    }

    public boolean isShareWeChatCircle() {
        return shareWeChatCircle;
    }

    public SharePanelBuilder setShareWeiBo(boolean shareWeiBo) {
        this.shareWeiBo = shareWeiBo;
        return sInstance;
    }

    public boolean isShareWeiBo() {
        return shareWeiBo;
    }

    public SharePanelBuilder setShareQQ(boolean shareQQ) {
        this.shareQQ = shareQQ;
        return sInstance;
    }

    public boolean isShareQQ() {
        return shareQQ;
    }

    public SharePanelBuilder setShareQQCircle(boolean shareQQCircle) {
        this.shareQQCircle = shareQQCircle;
        return sInstance;
    }

    public boolean isShareQQCircle() {
        return shareQQCircle;
    }

    public SharePanelBuilder setShareSMS(boolean shareSMS) {
        this.shareSMS = shareSMS;
        return sInstance;
    }

    public boolean isShareSMS() {
        return shareSMS;
    }

    /**
     * 分享按钮处理：获取分享信息后打开分享面板
     */
    public Subscription share(final String rssId, final String feedId, final View view, final Activity mActivity,
                              final String contentId, final String groupId, final String groupName) {
        // Clicks are turned off while the request runs so repeated taps cannot start more
        // requests, and onNext, onCompleted and onError each turn them back on.
        if (view != null)
            view.setClickable(false);
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(feedId);
        // The fetch subscribes on the IO scheduler, and callbacks are observed on the main thread
        // so they can touch the view and activity. The returned Subscription lets the caller
        // unsubscribe, for example when the screen goes away.
        return new LikeShareModel().getShareInfo(input).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareContentItem>() {
            @Override
            public void onCompleted() {
                if (view != null)
                    view.setClickable(true);
            }

            @Override
            public void onError(Throwable e) {
                // The error toast and click restore happen only when a view was passed, but
                // setErrorOperation runs either way, so a deleted-content event can still be
                // posted without a view.
                if(view != null){
                    TrendsDelToast.trendsDelToast(e);
                    if (view != null)
                        view.setClickable(true);
                }
                setErrorOperation(e, contentId);
            }

            @Override
            public void onNext(ShareContentItem tnbShareContent) {
                // The item is stamped with the caller's feed and rss ids before the panel is
                // built. A null item opens no panel, but the view is still made clickable again.
                if (tnbShareContent != null) {
                    tnbShareContent.setmMyFeedId(feedId);
                    tnbShareContent.setRssId(rssId);
                    // The panel's channel list is built from the flags as they are when the
                    // response arrives, not when share was called.
                    new ForumShareModuleRouter().openSharePanel(mActivity, getShareBeanContent(mActivity,
                            tnbShareContent, rssId, feedId, contentId, groupId, groupName));
                }
                if (view != null)
                    view.setClickable(true);
            }
        });
    }

    /**
     * 获取分享信息，结果通过监听回调
     */
    public Subscription share(final String rssId, final String feedId, String contentId,
                              final ForumShareListener shareListener) {
        // Unlike the View overload, this one touches no view, shows no toast and never calls
        // setErrorOperation; every outcome goes to the listener.
        GetShareInfoInput input = new GetShareInfoInput();
        input.setRssId(rssId);
        input.setContentId(contentId);
        input.setFeedId(feedId);
        return new LikeShareModel().getShareInfo(input).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<ShareContentItem>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (shareListener != null) {
                    // The state starts as STATE_ERROR_UNKNOWN with a null message and becomes
                    // STATE_ERROR_NOT_EXISTS only when ForumErrorUtil returns a result whose
                    // notExists() is true. If that result is null, the listener gets state 1 and a
                    // null message.
                    int errorState = ForumShareListener.STATE_ERROR_UNKNOWN;
                    String errorMsg = null;
                    ErrorUtil.NetWorkErrorResult errorResult = ForumErrorUtil.getForumErrorResult(e);
                    if (errorResult != null) {
                        if (errorResult.notExists()) {
                            errorState = ForumShareListener.STATE_ERROR_NOT_EXISTS;
                        }
                        errorMsg = errorResult.getErrorMsg();
                    }
                    // On error the listener always gets a null ShareContentItem.
                    shareListener.onShareState(errorState, errorMsg, null);
                }
            }

            @Override
            public void onNext(ShareContentItem tnbShareContent) {
                // With a null listener the request still runs, but its result is dropped.
                if (shareListener != null) {
                    if (tnbShareContent != null) {
                        tnbShareContent.setmMyFeedId(feedId);
                        tnbShareContent.setRssId(rssId);
                        shareListener.onShareState(ForumShareListener.STATE_SHARE_SUCCESS, null, tnbShareContent);
                    } else {
                        // A null item is reported as an unknown error with no message rather than
                        // as success.
                        shareListener.onShareState(ForumShareListener.STATE_ERROR_UNKNOWN, null, null);
                    }
                }
            }
        });
    }

    /**
     * 准备分享collection
     */
    public ShareBean getShareBeanContent(Activity mActivity, ShareContentItem tnbShareContent,
                                         String rssId, String feedId, String contentId, String groupId, String groupName) {
        // These local strings are the map keys under which each channel's settings are placed in
        // the ShareBean list.
        String shareChannel = "shareChannel";
        String shareContentTitle = "shareContentTitle";
        String shareContentDescribe = "shareContentDescribe";
        String shareContentImageUrl = "shareContentImageUrl";
        String shareContentUrl = "shareContentUrl";
        String shareOperatorUrl = "shareOperatorUrl";
        String shareOperatorParams = "shareOperatorParams";
        String shareOperatorLoggerUrl = "shareOperatorLoggerUrl";
        String shareOperatorLoggerParams = "shareOperatorLoggerParams";
        String shareOtherOperatorUrl = "shareOtherOperatorUrl";
        String shareOtherOperatorParams = "shareOtherOperatorParams";

        ShareBean mShareBean = new ShareBean();
        mShareBean.setShareSource(5);
        // Each enabled flag adds one map, in the fixed order shareToon, shareTrends, shareWeChat,
        // shareWeChatCircle, shareWeiBo, shareQQ, shareQQCircle. With the default flags the list
        // has five entries, starting with the shareWeChat one. If every flag is off, the list is
        // empty.
        ArrayList<Map<String, Object>> mList = new ArrayList<>();
        // This channel's operator route gets the activity plus a ShareContentBean filled from the
        // same Toon fields as the map, so both copies carry matching title, text, image and URL.
        if (shareToon) {
            Map<String, Object> shareToonPara = new HashMap<>(16);
            shareToonPara.put(shareChannel, "shareToon");
            shareToonPara.put(shareContentTitle, tnbShareContent.getShareToonTitle());
            shareToonPara.put(shareContentDescribe, tnbShareContent.getShareToonText());
            shareToonPara.put(shareContentImageUrl, tnbShareContent.getShareToonImageUrl());
            shareToonPara.put(shareContentUrl, tnbShareContent.getShareToonUrl());
            shareToonPara.put("shareToonProtocolUrl", tnbShareContent.getShareToonProtocolUrl());
            HashMap<String, Object> operatorParams = new HashMap<>(4);
            operatorParams.put("activity", mActivity);
            ShareContentBean shareContent = new ShareContentBean();
            shareContent.setFeedId(feedId);
            shareContent.setRssId(rssId);
            shareContent.setContentId(contentId);
            shareContent.setShareType("3");
            shareContent.setShareTitle(tnbShareContent.getShareToonTitle());
            shareContent.setShareContent(tnbShareContent.getShareToonText());
            shareContent.setShareImageUrl(tnbShareContent.getShareToonImageUrl());
            shareContent.setShareUrl(tnbShareContent.getShareToonUrl());
            shareContent.setToonProtocolUrl(tnbShareContent.getShareToonProtocolUrl());

            operatorParams.put("shareContent", shareContent);
            shareToonPara.put(shareOperatorUrl, "toon://messageProvider/openChatShareChooseActivity");
            shareToonPara.put(shareOperatorParams, operatorParams);
            // Every channel adds the same logger route with group_id, group_name, content_id and a
            // per-channel share_type, so each share records which channel was picked.
            shareToonPara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");

            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "好友");

            shareToonPara.put(shareOperatorLoggerParams, pointPara);
            mList.add(shareToonPara);
        }
        // This entry needs both the shareTrends flag and the compatible_trends config value.
        // Turning on shareTrends alone adds nothing when the config is false.
        if (shareTrends && hasWholeTrendsModule()) {
            Map<String, Object> trendPara = new HashMap<>(12);
            trendPara.put(shareChannel, "shareToonCircle");
            trendPara.put(shareContentTitle, tnbShareContent.getShareToonCircleTitle());
            // This map has no describe key. The subtitle passed to the operator comes from
            // getShareToonText, not from a circle-specific text field.
            trendPara.put(shareContentImageUrl, tnbShareContent.getShareToonCircleImageUrl());
            trendPara.put(shareContentUrl, tnbShareContent.getShareToonCircleUrl());
            trendPara.put("shareToonCircleProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            trendPara.put(shareOperatorUrl, "toon://trendsProvider/openShareToTrendsActivity_forum_content");

            Map<String, Object> toonPara = new HashMap<>(16);
            toonPara.put("activity", mActivity);
            toonPara.put("iconUrl", tnbShareContent.getShareToonCircleImageUrl());
            toonPara.put("linkUrl", tnbShareContent.getShareToonCircleUrl());
            toonPara.put("txtContent", tnbShareContent.getShareToonCircleTitle());
            toonPara.put("feedId", feedId);
            toonPara.put("contentId", contentId);
            toonPara.put("shareType", "3");
            toonPara.put("appId", tnbShareContent.getAppId());
            toonPara.put("toonProtocolUrl", tnbShareContent.getShareToonCircleProtocolUrl());
            toonPara.put("textContentSubtitle", tnbShareContent.getShareToonText());

            trendPara.put(shareOperatorParams, toonPara);

            trendPara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "动态");
            trendPara.put(shareOperatorLoggerParams, pointPara);

            mList.add(trendPara);
        }
        // The third-party channels have no operator route of their own. Each adds a share-complete
        // route with feedId and content_id as its other operator.
        if (shareWeChat) {
            Map<String, Object> wechatPara = new HashMap<>(12);
            wechatPara.put(shareChannel, "shareWeChat");
            wechatPara.put(shareContentTitle, tnbShareContent.getShareWeChatTitle());
            wechatPara.put(shareContentDescribe, tnbShareContent.getShareWeChatText());
            wechatPara.put(shareContentImageUrl, tnbShareContent.getShareWeChatImageUrl());
            wechatPara.put(shareContentUrl, tnbShareContent.getShareWeChatUrl());
            wechatPara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "微信好友");
            wechatPara.put(shareOperatorLoggerParams, pointPara);
            wechatPara.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorPara = new HashMap<>(4);
            otherOperatorPara.put("feedId", feedId);
            otherOperatorPara.put("content_id", contentId);
            wechatPara.put(shareOtherOperatorParams, otherOperatorPara);
            mList.add(wechatPara);

        }
        if (shareWeChatCircle) {
            Map<String, Object> wechatCirclePara = new HashMap<>(16);
            wechatCirclePara.put(shareChannel, "shareWeChatCircle");
            wechatCirclePara.put(shareContentTitle, tnbShareContent.getShareWeChatCircleTitle());
            wechatCirclePara.put(shareContentImageUrl, tnbShareContent.getShareWeChatCircleImageUrl());
            wechatCirclePara.put(shareContentUrl, tnbShareContent.getShareWeChatCircleUrl());
            wechatCirclePara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "微信朋友圈");
            wechatCirclePara.put(shareOperatorLoggerParams, pointPara);
            wechatCirclePara.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorPara = new HashMap<>(4);
            otherOperatorPara.put("feedId", feedId);
            otherOperatorPara.put("content_id", contentId);
            wechatCirclePara.put(shareOtherOperatorParams, otherOperatorPara);
            mList.add(wechatCirclePara);
        }
        // The shareWeiBo entry carries only describe text and an image, with no title or content
        // URL key.
        if (shareWeiBo) {
            Map<String, Object> weiboPara = new HashMap<>(10);
            weiboPara.put(shareChannel, "shareWeiBo");
            weiboPara.put(shareContentDescribe, tnbShareContent.getShareWeiBoText());
            weiboPara.put(shareContentImageUrl, tnbShareContent.getShareWeiBoImageUrl());
            weiboPara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "新浪微博");
            weiboPara.put(shareOperatorLoggerParams, pointPara);
            weiboPara.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorPara = new HashMap<>(4);
            otherOperatorPara.put("feedId", feedId);
            otherOperatorPara.put("content_id", contentId);
            weiboPara.put(shareOtherOperatorParams, otherOperatorPara);
            mList.add(weiboPara);
        }
        if (shareQQ) {
            Map<String, Object> qqPara = new HashMap<>(12);
            qqPara.put(shareChannel, "shareQQ");
            qqPara.put(shareContentTitle, tnbShareContent.getShareQQTitle());
            qqPara.put(shareContentDescribe, tnbShareContent.getShareQQText());
            qqPara.put(shareContentImageUrl, tnbShareContent.getShareQQImageUrl());
            qqPara.put(shareContentUrl, tnbShareContent.getShareQQUrl());
            qqPara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "QQ好友");
            qqPara.put(shareOperatorLoggerParams, pointPara);
            qqPara.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorPara = new HashMap<>(4);
            otherOperatorPara.put("feedId", feedId);
            otherOperatorPara.put("content_id", contentId);
            qqPara.put(shareOtherOperatorParams, otherOperatorPara);
            mList.add(qqPara);
        }
        if (shareQQCircle) {
            Map<String, Object> qqSpacePara = new HashMap<>(12);
            // The channel value here is "shareQQSpace", even though the flag that enables it is
            // shareQQCircle.
            qqSpacePara.put(shareChannel, "shareQQSpace");
            qqSpacePara.put(shareContentTitle, tnbShareContent.getShareQQSpaceTitle());
            qqSpacePara.put(shareContentDescribe, tnbShareContent.getShareQQSpaceText());
            qqSpacePara.put(shareContentImageUrl, tnbShareContent.getShareQQSpaceImageUrl());
            qqSpacePara.put(shareContentUrl, tnbShareContent.getShareQQSpaceUrl());
            qqSpacePara.put(shareOperatorLoggerUrl, "toon://forumBuriedPointProvider/shareTeamContentPoint");
            Map<String, Object> pointPara = new HashMap<>(6);
            pointPara.put("group_id", groupId);
            pointPara.put("group_name", groupName);
            pointPara.put("content_id", contentId);
            pointPara.put("share_type", "QQ空间");
            qqSpacePara.put(shareOperatorLoggerParams, pointPara);
            qqSpacePara.put(shareOtherOperatorUrl, "toon://forumShareCompleteProvider/shareContentComplete");
            Map<String, Object> otherOperatorPara = new HashMap<>(4);
            otherOperatorPara.put("feedId", feedId);
            otherOperatorPara.put("content_id", contentId);
            qqSpacePara.put(shareOtherOperatorParams, otherOperatorPara);
            mList.add(qqSpacePara);
        }
        mShareBean.setList(mList);
        return mShareBean;
    }


    //遇到特定错误码时发送内容删除事件
    public void setErrorOperation(Throwable ex, String contentId) {
        // Only an RxError whose errorCode is one of the four listed values posts an
        // EventForumContentDelete. A null or any other throwable is ignored, and the event carries
        // contentId even if it is null.
        if (ex != null) {
            if (ex instanceof RxError) {
                RxError err = (RxError) ex;
                if (err.errorCode == 10202401 || err.errorCode == 120006
                        || err.errorCode == 120009 || err.errorCode == 10202545) {
                    EventForumContentDelete event = new EventForumContentDelete();
                    event.setContentId(contentId);
                    RxBus.getInstance().send(event);
                }
            }
        }
    }

    public static boolean hasWholeTrendsModule() {
        // When the compatible_trends key is not configured, the default of true lets the trends
        // entry be added.
        return ToonConfigs.getInstance().getBoolean("compatible_trends", true);
    }

    /**
     * Callbacks get STATE_SHARE_SUCCESS (0) with a non-null item, or STATE_ERROR_UNKNOWN (1) or
     * STATE_ERROR_NOT_EXISTS (2) with a null item and a possibly null message.
     */
    public interface ForumShareListener {
        int STATE_ERROR_NOT_EXISTS = 2;
        int STATE_ERROR_UNKNOWN = 1;
        int STATE_SHARE_SUCCESS = 0;

        void onShareState(int state, @Nullable String errorMsg, @Nullable ShareContentItem shareContent);
    }
}
