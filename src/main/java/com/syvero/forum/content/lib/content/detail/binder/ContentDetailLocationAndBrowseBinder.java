/*
 * Shows a row in the content detail list with the post's location and its browse count, and hides
 * the whole row when the bean is missing or holds neither. Binding looks up the three views,
 * applies font scaling once per row view, then sets each text and its visibility separately.
 * Tapping the location opens the map module at the bean's coordinates through the current
 * activity. When a browse count is shown, the location text's maximum width is reduced by the
 * measured width of the browse text, so that together they stay within the screen width less 30dp.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.map.MapModuleRouter;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailLocationAndBrowseItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;

public class ContentDetailLocationAndBrowseBinder extends AContentDetailBinder {

    private LinearLayout mLocationAndBrowseRlt;//定位和浏览数组合体
    /**
     * Stays null when the constructor gets a bean of another type, and binding then hides the row.
     */
    private ContentDetailLocationAndBrowseItemBean mContentDetailLocationAndBrowseItemBean;
    private TextView mLocationText;
    private TextView mBrowseNumber;

    private int mPadding = ScreenUtils.dp2px(30);
    /**
     * Width available to the row is the screen width in pixels less 30dp; a 1080px screen at
     * density 3 gives 1080 − 90 = 990px.
     */
    private int mParentWidth = ScreenUtils.widthPixels - mPadding;

    public ContentDetailLocationAndBrowseBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailLocationAndBrowseItemBean) {
            mContentDetailLocationAndBrowseItemBean = (ContentDetailLocationAndBrowseItemBean) bean;
        }
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        if (viewHolder != null) {
            mLocationAndBrowseRlt = (LinearLayout) viewHolder.findViewById(R.id.content_new_detail_location_rlt);
            mLocationText = (TextView) viewHolder.findViewById(R.id.content_new_detail_location_txt);
            mBrowseNumber = (TextView) viewHolder.findViewById(R.id.content_new_detail_browse_txt);

            // The tag marks a row view whose fonts are already scaled. setFontSize derives the new
            // size from the view's current size, so running it again on a reused view would scale
            // a size that is already scaled; the tag makes the scaling happen once per view.
            if (mLocationAndBrowseRlt.getTag(R.id.font_size_tag) == null) {
                setFontSizeLocationAddress(mLocationText);
                setFontSize(mBrowseNumber);
                mLocationAndBrowseRlt.setTag(R.id.font_size_tag, 1);
            }
            if (mContentDetailLocationAndBrowseItemBean == null) {
                mLocationAndBrowseRlt.setVisibility(View.GONE);
            } else {
                Integer browseNumber = mContentDetailLocationAndBrowseItemBean.getBrowseNumber();
                String location = mContentDetailLocationAndBrowseItemBean.getAddress();
                // A null or zero browse count counts as absent, just like an empty address.
                boolean isHasBrowse = browseNumber != null && browseNumber > 0;
                boolean isHasLocation = !TextUtils.isEmpty(location);
                //浏览次数和位置信息都不存在，不显示...
                if (!isHasBrowse && !isHasLocation) {
                    mLocationAndBrowseRlt.setVisibility(View.GONE);
                } else {
                    mLocationAndBrowseRlt.setVisibility(View.VISIBLE);
                    //设置定位位置
                    mLocationText.setText(location);
                    mLocationText.setVisibility(isHasLocation ? View.VISIBLE : View.GONE);
                    //设置浏览次数
                    String browseNumberTxt = "";
                    // Without a count the previous text is left in place, but the view is hidden
                    // below.
                    if (isHasBrowse) {
                        // The count is followed by a suffix string resource, and this combined
                        // string is also what gets measured for the location width cap.
                        browseNumberTxt = browseNumber.toString() +
                                AppContextUtils.getAppContext().getResources().getString(R.string.content_detail_browse_txt);
                        mBrowseNumber.setText(browseNumberTxt);
                    }
                    mBrowseNumber.setVisibility(isHasBrowse ? View.VISIBLE : View.GONE);
                    //定位地点的点击事件
                    mLocationText.setOnClickListener(new OnClickListenerThrottle() {
                        @Override
                        public void onClickBack(View v) {
                            Activity tempActivity = AppContextUtils.getCurrentActivity();
                            if (tempActivity != null) {
                                new MapModuleRouter().location(
                                        tempActivity, tempActivity.getString(R.string.content_start_act_title_map),
                                        mContentDetailLocationAndBrowseItemBean.getLatitude(),
                                        mContentDetailLocationAndBrowseItemBean.getLongitude());
                            }
                        }
                    });
                    // Only a visible browse count limits the location text width.
                    if (!TextUtils.isEmpty(browseNumberTxt)) {
                        setReadNumberAddressWidth(browseNumberTxt);
                    }
                }
            }
        }
    }

    /**
     * 设置-浏览文字大小
     *
     * @param browseText
     */
    private void setFontSize(TextView browseText) {
        // Runs the current text size in px through the DX2 font conversion, then converts it back
        // to dp because the size is applied in DIP units.
        if (null != browseText) {
            browseText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.
                    getRealFloatValue("DX2", browseText.getTextSize())));
        }
    }

    /**
     * 设置定位地址字体、图片大小
     */
    private void setFontSizeLocationAddress(TextView textView) {
        if (null != textView) {
            //地址文字、icon的默认大小
            float defaultTextSize = ScreenUtils.dp2px(12);
            //设置地址文字默认大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(FontConvertUtil.getRealFloatValue("DX2", defaultTextSize)));
            //地址icon的drawable
            Drawable[] drawables = textView.getCompoundDrawables();
            // Index 0 is the left drawable of the compound set. Only that icon is scaled, and the
            // top, right and bottom slots are cleared when it is set back.
            Drawable drawable = drawables != null ? drawables[0] : null;
            if(null != drawable) {
                Rect drawableBounds = drawable.getBounds();
                int iconWidth = FontConvertUtil.getRealIntValue("DX2", drawableBounds.width());
                int iconHeight = FontConvertUtil.getRealIntValue("DX2", drawableBounds.height());
                int defaultDrawablePadding = ScreenUtils.dp2px(5);
                //设置地址icon与字体的间距
                int drawablePadding = FontConvertUtil.getRealIntValue("DX2", defaultDrawablePadding);
                // setCompoundDrawables draws each drawable at its own bounds, so the scaled size
                // has to be written to the bounds first.
                drawable.setBounds(0, 0, iconWidth, iconHeight);
                textView.setCompoundDrawablePadding(drawablePadding);
                textView.setCompoundDrawables(drawable, null, null, null);
            }

        }
    }

    /**
     * 设置 阅读次数文字 和 定位地址text的宽度
     *
     * @param readNum
     */
    private void setReadNumberAddressWidth(String readNum) {
        int readNumWidth = 0;
        if (null != mBrowseNumber && null != readNum) {
            TextPaint readNumPaint = mBrowseNumber.getPaint();
            // measureText returns a float width in pixels, and rounding up keeps the cap from
            // being a pixel too wide. For example, 120.3px becomes 121, so with a 990px parent the
            // location text may be at most 869px wide.
            readNumWidth = (int) Math.ceil(readNumPaint.measureText(readNum));
        }

        if (null != mLocationText) {
            mLocationText.setMaxWidth(mParentWidth - readNumWidth);
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_location;
    }
}
