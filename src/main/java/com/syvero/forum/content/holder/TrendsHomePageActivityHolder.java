/*
 * Binds an activity-type trends item. The constructor looks up the views and decodes a loading
 * placeholder. It then scales five text sizes and two icon sizes through FontConvertUtil with the
 * DX1 type. bindHolder first lets the base class store the item and position. It then parses the
 * trend's rssContent JSON into a TrendsHomePageActivityContent and fills the source, title, time,
 * location and price texts. Finally it loads the cover image into the image view's background and
 * installs a throttled click listener that opens the trend's link. The three private helpers are
 * called only from the constructor, so scaling happens once per holder while binding repeats on
 * every reuse.
 */
package com.syvero.forum.content.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.util.UrlUtils;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.bean.Trends;
import com.syvero.forum.content.bean.TrendsHomePageActivityContent;
import com.syvero.forum.content.bean.TrendsHomePageListItem;
import com.syvero.forum.content.listener.OnTrendsItemClickListener;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonImageLoaderListener;
import com.syvero.tutils.JsonConversionUtil;

/**
 * activity的holder
 */
public class TrendsHomePageActivityHolder extends TrendsHomePageHolder {
    /**
     * Looked up once in the constructor; bindHolder writes to these views without null checks.
     */
    private TextView mFromView;
    private TextView mTitleView;
    private TextView mTimeView;
    private TextView mLocationView;
    private TextView mPriceView;
    private ImageView mImageView;

    /**
     * Parsed rssContent of the bound item; when it is null, bindHolder returns before touching any
     * view or the click listener.
     */
    private TrendsHomePageActivityContent mContent;

    /**
     * Placeholder decoded once per holder; mBitmapDrawable wraps it and is set as the image view's
     * background while a cover loads.
     */
    private Bitmap mLoadingBitmap;
    private BitmapDrawable mBitmapDrawable;
    private LinearLayout mLinearLayout;
    /**
     * Passed as the type to FontConvertUtil for every scaled size in this class.
     */
    private static final String DX_1 = "DX1";

    public TrendsHomePageActivityHolder(View itemView, Context context, String visitFeedId, OnTrendsItemClickListener listener) {
        super(itemView, context, visitFeedId, listener);

        mLinearLayout = (LinearLayout) itemView.findViewById(R.id.content_forum_holder_first_view);

        mFromView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_from);
        mImageView = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_image);
        mTitleView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_title);
        mTimeView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_time);
        mLocationView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_location);
        mPriceView = (TextView) itemView.findViewById(R.id.trends_showtype_activity_price);

        // Decoding here rather than in bindHolder lets every bind of this holder reuse the same
        // placeholder drawable.
        mLoadingBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_trends_loading_bg);
        mBitmapDrawable = new BitmapDrawable(mLoadingBitmap);

        ImageView activityTimeIcon = (ImageView) itemView.findViewById(R.id.forum_content_activity_time_icon);
        ImageView activityLocationIcon = (ImageView) itemView.findViewById(R.id.trends_showtype_activity_location_icon);
        
        //字体适配
        setFontMultiple(mFromView, 15f, DX_1);
        setFontMultiple(mTitleView, 17f, DX_1);
        setFontMultiple(mTimeView, 14f, DX_1);
        setFontMultiple(mLocationView, 14f, DX_1);
        setFontMultiple(mPriceView, 14f, DX_1);

        // The time icon goes through the LinearLayout helper and the location icon through the
        // RelativeLayout one, because each helper casts the layout params to its own type;
        // swapping them would throw ClassCastException. Arguments are (height, width), so the
        // location icon asks for height dimen_16 and width dimen_14.
        setImageViewLinearMultiple(activityTimeIcon, DX_1,
                ResourcesUtils.getDimen(context,R.dimen.dimen_15),
                ResourcesUtils.getDimen(context,R.dimen.dimen_15));
        setImageViewMultiple(activityLocationIcon, DX_1,
                ResourcesUtils.getDimen(context,R.dimen.dimen_16),
                ResourcesUtils.getDimen(context,R.dimen.dimen_14));
    }

    @Override
    public void bindHolder(TrendsHomePageListItem bean, int position) {
        // Must run first, since mBean is read right below.
        super.bindHolder(bean,position);

        //数据bean的转换
        if (mBean != null && mBean.getTrends() != null) {
            mContent = JsonConversionUtil.fromJson(mBean.getTrends().getRssContent(), TrendsHomePageActivityContent.class);
        }

        if (mContent == null) {
            return;
        }

        if (mLinearLayout != null){
            // mIsFirstDivisionView already holds a View visibility constant, so it is passed
            // straight to setVisibility.
            mLinearLayout.setVisibility(mIsFirstDivisionView);
        }

        //显示活动来源
        if (mContent.getFrom() == null) {
            // Setting empty text instead of skipping keeps a reused holder from showing the
            // previous item's source.
            mFromView.setText("");
        } else {
            mFromView.setText(mContent.getFrom().getValue());
        }

        //显示活动图
        if (mContent.getImage() == null) {
            // With no image, both foreground and background are cleared so neither the placeholder
            // nor an older cover stays visible.
            mImageView.setImageDrawable(null);
            mImageView.setBackgroundDrawable(null);
        } else {
            // Clears any earlier foreground and shows the placeholder as background; the loaded
            // cover later replaces that background rather than being set as the foreground.
            mImageView.setImageDrawable(null);
            mImageView.setImageBitmap(null);
            mImageView.setBackgroundDrawable(mBitmapDrawable);
            // Caches in memory and on disk; RGB_565 stores 2 bytes per pixel instead of the 4 of
            // ARGB_8888, halving bitmap memory at the cost of transparency.
            ToonDisplayImageConfig optionsConfig = new ToonDisplayImageConfig.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
            // The URL is the image value passed through UrlUtils.getHttpUrl; the start, failure
            // and cancel callbacks are empty, so the placeholder background remains in those
            // cases.
            ToonImageLoader.getInstance().displayImage(UrlUtils.getHttpUrl(mContent.getImage().getValue()), mImageView, optionsConfig, new ToonImageLoaderListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Replaces the placeholder background with the loaded bitmap.
                    mImageView.setBackgroundDrawable(new BitmapDrawable(loadedImage));
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        //显示活动标题
        if (mContent.getTitle() == null) {
            mTitleView.setText("");
        } else {
            mTitleView.setText(mContent.getTitle().getValue());
        }

        //显示活动时间
        if (mContent.getTime() == null) {
            mTimeView.setText("");
        } else {
            mTimeView.setText(mContent.getTime().getValue());
        }

        //显示活动地点
        if (mContent.getLocation() == null) {
            mLocationView.setText("");
        } else {
            // Location text comes from getLocation(), while the other fields use getValue().
            mLocationView.setText(mContent.getLocation().getLocation());
        }

        //显示活动费用
        if (mContent.getPrice() == null) {
            mPriceView.setText("");
        } else {
            mPriceView.setText(mContent.getPrice().getValue());
        }

        //设置点击
        mView.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                if (mListener != null) {
                    Trends trends = mBean.getTrends();
                    // Empty-string defaults are what openHtml receives when the item has no Trends
                    // object.
                    String feedId = "";
                    String linkurl = "";
                    String appId = "";
                    if (trends != null) {
                        feedId = trends.getFrom();
                        linkurl = trends.getLinkUrl();
                        appId = trends.getAppId();
                    }
                    // Argument order is visiting feed id, link URL, source feed id (taken from
                    // trends.getFrom()), then app id.
                    mListener.openHtml(mVisitFeedId ,linkurl, feedId, appId);
                }
            }
        });
    }

    /**
     * 动态设置字体大小
     * @param textView
     * @param defValue
     * @param type
     */
    private void setFontMultiple(TextView textView, float defValue, String type) {
        // Zero and negative defaults are skipped, leaving the layout's text size in place.
        if (textView != null && !(defValue <= 0.0f)) {
            // The dp default is turned into pixels, scaled by FontConvertUtil, and converted back
            // to dp for setTextSize with COMPLEX_UNIT_DIP, so the final size is in dp again.
            float textSize = FontConvertUtil.getRealFloatValue(type, ScreenUtils.dp2px(defValue));

            // A non-positive scaled result keeps the size from the layout.
            if (textSize > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(textSize));
            }
        }
    }

    /**
     * imageview 动态设置宽高
     * 适用于LinearLayout布局下
     */
    private void setImageViewLinearMultiple(ImageView imageView, String type, float defValueHeight, float defValueWidth) {
        // The params cast requires the icon's parent to be a LinearLayout; the float sizes are
        // truncated by the int casts, e.g. 22.7 becomes 22.
        if (imageView != null) {
            float height = FontConvertUtil.getRealFloatValue(type, defValueHeight);
            float width = FontConvertUtil.getRealFloatValue(type, defValueWidth);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            params.height = (int) height;
            params.width = (int) width;

            imageView.setLayoutParams(params);
        }
    }

    /**
     * imageview 动态设置宽高
     */
    private void setImageViewMultiple(ImageView imageView, String type, float defValueHeight, float defValueWidth) {
        // Same as the linear variant, but the cast requires a RelativeLayout parent.
        if (imageView != null) {
            float height = FontConvertUtil.getRealFloatValue(type, defValueHeight);
            float width = FontConvertUtil.getRealFloatValue(type, defValueWidth);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            params.height = (int)height;
            params.width = (int)width;

            imageView.setLayoutParams(params);
        }
    }
}
