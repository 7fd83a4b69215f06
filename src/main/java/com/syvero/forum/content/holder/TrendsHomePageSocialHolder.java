/*
 * Binds one social-type feed record into a list row. bindHolder parses the record's JSON body,
 * sets the footer tag, head, like/comment bar, read count and title, and then joins the text items
 * into a short body preview. setContentInfo lays out the media in a fixed order (location,
 * divider, text listeners, then photos): setTextInfo hides both media containers, and setPhotoInfo
 * shows again only the one that fits the media type (map or image, photo grid, video or voice).
 * Voice playback state sits on the shared adapter, so every holder bound to that adapter reads and
 * writes the same current player and position. All image and video size limits come from the
 * screen width, once, in initView.
 */
package com.syvero.forum.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.dependencies.widgets.text.BodyTextPanel;
import com.syvero.content.business.widget.text.span.CenterImageSpan;
import com.syvero.content.business.dependencies.widgets.text.MediaBean;
import com.syvero.content.business.dependencies.widgets.voice.VoicePlayView;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.oldeditor.VideoPlayerAssist;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.adapter.AbstractIncludeVoiceAdapter;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.bean.TrendsHomePageSocialContent;
import com.syvero.forum.content.bean.TrendsLocationItem;
import com.syvero.forum.content.configs.TrendsConfig;
import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBean;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.forum.content.view.SocialImageView;
import com.syvero.forum.content.view.TrendsFeedManager;
import com.syvero.forum.content.view.TrendsLikeCommentManager;
import com.syvero.forum.content.view.TrendsMultiPhotoView;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.tlog.TLog;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tutils.JsonConversionUtil;

import java.util.Arrays;
import java.util.List;

/**
 * 动态类型为社交的holder
 */
public class TrendsHomePageSocialHolder extends TrendsHomePageHolder implements VoicePlayView.OnTickListener {

    //核心内容
    private LinearLayout mTextParent;
    /**
     * Body preview panel, filled at the end of bindHolder with the record's text items joined and
     * line breaks removed.
     */
    private BodyTextPanel mTextView;
    private RelativeLayout mContentView;
    /**
     * Overlay that holds a map media's location text. handleMap shows it only for media type 2;
     * other paths set it INVISIBLE or GONE.
     */
    private RelativeLayout mLocationViewParent;
    private TextView mLocationView;
    /**
     * Footer tag that shows the forum name or the classify name, depending on mSource. Its
     * measured width is stored in mTagViewWidth.
     */
    private TextView mFooterTagView;
    /**
     * Shows a single image or a map snapshot. The image loader callbacks size and crop it once the
     * bitmap arrives.
     */
    private SocialImageView mImageView;
    private LinearLayout mLineView;
    /**
     * Container reused for either the inflated video view or the voice block. It is cleared before
     * each fill, so content from a recycled row never stacks up.
     */
    private LinearLayout mVoiceView;
    /**
     * Divider that setLineInfo hides for the row at position 0 and shows for every other row.
     */
    private View mPosition0View;
    /**
     * Address taken from the record's location JSON. Its max width shrinks by the read-count width
     * and the tag width.
     */
    private TextView mLocationAddress;
    private TextView mContentReadNumber;
    private BodyTextPanel mTitleView;
    /**
     * Rebuilt on every bind from the content items of type 0, then stripped of line breaks for the
     * preview.
     */
    private SpannableStringBuilder mForumContent;

    //数据
    private TrendsHomePageSocialContent mContent;
    /**
     * Rebuilt on every bind, so the head view always belongs to the record bound last.
     */
    private TrendsFeedManager feedManager;
    /**
     * Set only by the second constructor. Voice media is drawn only when it is non-null, because
     * handleVoice reads and writes the adapter's shared player fields.
     */
    private AbstractIncludeVoiceAdapter mAdapter;
    /**
     * Refreshed on every bind. Detail navigation, the forum-name tag and the read count all need
     * it, and each use checks it for null first.
     */
    private FrumListInfos infos = null;
    /**
     * Suffix appended to the read count: a count of 35 is shown as 35 followed by this text.
     */
    private String mTxtRead = "";
    /**
     * Placeholder decoded once per holder. While an image loads, the image view takes this
     * bitmap's width and height.
     */
    private Bitmap mLoadingBitmap;

    /**
     * When false, bindTagView hides the footer tag and leaves mTagViewWidth at zero, which gives
     * the address the full width.
     */
    private boolean mShowTagView = true;
    /**
     * Includes mTagPadding, and setReadNumberAddressWidth subtracts it from the address's max
     * width.
     */
    private int mTagViewWidth = 0;//底部标签的宽度
    private int mPadding = ScreenUtils.dp2px(30);
    private int mTagPadding = ScreenUtils.dp2px(22);
    /**
     * Computed when the field is initialised, from the screen width at construction time. It is
     * the shared budget for the address, read count and tag. Example: on a 1080 px screen at
     * density 3, 1080 - 90 = 990.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding;

    //高宽比
    private int mBigHeightWidthRate = 2;
    /**
     * x offset of the zoomImage crop; zero makes every crop start at the left edge.
     */
    private int mStartDefaultWidth = 0;
    /**
     * Divisor in zoomImage that splits the extra height evenly above and below, so the crop is
     * vertically centred.
     */
    private int mStartCenterCut = 2;
    //默认长图最大高度
    private int mMaxHeightBigLongImg;
    //默认宽图最大宽度
    private int mMaxWidthBigWidthImg;
    //单张图的最大高度
    private int maxSinglePhotoHeight;
    //单张图的最小高度
    private int minSinglePhotoHeight;

    //是否设置字体大小
    private boolean isSetFontSizeLocationAddress = false;
    /**
     * Same once-only guard for the read-count text size.
     */
    private boolean isSetFontSizeReadNumber = false;

    /**
     * Holder with no adapter: voice media (type 4) is skipped in setMediaPic.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);
        initView(itemView);
    }

    /**
     * Holder that shares the adapter's voice player state, so voice media can be played and kept
     * across rebinds.
     */
    public TrendsHomePageSocialHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener, AbstractIncludeVoiceAdapter adapter) {
        super(itemView, context, visitFeedId, listener);
        mAdapter = adapter;
        initView(itemView);
    }

    /**
     * Finds the views, applies the once-only font scaling and derives every size limit from the
     * screen width. Example for 1080 px at density 3: mMaxWidth = 1080 - 90 = 990, single photo
     * range 495 to 1188, mMaxHeight = 990*190/375 = 501, wide limit 2970, long limit 1503, video
     * height 742.
     */
    private void initView(View itemView) {
        if (mContext != null && mContext.getResources() != null) {
            mTxtRead = mContext.getResources().getString(R.string.forum_content_browse_txt);
        }
        mContentView = (RelativeLayout) itemView.findViewById(R.id.forum_showtype_circle_releartive);
        mVoiceView = (LinearLayout) itemView.findViewById(R.id.forum_showtype_circle_voice);
        mTextParent = (LinearLayout) itemView.findViewById(R.id.forum_showtype_circle_content_parent);
        mLineView = (LinearLayout) itemView.findViewById(R.id.forum_showtype_head_line_circle);
        mTextView = (BodyTextPanel) itemView.findViewById(R.id.forum_showtype_circle_content);
        mImageView = (SocialImageView) itemView.findViewById(R.id.forum_showtype_circle_img);
        mLocationViewParent = (RelativeLayout) itemView.findViewById(R.id.forum_showtype_circle_map_location);
        mLocationView = (TextView) itemView.findViewById(R.id.forum_showtype_circle_map_address);
        mPosition0View = itemView.findViewById(R.id.forum_showtype_head_line_0);
        mLocationAddress = (TextView) itemView.findViewById(R.id.trends_info_location);
        mFooterTagView = (TextView) itemView.findViewById(R.id.trends_footer_forum_tag);
        mTitleView = (BodyTextPanel) itemView.findViewById(R.id.forum_content_title);
        mContentReadNumber = (TextView) itemView.findViewById(R.id.trends_info_read_number);

        // Applied here rather than in bindHolder so that the scaling happens before the first bind
        // and only once.
        setFontSizeReadNumber(mContentReadNumber);
        mTextView.setAutoLinkModeEnable(false);

        // 设置富文本颜色
        int panelColorId = ResourcesUtils.getColor(mContext, R.color.c12);
        if (panelColorId != 0) {
            mTextView.setRichTextColor(panelColorId);
        }
        // Screen width minus 15 dp on each side. Every other limit below derives from this value,
        // so changing it moves all of them.
        mMaxWidth = ScreenUtils.widthPixels - ScreenUtils.dp2px(15) * 2;
        minSinglePhotoHeight = (int) (mMaxWidth * 0.5f);
        maxSinglePhotoHeight = (int) (mMaxWidth * 1.2f);
        mMaxHeight = mMaxWidth * 190 / 375;
        mMaxWidthBigWidthImg = mMaxWidth * 3;
        mMaxHeightBigLongImg = mMaxHeight * 3;
        mVideoHeight = mMaxWidth * 3 / 4;
        if (mContext != null && mContext.getResources() != null) {
            mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        }
        setFontSizeLocationAddress(mLocationAddress);
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, final int position) {
        super.bindHolder(bean, position);
        if (mBean == null || mBean.getTrends() == null) {
            return;
        }
        final ToonTrends toonTrends = mBean.getTrends();
        // The body is a JSON string inside the record; the text preview and the media layout are
        // both built from this one parse.
        mContent = JsonConversionUtil.fromJson(toonTrends.getRssContent(), TrendsHomePageSocialContent.class);
        infos = toonTrends.getInfosObject();

        // Runs before the read-count step so that mTagViewWidth holds this record's tag width when
        // setReadNumberAddressWidth sizes the address.
        bindTagView();

        // A tap anywhere on the row opens the detail page through the throttled listener.
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                toRichDetail(toonTrends);
            }
        });

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mContentView.getLayoutParams();
        mContentView.setLayoutParams(layoutParams);
        // The feed manager is built on every bind, so the head shows this record's author; the
        // identity falls back to "0" when there are no infos.
        feedManager = new TrendsFeedManager(mView, mContext, mBean, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
            }
        }, mSource, infos != null ? infos.getIdentity() : "0");
        // The head comes from the feed manager built just above, so it has to follow that
        // construction.
        setHeadView(feedManager.getHeadView());
        feedManager.setFirstDivisionViewVisible(mIsFirstDivisionView);
        // Media, location and divider are laid out only when the body parsed. Otherwise those
        // views keep whatever state they had.
        if (mContent != null) {
            setContentInfo();
        }
        // Built only for its effect on the row views; the instance is not kept.
        new TrendsLikeCommentManager(mView, mContext, mBean, mPosition, mIsShowFooter, mVisitFeedId, mListener, new OnStopAudioListener() {
            @Override
            public void stopAudio() {
            }
        }, mSource);

        String contentTitle = toonTrends.getContentTitle();
        if(infos != null) {
            // An empty, missing or non-numeric count ends as 0 and hides the view. Example: "35"
            // shows; "abc" throws inside the try and stays 0.
            int num = 0;
            try {
                String numStr = infos.getReadNum();
                num = TextUtils.isEmpty(numStr) ? 0 : Integer.parseInt(numStr);
            } catch (Exception e) {

            }

            if (num > 0) {
                mContentReadNumber.setVisibility(View.VISIBLE);
                String contentReadNumber = num + mTxtRead;
                mContentReadNumber.setText(contentReadNumber);

                // Fixes the read-count width before the address takes the remaining room.
                setReadNumberAddressWidth(contentReadNumber);
            } else {
                mContentReadNumber.setVisibility(View.GONE);
                setReadNumberAddressWidth(null);
            }

            // Pinned records get the colored prefix before the title; all other records get the
            // plain title.
            if (toonTrends.isTop()) {
                addTopTitle(contentTitle);
            } else {
                setTitleTxt(contentTitle);
            }
        }

        // Items of type 0 are appended in list order with no separator. Example: "Hi" and "there"
        // become "Hithere".
        mForumContent = new SpannableStringBuilder();
        if(mContent != null && mContent.getList() != null){
            for(int i = 0 ; i < mContent.getList().size(); i++){
                if(mContent.getList().get(i) != null && mContent.getList().get(i).getType() == 0){
                    mForumContent = mForumContent.append(mContent.getList().get(i).getText());
                }
            }
        }

        // The preview is shown only when the joined text is non-empty. The 17 dp base size is
        // scaled the same way as the other text sizes.
        if (!TextUtils.isEmpty(mForumContent) && mContext != null) {
            mTextParent.setVisibility(View.VISIBLE);
            float contentTxtSize = getFontSizeContentTxtSize(17f);
            BodyTextUtils.setRichText(mTextView, checkString(mForumContent.toString()),
                    contentTxtSize, null, 2, false, true);
            // The color is set again after the rich text is applied, so the new content uses it.
            mTextView.setRichTextColor(mContext.getResources().getColor(R.color.c12));
        }else {
            mTextParent.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地址、浏览量控件的宽度
     * @param readNum
     */
    private void setReadNumberAddressWidth(String readNum) {
        int readNumWidth = 0;
        if (null != mContentReadNumber && null != readNum) {
            TextPaint readNumPaint = mContentReadNumber.getPaint();
            readNumWidth = (int) Math.ceil(readNumPaint.measureText(readNum));
            mContentReadNumber.setWidth(readNumWidth);
        }

        if (mLocationAddress != null) {
            mLocationAddress.setMaxWidth(mParentWidth - readNumWidth - mTagViewWidth);
        }
    }

    /**
     * Does nothing unless the listener, infos and the record are all present.
     */
    protected void toRichDetail(ToonTrends toonTrends) {
        if (mListener != null && infos != null && toonTrends != null) {
            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, toonTrends.getFrom(), toonTrends.getContentId());
        }
    }

    /**
     * The prefix text is covered by an icon span, so the icon draws in place of those characters.
     * Essential overrides hot, and both together select the combined icon. With neither flag the
     * icon id stays 0 and the plain title is used.
     */
    private void setHotAndEliteIcon(String contentTitle, boolean isHot, boolean isEssential) {
        int iconId = 0;
        String preffix = "c";
        if (isHot) {
            iconId = R.drawable.icon_content_hot;
            preffix = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_hot);
        }
        if (isEssential) {
            iconId = R.drawable.icon_content_essential;
            preffix = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_essential);
        }
        if (isHot && isEssential) {
            iconId = R.drawable.icon_content_essential_and_hot;
            preffix = ResourcesUtils.getString(AppContextUtils.getAppContext(), R.string.forum_content_list_hot_essential);
        }
        if (iconId == 0) {
            setTitleTxt(contentTitle);
        } else {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            stringBuilder.append(preffix);
            CenterImageSpan span = getImageSpan(iconId);
            // The span covers exactly the prefix's characters, so the title text that follows
            // keeps normal styling.
            stringBuilder.setSpan(span, 0, preffix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(contentTitle)) {
                stringBuilder.append(contentTitle);
            }
            setTitleTxt(stringBuilder);
        }
    }

    /**
     * Builds "prefix + title" with the prefix in red. Without a context nothing is set.
     */
    private void addTopTitle(String contentTitle) {
        if (mContext != null) {
            // 置顶标题前加红色的“置顶”前缀
            String topPrefix = mContext.getString(R.string.froum_list_prefix_top);
            int topColor = ContextCompat.getColor(mContext, R.color.forum_c_DF3031);

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(topPrefix);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(topColor);
            stringBuilder.setSpan(colorSpan, 0, topPrefix.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (!TextUtils.isEmpty(contentTitle)) {
                stringBuilder.append(contentTitle);
            }

            setTitleTxt(stringBuilder);
        }
    }

    /**
     * Built on the application context, so the span does not depend on the row's context.
     */
    private CenterImageSpan getImageSpan(int resId) {
        return new CenterImageSpan(AppContextUtils.getAppContext(), resId);
    }


    /**
     * 去除换行
     *
     * @param text
     * @return
     */
    public String checkString(String text) {
        String str;
        if (TextUtils.isEmpty(text)) {
            str = "";
        } else {
            int len = text.length();
            int j = 0;
            char[] chars = text.toCharArray();
            for (int i = 0; i < len; i++) {
                if ('\r' == chars[i] || '\n' == chars[i]) {
                    continue;
                }
                if (i != j) {
                    chars[j] = chars[i];
                }
                j++;
            }
            str = new String(Arrays.copyOf(chars, j));
        }
        return str;
    }

    /**
     * Read by bindTagView, so a change takes effect at the next bind.
     */
    public void setShowTagView(boolean showTagView) {
        mShowTagView = showTagView;
    }

    public boolean isShowTagView() {
        return mShowTagView;
    }

    /**
     * Resets the width first so a tag from a previously bound record is never subtracted. mSource
     * 0 shows the forum name, 1 shows the classify name, and every other value hides the tag.
     */
    private void bindTagView() {
        mTagViewWidth = 0;
        if (!mShowTagView) {
            hideFooterTagView();
            return;
        }
        switch (mSource) {
            case 0:

                showForumName();

                break;
            case 1:

                showTopicTypeName();

                break;

            case 2:
                hideFooterTagView();

                break;

            case 3:
                hideFooterTagView();

                break;
            default:
                hideFooterTagView();

                break;
        }
    }

    private void hideFooterTagView() {
        if (mFooterTagView != null) {
            mFooterTagView.setVisibility(View.GONE);
        }
    }

    /**
     * The locals are assigned twice, so they are not effectively final; the final copies are what
     * the click listener captures.
     */
    private void showTopicTypeName() {
        if (mFooterTagView == null) {
            return;
        }

        String classifyId = null;
        String classifyName = null;
        String contentId = null;
        String contentTitle = null;

        ToonTrends toonTrends = mBean != null ? mBean.getTrends() : null;
        if (toonTrends != null) {
            classifyId = toonTrends.getClassifyId();
            classifyName = toonTrends.getClassifyName();
            contentId = toonTrends.getContentId();
            contentTitle = toonTrends.getContentTitle();
        }
        if (!TextUtils.isEmpty(classifyName)) {
            mFooterTagView.setVisibility(View.VISIBLE);
            mFooterTagView.setText(classifyName);
            TextPaint paint = mFooterTagView.getPaint();
            // Example: a 150 px name plus 22 dp (66 px at density 3) gives a tag width of 216.
            mTagViewWidth = (int) Math.ceil(paint.measureText(classifyName)) + mTagPadding;

            final String classifyIdCopy = classifyId;
            final String classifyNameCopy = classifyName;
            final String contentIdCopy = contentId;
            final String contentTitleCopy = contentTitle;
            mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toForumContentTypeActivity(mSource, classifyIdCopy, classifyNameCopy, contentIdCopy, contentTitleCopy);
                    }
                }
            });
        } else {
            mTagViewWidth = 0;
            mFooterTagView.setVisibility(View.GONE);
            // Clears the listener so a hidden tag on a recycled row cannot open the previous
            // record's target.
            mFooterTagView.setOnClickListener(null);
        }
    }

    /**
     * Shows the forum name from infos, and a tap opens that forum. No name, or no infos, hides the
     * tag and zeroes its width.
     */
    private void showForumName() {
        if (mFooterTagView == null) {
            return;
        }

        String forumName = null;
        String forumId = null;
        if (infos != null) {
            forumName = infos.getForumName();
            forumId = infos.getForumId();
        }

        if (!TextUtils.isEmpty(forumName)) {
            mFooterTagView.setVisibility(View.VISIBLE);
            mFooterTagView.setText(forumName);
            TextPaint paint = mFooterTagView.getPaint();
            mTagViewWidth = (int) Math.ceil(paint.measureText(forumName)) + mTagPadding;

            final String forumIdCopy = forumId;
            mFooterTagView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toForumInfo(mVisitFeedId, forumIdCopy);
                    }
                }
            });
        } else {
            mFooterTagView.setVisibility(View.GONE);
            mFooterTagView.setOnClickListener(null);
            mTagViewWidth = 0;
        }
    }

    /**
     * Order matters: setTextInfo hides mContentView and mVoiceView, and setPhotoInfo then shows
     * the one that is needed. Calling setPhotoInfo earlier would leave its media hidden.
     */
    private void setContentInfo() {
        setLocationInfo();
        setLineInfo();
        setTextInfo();
        setPhotoInfo();
    }

    /**
     * No media hides the container. No thumbnail, or a media type other than 1, goes by type
     * through setMediaPic. For type 1 with a thumbnail, a count of 1 gives a single photo and a
     * count above 1 gives a grid. Any other count leaves the container visible with nothing new
     * added.
     */
    private void setPhotoInfo() {
        if (mContent == null) {
            return;
        }
        MediaBean media = mContent.getMediaContent();
        TrendsThumbnailBean bean = mContent.getThumbnail();
        if (media != null) {
            mContentView.setVisibility(View.VISIBLE);
            if (bean == null) {
                setMediaPic(media);
            } else if (media.getType() != 1) {
                setMediaPic(media);
            } else {
                if (bean.getImgCount() == 1) {
                    setSinglePhoto(media);
                } else if (bean.getImgCount() > 1) {
                    setMultiPhotoInfo(bean);
                }
            }
        } else {
            mContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Child index 2 is the slot this code uses for added content, so it is removed before a new
     * grid is built. TrendsConfig.THUMBNAIL_TYPE 0 builds the plain grid, 1 builds the nine-cell
     * grid, and any other value adds nothing.
     */
    private void setMultiPhotoInfo(TrendsThumbnailBean bean) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.GONE);
        }
        mImageView.setVisibility(View.GONE);
        mLocationViewParent.setVisibility(View.GONE);
        mContentView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        // handleMap fixes a 190 dp height on these same params, so the grid has to reset the
        // height to wrap its content.
        viewPrams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(viewPrams);
        if (mContent != null) {
            TrendsMultiPhotoView photoView = new TrendsMultiPhotoView(mContext, mBean, mContent, mPosition, mListener);
            View view = mContentView.getChildAt(2);
            if (view != null) {
                mContentView.removeView(view);
            }
            if (TrendsConfig.THUMBNAIL_TYPE == 0) {
                photoView.getView(bean, mContentView);
            } else if (TrendsConfig.THUMBNAIL_TYPE == 1) {
                photoView.getNinesView(bean, mContentView);
            }
        }
    }

    /**
     * Type 0 hides the container, 1 and 2 go to handleMap, 3 to handleVideo, and 4 to handleVoice
     * when an adapter exists. Unknown types are only logged.
     */
    private void setMediaPic(MediaBean media) {
        switch (media.getType()) {
            case 0:
                mContentView.setVisibility(View.GONE);
                break;
            case 1:
            case 2:
                handleMap(media);
                break;
            case 3:
                handleVideo(media);
                break;
            case 4:
                if (mAdapter != null) {
                    handleVoice(media, mPosition);
                }
                break;
            default:
                log(" not support  media ,type is " + media.getType());
                break;
        }
    }

    /**
     * Set once in initView from the screen width and read by the image sizing and cropping code.
     */
    private int mMaxWidth;
    private int mMaxHeight;
    private int mVideoHeight;

    /**
     * Shows a video cover in the cleared mVoiceView at full width and mVideoHeight, and hides
     * mContentView. A tap opens the player only when a listener is set, and always stops any voice
     * playback.
     */
    private void handleVideo(final MediaBean media) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        // Inflated without a parent, so the size is given by the params passed to addView.
        View video = LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_video_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, mVideoHeight);
        mVoiceView.addView(video, params);
        final ImageView picView = (ImageView) video.findViewById(R.id.item_trends_video_view_pic);
        video.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    if(media != null){
                        // The cast requires the row's context to be an Activity.
                        VideoPlayerAssist.openTrendsVideoPlayActivity((Activity) mView.getContext(), media.getResUrl(), media.getImageUrl(), picView);
                    }
                }
                stopPlay();
            }
        });
        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888. The default image
        // shows while the cover loads.
        ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.icon_trend_default_image)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ToonImageLoader.getInstance().
                displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        picView,
                        config);
    }

    /**
     * If the adapter's current player belongs to this position, that view is reused so that
     * playback and its time display survive a rebind. Otherwise a fresh player is built for this
     * media.
     */
    private void handleVoice(MediaBean media, final int position) {
        if (mVoiceView != null) {
            mVoiceView.removeAllViews();
            mVoiceView.setVisibility(View.VISIBLE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        LinearLayout voiceBlock = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.content_forum_item_trends_voice_view, null);
        // Empties the inflated block so the player view is its only child.
        voiceBlock.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        VoicePlayView voicePlayView;
        if (mAdapter.mVoicePlayView != null && position == mAdapter.mCurrentPlayPosition) {
            voicePlayView = mAdapter.mVoicePlayView;
            final ViewGroup vp = (ViewGroup) voicePlayView.getParent();
            // A view can have only one parent, and addView throws if the child is still attached.
            // The reused player is therefore detached by clearing its old parent.
            vp.removeAllViews();
        } else {
            voicePlayView = new VoicePlayView(mContext);
            if (media == null) {
                // Null media returns here, after the containers were already cleared, so the row
                // shows an empty voice area.
                return;
            }
            voicePlayView.setVoice(media.getResUrl(), media.getDuration());
            voicePlayView.setPosition(position);
            voicePlayView.setOnTickListener(this);
        }

        // Example: position 3 is playing and position 5 is tapped; the player at 3 is stopped, and
        // the current position becomes 5 with this view.
        voicePlayView.setOnPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAdapter.mCurrentPlayPosition != -1 && position != mAdapter.mCurrentPlayPosition) {
                    mAdapter.mVoicePlayView.stop();
                }
                mAdapter.mCurrentPlayPosition = position;
                if (v instanceof VoicePlayView) {
                    mAdapter.mVoicePlayView = (VoicePlayView) v;
                }
            }
        });
        voiceBlock.addView(voicePlayView);
        mVoiceView.addView(voiceBlock, params);
    }

    /**
     * Stops whichever voice player the adapter holds as current. Video and image taps call it so
     * that audio ends when the user leaves the row.
     */
    public void stopPlay() {
        if (mAdapter != null && mAdapter.mVoicePlayView != null) {
            mAdapter.mVoicePlayView.stop();
        }
    }

    @Override
    public void onTick(VoicePlayView playView, long millisUntilFinished) {
        if (mAdapter != null && playView.getPosition() == mAdapter.mCurrentPlayPosition) {
            playView.setTime(millisUntilFinished);
        }
    }

    @Override
    public void onFinish(VoicePlayView playView) {
        playView.stop();
        if (mAdapter != null) {
            mAdapter.mCurrentPlayPosition = -1;
            mAdapter.mVoicePlayView = null;
        }
    }

    @Override
    public void onStop(VoicePlayView playView) {
    }

    /**
     * Used for media types 1 and 2. It fixes the container at 190 dp, shows the centred
     * placeholder, and then sizes the loaded bitmap by type in the callback.
     */
    private void handleMap(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
        viewPrams.height = ScreenUtils.dp2px(190);
        mContentView.setLayoutParams(viewPrams);

        // Removes a grid left by an earlier multi-photo bind from index 2.
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The view takes the placeholder's own size while loading; without a placeholder
                // the old size stays.
                if (mLoadingBitmap != null) {
                    param.width = mLoadingBitmap.getWidth();
                    param.height = mLoadingBitmap.getHeight();
                }
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                // Clears the old image so only the placeholder background shows until the load
                // completes.
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

                // Scale type NONE keeps the decoded size, which the crop math below relies on when
                // it compares it with the declared size.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.NONE)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);
                        switch (media.getType()) {
                            case 1:
                                mImageView.setBackgroundDrawable(null);
                                // width and height are the sizes declared in the media item;
                                // factWidth and factHeight are the sizes of the decoded bitmap.
                                // The branches below compare declared sizes with the box of
                                // mMaxWidth by mMaxHeight.
                                int width = media.getImageWidth();
                                int height = media.getImageHeight();
                                int factWidth = loadedImage.getWidth();
                                int factHeight = loadedImage.getHeight();
                                // Both declared sides reach the box, so the box size is used with
                                // a centre crop. Example: 1200x800 against 990x501.
                                if (width >= mMaxWidth && height >= mMaxHeight) {//正常显示
                                    RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                    param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                    param.width = mMaxWidth;
                                    param.height = mMaxHeight;
                                    mImageView.setLayoutParams(param);
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    mImageView.setBackgroundDrawable(null);
                                    mImageView.setImageBitmap(loadedImage);
                                } else {//对于低分辨率图片采用CENTER的方式防止拉大
                                    mImageView.setScaleType(ImageView.ScaleType.CENTER);
                                    // Long, narrow image: the view is the declared width by the
                                    // box height. ratio is the declared-to-decoded scale rounded
                                    // up. Example: declared 600x3000, decoded 300x1500, ratio 2,
                                    // crop y = 2499/2/2 = 624, height 501/2 = 250, which takes the
                                    // middle strip.
                                    if (width <= mMaxWidth && height > mMaxHeightBigLongImg) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = mMaxHeight;
                                        mImageView.setLayoutParams(param);
                                        int ratio;
                                        if (width % factWidth == 0) {
                                            ratio = width / factWidth;
                                        } else {
                                            ratio = width / factWidth + 1;
                                        }
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, 0, (height - mMaxHeight) / 2 / ratio, factWidth, mMaxHeight / ratio);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height < mMaxHeight && width > mMaxWidthBigWidthImg) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = mMaxWidth;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        int i;
                                        if (width % factWidth == 0) {
                                            i = width / factWidth;
                                        } else {
                                            i = width / factWidth + 1;
                                        }
                                        Bitmap bm = Bitmap.createBitmap(loadedImage, (width - mMaxWidth) / 2 / i, 0, mMaxWidth / i, factHeight);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(bm));
                                        mImageView.setImageBitmap(null);
                                    } else if (height <= mMaxHeight && width <= mMaxWidth) {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        param.width = width;
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setImageBitmap(null);
                                        mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                    } else {
                                        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                        param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        if (width > mMaxWidth) {
                                            width = mMaxWidth;
                                        }
                                        param.width = width;
                                        if (height > mMaxHeight) {
                                            height = mMaxHeight;
                                        }
                                        param.height = height;
                                        mImageView.setLayoutParams(param);
                                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                        mImageView.setImageBitmap(loadedImage);
                                        mImageView.setBackgroundDrawable(null);
                                    }
                                }

                                break;
                            // Snapshots of types 2 and 3 fill the whole box as the background.
                            case 2:
                            case 3:
                                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                                param.width = mMaxWidth;
                                param.height = mMaxHeight;
                                mImageView.setLayoutParams(param);
                                mImageView.setImageBitmap(null);
                                mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                                break;
                            default:
                                mImageView.setImageBitmap(loadedImage);
                                mImageView.setBackgroundDrawable(null);
                                break;
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        // Runs after every type branch, so each loaded image becomes visible and
                        // animates in.
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView,
                        config,
                        toonImageLoaderListener);

            }
            // Tap actions by type: 2 opens the map at the media's coordinates, 1 opens the detail
            // page, and 3 does nothing.
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    switch (media.getType()) {
                        case 2:
                            toMap(media);
                            break;
                        case 1:
                            if (mListener != null) {
                                mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                            }
                            break;
                        case 3:
                            break;
                        default:
                            log(" not support  media ,type is " + media.getType());
                    }
                }
            });
            // The location text appears only for map media. INVISIBLE keeps the overlay's layout
            // space for other types.
            if (media.getType() == 2) {
                mLocationView.setText(media.getLocation());
                mLocationViewParent.setVisibility(View.VISIBLE);
            } else {
                mLocationViewParent.setVisibility(View.INVISIBLE);
            }
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 单图的实际高度
     */
    private int getSinglePhotoHeight(int viewWidth, int imgW, int imgH) {
        int viewHeight;

        if(viewWidth != 0 && imgW != 0 && imgH != 0){
            viewHeight = viewWidth * imgH / imgW;

            if(viewHeight < minSinglePhotoHeight){
                viewHeight = minSinglePhotoHeight;
            }else if(viewHeight > maxSinglePhotoHeight){
                viewHeight = maxSinglePhotoHeight;
            }
        }else{
            viewHeight = -1;
        }

        return viewHeight;
    }

    /**
     * Single-photo path: the placeholder shows first, then the loaded image is sized to mMaxWidth
     * by a clamped height, and both the view and the container take that size. Images taller than
     * twice their width are cropped to a centred strip.
     */
    private void setSinglePhoto(final MediaBean media) {
        mImageView.setVisibility(View.VISIBLE);
        mLocationViewParent.setVisibility(View.INVISIBLE);
        View view = mContentView.getChildAt(2);
        if (view != null) {
            mContentView.removeView(view);
        }
        if (media != null) {
            if (media.getType() == 0) {
                mContentView.setVisibility(View.GONE);
            } else {
                mContentView.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                param.addRule(RelativeLayout.CENTER_IN_PARENT);
                if (mLoadingBitmap != null) {
                    param.width = mLoadingBitmap.getWidth();
                    param.height = mLoadingBitmap.getHeight();
                }
                mImageView.setLayoutParams(param);
                mImageView.setScaleType(ImageView.ScaleType.CENTER);
                mImageView.setImageBitmap(null);
                mImageView.setBackgroundDrawable(new BitmapDrawable(mLoadingBitmap));

                // EXACTLY lets the loader scale the decoded bitmap to the target view, unlike the
                // NONE used in handleMap.
                ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .imageScaleType(ToonImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
                ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageView.getLayoutParams();
                        params.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mImageView.setLayoutParams(params);
                        mImageView.setBackgroundDrawable(null);
                        int factWidth = loadedImage.getWidth();//实际宽度
                        int factHeight = loadedImage.getHeight();//实际高度

                        int viewWidth = mMaxWidth;//控件宽度
                        int viewHeight = getSinglePhotoHeight(viewWidth, factWidth, factHeight);//控件高度
                        params.width = viewWidth;
                        params.height = viewHeight;
                        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        ViewGroup.LayoutParams viewPrams = mContentView.getLayoutParams();
                        viewPrams.width = viewWidth;
                        viewPrams.height = viewHeight;
                        mContentView.setLayoutParams(viewPrams);
                        // Example: a decoded 500x1500 image has 1500 > 1000, so zoomImage(…, 990,
                        // 1188) crops from y = 312/2 = 156, keeping width 500 and height 1188.
                        if (factHeight > mBigHeightWidthRate * factWidth) {
                            Bitmap newBitmap = zoomImage(loadedImage, viewWidth, viewHeight);
                            mImageView.setImageBitmap(newBitmap);
                        } else {
                            mImageView.setImageBitmap(loadedImage);
                        }
                        mImageView.setVisibility(View.VISIBLE);
                        TrendsAnimotionUtil.showAnimation(mImageView);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                };
                ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(media.getImageUrl()),
                        mImageView,
                        config,
                        toonImageLoaderListener);
            }
            mContentView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                    }
                    // Opening the detail page also stops any voice that is playing.
                    stopPlay();
                }
            });
        } else {
            mContentView.setVisibility(View.GONE);
            mLocationViewParent.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns the source unchanged when it is null or no taller than the target. Otherwise it
     * crops a strip that is vertically centred and starts at the left edge, no wider than the
     * source.
     */
    private Bitmap zoomImage(Bitmap sourceBitmap, double newWidth, double newHeight) {
        if (sourceBitmap == null) {
            return sourceBitmap;
        }
        float width = sourceBitmap.getWidth();
        float height = sourceBitmap.getHeight();
        if (height <= newHeight) {
            return sourceBitmap;
        } else {
            // 从左侧开始、纵向居中裁剪
            int bitmapY = (int) (height - newHeight) / mStartCenterCut;
            Bitmap resizedBitmap = Bitmap.createBitmap(sourceBitmap, mStartDefaultWidth, bitmapY,
                    (int) Math.min(width, newWidth), (int) Math.min(height, newHeight));
            return resizedBitmap;
        }
    }

    /**
     * Hides both media containers so that setPhotoInfo can show only the right one. It counts the
     * type-1 items into mImageCount and makes taps on the text open the detail page.
     */
    private void setTextInfo() {
        mVoiceView.setVisibility(View.GONE);
        mContentView.setVisibility(View.GONE);
        List<MediaBean> list = mContent.getList();
        mImageCount = 0;
        if (list != null) {
            for (MediaBean bean : list) {
                if (bean.getType() == 1) {
                    mImageCount++;
                }
            }
        }
        if (mTextParent != null) {
            mTextParent.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    toRichDetail();
                }
            });
        }
        if (mTextView != null) {
            mTextView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                @Override
                public void onRichContentClick(Bundle bundle) {
                    toRichDetail();
                }
            });
        }
    }

    /**
     * Same detail navigation as the overload, but reads the record from mBean. Missing listener,
     * infos or record makes it do nothing.
     */
    private void toRichDetail() {
        if (mListener != null && infos != null && mBean != null && mBean.getTrends() != null) {
            ToonTrends trends = mBean.getTrends();
            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, trends.getFrom(), trends.getContentId());
        }
    }

    /**
     * With feed info shown, the divider line is hidden. Otherwise the line shows, with its top
     * part hidden only for the first row.
     */
    private void setLineInfo() {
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
    }

    /**
     * Shows the address from the record's location JSON; a tap opens the map at its coordinates.
     * Latitude and longitude must parse as numbers, because parseDouble throws
     * NumberFormatException otherwise and nothing here catches it. The context must be an
     * Activity.
     */
    private void setLocationInfo() {

        String location = mBean.getTrends().getLocation();
        if (!TextUtils.isEmpty(location)) {
            final TrendsLocationItem item = JsonConversionUtil.fromJson(location, TrendsLocationItem.class);
            if (item != null && !TextUtils.isEmpty(item.getAddress())) {
                //默认先显示
                mLocationAddress.setVisibility(View.VISIBLE);
                mLocationAddress.setText(item.getAddress());

                mLocationAddress.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        new MapModuleRouter().location((Activity) mContext,
                                ResourcesUtils.getString(mContext, R.string.content_start_act_title_map),
                                Double.parseDouble(item.getLatitude()),
                                Double.parseDouble(item.getLongitude()));
                    }
                });
            } else {
                mLocationAddress.setVisibility(View.GONE);
            }
        } else {
            mLocationAddress.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the map at the map media's own coordinates, which are parsed the same way as in
     * setLocationInfo.
     */
    private void toMap(MediaBean media) {
        if (mContent != null) {
            new MapModuleRouter().location((Activity) mContext,
                    ResourcesUtils.getString(mContext, R.string.content_start_act_title_map),
                    Double.parseDouble(media.getLatitude()),
                    Double.parseDouble(media.getLongitude()));
        }
    }

    /**
     * Debug log under the holder's tag; null messages are dropped.
     */
    private void log(String msg) {
        if (msg != null) {
            TLog.logD("TrendsHomePageSocialHolder", msg);
        }
    }

    /**
     * 调整位置的字体及图标大小
     *
     * @param textView
     */
    private void setFontSizeLocationAddress(TextView textView) {
        if (isSetFontSizeLocationAddress || textView == null) {
            return;
        }

        isSetFontSizeLocationAddress = true;
        float defaultTextSize = ScreenUtils.dp2px(12);
        float textViewSize = FontConvertUtil.getRealFloatValue("DX2", defaultTextSize);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textViewSize));
        //计算icon的大小
        Drawable[] drawables = textView.getCompoundDrawables();
        Drawable drawable1 = null;
        if (drawables != null) {
            // Index 0 of getCompoundDrawables is the left drawable.
            drawable1 = drawables[0];
        }
        if (drawable1 != null) {
            Rect bounds = drawable1.getBounds();
            int iconWidth = FontConvertUtil.getRealIntValue("DX2", bounds.width());
            int iconHeight = FontConvertUtil.getRealIntValue("DX2", bounds.height());
            int defaultDrawablePadding = ScreenUtils.dp2px(5);
            int drawablePadding = FontConvertUtil.getRealIntValue("DX2", defaultDrawablePadding);
            drawable1.setBounds(0, 0, iconWidth, iconHeight);
            textView.setCompoundDrawablePadding(drawablePadding);
            // The drawables are set again so that the changed bounds take effect in the layout.
            textView.setCompoundDrawables(drawable1, null, null, null);
            textView.getPaint().measureText("");
        }
    }

    /**
     * 调整正文字体大小
     *
     * @return
     */
    private float getFontSizeContentTxtSize(float defaultXmlSize) {
        float defaultSize17 = ScreenUtils.dp2px(defaultXmlSize);
        float textViewSize = FontConvertUtil.getRealFloatValue("DX4", defaultSize17);
        return ScreenUtils.px2dp(textViewSize);
    }

    /**
     * 调整浏览量字体大小
     *
     * @param timeView
     */
    private void setFontSizeReadNumber(TextView timeView) {
        if (isSetFontSizeReadNumber || timeView == null) {
            return;
        }

        isSetFontSizeReadNumber = true;
        float defaultSize13 = ScreenUtils.dp2px(12);
        float textViewSize = FontConvertUtil.getRealFloatValue("DX2", defaultSize13);
        timeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textViewSize));
    }

    /**
     * Empty text hides the title. Otherwise the panel is set up with its color, a size scaled from
     * 20, a threshold of 2, clipboard support, and a tap that opens the detail page when a record
     * is bound.
     */
    private void setTitleTxt(CharSequence txt) {
        if (mTitleView != null) {
            if (TextUtils.isEmpty(txt)) {
                mTitleView.setVisibility(View.GONE);
            } else {
                mTitleView.setVisibility(View.VISIBLE);
                mTitleView.setRichTextColor(AppContextUtils.getAppContext().getResources().getColor(R.color.content_trends_title_color));
                float textViewSize = FontConvertUtil.getRealFloatValue("DX4", 20);
                mTitleView.setTextSize(textViewSize);
                mTitleView.setLineThreshold(2);
                mTitleView.setEllipseStyle(2);
                mTitleView.setNeedClipboard(true);
                mTitleView.setRichOnlyText(txt);
                mTitleView.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                    @Override
                    public void onRichContentClick(Bundle bundle) {
                        ToonTrends toonTrends = mBean != null ? mBean.getTrends() : null;
                        if (mBean != null) {
                            toRichDetail(toonTrends);
                        }
                    }
                });
            }
        }
    }
}
