/*
 * Implements the BaseFooterView hooks for one trends list item. The count, state and time getters
 * read from the item's ToonTrends. The click handlers turn that data into calls on
 * OnTrendsItemClickListener, or open the forum detail screen for comments. Every feed id passed on
 * comes from getCurrentFeedId, which depends on the source channel set by the longer constructor.
 * Opening a detail page or the comment screen first stops audio through the optional
 * OnStopAudioListener; liking and sharing do not. The font-size hooks rescale each view's text and
 * leading icon once per instance.
 */
package com.syvero.forum.content.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.view.BaseFooterView;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.GroupForumInfo;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.content.model.GroupForumModel;
import com.syvero.forum.content.detail.ContentDetailAssist;
import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.BuriedPointUtil;
import com.syvero.forum.content.utils.TrendsDelToast;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.Collections;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class TrendsLikeCommentManager extends BaseFooterView {

    private static final String GROUP_HAS_DISMISS = "1";//群已经解散

    private Context mContext;
    private TrendsHomePageListItem mBean;
    private String mVisitFeedId;
    private OnTrendsItemClickListener mListener;
    /**
     * Collects the subscriptions made by getForumInfoById so they are held together in one place.
     */
    private CompositeSubscription mCompositeSubscription;
    private OnStopAudioListener mOnStopAudioListener;
    /**
     * The value 0 makes getCurrentFeedId prefer the item's own feed; only the nine-argument
     * constructor can change it.
     */
    private int mSourceChannel = 1;//默认是分频道之外的

    public TrendsLikeCommentManager(@NonNull View itemView,
                                    @NonNull Context context,
                                    @NonNull TrendsHomePageListItem bean,
                                    int position,
                                    boolean isShowLikeComment,
                                    @NonNull String visitFeedId,
                                    @NonNull OnTrendsItemClickListener listener
    ) {
        // Passes -1 to the base view when the like and comment parts are shown, and 0 otherwise;
        // the position argument is not used.
        super(itemView, true, isShowLikeComment ? -1 : 0);
        mContext = context;
        mBean = bean;
        mVisitFeedId = visitFeedId;
        mListener = listener;
        mCompositeSubscription = new CompositeSubscription();
        // The nine-argument constructor sets the audio listener and the channel only after this
        // call returns, so anything run from bindViews still sees channel 1 and no audio listener.
        bindViews();
    }

    public TrendsLikeCommentManager(@NonNull View itemView,
                                    @NonNull Context context,
                                    @NonNull TrendsHomePageListItem bean,
                                    int position,
                                    boolean isShowLikeComment,
                                    @NonNull String visitFeedId,
                                    @NonNull OnTrendsItemClickListener listener,
                                    @NonNull OnStopAudioListener onStopAudioListener,
                                    int sourceChannel
    ) {
        // Delegates first, so all shared fields and the subscription container are set before the
        // extra listener and channel are stored.
        this(itemView, context, bean, position, isShowLikeComment, visitFeedId, listener);
        mOnStopAudioListener = onStopAudioListener;
        mSourceChannel = sourceChannel;
    }

    @Override
    protected void clickInfoBackground() {
        ToonTrends tnpTrend = null;
        TNPFeed tnpFeed = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
            tnpFeed = mBean.getFeed();
        }
        // If the bean, its trends or the show type is missing, the click is ignored.
        Integer showType = tnpTrend != null ? tnpTrend.getShowType() : null;
        if (showType == null)
            return;
        String contentId = tnpTrend.getContentId();
        String fromFeedId = tnpTrend.getFrom();
        String appId = tnpTrend.getAppId();
        // Show type 17 opens the rich detail with the forum id, while 19 and 21 take the same link
        // path. Any other value does nothing.
        switch (showType) {
            case 17:
                FrumListInfos frumInfos = tnpTrend.getInfosObject();
                String forumId = frumInfos != null ? frumInfos.getForumId() : null;
                // The forum id may be null when the trends has no infos object; it is still
                // forwarded as is.
                toRichDetail(contentId, fromFeedId, forumId);
                break;
            case 19:
                toLinkDetail(tnpFeed, contentId, appId);
                break;
            case 21:
                toLinkDetail(tnpFeed, contentId, appId);
                break;
            default:
                break;
        }
    }

    /**
     * Without a listener nothing happens, and audio is not stopped either.
     */
    private void toRichDetail(String contentId, String fromFeedId, String forumId) {
        if (mListener != null) {
            stopAudio();
            mListener.toRichDetail(forumId, getCurrentFeedId(), fromFeedId, contentId);
        }
    }

    /**
     * The feed object is passed through untouched and may be null if the bean had none.
     */
    private void toLinkDetail(TNPFeed tnpFeed, String contentId, String appId) {
        if (mListener != null) {
            stopAudio();
            mListener.openLinkBody(contentId, getCurrentFeedId(), tnpFeed, appId);
        }
    }

    @Override
    protected void clickComment(View v) {
        // The defaults stay in place when the bean or trends is absent. A missing infos object
        // gives a null forum id and an empty name.
        String forumId = null;
        String contentId = "";
        String forumName = "";

        if (mBean != null) {
            ToonTrends td = mBean.getTrends();
            if (td != null) {
                FrumListInfos frumInfos = td.getInfosObject();
                forumId = frumInfos != null ? frumInfos.getForumId() : null;
                forumName = frumInfos != null ? frumInfos.getForumName() : "";
                contentId = td.getContentId();
            }
        }
        // Only a non-empty forum id opens the comment screen, so items without forum info ignore
        // comment clicks.
        if (!TextUtils.isEmpty(forumId)) {
            stopAudio();
            toDetailComment(getCurrentFeedId(), forumId, forumName, contentId);
        }
    }

    @Override
    protected void clickLike(View v, int showState, int showCount) {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        String forumId = null;
        String forumName = null;
        if (tnpTrend != null) {
            FrumListInfos frumInfos = tnpTrend.getInfosObject();
            forumId = frumInfos != null ? frumInfos.getForumId() : null;
            forumName = frumInfos != null ? frumInfos.getForumName() : null;
        }
        // Forwards the like even when the forum id and name are null, passing the base view's
        // displayed state and count through unchanged.
        if (mListener != null) {
            mListener.doLikeAndCancel(getCurrentFeedId(), mBean, forumId, forumName, showState, showCount);
        }
    }

    @Override
    protected void clickShare(View v) {
        ToonTrends contentTrends = null;
        if (mBean != null) {
            contentTrends = mBean.getTrends();
        }
        // Sharing needs the trends object; without it, nothing is sent to the listener.
        if (contentTrends != null) {
            String currentFeedId = getCurrentFeedId();
            String rssId = contentTrends.getRssId();
            String contentId = contentTrends.getContentId();//动态id
            FrumListInfos infosObject = contentTrends.getInfosObject();
            String forumId = null;
            String forumName = null;
            if (infosObject != null) {
                forumId = infosObject.getForumId();
                forumName = infosObject.getForumName();
            }
            if (mListener != null) {
                mListener.share(mBean, currentFeedId, rssId, contentId, forumId, forumName);
            }
        }
    }

    @Override
    protected Integer getLikeState() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null ? tnpTrend.getLikeStatus() : null;
    }

    @Override
    protected Integer getLikeCount() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null ? tnpTrend.getLikeCount() : null;
    }

    @Override
    protected boolean onLikeRequesting() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null && tnpTrend.onLikeRequesting();
    }

    @Override
    protected Integer getShareCount() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null ? tnpTrend.getShareCount() : null;
    }

    @Override
    protected boolean refreshLikeUiByExternal() {
        // Answers true regardless of the bean's state.
        return true;
    }

    @Override
    protected boolean onShareRequesting() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null && tnpTrend.onShareRequesting();
    }

    @Override
    protected Integer getCommentCount() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null ? tnpTrend.getCommentCount() : null;
    }

    @Override
    protected Long getTime() {
        ToonTrends tnpTrend = null;
        if (mBean != null) {
            tnpTrend = mBean.getTrends();
        }
        return tnpTrend != null ? tnpTrend.getCreateTime() : null;
    }

    private void stopAudio() {
        if (null != mOnStopAudioListener) {
            mOnStopAudioListener.stopAudio();
        }
    }

    /**
     * An empty or null id skips the lookup. Otherwise the query runs on the io scheduler and
     * results arrive on the Android main thread.
     */
    private void getForumInfoById(final String groupFeedId) {
        if (!TextUtils.isEmpty(groupFeedId)) {
            final List<String> groupFeedIds = Collections.singletonList(groupFeedId);
            Subscription subForumMain = new GroupForumModel().getForumMainInfo(groupFeedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<GroupForumInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Failures of the lookup are handed to TrendsDelToast instead of being
                            // rethrown.
                            TrendsDelToast.trendsDelToast(e);
                        }

                        @Override
                        public void onNext(GroupForumInfo forumMainInfo) {
                            // A null response or null list becomes an empty list, so the size
                            // check below never meets null.
                            List<GroupForumInfo.GroupOutput> forumMainInfoList = CommonUtil.nonNullList(forumMainInfo != null ? forumMainInfo.getList() : null);
                            if (forumMainInfoList.size() > 0 && mBean != null) {
                                GroupForumInfo.GroupOutput groupOutput = forumMainInfoList.get(0);
                                // Only the first returned group is checked. A toast appears when
                                // its isDel flag equals GROUP_HAS_DISMISS, and any other value
                                // stays silent.
                                if (groupOutput != null && TextUtils.equals(GROUP_HAS_DISMISS, groupOutput.getIsDel())) {
                                    ToastUtil.showVerboseToast(AppContextUtils.getAppContext().getResources().getString(R.string.forum_has_dissolution_show_error_toast));
                                }
                            }
                        }
                    });
            // The subscription is stored so it stays reachable after this method returns.
            if (mCompositeSubscription != null) {
                mCompositeSubscription.add(subForumMain);
            }
        }
    }

    private void toDetailComment(String feedId, String forumId, String forumName, String contentId) {
        // If the context does not resolve to an Activity, nothing happens, including the
        // buried-point record.
        Activity tempAct = CommonUtil.getActivity(mContext);
        if (tempAct != null) {
            // The comment event is recorded before the detail screen opens, using the same forum
            // id, name and content id.
            BuriedPointUtil.groupComment(forumId, forumName, contentId);
            ContentDetailAssistBean mContentDetailAssistBean = new ContentDetailAssistBean();
            mContentDetailAssistBean.setFeedId(feedId);
            mContentDetailAssistBean.setTrendsId(contentId);
            // These fixed values, together with the final argument 2, are the same for every
            // comment click from this view.
            mContentDetailAssistBean.setMediaIndex(-1);
            mContentDetailAssistBean.setScrollToTab(1);
            ContentDetailAssist.openForumDetailActivity(tempAct, mContentDetailAssistBean, 2);
        }
    }

    private String getCurrentFeedId() {
        // For example, with channel 0 and a feed whose id is F, F is returned. If that feed is
        // missing, mVisitFeedId is used instead. Any other channel always returns mVisitFeedId.
        String feedId;
        // channel 0 uses the item's own feed id when available
        if (mSourceChannel == 0) {
            TNPFeed tnpFeed = mBean != null ? mBean.getFeed() : null;
            feedId = tnpFeed != null ? tnpFeed.getFeedId() : mVisitFeedId;
        } else {
            feedId = mVisitFeedId;
        }
        return feedId;
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    /**
     * One flag per text hook, so each view's size is applied only on the first call for this
     * instance.
     */
    private boolean isSetFontSizeTime = false;
    private boolean isSetFontSizeShare = false;
    private boolean isSetFontSizeComment = false;
    private boolean isSetFontSizeLike = false;

    /**
     * Sizes are in pixels: FontConvertUtil scales each default under the key DX2, and the text
     * size is converted back to dp before being set as DIP.
     */
    private void changeSize(TextView textView, float defaultValue, int iconDefaultValue, int drawablePaddingDefaultValue) {
        if (textView != null) {
            Drawable[] drawables = textView.getCompoundDrawables();
            // Icon resizing runs only when the left compound drawable exists; the text size is
            // still set either way.
            if (drawables != null && drawables[0] != null) {
                int iconSize = FontConvertUtil.getRealIntValue("DX2", iconDefaultValue);
                ViewGroup.LayoutParams iconParam = textView.getLayoutParams();
                // The view's height is set to the icon size, so the row is exactly as tall as the
                // scaled icon.
                iconParam.height = iconSize;
                textView.setLayoutParams(iconParam);
                int drawablePadding = FontConvertUtil.getRealIntValue("DX2", drawablePaddingDefaultValue);
                drawables[0].setBounds(0, 0, iconSize, iconSize);
                textView.setCompoundDrawablePadding(drawablePadding);
                // Only the left drawable is reapplied, with square bounds; any top, right or
                // bottom drawables are cleared.
                textView.setCompoundDrawables(drawables[0], null, null, null);
            }
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
                    ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", defaultValue)));
        }
    }

    @Override
    protected void setFontSizeTime(TextView timeView) {
        // This flag is set only for a non-null view, so a null call does not stop a later view
        // from being sized.
        if (!isSetFontSizeTime && timeView != null) {
            isSetFontSizeTime = true;
            float defaultSize12 = ScreenUtils.dp2px(12);
            float textViewSize = FontConvertUtil.getRealFloatValue("DX2", defaultSize12);
            timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textViewSize));
        }

    }

    @Override
    protected void setFontSizeShare(TextView timeView) {
        // Unlike the time hook, this flag is set even when the view is null, and changeSize then
        // skips it. A null first call therefore leaves later views unsized.
        if (!isSetFontSizeShare) {
            isSetFontSizeShare = true;
            float defaultSize13 = ScreenUtils.dp2px(13);
            // The share, comment and like hooks use the same defaults: 13 dp text, a 20 dp icon
            // and 5 dp padding, all converted to pixels before scaling.
            int iconDefaultValue = ScreenUtils.dp2px(20);
            int drawablePaddingDefaultValue = ScreenUtils.dp2px(5);
            changeSize(timeView, defaultSize13, iconDefaultValue, drawablePaddingDefaultValue);
        }

    }

    @Override
    protected void setFontSizeComment(TextView timeView) {
        if (!isSetFontSizeComment) {
            isSetFontSizeComment = true;
            float defaultSize13 = ScreenUtils.dp2px(13);
            int iconDefaultValue = ScreenUtils.dp2px(20);
            int drawablePaddingDefaultValue = ScreenUtils.dp2px(5);
            changeSize(timeView, defaultSize13, iconDefaultValue, drawablePaddingDefaultValue);
        }

    }

    @Override
    protected void setFontSizeLike(TextView timeView) {
        if (!isSetFontSizeLike) {
            isSetFontSizeLike = true;
            float defaultSize13 = ScreenUtils.dp2px(13);
            int iconDefaultValue = ScreenUtils.dp2px(20);
            int drawablePaddingDefaultValue = ScreenUtils.dp2px(5);
            changeSize(timeView, defaultSize13, iconDefaultValue, drawablePaddingDefaultValue);
        }
    }
}
