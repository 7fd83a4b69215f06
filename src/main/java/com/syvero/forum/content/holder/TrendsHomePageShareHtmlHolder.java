/*
 * Binds one feed row that shows a shared HTML card: a rich-text title, prefixed with a hot or
 * elite icon when flagged, above a card whose icon, title and subtitle are parsed from the trend's
 * rssContent JSON. The constructor looks up views once and scales text sizes and the icon through
 * FontConvertUtil under key DX1. bindHolder lets the superclass bind first, then reads mBean,
 * caches the trend's infos object for the read count and click handlers, and builds a
 * TrendsFeedManager for the head view and a TrendsLikeCommentManager. Taps on the title and on the
 * card end in mListener.toRichDetail with forum id, visit feed id, source and content id.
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
import com.syvero.content.business.dependencies.util.UrlUtils;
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
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.JsonConversionUtil;

/**
 * 自定义HTML分享类型的动态
 */

public class TrendsHomePageShareHtmlHolder extends TrendsHomePageHolder {
    /**
     * Scaling key handed to FontConvertUtil for every text size and icon dimension set in the
     * constructor.
     */
    private static final String DX_1 = "DX1";
    private BodyTextPanel mContentViewTitle;//文章标题
    private TextView mContentViewText;//文章摘要
    private TextView mSubtitle;//文章子标题
    private ImageView mContentViewIcon;//文章配图
    private View mPosition0View;
    private RelativeLayout mContentView;
    private LinearLayout mLineView;
    private LinearLayout mTitleParent;//主要为标题布局
    /**
     * Re-parsed from the trend's rssContent on each bind; setContentInfo runs only when it is
     * non-null.
     */
    private TrendsHomePageShareContent mContent;
    private ShapeImageView mShareOther;
    private TextView mContentReadNumber;//阅读人数
    /**
     * Set on each bind from the trend's infos object and read later by bindReadNumView, the click
     * handlers and toRichDetail; null when the trend has none.
     */
    private FrumListInfos infos = null;

    public TrendsHomePageShareHtmlHolder(View item, Context context, String feedId, OnTrendsItemClickListener listener) {
        super(item, context, feedId, listener);
        mContentView = (RelativeLayout) item.findViewById(R.id.trends_showtype_share_content);
        mTitleParent = (LinearLayout) item.findViewById(R.id.trends_showtype_share_content_title_parent);
        mLineView = (LinearLayout) item.findViewById(R.id.trends_showtype_head_line_share);
        mContentViewTitle = (BodyTextPanel) item.findViewById(R.id.trends_showtype_share_content_title);
        // Must follow the title lookup above, because customBodyPanel dereferences
        // mContentViewTitle.
        customBodyPanel();
        mContentViewIcon = (ImageView) item.findViewById(R.id.trends_showtype_share_html_content_icon);
        mShareOther = (ShapeImageView) item.findViewById(R.id.trends_showtype_share_card_content_icon);
        mContentViewText = (TextView) item.findViewById(R.id.trends_showtype_share_content_text);
        mPosition0View = item.findViewById(R.id.trends_showtype_head_line_1);
        mSubtitle = (TextView) item.findViewById(R.id.trends_showtype_share_content_subtext);
        mContentReadNumber = (TextView) item.findViewById(R.id.trends_info_read_number);
        // Sizes are given in dp: 18 for the title, 14 for the card title, 13 for the subtitle.
        setFontMultiple(mContentViewTitle, 18, DX_1);
        setFontMultiple(mContentViewText, 14, DX_1);
        setFontMultiple(mSubtitle, 13, DX_1);
        // The icon's layout params are cast to RelativeLayout.LayoutParams inside, so its parent
        // in the layout must be a RelativeLayout or the cast throws ClassCastException.
        setImageViewMultiple(mContentViewIcon, DX_1, ResourcesUtils.getDimen(context, R.dimen.dimen_40), ResourcesUtils.getDimen(context, R.dimen.dimen_40));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem data, int position) {
        // Superclass binding runs before any inherited field such as mBean is read below.
        super.bindHolder(data, position);
        // Reset before the null check so a reused row hides the other card icon and shows the HTML
        // icon even when there is nothing to bind.
        mShareOther.setVisibility(View.GONE);
        mContentViewIcon.setVisibility(View.VISIBLE);
        if (mBean == null || mBean.getTrends() == null) {
            return;
        }
        ToonTrends trends = mBean.getTrends();
        // A null result skips setContentInfo, so the card views keep whatever they already showed.
        mContent = JsonConversionUtil.fromJson(trends.getRssContent(), TrendsHomePageShareContent.class);
        infos = trends.getInfosObject();
        // Falls back to "0" when the trend has no infos object; passed on to TrendsFeedManager.
        String identity = "0";
        FrumListInfos infos = trends.getInfosObject();
        if (infos != null) {
            // Flags are the string "1"; any other value, null included, counts as false because
            // TextUtils.equals accepts null.
            boolean isHot = TextUtils.equals("1", infos.getIsHot());
            boolean isEssential = TextUtils.equals("1", infos.getIsElite());
            if (isEssential || isHot) {
                // Reached only with at least one flag set, so the plain-title branch inside
                // setHotAndEliteIcon is not taken from here.
                setHotAndEliteIcon(trends.getCommentContent(),isHot,isEssential);
            } else {
                // Plain title when the trend is neither hot nor elite.
                mContentViewTitle.setRichText(trends.getCommentContent());
            }
            // May replace the "0" default with whatever the infos object holds, null included.
            identity = infos.getIdentity();
        } else {
            mContentViewTitle.setRichText(trends.getCommentContent());
        }
        // A new manager is built on every bind against the current bean, source and identity.
        TrendsFeedManager trendsFeedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, mSource, identity);
        setHeadView(trendsFeedManager.getHeadView());
        trendsFeedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);
        if (mContent != null) {
            setContentInfo();
        }
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener);
        // Runs after infos has been refreshed above, so the count belongs to this item.
        bindReadNumView();
    }

    /**
     * Turns auto-link off, sets title colour c11, then lets BodyTextUtils apply its rich-text
     * settings. Called from the constructor, so an override in a subclass runs before that
     * subclass's own fields are initialised.
     */
    protected void customBodyPanel(){
        mContentViewTitle.setAutoLinkModeEnable(false);
        mContentViewTitle.setRichTextColor(ResourcesUtils.getColor(AppContextUtils.getAppContext(), R.color.c11));//文章标题颜色
        BodyTextUtils.setRichText(mContentViewTitle,null,-1f,null,2,false,true);
    }

    /**
     * 设置热门和精华标签
     */

    private void setHotAndEliteIcon(String contentTitle, boolean isHot, boolean isEssential) {
        // An empty title or missing app resources leaves the title panel untouched.
        if (TextUtils.isEmpty(contentTitle) || AppContextUtils.getAppContext() == null || AppContextUtils.getAppContext().getResources() == null) {
            return;
        }

        // Later checks overwrite earlier ones: hot alone gives the hot icon, elite alone the
        // essential icon, and both flags pass through the other two and end on the combined icon.
        int icon = 0;
        if (isHot) {
            icon = R.drawable.icon_content_hot;
        }

        if (isEssential) {
            icon = R.drawable.icon_content_essential;
        }

        if (isHot && isEssential) {
            icon = R.drawable.icon_content_essential_and_hot;
        }

        if (icon == 0) {
            mContentViewTitle.setRichText(contentTitle);
        } else {
            // A single space is inserted as a placeholder and the image span covers only index 0
            // to 1, so the icon replaces that space; e.g. title "Hello" becomes " Hello" with the
            // icon drawn over the leading space. SPAN_EXCLUSIVE_EXCLUSIVE keeps the appended title
            // text outside the span.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            String s = " ";
            spannableStringBuilder.append(s);
            CenterImageSpan centerImageSpan = getImageSpan(icon);
            spannableStringBuilder.setSpan(centerImageSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.append(contentTitle);
            mContentViewTitle.setRichText(spannableStringBuilder);
        }
    }

    private CenterImageSpan getImageSpan(int id) {
        // Built from the application context rather than the holder's mContext.
        return new CenterImageSpan(AppContextUtils.getAppContext(), id);
    }

    /**
     * Takes the read count from the cached infos object, or "0" without one, parses it with a
     * fallback of 0 and hides the view for any result of zero or below; e.g. "25" shows the
     * formatted read-number string with 25.
     */
    private void bindReadNumView() {
        if (mContentReadNumber == null || mContext == null) {
            return;
        }
        String readNum;
        if (infos != null) {
            readNum = infos.getReadNum();
        } else {
            readNum = "0";
        }
        int readNumInt = StringUtils.toInt(readNum, 0);
        if (readNumInt <= 0) {
            mContentReadNumber.setVisibility(View.GONE);
        } else {
            mContentReadNumber.setVisibility(View.VISIBLE);
            mContentReadNumber.setText(mContext.getString(R.string.forum_content_list_card_readnum, readNumInt));
        }
    }

    /**
     * With feed info shown the line view is hidden; otherwise it is shown and its top divider is
     * hidden only for the row at position 0.
     */
    private void setContentInfo() {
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
        // Both the rich title and its parent layout open the same detail page through
        // toRichDetail.
        mContentViewTitle.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
            @Override
            public void onRichContentClick(Bundle extras) {
                toRichDetail();
            }
        });
        mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                toRichDetail();
            }
        });
        // The icon URL goes through UrlUtils.getHttpUrl before loading.
        ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getIcon()), mContentViewIcon);
        mContentViewText.setText(mContent.getTitle());
        mSubtitle.setText(mContent.getSubtitle());
        mContentView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                if(mListener != null){
                    ToonTrends trends = mBean != null ? mBean.getTrends() : null;
                    if(trends == null)
                        return;
                    String toonProtocolUrl = trends.getToonProtocolUrl();
                    if (!TextUtils.isEmpty(toonProtocolUrl) && toonProtocolUrl.startsWith("toon://")) {
                        return;
                    }

                    String frumId = infos!=null?infos.getForumId():null;
                    String from = trends.getFrom();
                    String contentId = trends.getContentId();
                    mListener.toRichDetail(frumId, mVisitFeedId, from, contentId);
                }
            }
        });
    }

    /**
     * 复用方法，ImageView字体适配用
     */
    private void setImageViewMultiple(ImageView imageView, String key, int height, int width) {
        // Scales both dimensions by the key and writes them into the existing layout params; a
        // null view is ignored. The parameter order is height then width.
        if (imageView != null) {
            int heightPx = FontConvertUtil.getRealIntValue(key, height);
            int widthPx = FontConvertUtil.getRealIntValue(key, width);
            RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            param.height = heightPx;
            param.width = widthPx;
            imageView.setLayoutParams(param);
        }
    }

    /**
     * 复用方法，Textview字体适配用
     */
    private void setFontMultiple(TextView textView, float newsize, String key) {
        // Converts the dp size to px, scales it under the key, converts back to dp and applies it
        // in DIP units; e.g. 18 becomes dp2px(18), is scaled, then px2dp gives the final size. A
        // non-positive input or scaled result leaves the size unchanged.
        if (textView != null && newsize > 0) {
            float realTextSize = FontConvertUtil.getRealFloatValue(key, ScreenUtils.dp2px(newsize));
            if (realTextSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(realTextSize));
            }
        }
    }

    private void setFontMultiple(BodyTextPanel textView, float newsize, String key) {
        if (textView != null && newsize > 0) {
            float realTextSize = FontConvertUtil.getRealFloatValue(key, ScreenUtils.dp2px(newsize));
            // Same conversion as the TextView overload, but BodyTextPanel.setTextSize takes the dp
            // value without a unit argument.
            if (realTextSize > 0) {
                textView.setTextSize(ScreenUtils.px2dp(realTextSize));
            }
        }
    }

    /**
     * 跳转到动态详情页
     */
    private void toRichDetail() {
        // A null infos, bean or trend just yields null ids, and nothing happens when no listener
        // is set.
        String forumId = infos != null ? infos.getForumId() : null;
        ToonTrends trends = mBean != null ? mBean.getTrends() : null;
        String from = null;
        String contentId = null;
        if (trends != null) {
            from = trends.getFrom();
            contentId = trends.getContentId();
        }
        if (mListener != null)
            mListener.toRichDetail(forumId, mVisitFeedId, from, contentId);
    }
}
