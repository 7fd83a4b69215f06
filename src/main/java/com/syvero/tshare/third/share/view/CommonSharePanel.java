/*
 * Turns a list of per-channel share maps into panel entries, content settings and router actions,
 * shows them in a share panel, and shares through whichever channel the user taps. initData must
 * run first: it stores the Activity, loads the default icons and labels, and calls dealData to
 * fill the channel-keyed maps that every later step reads. A tap runs in this order: optional log
 * routing, an install check, dealTypeofShareUrl, then dealShareChannel. From there the share goes
 * to ShareAction, an SMS intent, a collection request or a router target. dealShareContent writes
 * the shared title, text, url and image fields, and showShareContent reads them right after.
 * shareEncryptUrl is cleared on every tap before that.
 */
package com.syvero.tshare.third.share.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syvero.tshare.R;
import com.syvero.tshare.store.bean.ShareContentBean;
import com.syvero.tshare.store.bean.TNPFeed;
import com.syvero.phoenix.uitls.camera.ToonMetaData;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tshare.store.logger.log.ToonLog;
import com.syvero.tshare.store.view.ShareIssLoadingDialog;
import com.syvero.tshare.third.share.bean.ShareBean;
import com.syvero.tshare.third.share.bean.ShareContentDealBean;
import com.syvero.tshare.third.share.bean.ShareOperatorBean;
import com.syvero.tshare.third.share.bean.ShareShowUIBean;
import com.syvero.tshare.third.share.bean.TNPUserCollectionsLink;
import com.syvero.tshare.third.share.configs.ShareCommonConfig;
import com.syvero.tshare.third.share.interfaces.CustomShareListener;
import com.syvero.tshare.third.share.model.ShareModel;
import com.syvero.tshare.third.share.router.ShareModuleRouter;
import com.syvero.tshare.third.share.utils.MD5;
import com.syvero.tshare.third.share.utils.ToonShareUtils;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.StringsUtils;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds one share session: the channel maps built by dealData, the content fields of the channel
 * being shared, and the panel and loading dialog it created.
 */
public class CommonSharePanel {
    private TNBShowShareView sharePopupWindow;   //分享面板样式的window
    //分享内容数据结构
    private List<ShareShowUIBean> shareShowUIList;
    /**
     * Items whose uiPositionType is 1; each of them is also in shareShowUIList, so it appears in
     * both lists handed to the panel.
     */
    private List<ShareShowUIBean> shareShowUIListFirst;
    /**
     * Channel-keyed fallback icon and label, used by dealData when an item has no shareUIIcon or
     * shareUIText of its own.
     */
    private Map<String, ShareShowUIBean> shareShowUIMap; //默认数据
    /**
     * Content settings per channel; a repeated channel key replaces the earlier entry here while
     * the UI list keeps both items.
     */
    private Map<String, ShareContentDealBean> shareContentMap;
    /**
     * Router targets and logging settings per channel; the same map instance is handed to
     * CustomShareListener in initData.
     */
    private Map<String, ShareOperatorBean> shareOperatorMap;
    /**
     * Every use goes through get(), so initData must have run before any other public method, or
     * this field is still null.
     */
    private SoftReference<Activity> mActivity;  //软引用持有activity
    /**
     * Result callback passed to each ShareAction; built in initData from shareOperatorMap as it
     * stands after dealData.
     */
    private CustomShareListener mShareListener;

    /**
     * Set by dealShareContent only in some branches; when the image url is empty and
     * shareImageUrlDealType is not 0, the value from an earlier share is kept.
     */
    private UMImage umImage;
    private String shareTitle = "";
    private String shareText = "";
    private String shareUrl;
    private String shareEncryptUrl; //加密后的分享地址
    /**
     * Set only for http image urls or the non-numeric fallback branch; showShareContent passes it
     * as the link icon to shareToCollections.
     */
    private String shareImageUrl = "";
    /**
     * Copied from ShareBean and compared with ShareCommonConfig source constants in
     * dealTypeofShareUrl.
     */
    private int shareSource;
    /**
     * Created on the first showLoadingDialog call and then reused.
     */
    private ShareIssLoadingDialog shareIssLoadingDialog;
    /**
     * Last value passed to showLoadingDialog; dismissLoadingDialog puts it back to true.
     */
    private boolean cancelAble = true;

    /**
     * Loads the defaults even when shareBean is null; in that case only an error is logged and the
     * channel maps and listener stay as they were (null on first use).
     */
    public void initData(Activity activity, ShareBean shareBean) {
        mActivity = new SoftReference<>(activity);
        // Must come before dealData, which falls back to this map for icons and labels.
        shareShowUIMap = new ToonShareUtils().makeLocalData();

        if (shareBean == null) {
            ToonLog.log_e("CommonSharePanel", "init 分享数据为空");
        } else {
            // dealData replaces shareOperatorMap, so the listener built below must be created
            // after it to receive the new map.
            dealData(shareBean.getList());
            shareSource = shareBean.getShareSource();
            // 分享监听
            mShareListener = new CustomShareListener(mActivity.get(), shareOperatorMap);
        }
    }

    //解析数据
    private void dealData(List<Map<String, Object>> dataMap) {

        // On null or empty input it returns before creating the collections, so earlier values
        // (null on a first call) remain in place.
        if (dataMap == null || dataMap.isEmpty()) {
            return;
        }
        // New collections on every non-empty call, so calling initData again replaces the previous
        // channel set instead of merging into it.
        shareShowUIList = new ArrayList<>();
        shareShowUIListFirst = new ArrayList<>();
        shareContentMap = new HashMap<>();
        shareOperatorMap = new HashMap<>();

        int size = dataMap.size();

        for (int i = 0; i < size; i++) {
            // Each item is read by fixed string keys; a value of the wrong type throws
            // ClassCastException at its cast.
            Map<String, Object> shareDataItem = dataMap.get(i);
            ShareShowUIBean showUIBean = new ShareShowUIBean();  //  分享样式的实体类
            ShareContentDealBean shareContentBean = new ShareContentDealBean(); //  处理分享url，content等信息的实体类
            ShareOperatorBean shareOperatorBean = new ShareOperatorBean();  //  处理特殊渠道的跳转等的业务处理的实体类

            /**
             * 处理分享的ui和content
             * 按渠道分别存储
             */
            if (shareDataItem.containsKey("shareChannel") && shareDataItem.get("shareChannel") != null) {
                String channel = (String) shareDataItem.get("shareChannel");

                showUIBean.setShareType(channel);

                // An explicit shareUIIcon (an Integer resource id) wins; otherwise the default for
                // this channel is used; if neither exists the icon is left unset.
                if (shareDataItem.containsKey("shareUIIcon") && shareDataItem.get("shareUIIcon") != null) {
                    showUIBean.setShareImageId((int) shareDataItem.get("shareUIIcon"));
                } else if (!TextUtils.isEmpty(channel) && shareShowUIMap.get(channel) != null) {
                    showUIBean.setShareImageId(shareShowUIMap.get(channel).getShareImageId());
                }

                // Label follows the same rule as the icon: explicit shareUIText first, then the
                // channel's default.
                if (shareDataItem.containsKey("shareUIText") && shareDataItem.get("shareUIText") != null) {
                    showUIBean.setShareTitle((String) shareDataItem.get("shareUIText"));
                } else if (!TextUtils.isEmpty(channel) && shareShowUIMap.get(channel) != null) {
                    showUIBean.setShareTitle(shareShowUIMap.get(channel).getShareTitle());
                }

                // Content strings are copied only when present; dealShareContent treats missing or
                // blank ones with the deal-type rules.
                if (shareDataItem.containsKey("shareContentTitle") && shareDataItem.get("shareContentTitle") != null) {
                    shareContentBean.setShareTitle((String) shareDataItem.get("shareContentTitle"));
                }

                if (shareDataItem.containsKey("shareContentDescribe") && shareDataItem.get("shareContentDescribe") != null) {
                    shareContentBean.setShareContent((String) shareDataItem.get("shareContentDescribe"));
                }

                if (shareDataItem.containsKey("shareContentImageUrl") && shareDataItem.get("shareContentImageUrl") != null) {
                    shareContentBean.setShareImageUrl((String) shareDataItem.get("shareContentImageUrl"));
                }

                if (shareDataItem.containsKey("shareContentUrl") && shareDataItem.get("shareContentUrl") != null) {
                    shareContentBean.setShareUrl((String) shareDataItem.get("shareContentUrl"));
                }

                // Deal types are cast to int, so they must arrive as Integer; dealShareContent
                // branches on the values 0, 1 and 2.
                if (shareDataItem.containsKey("shareTitleDealType") && shareDataItem.get("shareTitleDealType") != null) {
                    shareContentBean.setShareTitleDealType((int) shareDataItem.get("shareTitleDealType"));
                }

                if (shareDataItem.containsKey("shareContentDealType") && shareDataItem.get("shareContentDealType") != null) {
                    shareContentBean.setShareContentDealType((int) shareDataItem.get("shareContentDealType"));
                }

                if (shareDataItem.containsKey("shareUrlDealType") && shareDataItem.get("shareUrlDealType") != null) {
                    shareContentBean.setShareUrlDealType((int) shareDataItem.get("shareUrlDealType"));
                }

                if (shareDataItem.containsKey("shareImageUrlDealType") && shareDataItem.get("shareImageUrlDealType") != null) {
                    shareContentBean.setShareImageUrlDealType((int) shareDataItem.get("shareImageUrlDealType"));
                }

                // Operator params stay a raw Object; dealShareChannel later picks the router call
                // by their runtime type (String, Map or List).
                if (shareDataItem.containsKey("shareOperatorUrl") && shareDataItem.get("shareOperatorUrl") != null) {
                    shareOperatorBean.setShareOperatorUrl((String) shareDataItem.get("shareOperatorUrl"));
                }

                if (shareDataItem.containsKey("shareOperatorParams") && shareDataItem.get("shareOperatorParams") != null) {
                    shareOperatorBean.setShareOperatorParams(shareDataItem.get("shareOperatorParams"));
                }

                // The other-operator url and params are stored on the bean but not read anywhere
                // in this class.
                if (shareDataItem.containsKey("shareOtherOperatorUrl") && shareDataItem.get("shareOtherOperatorUrl") != null) {
                    shareOperatorBean.setShareOtherOperatorUrl((String) shareDataItem.get("shareOtherOperatorUrl"));
                }
                if (shareDataItem.containsKey("shareOtherOperatorParams") && shareDataItem.get("shareOtherOperatorParams") != null) {
                    shareOperatorBean.setShareOtherOperatorParams(shareDataItem.get("shareOtherOperatorParams"));
                }

                // Logger url and params are read by the click handler, which routes a log call
                // before sharing.
                if (shareDataItem.containsKey("shareOperatorLoggerUrl") && shareDataItem.get("shareOperatorLoggerUrl") != null) {
                    shareOperatorBean.setShareOperatorLoggerUrl((String) shareDataItem.get("shareOperatorLoggerUrl"));
                }

                if (shareDataItem.containsKey("shareOperatorLoggerParams") && shareDataItem.get("shareOperatorLoggerParams") != null) {
                    shareOperatorBean.setShareOperatorLoggerParams(shareDataItem.get("shareOperatorLoggerParams"));
                }

                // Example: uiPositionType 1 puts the item in both lists; 0, 2 or an absent key
                // puts it only in shareShowUIList.
                if (shareDataItem.containsKey("uiPositionType") && shareDataItem.get("uiPositionType") != null) {
                    if ((int) shareDataItem.get("uiPositionType") == 1) {
                        shareShowUIListFirst.add(showUIBean);
                    }
                    shareShowUIList.add(showUIBean);
                } else {
                    shareShowUIList.add(showUIBean);
                }

                // Both maps are keyed by channel, so a later item with the same channel overwrites
                // content and operator while adding a second panel entry.
                shareContentMap.put(channel, shareContentBean);
                shareOperatorMap.put(channel, shareOperatorBean);
            } else {
                ToonLog.log_e("commonPanel", "分享渠道为空");
            }
        }
    }

    //分享面板调用
    public void showSharePopu() {
        // A new panel is built only when there is none or the current one is hidden, so calling
        // this while the panel is visible does nothing.
        if (sharePopupWindow == null || !sharePopupWindow.isShowing()) {
            sharePopupWindow = new TNBShowShareView(mActivity.get());
            sharePopupWindow.builder(mActivity.get(), shareShowUIListFirst, shareShowUIList, new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view,
                                        int position, long l) {
                    // Non-cancelable while the tap is processed; it is dismissed by
                    // showUninstallToast, showShareContent or the router branch of
                    // dealShareChannel.
                    showLoadingDialog(false);

                    // 点击渠道后先隐藏分享面板
                    sharePopupWindow.dismiss();
                    // The adapter's item is the ShareShowUIBean built in dealData, whose share
                    // type is the channel key used for all maps.
                    ShareShowUIBean showUIBean = (ShareShowUIBean) adapterView.getAdapter().getItem(position);

                    if (showUIBean != null) {
                        String channel = showUIBean.getShareType();

                        /**
                         * 用户点击每个分享渠道的时候，需要进行日志上报
                         * 先找到对应ShareOperatorBean
                         * 先获取ShareOperatorLoggerUrl()，然后去获取对应Params,上报日志
                         */
                        if (shareOperatorMap != null && !shareOperatorMap.isEmpty()){
                            ShareOperatorBean shareOperatorBean = shareOperatorMap.get(channel);
                            if (shareOperatorBean != null && !TextUtils.isEmpty(shareOperatorBean.getShareOperatorLoggerUrl())){
                                Object loggerParams = shareOperatorBean.getShareOperatorLoggerParams();
                                Map<String, Object> loggerMaps = new HashMap<>();
                                if (loggerParams != null && loggerParams instanceof Map){
                                    loggerMaps = (Map<String, Object>)loggerParams;
                                }
                                //上报时的 页面以及分享渠道， 区分点击的具体渠道
                                loggerMaps.put("channel", channel);
                                AndroidRouter.open(shareOperatorBean.getShareOperatorLoggerUrl(), loggerMaps).call();
                            }
                        }

                        // When the target app is missing, isInstallApp has already shown a toast
                        // and closed the dialog, and nothing is shared.
                        if (isInstallApp(channel)) {
                            // Cleared so dealShareContent falls back to the content url instead of
                            // an encrypted url left over from an earlier tap.
                            shareEncryptUrl = ""; //重置加密分享地址
                            dealTypeofShareUrl(channel);
                        }

                    }
                }
            });
            sharePopupWindow.show();
        }
    }

    /**
     * 根据shareUrlType处理分享地址
     * 1. 提取地址中的code生成加密码并转为短链
     * 2. 将分享地址转为短链
     * 3. 提取地址中的code生成加密码
     * 其他情况直接分享
     */
    private void dealTypeofShareUrl(String channel) {
        // With no content entry for the channel, only an error is logged; nothing is shared and
        // the loading dialog stays open.
        ShareContentDealBean shareContentBean = shareContentMap.get(channel);
        if (shareContentBean == null) {
            ToonLog.log_e("commonPanel", channel + mActivity.get().getString(R.string.share_content_empty));
        } else {
            // Initialised to 0 and not reassigned, so control reaches the final else and calls
            // dealShareChannel directly.
            int shareUrlType = 0;

            if (shareUrlType == 1) {
                switch (shareSource) {
                    case ShareCommonConfig.SHARE_SOURCE_CARD_FRAME:
                    case ShareCommonConfig.SHARE_SOURCE_CARD_QCODE:
                        String cypherText = "";
                        if (!TextUtils.isEmpty(shareContentBean.getShareUrl()) && shareContentBean.getShareUrl().contains("code")) {
                            String[] parts = shareContentBean.getShareUrl().split("&");
                            for (String part : parts) {
                                if (part.startsWith("code")) {
                                    cypherText = part.split("=")[1];
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(cypherText)) {
                                generateAnonCypherText(cypherText, shareContentBean.getShareUrl(), channel);
                            } else {
                                dealShareChannel(channel);
                            }
                        } else {
                            dealShareChannel(channel);
                        }
                        break;
                    case ShareCommonConfig.SHARE_SOURCE_GROUP_FRAME:
                    case ShareCommonConfig.SHARE_SOURCE_GROUP_QCODE:
                        dealShareChannel(channel);
                        break;
                    case ShareCommonConfig.SHARE_SOURCE_DYNAMIC:
                    case ShareCommonConfig.SHARE_SOURCE_H5:
                    case ShareCommonConfig.SHARE_SOURCE_OTHER:
                        dealShareChannel(channel);
                        break;
                    default:
                        dismissLoadingDialog();
                        break;
                }
            } else if (shareUrlType == 2) {  //直接写为异步调用返回的短连接

                if (TextUtils.isEmpty(shareContentBean.getShareUrl())) {
                    dealShareChannel(channel);
                } else {
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            String domainType = ToonMetaData.TOON_DOMAIN;
                            if (TextUtils.equals(domainType, "p100.")) {
                                domainType = "p100";
                            }
                            String linkUrl = getHttpValue(domainType);
                            //此处进行短连接的服务调用行为
                            String shortLinkUrl = new ShareModel()
                                    .getShareShortLink(linkUrl + "short/create", shareContentBean.getShareUrl());
                            if (!TextUtils.isEmpty(shortLinkUrl)) {
                                shareEncryptUrl = linkUrl + shortLinkUrl;
                            }
                            /**
                             * UI显示刷新
                             */
                            mActivity.get().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dealShareChannel(channel);
                                }
                            });
                        }
                    });
                }
            } else if (shareUrlType == 3) { //密码加密分享
                switch (shareSource) {
                    case ShareCommonConfig.SHARE_SOURCE_CARD_FRAME:
                    case ShareCommonConfig.SHARE_SOURCE_CARD_QCODE:
                        String cypherText = "";
                        if (!TextUtils.isEmpty(shareContentBean.getShareUrl()) && shareContentBean.getShareUrl().contains("code")) {
                            String[] parts = shareContentBean.getShareUrl().split("&");
                            for (String part : parts) {
                                if (part.startsWith("code")) {
                                    cypherText = part.split("=")[1];
                                    break;
                                }
                            }
                            if (!TextUtils.isEmpty(cypherText)) {
                                final String finalCypherText = cypherText;
                                new ShareModel().generateAnonCypherText(cypherText)
                                        .observeOn(Schedulers.io())
                                        .subscribeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<String>() {
                                            @Override
                                            public void onCompleted() {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                dealShareChannel(channel);
                                            }

                                            @Override
                                            public void onNext(String s) {
                                                shareEncryptUrl = shareUrl.replace(finalCypherText, s);
                                                dealShareChannel(channel);
                                            }
                                        });
                            } else {
                                dealShareChannel(channel);
                            }
                        } else {
                            dealShareChannel(channel);
                        }
                        break;
                    default:
                        break;
                }
            } else {
                dealShareChannel(channel);
            }
        }
    }

    private void generateAnonCypherText(String cypherText, final String shareUrl, final String channel) {
        new ShareModel().generateAnonCypherText(cypherText)
                .observeOn(Schedulers.io())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        dealShareChannel(channel);
                    }

                    @Override
                    public void onNext(String s) {
                        shareEncryptUrl = shareUrl.replace(cypherText, s);
                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                String domainType = ToonMetaData.TOON_DOMAIN;
                                if (TextUtils.equals(domainType, "p100.")) {
                                    domainType = "p100";
                                }
                                String linkUrl = getHttpValue(domainType);
                                //此处进行短连接的服务调用行为
                                String shortLinkUrl = new ShareModel()
                                        .getShareShortLink(linkUrl + "short/create", shareEncryptUrl);
                                if (!TextUtils.isEmpty(shortLinkUrl)) {
                                    shareEncryptUrl = linkUrl + shortLinkUrl;
                                }
                                /**
                                 * UI显示刷新
                                 */
                                mActivity.get().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dealShareChannel(channel);
                                    }
                                });

                            }
                        });
                    }
                });
    }

    /**
     * Maps the fixed app channel keys to SHARE_MEDIA values; shareCollect passes null and is
     * recognised by name in showShareContent. Any other key is treated as a custom channel and
     * routed through its operator bean.
     */
    private void dealShareChannel(String channel) {
        switch (channel) {
            case "shareWeChatCircle":
                showShareContent(channel, SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case "shareWeChat":
                showShareContent(channel, SHARE_MEDIA.WEIXIN);
                break;
            case "shareWeiBo":
                showShareContent(channel, SHARE_MEDIA.SINA);
                break;
            case "shareQQ":
                showShareContent(channel, SHARE_MEDIA.QQ);
                break;
            case "shareQQSpace":
                showShareContent(channel, SHARE_MEDIA.QZONE);
                break;
            case "shareMessage":
                showShareContent(channel, SHARE_MEDIA.SMS);
                break;
            case "shareCollect":
                showShareContent(channel, null);
                break;
            default:
                // The router overload follows the params type: none, a String, a Map or a List.
                // Params of any other type route nothing, but the dialog is still dismissed below.
                if (shareOperatorMap.containsKey(channel) && shareOperatorMap.get(channel) != null) {
                    ShareOperatorBean operatorBean = shareOperatorMap.get(channel);
                    Object objParams = operatorBean.getShareOperatorParams();
                    if (objParams == null) {
                        AndroidRouter.open(operatorBean.getShareOperatorUrl()).call();
                    } else if (objParams instanceof String) {
                        AndroidRouter.open(operatorBean.getShareOperatorUrl(), (String) objParams).call();
                    } else if (objParams instanceof Map) {
                        // When the Map holds a ShareContentBean with empty content, its url is
                        // copied into the content field of that same bean before routing.
                        if (((Map) objParams).get("shareContent") instanceof ShareContentBean) {
                            ShareContentBean shareContentBean = (ShareContentBean) ((Map) objParams).get("shareContent");
                            if (shareContentBean != null){
                                if(TextUtils.isEmpty(shareContentBean.getShareContent())){
                                    shareContentBean.setShareContent(shareContentBean.getShareUrl());
                                }
                            }
                        }
                        AndroidRouter.open(operatorBean.getShareOperatorUrl(), (Map) objParams).call();
                    } else if (objParams instanceof List) {
                        AndroidRouter.open(operatorBean.getShareOperatorUrl(), (List) objParams).call();
                    }
                }
                // Runs on every custom-channel path, including a key that has no operator bean.
                dismissLoadingDialog();
                break;
        }
    }

    /**
     * Derives umImage, shareUrl, shareText and shareTitle from the channel's content bean.
     * showShareContent reads them right after. Several branches assign nothing, so earlier values
     * carry over.
     */
    private void dealShareContent(String channel) {

        if(mActivity.get() == null){
            Log.e("CommonSharePanel", "dealShareContent: error: mActivity.get() == null");
        }

        // A missing content entry is logged, and every share field keeps its previous value.
        if (shareContentMap.get(channel) == null) {
            Log.e("commonPanel", channel + mActivity.get().getString(R.string.share_content_empty));

        } else {
            String defaultImageUrl = mActivity.get().getString(R.string.share_default_image_url);
            ShareContentDealBean shareContentBean = shareContentMap.get(channel);
            String imageUrl = shareContentBean.getShareImageUrl();
            // An empty image url with shareImageUrlDealType 0 uses the default image string
            // resource; any other type leaves umImage unchanged.
            if (TextUtils.isEmpty(imageUrl)) {
                if (shareContentBean.getShareImageUrlDealType() == 0) {
                    umImage = new UMImage(mActivity.get(), defaultImageUrl);
                }
            } else {
                // A url containing "http" is loaded remotely and also kept for the collection
                // icon; otherwise the order is an existing local file, then a digit string, then
                // the string as given.
                if (imageUrl.contains("http")) {
                    shareImageUrl = imageUrl;
                    umImage = new UMImage(mActivity.get(), imageUrl);
                } else {
                    File file = new File(imageUrl);
                    if (file.exists()) {
                        umImage = new UMImage(mActivity.get(), file);
                    } else {
                        // A string that StringsUtils.isFullNumber accepts is parsed with
                        // Integer.valueOf and used as a resource id, e.g. "12345" becomes 12345;
                        // digits beyond int range throw NumberFormatException.
                        if (StringsUtils.isFullNumber(imageUrl)) {
                            int imageId = Integer.valueOf(imageUrl).intValue();
                            umImage = new UMImage(mActivity.get(), imageId);
                        } else {
                            shareImageUrl = defaultImageUrl;
                            umImage = new UMImage(mActivity.get(), imageUrl);
                        }
                    }
                }
            }

            // A null, empty or whitespace url with shareUrlDealType 0 uses the default share
            // address; otherwise a non-empty shareEncryptUrl wins over the bean's url.
            if (TextUtils.isEmpty(shareContentBean.getShareUrl()) || TextUtils.isEmpty(shareContentBean.getShareUrl().trim())) {
                if (shareContentBean.getShareUrlDealType() == 0) {
                    shareUrl = mActivity.get().getString(R.string.share_default_share_address_url);
                }
            } else {
                if (!TextUtils.isEmpty(shareEncryptUrl)) {
                    shareUrl = shareEncryptUrl;
                } else {
                    shareUrl = shareContentBean.getShareUrl();
                }
            }

            // Text rules for blank content: type 0 uses the url itself, type 1 a single space,
            // type 2 appends the url to the content. Other types leave the text from an earlier
            // share.
            if (TextUtils.isEmpty(shareContentBean.getShareContent()) || TextUtils.isEmpty(shareContentBean.getShareContent().trim())) {
                if (shareContentBean.getShareContentDealType() == 0) { //没有设置时候，使用默认
                    shareText = shareUrl;
                } else if (shareContentBean.getShareContentDealType() == 1) { //实现无内容分享，置空
                    shareText = " ";
                } else if (shareContentBean.getShareContentDealType() == 2) { //内容后拼接分享地址
                    shareText = shareContentBean.getShareContent() + shareUrl;
                }
            } else {
                // With real content, type 1 still blanks it and type 2 appends the url with no
                // separator, e.g. "Look here" and "u/1" give "Look hereu/1"; any other type uses
                // the content as is.
                if (shareContentBean.getShareContentDealType() == 1) { //实现无内容分享，置空
                    shareText = " ";
                } else if (shareContentBean.getShareContentDealType() == 2) { //内容后拼接分享地址
                    shareText = shareContentBean.getShareContent() + shareUrl;
                } else {
                    shareText = shareContentBean.getShareContent();
                }

            }

            // A non-blank title is used as given; a blank one becomes the default title only when
            // shareTitleDealType is 0, otherwise the earlier title stays.
            if (!TextUtils.isEmpty(shareContentBean.getShareTitle()) && !TextUtils.isEmpty(shareContentBean.getShareTitle().trim())) {
                shareTitle = shareContentBean.getShareTitle();

            } else {
                if (shareContentBean.getShareTitleDealType() == 0) { //没有设置时候，使用默认
                    shareTitle = mActivity.get().getString(R.string.share_default_title_string);
                }
            }
        }
    }

    /**
     * Fills the share fields first, then sends by media. SMS opens the messaging app with the text
     * as body, and shareCollect saves a link. SINA sends image plus text, while every other media
     * sends a web card of url, title, description and thumbnail.
     */
    private void showShareContent(String channel, SHARE_MEDIA shareMedia) {
        dealShareContent(channel);

        // SMS needs no installed-app check; the smsto: intent lets the system pick the messaging
        // app, and the panel is closed here as well.
        if (shareMedia == SHARE_MEDIA.SMS) {
            Uri smsToUri = Uri.parse("smsto:");
            Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            sendIntent.putExtra("sms_body", shareText);
            mActivity.get().startActivity(sendIntent);
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
            dismissLoadingDialog();
        } else if (TextUtils.equals(channel, "shareCollect")) {
            shareToCollections(shareTitle, shareText, shareImageUrl, shareUrl);
            dismissLoadingDialog();
        } else {
            // SINA gets image and text with no link card, so the url reaches it only when the
            // content deal type puts it into shareText.
            if (shareMedia == SHARE_MEDIA.SINA) {
                new ShareAction(mActivity.get())
                        .setPlatform(shareMedia)
                        .withMedia(umImage)
                        .withText(shareText)
                        .setCallback(mShareListener)
                        .share();
                dismissLoadingDialog();
            } else {
                // The web card carries shareUrl, which may be the default address when the bean
                // has no url.
                UMWeb umWeb = new UMWeb(shareUrl);
                umWeb.setTitle(shareTitle);//标题
                umWeb.setDescription(shareText);//描述
                umWeb.setThumb(umImage);
                new ShareAction(mActivity.get())
                        .setPlatform(shareMedia)
                        .withMedia(umWeb)
                        .setCallback(mShareListener)
                        .share();
                // The dialog closes right after share() is called; the outcome of the share
                // arrives later through mShareListener.
                dismissLoadingDialog();
            }
        }
    }

    /**
     * 单个渠道使用的分享接口
     */
    public void singleMediaShare() {
        if (shareContentMap == null || shareContentMap.isEmpty()) {
            return;
        }
        String channel = "";
        for (String string : shareContentMap.keySet()) {
            channel = string;
            break;
        }
        ShareContentDealBean mapBean = shareContentMap.get(channel);
        // Returns when the first key maps to a null bean, which dealData never stores.
        if (null == mapBean) {
            return;
        }
        // Goes straight to dealShareChannel and does not clear shareEncryptUrl, unlike the panel
        // click path.
        if (isInstallApp(channel)) {
            dealShareChannel(channel);
        }
    }

    private String getHttpValue(String envVar) {
        String linkUrl = "http://" + (envVar == null ? "" : envVar) + "t.share-host.example/";
        return linkUrl;

    }

    /**
     * 判断当前是否安装应用
     */
    private boolean isInstallApp(String channel) {
        switch (channel) {
            case "shareWeChatCircle":
                boolean weChatCircleInstalled = isInstall(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (!weChatCircleInstalled) {
                    showUninstallToast(SHARE_MEDIA.WEIXIN_CIRCLE);
                    return false;
                }
                break;
            case "shareWeChat":
                boolean weChatInstalled = isInstall(SHARE_MEDIA.WEIXIN);
                if (!weChatInstalled) {
                    showUninstallToast(SHARE_MEDIA.WEIXIN);
                    return false;
                }
                break;
            case "shareWeiBo":
                boolean weiBoInstalled = isInstall(SHARE_MEDIA.SINA);
                if (!weiBoInstalled) {
                    showUninstallToast(SHARE_MEDIA.SINA);
                    return false;
                }
                break;
            case "shareQQ":
                boolean qqInstalled = isInstall(SHARE_MEDIA.QQ);
                if (!qqInstalled) {
                    showUninstallToast(SHARE_MEDIA.QQ);
                    return false;
                }
                break;
            case "shareQQSpace":
                boolean qqZoneInstalled = isInstall(SHARE_MEDIA.QQ);
                if (!qqZoneInstalled) {
                    showUninstallToast(SHARE_MEDIA.QQ);
                    return false;
                }
                break;
            default:
                return true;
        }
        return true;
    }

    /**
     * 判断渠道服务是否安装
     */
    private boolean isInstall(SHARE_MEDIA shareMedia) {
        // A null API yields false, so the caller shows the not-installed toast and shares nothing.
        UMShareAPI mShareAPI = UMShareAPI.get(mActivity.get());
        if (mShareAPI == null) {
            ToonLog.log_e("error", "isInstall: UMShareAPI is null");
            return false;
        }
        return mShareAPI.isInstall(mActivity.get(), shareMedia);
    }

    /**
     * 展示当前应用未安装
     */
    private void showUninstallToast(SHARE_MEDIA shareMedia) {
        // The loading dialog is closed first, so a blocked share leaves no dialog on screen.
        dismissLoadingDialog();
        // WEIXIN_CIRCLE shares the WEIXIN message; SINA has its own check below.
        if (shareMedia == SHARE_MEDIA.WEIXIN || shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_wechat));
        } else if (shareMedia == SHARE_MEDIA.QQ) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq));
        } else if (shareMedia == SHARE_MEDIA.QZONE) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_qq_zone));
        }
        if (shareMedia == SHARE_MEDIA.SINA) {
            ToastUtil.showTextViewPrompt(mActivity.get().getString(R.string.contact_not_install_weibo));
        }
    }

    /**
     * 收藏内容
     */

    private void shareToCollections(String linkTitle, String linkDescription, String linkIcon, String link) {
        TNPUserCollectionsLink tnpUserCollectionsLink = new TNPUserCollectionsLink();
        tnpUserCollectionsLink.setLink(link);
        tnpUserCollectionsLink.setLinkDescription(linkDescription);
        //LinkIcon的值设置为所分享URL的内容图标地址
        tnpUserCollectionsLink.setLinkIcon(TextUtils.isEmpty(linkIcon) ||
                TextUtils.isEmpty(linkIcon.trim()) ? mActivity.get().getString(R.string.share_default_link_image_url) :
                linkIcon);
        tnpUserCollectionsLink.setLinkTitle(linkTitle);

        String appContent = JsonConversionUtil.toJson(tnpUserCollectionsLink);
        //objectId表示当前链接的唯一键值
        String objectId = MD5.getMD5Code(link);
        //myFeedId取用户的第一张名片
        String myId = "";
        String myFeedId = "";
        // Uses the feed id of the first card returned; with no cards the feed id stays empty.
        List<TNPFeed> myCards = new ShareModuleRouter().getAllMyCards(true);
        if (myCards != null && !myCards.isEmpty()){
            myFeedId = myCards.get(0).getFeedId();
        }
        // The request is sent with an empty user id and the fixed type "4", as written here.
        Observable<String> addUserCollectRequestObservable = new ShareModuleRouter().addMyCollection(myId, objectId, "4", appContent, linkTitle, "", myFeedId);
        // A null request only closes the panel and logs; no toast is shown.
        if(addUserCollectRequestObservable == null){
            Log.d("CommonSharePanel", "shareToCollections: error, back value = null");
            if (sharePopupWindow != null) {
                sharePopupWindow.dismiss();
            }
        }else {
            // The request runs on the io scheduler and results are handled on the main thread,
            // where the toasts and panel dismiss need to run.
            addUserCollectRequestObservable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only RxError failures show a message (when the router has text for
                            // the code) and close the panel; other errors are ignored.
                            if (e instanceof RxError) {
                                RxError rxError = (RxError) e;

                                if (!TextUtils.isEmpty(new ShareModuleRouter().getErrorMessage(rxError.errorCode))) {
                                    ToastUtil.showTextViewPrompt(new ShareModuleRouter().getErrorMessage(rxError.errorCode));
                                }
                                if (sharePopupWindow != null) {
                                    sharePopupWindow.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onNext(String s) {
                            // The Activity is null-checked here because the response can arrive
                            // after the soft reference was cleared.
                            Activity activity = mActivity.get();
                            if (activity != null) {
                                ToastUtil.showOkToast(activity.getResources().getString(R.string.share_success_collect));
                            }
                            if (sharePopupWindow != null) {
                                sharePopupWindow.dismiss();
                            }
                        }
                    });
        }
    }

    /**
     * Reuses one dialog; if it is already showing it is dismissed and shown again so the new
     * cancelable setting is applied.
     */
    private void showLoadingDialog(boolean cancelAble) {
        this.cancelAble = cancelAble;
        if (shareIssLoadingDialog == null) {
            shareIssLoadingDialog = new ShareIssLoadingDialog(mActivity.get());
        } else if (shareIssLoadingDialog.isShowing()) {
            shareIssLoadingDialog.dismiss();
        }
        shareIssLoadingDialog.setCancelable(this.cancelAble);
        shareIssLoadingDialog.show(null);
    }

    /**
     * Resets cancelAble to true and closes the dialog only when it exists and is showing, so extra
     * calls do nothing.
     */
    private void dismissLoadingDialog() {
        this.cancelAble = true;

        if (shareIssLoadingDialog != null && shareIssLoadingDialog.isShowing()) {
            shareIssLoadingDialog.dismiss();
        }
    }
}
