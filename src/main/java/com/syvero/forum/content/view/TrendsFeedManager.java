/*
 * Binds the header of one trends feed item: it finds the header views in a given row view, sizes
 * the title, subtitle and avatar, then fills them from a TrendsHomePageListItem and attaches click
 * handlers. All of this happens in the constructor. setFontSize runs first and adds the avatar
 * width in dp to mWith; setFeed then adds room for an identity badge and uses the total to cap the
 * title width. Click handlers read mBean, infos, mVisitFeedId and both listeners when tapped, not
 * when attached. Callers can later fetch the header view or toggle the first divider.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.bean.FrumListInfos;
import com.syvero.forum.content.bean.ToonTrends;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnStopAudioListener;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.view.ShapeImageView;

/**
 * topicList 列表 添加 feed 组件 ui 初始化以及 监听
 */
public class TrendsFeedManager {
    /**
     * Only setFirstDivisionViewVisible touches this view; otherwise it keeps the visibility set by
     * the layout.
     */
    private LinearLayout mLinearLayout; //第一条不需要分割线
    private RelativeLayout mFeedView;//feed的整体控件
    private RelativeLayout mFrameView;
    private TextView mContentActMyTopicItemForumName;//板块名称
    private ShapeImageView mFeedViewHeaderIcon;
    private TextView mFeedViewTitle;
    private TextView mFeedViewSubTitle;
    private ImageView mIdentityView;
    private RelativeLayout mForumFeedGradeRlt;
    private TextView mGradeView;
    private LinearLayout mTitleParent;
    private TrendsHomePageListItem mBean;
    /**
     * Filled only in setFeed, from the bean's trends. It stays null when the bean or its trends is
     * missing, and then the header and title-line handlers are not attached.
     */
    private FrumListInfos infos = null;
    private String mVisitFeedId;
    private String mIdentity;

    /**
     * Per-instance guard so sizing, and the mWith increment it makes, runs only once.
     */
    private boolean isSetFontSize = false;
    protected OnTrendsItemClickListener mListener;
    private OnStopAudioListener mOnStopAudioListener;

    /**
     * Width in dp reserved beside the title. It holds the avatar size from setFeedSize plus 33
     * when a badge is shown, and setFeed subtracts it, with a fixed 84 dp, from the screen width.
     */
    private int mWith;//字体所占宽度

    public TrendsFeedManager(View view, final Context mContext, final TrendsHomePageListItem mBean, String mVisitFeedId,final OnTrendsItemClickListener lis, int pos, String identity) {
        mLinearLayout = (LinearLayout) view.findViewById(R.id.content_forum_feed_first_view);
        mFeedView = (RelativeLayout) view.findViewById(R.id.trends_feed_view_head);
        mFrameView = (RelativeLayout) view.findViewById(R.id.trends_feed_frame);
        mContentActMyTopicItemForumName = (TextView) view.findViewById(R.id.content_act_my_comment_item_foum_name);
        mFeedViewHeaderIcon = (ShapeImageView) view.findViewById(R.id.trends_feed_head);
        mFeedViewTitle = (TextView) view.findViewById(R.id.trends_feed_title);
        mFeedViewSubTitle = (TextView) view.findViewById(R.id.trends_feed_subtitle);
        mIdentityView = (ImageView) view.findViewById(R.id.trends_feed_identity);
        mForumFeedGradeRlt = (RelativeLayout) view.findViewById(R.id.forum_feed_grade_rlt);
        mGradeView = (TextView) view.findViewById(R.id.forum_feed_grade);
        mTitleParent = (LinearLayout)view.findViewById(R.id.trends_feed_title_line);
        // Must run before setFeed, because it adds the avatar width to mWith, which setFeed needs
        // for the title's max width.
        setFontSize(mFeedViewTitle,mFeedViewSubTitle,mFeedViewHeaderIcon);
        this.mBean = mBean;
        this.mListener = lis;
        this.mVisitFeedId = mVisitFeedId;
        this.mIdentity = identity;
        setFeed();
    }

    public TrendsFeedManager(View view, final Context mContext, final TrendsHomePageListItem mBean, String mVisitFeedId,final OnTrendsItemClickListener lis,
                             OnStopAudioListener audioListener, int pos, String identity){
        // Delegation runs setFeed before the audio listener is stored. The click handlers still
        // stop audio because they read mOnStopAudioListener only when tapped.
        this(view, mContext, mBean, mVisitFeedId,lis, pos, identity);
        this.mOnStopAudioListener = audioListener;
    }

    /**
     * Does nothing when mBean is null, leaving every view as inflated. Otherwise it shows the
     * header and binds badge, level, avatar, nickname, handlers and time, in that order.
     */
    private void setFeed() {
        if (mBean != null) {
            mFeedView.setVisibility(View.VISIBLE);
            if((mBean != null) && (mBean.getTrends() != null)){
                infos = mBean.getTrends().getInfosObject();
            }
            if (infos != null) {
                // Header and title line open the rich detail with the forum id, the visiting feed
                // id, the trends sender and the content id. Unlike the frame handler, they do not
                // stop audio.
                mFeedView.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null) {
                            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                        }
                    }
                });
                mTitleParent.setOnClickListener(new OnClickListenerThrottle() {
                    @Override
                    public void onClickBack(View v) {
                        if (mListener != null){
                            mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                        }
                    }
                });
            }

            // Only the two identity strings below show a badge, each with its own drawable, and
            // each reserves 33 dp more beside the title. Any other value hides the badge.
            switch (mIdentity) {
                case "\u7248\u4e3b":
                    mWith += 33;
                    mIdentityView.setVisibility(View.VISIBLE);
                    mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_manager);
                    break;
                case "\u7ba1\u7406\u5458":
                    mWith += 33;
                    mIdentityView.setVisibility(View.VISIBLE);
                    mIdentityView.setBackgroundResource(R.drawable.content_icon_forum_identity_host);
                    break;
                default:
                    mIdentityView.setVisibility(View.GONE);
                    break;
            }
            // The level container is shown here when a level exists, but the check after the
            // handlers sets its visibility again.
            if (mBean != null && !TextUtils.isEmpty(mBean.getFeedLevel())) {
                mForumFeedGradeRlt.setVisibility(View.VISIBLE);
                mGradeView.setText(mBean.getFeedLevel());
            } else {
                mForumFeedGradeRlt.setVisibility(View.GONE);
            }

            //头像 半径：显示格式
            boolean isHasHeadIcon = false;
            // With an author, an empty avatar URL falls back to the default head drawable, while a
            // non-empty one is handed to the image loader and sets isHasHeadIcon. Without an
            // author the default drawable is shown too, so the avatar view is visible in every
            // branch.
            if(mBean.getAuthor() != null){
                mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
                mFeedViewHeaderIcon.changeShapeType(1);
                String url = mBean.getAuthor().getAvatar();
                if(TextUtils.isEmpty(url)){
                    mFeedViewHeaderIcon.setImageDrawable(null);
                    mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
                }else{
                    isHasHeadIcon = true;
                    // The default head drawable is shown while loading, for an empty URI and on
                    // failure. The image is cached in memory and on disk and decoded as RGB_565.
                    ToonDisplayImageConfig options = new ToonDisplayImageConfig.Builder()
                            .showImageOnLoading(R.drawable.default_head_person132)
                            .showImageForEmptyUri(R.drawable.default_head_person132)
                            .showImageOnFail(R.drawable.default_head_person132)
                            .cacheInMemory(true)
                            .cacheOnDisk(true)
                            .imageScaleType(ToonImageScaleType.NONE)
                            .bitmapConfig(Bitmap.Config.RGB_565)
                            .setFormat(".webp")
                            .build();
                    ToonImageLoader.getInstance().displayImage(url, mFeedViewHeaderIcon,options);
                }
            }else{
                mFeedViewHeaderIcon.changeShapeType(1);
                mFeedViewHeaderIcon.setImageDrawable(null);
                mFeedViewHeaderIcon.setImageResource(R.drawable.default_head_person132);
                mFeedViewHeaderIcon.setVisibility(View.VISIBLE);
            }

            //昵称
            boolean isHasHeadTitle= false;
            // The title is set only when the author has a non-empty title; otherwise the text view
            // keeps whatever text it already had.
            if (mBean != null && mBean.getAuthor() != null && !TextUtils.isEmpty(mBean.getAuthor().getTitle())) {
                isHasHeadTitle = true;
                mFeedViewTitle.setText(mBean.getAuthor().getTitle());
                int emptyWidth = 84;
                // Max width is the screen width in px minus dp2px(mWith + 84). For example, with a
                // 40 dp avatar and a badge, mWith is 73, so the title may use the screen width
                // minus 157 dp.
                mFeedViewTitle.setMaxWidth(ScreenUtils.widthPixels - ScreenUtils.dp2px(mWith+emptyWidth));
            }

            // Avatar and nickname both open the personal frame of the trends sender. Audio is
            // stopped only when mListener is set, and it is stopped even when trends is null.
            mFeedViewHeaderIcon.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        if ((mBean != null) && (mBean.getTrends() != null)) {
                            mListener.toPersonalFrame(mBean.getTrends().getFrom());
                        }
                        if (mOnStopAudioListener != null){
                            mOnStopAudioListener.stopAudio();
                        }
                    }
                }
            });

            mFeedViewTitle.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View v) {
                    if (mListener != null) {
                        if ((mBean != null) && (mBean.getTrends() != null)) {
                            mListener.toPersonalFrame(mBean.getTrends().getFrom());
                        }
                        if (mOnStopAudioListener != null){
                            mOnStopAudioListener.stopAudio();
                        }
                    }
                }
            });

            // A frame tap needs the listener, infos and trends all present. Only then does it open
            // the detail and stop audio.
            mFrameView.setOnClickListener(new OnClickListenerThrottle() {
                @Override
                public void onClickBack(View view) {
                    if (mListener != null && infos != null && mBean.getTrends() != null) {
                        mListener.toRichDetail(infos.getForumId(), mVisitFeedId, mBean.getTrends().getFrom(), mBean.getTrends().getContentId());
                        if (mOnStopAudioListener != null){
                            mOnStopAudioListener.stopAudio();
                        }
                    }
                }
            });

            // The forum name uses a plain click listener and reads the forum id from the bean
            // again instead of from infos.
            mContentActMyTopicItemForumName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null && mBean != null && mBean.getTrends() != null && mBean.getTrends().getInfosObject() != null) {
                        mListener.toForumInfo(mVisitFeedId,mBean.getTrends().getInfosObject().getForumId());
                    }
                }
            });

            //hidden
            if(isHasHeadIcon && isHasHeadTitle &&  !TextUtils.isEmpty(mBean.getFeedLevel())){
                // Runs when avatar, nickname and level are all present. setGradeCustomization
                // hides the grade container; the else branch hides it directly.
                setGradeCustomization();
            }else{
                mForumFeedGradeRlt.setVisibility(View.GONE);
            }

            //创建时间
            if(!TextUtils.isEmpty(DateUtil.getTimeCircle(getTime()))){
                // The subtitle shows the formatted creation time and is hidden when formatting
                // gives an empty or null string. getTime passes null when there are no trends.
                mFeedViewSubTitle.setVisibility(View.VISIBLE);
                mFeedViewSubTitle.setText(DateUtil.getTimeCircle(getTime()) );
            } else {
                mFeedViewSubTitle.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns the trends creation time, or null when the bean or its trends is missing. It is
     * protected, so subclasses may override it.
     */
    protected Long getTime() {
        ToonTrends trends = null;
        if(mBean != null){
            trends = mBean.getTrends();
        }
        return trends != null ? trends.getCreateTime(): null;
    }

    /**
     * Returns the header container found in the constructor, which is null if the row view has no
     * view with that id.
     */
    public RelativeLayout getHeadView(){
        return mFeedView;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public void setFirstDivisionViewVisible(int visibility){
        // Null-checked because findViewById returns null when the row layout lacks the divider.
        if(mLinearLayout != null){
            mLinearLayout.setVisibility(visibility);
        }
    }

    /**
     * 对定制化操作
     */
    private void setGradeCustomization() {
        // Its only effect is to hide the grade container. It is null-checked in case the layout
        // lacks it.
        if(mForumFeedGradeRlt != null){
            mForumFeedGradeRlt.setVisibility(View.GONE);
        }
    }

    /**
     * 根据定的字体大小，算出各个字体的规格 固定 toon 大小
     */
    private void setFontSize( TextView title, TextView subTitle,ImageView icon){
        if(isSetFontSize){
            return;
        }
        isSetFontSize = true;
        // Defaults are passed in px. changeSize turns the converted result back into dp, because
        // it applies the size in DIP units.
        float defaultSize17 = ScreenUtils.dp2px(17f);
        float defaultSize12 = ScreenUtils.dp2px(12f);

        changeSize(title,defaultSize17);
        changeSize(subTitle,defaultSize12);

        if(icon != null){
            int defaultSize40 = ScreenUtils.dp2px(40f);
            // The avatar side comes from the same "DX2" conversion applied to 40 dp. It is added
            // to mWith in dp so it can be summed with the dp constants used in setFeed.
            int iconSize = FontConvertUtil.getRealIntValue("DX2", defaultSize40);
            mWith += ScreenUtils.px2dp(iconSize);
            // The cast requires the icon's parent to be a RelativeLayout. The params are edited in
            // place and then reapplied so the new size and right margin take effect.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();
            layoutParams.rightMargin = FontConvertUtil.getRealIntValue("DX2", ScreenUtils.dp2px(10f));
            layoutParams.setMargins(layoutParams.leftMargin,layoutParams.topMargin,layoutParams.rightMargin,layoutParams.bottomMargin);
            layoutParams.height = iconSize;
            layoutParams.width = iconSize;
            icon.setLayoutParams(layoutParams);
            icon.setLayoutParams(layoutParams);
        }

    }

    private void changeSize(TextView textView,float defaultValue){
        if(textView != null){
            // Example: a 17 dp default becomes dp2px(17) px, goes through the "DX2" conversion, is
            // converted back to dp, and is applied with COMPLEX_UNIT_DIP.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", defaultValue)));
        }
    }
}
