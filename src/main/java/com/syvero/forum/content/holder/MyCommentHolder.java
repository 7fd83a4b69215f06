/*
 * Binds one of the user's own comments into a RecyclerView row. The row shows the author's avatar,
 * name, time and subtitle, the forum name, the comment body (shown as a reply when a target feed
 * exists), an optional attached picture, and a card for the commented content with an icon, a
 * title and a summary. The constructor looks up every view once, applies FontConvertUtil size
 * scaling, and makes the share card open the detail view. bindHolder must be called for each item:
 * it stores the bean in myCommentBean, which onClick, toDetail and the collapse listener later
 * read. Taps are reported through OnMyCommentClickListener, and picture taps open a preview
 * through TrendsModuleRouter.
 */
package com.syvero.forum.content.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.bean.ImageUrlBean;
import com.syvero.content.business.dependencies.bean.ImageUrlListBean;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.dependencies.util.ContentPicUtil;
import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.widget.text.AutoLinkMode;
import com.syvero.content.business.dependencies.widgets.text.AutoLinkOnClickListener;
import com.syvero.content.business.dependencies.widgets.text.BodyTextPanel;
import com.syvero.content.business.dependencies.widgets.text.MediaBean;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.MyCommentBean;
import com.syvero.forum.content.listener.OnMyCommentClickListener;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.content.router.TrendsModuleRouter;
import com.syvero.forum.content.utils.BodyTextUtils;
import com.syvero.forum.content.utils.TrendsAnimotionUtil;
import com.syvero.forum.content.view.SocialImageView;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered as the click listener for the head, title, subtitle, forum name and picture
 * container; onClick tells them apart by view id.
 */
public class MyCommentHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    /**
     * Dips kept free beside the title when its maximum width is set; bindHolder adds 34 more when
     * a level is present.
     */
    private static final int EXCEPT_TITLE_LEVEL_WIDTH = 190;
    private ShapeImageView mTrendsFeedHead;
    private TextView mTrendsFeedTitle;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mTrendsFeedGrade;
    private TextView mContentActMyCommentItemForumTime;
    private TextView mTrendsFeedSubtitle;
    private TextView mContentActMyCommentItemForumName;
    private BodyTextPanel mContentMyCommentItemContent;
    private SocialImageView mContentActMyCommentItemImageContainer;
    private ImageView mTrendsShowTypeShareContentIcon;
    private TextView mTrendsShowTypeShareContentText;
    private BodyTextPanel mTrendsShowTypeShareContentTextSummary;
    /**
     * Key passed to FontConvertUtil for the share-card views; the other views use the literal keys
     * "DX2" and "DX4".
     */
    private static final String DX_1 = "DX1";
    /**
     * Set by each bindHolder call; onClick, toDetail and the collapse listener read it, so they
     * act on the item bound most recently.
     */
    private MyCommentBean myCommentBean;
    private OnMyCommentClickListener onMyCommentClickListener;

    public MyCommentHolder(View itemView, Context context, OnMyCommentClickListener onMyCommentClickListener) {
        super(itemView);
        this.context = context;
        this.onMyCommentClickListener = onMyCommentClickListener;
        mTrendsFeedHead = (ShapeImageView) itemView.findViewById(R.id.trends_feed_head);
        mTrendsFeedTitle = (TextView) itemView.findViewById(R.id.trends_feed_title);
        mForumFeedGradeRlt = (RelativeLayout) itemView.findViewById(R.id.forum_feed_grade_rlt);
        mTrendsFeedGrade = (TextView) itemView.findViewById(R.id.forum_feed_grade);
        mContentActMyCommentItemForumTime = (TextView) itemView.findViewById(R.id.content_act_my_comment_item_foum_time);
        mTrendsFeedSubtitle = (TextView) itemView.findViewById(R.id.trends_feed_subtitle);
        mContentActMyCommentItemForumName = (TextView) itemView.findViewById(R.id.content_act_my_comment_item_foum_name);
        // Forced visible once here; bindHolder sets its text but never hides it.
        mContentActMyCommentItemForumName.setVisibility(View.VISIBLE);
        mContentMyCommentItemContent = (BodyTextPanel) itemView.findViewById(R.id.content_my_comment_item_content);
        mContentActMyCommentItemImageContainer = (SocialImageView) itemView.findViewById(R.id.content_act_my_comment_item_image_container);
        mTrendsShowTypeShareContentIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_share_content_icon);
        mTrendsShowTypeShareContentText = (TextView) itemView.findViewById(R.id.trends_showtype_share_content_text);
        mTrendsShowTypeShareContentTextSummary = (BodyTextPanel) itemView.findViewById(R.id.trends_showtype_share_content_text_summary);

        // Sizes are scaled once per holder rather than per bind, because they do not depend on the
        // bound item.
        setMultipleChange();

        // A tap anywhere in the shared-content card goes to toDetail, as does a tap on the rich
        // summary set up in bindHolder.
        View shareContent = itemView.findViewById(R.id.trends_showtype_share_content);
        shareContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toDetail();
            }
        });
    }

    private void setMultipleChange(){
        if(mTrendsFeedHead != null){
            setImageViewMultiple(mTrendsFeedHead, "DX2", ResourcesUtils.getDimen(context, R.dimen.dimen_40));
        }

        if(mTrendsFeedTitle != null){
            setFontMultiple(mTrendsFeedTitle, 15, "DX2");
        }
        if(mTrendsFeedSubtitle != null){
            setFontMultiple(mTrendsFeedSubtitle, 12, "DX2");
        }

        if(mTrendsShowTypeShareContentText != null){
            setFontMultiple(mTrendsShowTypeShareContentText, 14, DX_1);
            // Line-spacing multiplier for key DX_1, with 1 passed as the default value.
            float lineSpacing = FontConvertUtil.getRealFloatValue(DX_1, 1);
            mTrendsShowTypeShareContentText.setLineSpacing(0, lineSpacing);
        }

        if(mTrendsShowTypeShareContentIcon != null){
            setImageViewMultiple(mTrendsShowTypeShareContentIcon, DX_1, ResourcesUtils.getDimen(context, R.dimen.dimen_60));
        }
    }

    /**
     * Width and height come from the same call, so the view ends up square. The cast needs the
     * view's parent to be a RelativeLayout; any other parent would throw ClassCastException.
     */
    private void setImageViewMultiple(ImageView imageView, String dx, float defaultHeight){
        if(imageView != null) {
            float iconHeight = FontConvertUtil.getRealFloatValue(dx, defaultHeight);
            float iconWidth = FontConvertUtil.getRealFloatValue(dx, defaultHeight);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            iconParam.height = (int) iconHeight;
            iconParam.width = (int) iconWidth;
            imageView.setLayoutParams(iconParam);
        }
    }

    /**
     * defValue is in dp. It goes to FontConvertUtil in px, and the result is turned back into dp
     * for a DIP-unit text size; for example, 15dp at density 2 is passed as 30px. A non-positive
     * defValue or result leaves the size unchanged.
     */
    private void setFontMultiple(TextView textView, float defValue, String dx){
        if(textView != null && !(defValue <= 0)) {
            float textSize = FontConvertUtil.getRealFloatValue(dx, ScreenUtils.dp2px(defValue));
            if(textSize>0){
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textSize));
            }
        }
    }

    /**
     * Same conversion as setFontMultiple, but it also sizes the control text. Line spacing is
     * applied even when the size result is not positive, and mult is the default multiplier given
     * for key dx.
     */
    private void setBodyTextPanelMultiple(BodyTextPanel textView, float defValue, String dx, float mult){
        if(textView != null){
            float textSize = FontConvertUtil.getRealFloatValue(dx, ScreenUtils.dp2px(defValue));
            if(textSize>0){
                textView.setTextSize(ScreenUtils.px2dp(textSize));
                textView.setControlTextSize(ScreenUtils.px2dp(textSize));
            }
            float lineSpacing = FontConvertUtil.getRealFloatValue(dx, mult);
            textView.setLineSpacing(0, lineSpacing);
        }
    }

    /**
     * Fills the row from the bean. A null bean only resets the avatar, and every other view keeps
     * whatever an earlier bind put there.
     */
    public void bindHolder(final MyCommentBean myCommentBean, int position) {
        // RGB_565 stores two bytes per pixel, half of ARGB_8888, and images are cached both in
        // memory and on disk.
        final ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ToonImageScaleType.NONE)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        // One listener serves both the comment picture and the share icon. On success it sets the
        // bitmap, runs the show animation and makes the view visible, and the other callbacks do
        // nothing.
        ToonImageLoaderListener toonImageLoaderListener = new ToonImageLoaderListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Setting the same params object again makes the view request a new layout.
                view.setLayoutParams(params);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageBitmap(loadedImage);
                    TrendsAnimotionUtil.showAnimation(((ImageView) view));
                }
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        };
        this.myCommentBean = myCommentBean;

        if (myCommentBean != null) {
            mTrendsFeedHead.setVisibility(View.VISIBLE);
            mTrendsFeedHead.changeShapeType(1);
            String url = myCommentBean.getFeedAvatar();
            mTrendsFeedHead.setOnClickListener(this);
            if (TextUtils.isEmpty(url)) {
                // The drawable is cleared before the placeholder is set, so nothing from a
                // previous item remains on the recycled avatar.
                mTrendsFeedHead.setImageDrawable(null);
                mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            } else {
                ForumFeedModuleRouter router = new ForumFeedModuleRouter();
                router.showAvatar(myCommentBean.getFeedId(), url, mTrendsFeedHead);
            }
        } else {
            mTrendsFeedHead.changeShapeType(1);
            mTrendsFeedHead.setImageDrawable(null);
            mTrendsFeedHead.setImageResource(R.drawable.default_head_person132);
            mTrendsFeedHead.setVisibility(View.VISIBLE);
        }
        if (myCommentBean != null) {
            mTrendsFeedTitle.setText(myCommentBean.getFeedName());
            mTrendsFeedTitle.setOnClickListener(this);
            // An empty formatted time hides the time view instead of leaving a blank gap.
            if (!TextUtils.isEmpty(DateUtil.getTimeCircle(myCommentBean.getCreateTime()))) {
                mContentActMyCommentItemForumTime.setVisibility(View.VISIBLE);
                mContentActMyCommentItemForumTime.setText(DateUtil.getTimeCircle(myCommentBean.getCreateTime()));
            } else {
                mContentActMyCommentItemForumTime.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(myCommentBean.getFeedSubtitle())) {
                // The subtitle listener is only attached when there is a subtitle to show.
                mTrendsFeedSubtitle.setOnClickListener(this);
                mTrendsFeedSubtitle.setVisibility(View.VISIBLE);
                mTrendsFeedSubtitle.setText(myCommentBean.getFeedSubtitle());
            } else {
                mTrendsFeedSubtitle.setVisibility(View.GONE);
            }
            mContentActMyCommentItemForumName.setText(myCommentBean.getForumName());
            mContentActMyCommentItemForumName.setOnClickListener(this);
            // Computed before the empty check below, which tests the raw content, so a reply whose
            // text is empty still hides the body.
            String formatCommentContent = formatCommentContent(this.myCommentBean.getFeedId(), this.myCommentBean.getToFeedId(), myCommentBean.getCommentContent());

            if (!TextUtils.isEmpty(myCommentBean.getCommentContent())) {
                List<MediaBean> beanList = new ArrayList<>();
                MediaBean mediaBean = new MediaBean();
                mediaBean.setText(formatCommentContent);
                mediaBean.setType(0);
                beanList.add(mediaBean);
                // 15dp body text with key DX4 and a default line-spacing multiplier of 1.
                setBodyTextPanelMultiple(mContentMyCommentItemContent, 15, "DX4", 1);
                //设置昵称的颜色
                if(context != null){
                    mContentMyCommentItemContent.setMentionModeTextColor(context.getResources().getColor(R.color.circle_title_color));
                }
                mContentMyCommentItemContent.setVisibility(View.VISIBLE);
                if(context != null) {
                    mContentMyCommentItemContent.setExpandedSuffix(myCommentBean.isCollapsed(), context.getResources().getString(R.string.content_comment_expanded_suffix));
                }
                mContentMyCommentItemContent.setCollapsedSuffix(myCommentBean.isCollapsed(), "");
                if(context != null){
                    mContentMyCommentItemContent.setSuffixColor(context.getResources().getColor(R.color.c1));
                }
                mContentMyCommentItemContent.setNeedClipboard(false);
                // The two-line threshold is only set for items that are currently collapsed.
                if (myCommentBean.isCollapsed()) {
                    mContentMyCommentItemContent.setLineThreshold(2);
                }
                // Text, threshold and suffixes must all be set before this call, which lays out
                // the text with the item's collapse state.
                mContentMyCommentItemContent.setRichText(beanList, null, myCommentBean.isCollapsed());
                if(context != null){
                    mContentMyCommentItemContent.setRichTextColor(context.getResources().getColor(R.color.c12));
                }
                mContentMyCommentItemContent.setEllipseStyle(2);
                mContentMyCommentItemContent.setShowControlText(true);
            } else {
                mContentMyCommentItemContent.setVisibility(View.GONE);
            }
            // Writes each collapse toggle back into the bean, so a later rebind of the same item
            // restores its state.
            mContentMyCommentItemContent.setOnCollapsedChangeListener(mOnCollapsedChangeListener);
            mContentMyCommentItemContent.setAutoLinkOnClickListener(new AutoLinkOnClickListener() {
                @Override
                public boolean onAutoLinkTextClick(AutoLinkMode autoLinkMode, String matchedText) {
                    // A tap on a mention reports feedId and toFeedId. Every auto-link tap returns
                    // true, including the non-mention modes, which do nothing.
                    if (autoLinkMode == AutoLinkMode.MODE_MENTION) {
                        if (onMyCommentClickListener != null) {
                            onMyCommentClickListener.onPersonalFrameClick(myCommentBean.getFeedId(), myCommentBean.getToFeedId());
                        }
                    }
                    return true;
                }
            });

            // The image is loaded only when a URL exists, and the container is hidden
            // otherwise. A recycled row may show an earlier item's picture until the load
            // listener below sets the new one.
            if (myCommentBean != null && !TextUtils.isEmpty(myCommentBean.getCommentImageUrl())) {
                mContentActMyCommentItemImageContainer.setVisibility(View.VISIBLE);
                mContentActMyCommentItemImageContainer.setOnClickListener(this);
                String imageUrl = UrlUtils.getHttpUrl(myCommentBean.getCommentImageUrl());
                // The stored width and height are passed with 100dp by 100dp bounds; the container
                // becomes visible again in the shared listener once the load completes.
                ContentPicUtil.loadPic(imageUrl,
                        myCommentBean.getCommentImageWidth(),
                        myCommentBean.getCommentImageHeight(),
                        mContentActMyCommentItemImageContainer, toonImageLoaderListener,
                        ScreenUtils.dp2px(100), ScreenUtils.dp2px(100));
            } else {
                mContentActMyCommentItemImageContainer.setVisibility(View.GONE);
            }

            // Registered whether or not there is an image; without one the container is hidden
            // and cannot be tapped.
            mContentActMyCommentItemImageContainer.setOnClickListener(this);

            // The icon is cleared when this item has no image URL, so a recycled row does not
            // keep the previous icon.
            if (!TextUtils.isEmpty(this.myCommentBean.getImageUrl())) {
                ToonImageLoader.getInstance().
                        displayImage(UrlUtils.getHttpUrl(myCommentBean.getImageUrl()), mTrendsShowTypeShareContentIcon,
                                config, toonImageLoaderListener);
            } else {
                mTrendsShowTypeShareContentIcon.setImageDrawable(null);
            }
            // Extra dips kept for the level badge: 0 without a level, 34 with one.
            int mWith = 0;
            if (!TextUtils.isEmpty(myCommentBean.getLevel())) {
                mWith = 34;
                mForumFeedGradeRlt.setVisibility(View.VISIBLE);
                mTrendsFeedGrade.setText(myCommentBean.getLevel());
            } else {
                mForumFeedGradeRlt.setVisibility(View.GONE);
            }
            // Example: on a 1080px-wide screen at density 3 with a level, 1080 minus
            // dp2px(224)=672 gives a maximum width of 408px; without a level, 1080 minus 570 gives
            // 510px.
            mTrendsFeedTitle.setMaxWidth(ScreenUtils.widthPixels - ScreenUtils.dp2px(EXCEPT_TITLE_LEVEL_WIDTH + mWith));
            mTrendsShowTypeShareContentText.setText(this.myCommentBean.getTitle());
            // Visibility is restored in this branch, so a summary hidden on a recycled row is
            // shown again.
            if (!TextUtils.isEmpty(this.myCommentBean.getText())) {
                mTrendsShowTypeShareContentTextSummary.setVisibility(View.VISIBLE);
                // Auto links are turned off in the summary, so a tap on its rich content opens the
                // detail view through toDetail.
                mTrendsShowTypeShareContentTextSummary.setAutoLinkModeEnable(false);
                mTrendsShowTypeShareContentTextSummary.setOnRichContentClickListener(new BodyTextPanel.OnRichContentClickListener() {
                    @Override
                    public void onRichContentClick(Bundle args) {
                        toDetail();
                    }
                });
                // 12dp summary text with key DX_1 and a line-spacing multiplier of 1.
                setBodyTextPanelMultiple(mTrendsShowTypeShareContentTextSummary, 12, DX_1, 1);

                BodyTextUtils.setRichText(mTrendsShowTypeShareContentTextSummary, this.myCommentBean.getText(), 0, null, 1, false, false);
                if(context != null){
                    mTrendsShowTypeShareContentTextSummary.setRichTextColor(context.getResources().getColor(R.color.c37));
                }
            } else {
                mTrendsShowTypeShareContentTextSummary.setVisibility(View.GONE);
            }

            // Runs after the level branch, so the grade layout ends up GONE for every bound item.
            // The title width above still keeps the 34dp when a level exists.
            setGradeCustomization();
        }

    }

    private final BodyTextPanel.OnCollapsedChangeListener mOnCollapsedChangeListener = new BodyTextPanel.OnCollapsedChangeListener() {
        @Override
        public void onCollapsedChange(boolean isCollapsed) {
            // Updates whichever bean is bound when the toggle fires.
            myCommentBean.setCollapsed(isCollapsed);
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.trends_feed_head || id == R.id.trends_feed_title || id == R.id.trends_feed_subtitle) {
            if (onMyCommentClickListener != null) {
                // Both arguments are the comment author's feed id, whereas a mention tap passes
                // toFeedId as the second argument.
                onMyCommentClickListener.onPersonalFrameClick(myCommentBean.getFeedId(), myCommentBean.getFeedId());
            }
        } else if (id == R.id.content_act_my_comment_item_foum_name) {
            if (onMyCommentClickListener != null) {
                // Reports the author's feed id together with the group feed id of the forum.
                onMyCommentClickListener.onForumNameClick(myCommentBean.getFeedId(), myCommentBean.getGroupFeedId());
            }
        } else if (id == R.id.content_act_my_comment_item_image_container) {
            // Needs a bound bean because the preview is built from its picture fields.
            if (onMyCommentClickListener != null && myCommentBean != null) {
                openCirclePhotoPreview(myCommentBean);
            }
        }

    }


    /**
     * With a reply target, the result comes from the reply format string with the target feed's
     * name and the comment text. If that feed cannot be found, or there is no context, the comment
     * text is returned unchanged, as it is without a target.
     */
    private String formatCommentContent(String mFeedId, String toFeedId, String commentContent) {
        // Example: with toFeedId "f2" whose feed title is "X" and comment "hi", the result is the
        // reply format string applied to ("X", "hi"). With an empty toFeedId the result is "hi".
        String commentText = commentContent;
        String commentName = "";
        if (!TextUtils.isEmpty(toFeedId)) {
            TNPFeed toFeed = new ForumFeedModuleRouter().getFeedById(toFeedId);
            if (toFeed != null && context != null) {
                commentName = toFeed.getTitle();
                commentText = String.format(context.getResources().getString(R.string.forum_content_comment_replay_content), commentName, commentContent);
            }
        } else {
            commentText = commentContent;
        }
        return commentText ;
    }

    /**
     * Builds a one-picture list from the comment's image and opens the preview at index 0. The
     * cast needs context to be an Activity, or it throws ClassCastException.
     */
    private void openCirclePhotoPreview(MyCommentBean myCommentBean) {
        List<ImageUrlBean> imgUrlList = new ArrayList<>();
        ImageUrlBean iBean = new ImageUrlBean();
        iBean.setHttpUrl(myCommentBean.getCommentImageUrl());
        iBean.setHeight(myCommentBean.getCommentImageHeight());
        iBean.setWidth(myCommentBean.getCommentImageWidth());

        imgUrlList.add(iBean);
        ImageUrlListBean urlListBean = new ImageUrlListBean();
        urlListBean.setImageUrlBeans(imgUrlList);
        int index = 0;
        if(context != null) {
            TrendsModuleRouter router = new TrendsModuleRouter();
            router.openCirclePhotoPreviewActivity((Activity) context, urlListBean, index, true);
        }

    }

    /**
     * 等级相关的定制化
     */
    private void setGradeCustomization() {
        // Hides the level badge that bindHolder may have just shown.
        if (mForumFeedGradeRlt != null) {
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转到帖子详情
     */
    private void toDetail() {
        if (onMyCommentClickListener != null) {
            // Ids stay null when no bean is bound, and the listener is still called with those
            // nulls.
            String groupId = null;
            String activityId = null;
            String opusId = null;
            String cardId = null;
            if (myCommentBean != null) {
                groupId = myCommentBean.getGroupFeedId();
                activityId = myCommentBean.getFeedId();
                opusId = myCommentBean.getToFeedId();
                cardId = myCommentBean.getContentId();
            }
            // Passes the group feed, author feed, target feed and content ids, in that order.
            onMyCommentClickListener.onTopicClick(groupId, activityId, opusId, cardId);
        }
    }
}
