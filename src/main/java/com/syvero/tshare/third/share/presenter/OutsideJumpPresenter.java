/*
 * Turns text shared into the app by another app into a web-link share, or a saved collection.
 * getIntentInfo checks the incoming intent and passes plain text to dealTextMessage, which pulls
 * out a URL and picks the first of the user's cards. requestHTML then downloads the page on an IO
 * thread, takes its paragraph text and first image URL, and hands them to the view's switch dialog
 * on the main thread. The share methods build the request for the chosen target and close the
 * view. Every Rx subscription goes into mSubscription so that onDestroyPresenter can cancel it.
 */
package com.syvero.tshare.third.share.presenter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tshare.R;
import com.syvero.tshare.store.bean.TNPFeed;
import com.syvero.tnetwork.exception.RxError;
import com.syvero.tshare.third.share.bean.ShareToonFriendsBean;
import com.syvero.tshare.third.share.bean.TNPUserCollectionsLink;
import com.syvero.tshare.third.share.contract.OutsideJumpContract;
import com.syvero.tshare.third.share.router.ShareModuleRouter;
import com.syvero.tshare.third.share.utils.MD5;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OutsideJumpPresenter implements OutsideJumpContract.Presenter {

    /**
     * Lazily matches one <p ...>...</p> element at a time; without DOTALL a paragraph spanning a
     * line break is not matched.
     */
    private static final String CHINA_REG = "<p.*?>(.*?)</p>";

    /**
     * Finds the shortest http or https run ending in .jpg or .png, so a match can start at an
     * earlier non-image URL and run on to a later image.
     */
    private static final String IMGSRC_REG = "(http://|https://)(?!(\\.jpg|\\.png)).+?(\\.jpg|\\.png)";
    private static final String ECODING = "UTF-8";
    /**
     * Caps the downloaded page at 2,097,152 bytes.
     */
    private static final int MAX_HTML_BYTES = 2 * 1024 * 1024;
    private static final int HTML_TIMEOUT_MILLIS = 15000;

    private OutsideJumpContract.View mView;
    private CompositeSubscription mSubscription;

    private String defaultIcon;
    private String shareIcon;
    /**
     * Written on the IO thread in requestHTML and read in onNext on the main thread.
     */
    private String shareContent;

    /**
     * Accepts http or https with at most one extra non-space character between letters, or ftp or
     * www, up to one of the listed endings; the trailing (.)* then takes the rest of the line.
     */
    private String regular = "((H|h)[^ ]?(T|t)[^ ]?(T|t)[^ ]?(P|p)[^ ]?:[^ ]?/[^ ]?/[^ ]?|ftp://|(H|h)[^ ]?(T|t)[^ ]?(T|t)[^ ]?(P|p)[^ ]?(S|s)[^ ]?:[^ ]?/[^ ]?/[^ ]?|www)[^\u4e00-\u9fa5\\s]*?[^ ]*\\.(com|net|cn|me|tw|fr|htm|html)(.)*";

    public OutsideJumpPresenter(OutsideJumpContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
        // defaultIcon is still null at this point, so an empty config value falls through to the
        // built-in fallback image.
        defaultIcon = getDefaultIcon();
    }

    private String getDefaultIcon() {
        String icon = null;
        List<String> list = new ArrayList<>();
        list.add("share_default_link_img");
        Map<String, String> configValue = new ShareModuleRouter().getControlConfigValue(list);
        if (configValue != null) {
            icon = configValue.get("share_default_link_img");
        }
        // A whitespace-only config value is treated the same as a missing one.
        if (TextUtils.isEmpty(icon) || TextUtils.isEmpty(icon.trim())) {
            if (TextUtils.isEmpty(defaultIcon) || TextUtils.isEmpty(defaultIcon.trim())) {
                icon = "http://images.example/f/default_link_img.jpg";
            } else {
                icon = defaultIcon;
            }
        }
        return icon;
    }

    @Override
    public void getIntentInfo(Intent intent) {
        String action = intent.getAction();
        String type = intent.getType();
        // Only ACTION_SEND with text/plain goes on to share; every other SEND type shows the
        // not-supported toast and closes.
        if (Intent.ACTION_SEND.equals(action) && type != null) {
            if ("text/plain".equals(type)) {
                //处理传入的文字
                dealTextMessage(intent);
            } else if (type.startsWith("image/")) {
                //处理传入的图片
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
                mView.closeSelf();
            } else {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
                mView.closeSelf();
            }
        } else if (Intent.ACTION_SEND_MULTIPLE.equals(action) && type != null) {
            // This branch only shows a toast and leaves the view open.
            ToastUtil.showOkToast("ACTION_SEND_MULTIPLE " + type);
        } else {
            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
            mView.closeSelf();
        }
    }

    @Override
    public void dealTextMessage(Intent intent) {
        String link = intent.getStringExtra(Intent.EXTRA_TEXT);
        if(TextUtils.isEmpty(link)){
            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.not_supported));
            mView.closeSelf();
            return;
        }
        // With no subject, the whole shared text becomes the title.
        String title = intent.getStringExtra(Intent.EXTRA_SUBJECT);
        if (title == null) {
            title = link;
        }
        Pattern p = Pattern.compile(regular);
        Matcher m = p.matcher(link);
        if (m.find()) {
            link = m.group();
        }
        if (!TextUtils.isEmpty(link)) {
            // The share is made as the first card returned. With no cards, the user is sent to the
            // index page instead.
            List<TNPFeed> feedList = new ShareModuleRouter().getAllMyCards(true);
            if (feedList != null && !feedList.isEmpty()) {
                requestHTML(link, feedList.get(0).getFeedId(), title);
            } else {
                ToastUtil.showVerboseToast(mView.getContext().getString(R.string.app_not_card));
                mView.jumpToIndexPage();
                mView.closeSelf();
            }
        } else{
            ToastUtil.showVerboseToast(mView.getContext().getString(R.string.share_unable_link));
            mView.closeSelf();
        }
    }

    private void requestHTML(final String finalLink, final String firstFeedId, final String title) {
        Subscription subscriptions = Observable.create(new Observable.OnSubscribe<List<String>>() {
            @Override
            public void call(Subscriber<? super List<String>> subscriber) {
                // If getHTML fails it returns "". The content then falls back to the link, and the
                // image list is empty, so the icon falls back to defaultIcon.
                String html = getHTML(finalLink);
                String content = getHTMLContent(html);
                if (TextUtils.isEmpty(content)) {
                    content = finalLink;
                }
                shareContent = content;
                List<String> imgurls = getImageUrl(html);
                subscriber.onNext(imgurls);
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> list) {
                        if (mView != null) {
                            // Reset on each result so an icon from an earlier page is not reused.
                            shareIcon = defaultIcon;
                            if (list.size() > 0) {
                                String wapIcon = list.get(0);
                                if (wapIcon.contains("\"")) {
                                    wapIcon = wapIcon.substring(wapIcon.lastIndexOf("\"") + 1);
                                }
                                shareIcon = wapIcon;
                            }
                            mView.createSwitchDialog(shareContent, finalLink, shareIcon, title, firstFeedId);
                        }
                    }
                });
        mSubscription.add(subscriptions);
    }

    @Override
    public void dealPicMessage(Intent intent) {
        Uri uri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
        if (uri != null) {
            ToastUtil.showOkToast(uri.getPath());
        }
        mView.closeSelf();
    }

    @Override
    public void shareToTrends(String link, String icon, String title, String feedId) {
        new ShareModuleRouter().openShareToTrendsActivity_h5(mView.getSelfActivity(), link, icon, title, feedId, "");
        mView.closeSelf();
    }

    @Override
    public void shareToFriends(String link, String icon, String title, String content, String feedId) {
        ShareToonFriendsBean contentBean = new ShareToonFriendsBean();
        contentBean.setFeedId(feedId);
        contentBean.setShareUrl(link);
        contentBean.setShareImageUrl(icon);
        // A title of 20 characters keeps its first 15 plus "...", giving 18. An empty title gets a
        // fixed default.
        if (TextUtils.isEmpty(title)) {
            title = "网页分享";
        } else if (title.length() > 15) {
            title = title.substring(0, 15) + "...";
        }
        contentBean.setShareTitle(title);
        contentBean.setShareContent(content);
        contentBean.setShareType("4");
        // The view's context must be an Activity, or this cast throws.
        new ShareModuleRouter().openChatShareChooseActivity((Activity) mView.getContext(), contentBean);
        mView.closeSelf();
    }

    @Override
    public void shareToCollections(String link, String icon, String title, String content, String feedId, String userId) {
        if (mView != null) {
            TNPUserCollectionsLink tcl = new TNPUserCollectionsLink();
            tcl.setLink(link);
            tcl.setLinkDescription(content);
            tcl.setLinkIcon(icon);
            tcl.setLinkTitle(title);
            String linkContent = JsonConversionUtil.toJson(tcl);
            // Hashing the link gives the same object id each time the same URL is collected.
            String objectId = MD5.getMD5Code(link);
            // Each of the three outcomes below (error, success, null observable) dismisses this
            // dialog and closes the view.
            mView.showLoadingDialog(true);
            Observable<String> observable =
                    //type 4 为外链
                    new ShareModuleRouter().addMyCollection(userId, objectId, "4", linkContent, title, "", feedId);
            if (observable != null) {
                Subscription subscriptions = observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<String>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    if (e instanceof RxError) {
                                        RxError rxError = (RxError) e;
                                        // A toast appears only when the router maps the error code
                                        // to a non-empty message.
                                        if (!TextUtils.isEmpty(new ShareModuleRouter().getErrorMessage(rxError.errorCode))) {
                                            ToastUtil.showTextViewPrompt(new ShareModuleRouter().getErrorMessage(rxError.errorCode));
                                        }
                                    }
                                    mView.closeSelf();
                                }
                            }

                            @Override
                            public void onNext(String data) {
                                if (mView != null) {
                                    mView.dismissLoadingDialog();
                                    ToastUtil.showOkToast(mView.getContext().getResources()
                                            .getString(R.string.share_success_collect));
                                    mView.closeSelf();
                                }
                            }
                        });
                mSubscription.add(subscriptions);
            } else {
                if (mView != null) {
                    mView.dismissLoadingDialog();
                    Log.d("CommonSharePanel", "shareToCollections: error, back value = null");
                    mView.closeSelf();
                }
            }
        }
    }



    @Override
    public String getHTML(String url) {
        try {
            URL uri = new URL(url);
            URLConnection connection;
            connection = uri.openConnection();
            connection.setConnectTimeout(HTML_TIMEOUT_MILLIS);
            connection.setReadTimeout(HTML_TIMEOUT_MILLIS);
            InputStream in = connection.getInputStream();

            byte[] buf = new byte[1024];
            int length = 0;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            while (out.size() < MAX_HTML_BYTES
                    && (length = in.read(buf, 0, Math.min(buf.length, MAX_HTML_BYTES - out.size()))) > 0) {
                out.write(buf, 0, length);
            }
            in.close();
            // decode once so multi-byte characters split across reads stay intact
            return out.toString(ECODING);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @Override
    public String getHTMLContent(String html) {
        Pattern p_p = Pattern.compile(CHINA_REG);
        Matcher m_p = p_p.matcher(html);
        StringBuilder stringBuilder = new StringBuilder("");
        // The matched paragraphs are joined with no separator between them.
        while (m_p.find()) {
            stringBuilder.append(m_p.group());
        }
        String regEx_html = "<([^>]*)>";
        // Strips every remaining tag, so "<p class=a>Hi <b>there</b></p>" yields "Hi there".
        return stringBuilder.toString().replaceAll(regEx_html, "");
    }

    @Override
    public List<String> getImageUrl(String HTML) {
        Matcher matcher = Pattern.compile(IMGSRC_REG).matcher(HTML);
        List<String> listImgUrl = new ArrayList<String>();
        // URLs are kept in page order, and requestHTML uses only the first.
        while (matcher.find()) {
            listImgUrl.add(matcher.group());
        }
        return listImgUrl;
    }

    @Override
    public void onDestroyPresenter() {
        if(mSubscription != null){
            // Cancels any page download or collection request still pending, so no callback
            // reaches the view after it is torn down.
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }
}
