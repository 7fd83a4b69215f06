/*
 * Binds a card-share trends item. The item shows the trend's comment text with an optional hot or
 * elite icon, a card with icon, title and subtitle parsed from rssContent, and a read count. It
 * also shows a feed header and a like/comment footer, built anew on each bind by TrendsFeedManager
 * and TrendsLikeCommentManager. When rssContent does not parse, an empty content object is
 * installed at once. The feed's avatar, title and subtitle are then fetched through
 * ForumFeedModuleRouter on an IO thread and applied on the main thread. Clicks on the title text,
 * the title row and the card all route to toRichDetail, which hands the forum, visitor, source
 * feed and content ids to the listener.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.widgets.text.BodyTextPanel;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.content.lib.content.util.StringUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageShareContent;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.JsonConversionUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 卡片分享的holder
 */
public class TrendsHomePageShareCardHolder extends TrendsHomePageHolder {

    private RelativeLayout mContentView;
    private LinearLayout mTitleParent;
    private LinearLayout mLineView;

    /**
     * Top line inside mLineView; setContentInfo hides it for the row at position 0.
     */
    private View mPosition0View;
    private BodyTextPanel mContentViewTitle;
    private ShapeImageView mContentViewIcon;
    private TextView mContentViewText;
    private TextView mSubtitle;
    private ImageView mShareOther;

    private TrendsHomePageShareContent mContent;

    private TextView mContentReadNumber;
    /**
     * Set in bindHolder; read later by bindReadNumView and by toRichDetail at click time.
     */
    private FrumListInfos infos = null;
    private static final String DX_1 = "DX1";

    public TrendsHomePageShareCardHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        mContentView = (RelativeLayout) itemView.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) itemView.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (BodyTextPanel) itemView.findViewById(R.id.trends_showtype_share_content_title);
        // Must run right after mContentViewTitle is found, because customBodyPanel dereferences
        // it.
        customBodyPanel();
        mContentViewIcon = (ShapeImageView) itemView.findViewById(R.id.trends_showtype_share_card_content_icon);
        mShareOther = (ImageView) itemView.findViewById(R.id.trends_showtype_share_html_content_icon);
        mContentViewText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = itemView.findViewById(R.id.trends_showtype_head_line_1);
        mSubtitle = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_subtext);
        mContentReadNumber = (TextView) itemView.findViewById(R.id.trends_info_read_number);

        // The title is a BodyTextPanel, so Java's static overload resolution picks the
        // BodyTextPanel variant here and the TextView variant for the next two calls.
        setFontMultiple(mContentViewTitle, 18f, DX_1);
        setFontMultiple(mContentViewText, 14f, DX_1);
        setFontMultiple(mSubtitle, 13f, DX_1);

        // getDimen returns an int here, so the int-based setImageViewMultiple is used; width and
        // height are both dimen_40.
        int dimen_40 = ResourcesUtils.getDimen(context,R.dimen.dimen_40);
        setImageViewMultiple(mContentViewIcon, DX_1,dimen_40,dimen_40);
    }

    protected void customBodyPanel() {
        // Automatic link detection is turned off and rich text is colored with c11.
        mContentViewTitle.setAutoLinkModeEnable(false);
        mContentViewTitle.setRichTextColor(ResourcesUtils.getColor(AppContextUtils.getAppContext(),R.color.c11));
        BodyTextUtils.setRichText(mContentViewTitle, null, -1f, null, 2, false, true);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        super.bindHolder(bean, position);
        //卡片分享只有一张图片 隐藏分享不同内容使用的其它大图
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);
        //数据bean的转换
        ToonTrends toonTrends = null;
        if (mBean != null) {
            toonTrends = mBean.getTrends();
        }
        // Without trends, only the icon visibility above changes; nothing else is bound.
        if (toonTrends == null) {
            return;
        }
        // May be null when rssContent does not parse; that case triggers the feed lookup further
        // down.
        mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent(), TrendsHomePageShareContent.class);

        infos = toonTrends.getInfosObject();
        // Default passed to TrendsFeedManager when the trend has no infos.
        String identity = "0";
        if(infos != null){
            // The flags are the string "1"; TextUtils.equals handles null, so a missing flag
            // counts as false.
            boolean isHot = TextUtils.equals("1", infos.getIsHot());
            boolean isEssential = TextUtils.equals("1", infos.getIsElite());

            if (!isEssential && !isHot) {//普通类型
                // Plain items show the comment text without a prefix icon.
                mContentViewTitle.setRichText(toonTrends.getCommentContent());
            } else {//精华或者热门
                // Reached only when at least one flag is set, so an icon is always chosen.
                setHotAndEliteIcon(toonTrends.getCommentContent(), isHot, isEssential);
            }

            identity = infos.getIdentity();
        } else {
            mContentViewTitle.setRichText(toonTrends.getCommentContent());
        }

        // A new manager is built per bind; storing its head view keeps getHeadView pointing at the
        // current one.
        TrendsFeedManager trendsFeedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, mSource,identity);
        setHeadView(trendsFeedManager.getHeadView());
        trendsFeedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);

        // Runs before the null check below, so a card without parsed content first shows the
        // default avatar and empty title and subtitle.
        setContentInfo();

        // Installing an empty content object right away means a later bind, or the fetch result,
        // writes into this object rather than leaving mContent null.
        if (mContent == null) {
            final TrendsHomePageShareContent content = new TrendsHomePageShareContent();
            mContent = content;
            List<String> feedIds = new ArrayList<>();
            feedIds.add(toonTrends.getFeedId());
            ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
            // The subscription is not tied to the holder, so onNext fills only the content created
            // here and refreshes the views only while the holder still shows it.
            feedModuleRouter.obtainFeedList(feedIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<TNPFeed>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(List<TNPFeed> feeds) {
                            // Only the first feed is used; a null or empty list, a null first
                            // entry, or an error (onError is empty) leaves the card at its
                            // defaults.
                            if (null != feeds && feeds.size() > 0) {
                                TNPFeed tnpFeed = feeds.get(0);
                                if (null != tnpFeed) {
                                    content.setIcon(tnpFeed.getAvatarId());
                                    content.setTitle(tnpFeed.getTitle());
                                    content.setSubtitle(tnpFeed.getSubtitle());
                                    if (content == mContent) {
                                        setContentInfo();
                                    }
                                }
                            }
                        }
                    });
        }

        // Built for its side effects on mView; the reference is not kept.
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener);
        bindReadNumView();
    }

    private void bindReadNumView(){
        if(mContentReadNumber == null || mContext == null){
            return;
        }
        // Example: readNum "12" shows the count string with 12, while "0", a missing infos or a
        // result of 0 or less hides the view.
        String readNumStr = "0";
        if(infos != null){
            readNumStr = infos.getReadNum();
        }
        int readNum = StringUtils.toInt(readNumStr, 0);

        if (readNum > 0) {
            mContentReadNumber.setVisibility(View.VISIBLE);
            mContentReadNumber.setText(mContext.getString(R.string.forum_content_list_card_readnum, readNum));
        } else {
            mContentReadNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 是否精华或热门
     * @param isHot
     * @param isEssential
     */
    private void setHotAndEliteIcon(String commentContent,boolean isHot, boolean isEssential){
        // Returns without touching the title when the comment is empty or no application resources
        // are available.
        if (TextUtils.isEmpty(commentContent) || AppContextUtils.getAppContext() == null|| AppContextUtils.getAppContext().getResources() == null){
            return;
        }
        // Later checks override earlier ones: hot alone gives icon_content_hot, elite alone gives
        // icon_content_essential, and both give icon_content_essential_and_hot.
        int drawableId = 0;
        if (isHot){
            drawableId = R.drawable.icon_content_hot;
        }

        if (isEssential){
            drawableId = R.drawable.icon_content_essential;
        }

        if (isHot && isEssential){
            drawableId = R.drawable.icon_content_essential_and_hot;
        }

        if (drawableId == 0){
            mContentViewTitle.setRichText(commentContent);
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // A single space occupies index 0 so the image span has a character to replace; the
        // comment is appended after it, putting the icon first.
        String imageStr = " ";
        spannableStringBuilder.append(imageStr);
        CenterImageSpan imageSpan = getImageSpan(drawableId);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text appended at the span's edges outside it, so the
        // comment appended next is not covered by the icon.
        spannableStringBuilder.setSpan(imageSpan,0,1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(commentContent);
        mContentViewTitle.setRichText(spannableStringBuilder);
    }

    /**
     * 获取图片span
     * @param id
     * @return
     */
    private CenterImageSpan getImageSpan(int id){
        // Built from the application context, not the holder's mContext.
        return new CenterImageSpan(AppContextUtils.getAppContext(),id);
    }

    private void setContentInfo() {
        // With feed info shown, the line strip is hidden; otherwise it is shown, and its top line
        // is hidden only for the first row.
        if (mIsShowFeedInfo) {
            mLineView.setVisibility(View.GONE);
        } else {
            mLineView.setVisibility(View.VISIBLE);
            if (mPosition == 0) {
                mPosition0View.setVisibility(View.GONE);
            } else {
                mPosition0View.setVisibility(View.VISIBLE);
            }
        }


        // Listeners are attached again on every call, including the second call made after the
        // feed fetch.
        mContentViewTitle.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
            @Override
            public void onRichContentClick(Bundle bundle) {
                toRichDetail();
            }
        });
        // mOnClickListener is a field initializer, which runs before the constructor body, so it
        // is set here even though it is declared further down.
        mTitleParent.setOnClickListener(mOnClickListener);
        mContentViewIcon.changeShapeType(1);

        String icon = null;
        if (mContent != null) {
            icon = mContent.getIcon();
        }
        // An empty icon falls back to the default head image; a non-empty icon is loaded only when
        // the trend also has a non-empty feed id.
        if (TextUtils.isEmpty(icon)) {
            mContentViewIcon.setImageDrawable(null);
            mContentViewIcon.setImageResource(R.drawable.default_head_person132);
        } else {
            ToonTrends toonTrends = null;
            if (mBean != null) {
                toonTrends = mBean.getTrends();
            }
            String feedId = null;
            if (toonTrends != null) {
                feedId = toonTrends.getFeedId();
            }
            if (!TextUtils.isEmpty(feedId)) {
                ForumFeedModuleRouter feedModuleRouter = new ForumFeedModuleRouter();
                feedModuleRouter.showAvatar(feedId, icon, mContentViewIcon);
            }
        }

        String title = null;
        String subTitle = null;
        if (mContent != null) {
            title = mContent.getTitle();
            subTitle = mContent.getSubtitle();
        }
        // Null title or subtitle is allowed; TextView shows null as empty text.
        mContentViewText.setText(title);
        mSubtitle.setText(subTitle);
        mContentView.setOnClickListener(mOnClickListener);
    }

    /**
     * 点击内容跳转富文本详情
     */
    private final OnClickListenerThrottle mOnClickListener = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            toRichDetail();
        }
    };

    /**
     * Uses getRealIntValue, so the scaled sizes are assigned directly without the float truncation
     * of the activity holder's version.
     */
    private void setImageViewMultiple(ImageView imageView, String type, int defValueHeight, int defValueWidth) {
        if (imageView != null) {
            int height = FontConvertUtil.getRealIntValue(type, defValueHeight);
            int width = FontConvertUtil.getRealIntValue(type, defValueWidth);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.height = height;
            params.width = width;
            imageView.setLayoutParams(params);
        }
    }

    /**
     * 动态设置字体大小
     * @param textView
     * @param defValue
     * @param type
     */
    private void setFontMultiple(TextView textView, float defValue, String type) {
        if (textView != null && !(defValue <= 0.0f)) {
            float textSize = FontConvertUtil.getRealFloatValue(type, ScreenUtils.dp2px(defValue));

            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textSize));
            }
        }
    }

    /**
     * Same dp, scale, dp round trip as the TextView variant, passed to the panel's one-argument
     * setTextSize.
     */
    private void setFontMultiple(BodyTextPanel textPanel, float defValue, String type) {
        if (textPanel != null && !(defValue <= 0.0f)) {
            float textSize = FontConvertUtil.getRealFloatValue(type, ScreenUtils.dp2px(defValue));
            if (textSize > 0) {
                textPanel.setTextSize(ScreenUtils.px2dp(textSize));
            }
        }
    }

    /**
     * Any of the ids may be null and is passed on as is; the feed id comes from trends.getFrom(),
     * not getFeedId().
     */
    private void toRichDetail() {
        String forumId = null;
        if (infos != null) {
            forumId = infos.getForumId();
        }
        ToonTrends trends = null;
        if (mBean != null) {
            trends = mBean.getTrends();
        }
        String feedId = null;
        String contentId = null;
        if (trends != null) {
            feedId = trends.getFrom();
            contentId = trends.getContentId();
        }
        if (mListener != null) {
            mListener.toRichDetail(forumId, mVisitFeedId, feedId, contentId);
        }
    }
}
