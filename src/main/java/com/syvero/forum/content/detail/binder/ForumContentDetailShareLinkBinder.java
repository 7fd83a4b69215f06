/*
 * Binds a shared-link item in a content detail list, showing the link's title, subtitle and icon
 * in a card and attaching a throttled click handler that reads the link URL. The constructor keeps
 * the bean and builds the image-loading options only when the item is a
 * ForumContentDetailShareLinkBean. onBindViewHolder returns early without that bean. Otherwise it
 * sizes the text and icon views from scaled defaults before filling in content and the listener.
 */
package com.syvero.forum.content.detail.binder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ResourcesUtils;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.detail.bean.ForumContentDetailShareLinkBean;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.utils.FontConvertUtil;
import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.assist.ImageScaleType;
import com.syvero.toon.view.ShapeImageView;

/**
 * 链接分享
 */
public class ForumContentDetailShareLinkBinder extends AContentDetailBinder {

    /**
     * Null unless the constructor got a link bean; in that case onBindViewHolder does nothing.
     */
    private ForumContentDetailShareLinkBean shareLinkBean;
    private ShapeImageView shareCardShapeImageView;
    private TextView shareCardTitle;
    private TextView shareCardSubTitle;

    public ForumContentDetailShareLinkBinder(IContentDetailItemBean mDataItem) {
        super(mDataItem);
        if (mDataItem instanceof ForumContentDetailShareLinkBean) {
            // The image options are built only in this branch, together with the bean, so any bind
            // that passes the null check has them. The placeholder drawable is shown while
            // loading, on failure and for an empty URI, and images are cached in memory and on
            // disk as RGB_565.
            shareLinkBean = (ForumContentDetailShareLinkBean) mDataItem;
            //设置图片加载选项
            option = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showImageForEmptyUri(R.drawable.icon_content_empty_h5)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .showImageOnFail(R.drawable.icon_content_empty_h5)
                    .showImageOnLoading(R.drawable.icon_content_empty_h5)
                    .considerExifParams(true)
                    .build();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_item_rich_detail_share_link;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int viewType) {
        // Without the bean there is no title, icon or URL to show, so the views are left
        // untouched.
        if(null == holder || null == shareLinkBean) {
            return;
        }
        RelativeLayout mCardRlt = (RelativeLayout)holder.findViewById(R.id.content_detail_share_card_rlt);
        shareCardShapeImageView = (ShapeImageView)holder.findViewById(R.id.img_head);
        shareCardShapeImageView.changeShapeType(4);
        shareCardTitle = (TextView)holder.findViewById(R.id.tv_title);
        shareCardSubTitle = (TextView)holder.findViewById(R.id.tv_subTitle);
        setFontMultiple(shareCardTitle, 13f, "DX1");
        setFontMultiple(shareCardSubTitle, 13f, "DX1");
        setImageViewMultiple(shareCardShapeImageView, "DX1",
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(), R.dimen.dimen_40),
                ResourcesUtils.getDimen(AppContextUtils.getAppContext(),R.dimen.dimen_40));
        // Null title and subtitle become empty strings, so the text is overwritten on every bind.
        shareCardTitle.setText(shareLinkBean.getTitle() == null ? "" : shareLinkBean.getTitle());
        shareCardSubTitle.setText(shareLinkBean.getSubtitle() == null ? "" : shareLinkBean.getSubtitle());
        // Loads the icon URL asynchronously with the constructor's options; an empty URI or a
        // failed load falls back to the placeholder drawable.
        ImageLoader.getInstance().displayImage(shareLinkBean.getIcon(), shareCardShapeImageView, option);
        mCardRlt.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View view) {
                // The URL is read from the bean at click time, not at bind time.
                String linkUrl = shareLinkBean.getLinkUrl();
                openShareLink(CommonUtil.getActivity(view.getContext()), linkUrl);
            }
        });
    }

    private void openShareLink(Activity context, String linkUrl) {
    }

    /**
     * Applies the FontConvertUtil scaling to height and width and truncates both to int. The cast
     * assumes the view's layout params are RelativeLayout.LayoutParams, and a null view is
     * skipped.
     */
    private void setImageViewMultiple(ImageView view, String ratio, float defHeight, float defWidth){
        float height;
        float width;
        if(view != null) {
            height = FontConvertUtil.getRealFloatValue(ratio, defHeight);
            width = FontConvertUtil.getRealFloatValue(ratio, defWidth);
            RelativeLayout.LayoutParams iconParam = (RelativeLayout.LayoutParams) view.getLayoutParams();
            iconParam.height = (int) (height);
            iconParam.width = (int) (width);
            view.setLayoutParams(iconParam);
        }
    }

    /**
     * Round trip for 13 dp: dp2px turns it into pixels, FontConvertUtil scales that by "DX1", and
     * px2dp turns the result back into dp for setTextSize in DIP units. It skips a null view, a
     * non-positive default or a non-positive result.
     */
    private void setFontMultiple(TextView textView, float defDp, String ratio) {
        float defSp;
        float sp;
        if(textView != null && !(defDp <= 0)) {
            defSp = ScreenUtils.dp2px(defDp);
            sp = FontConvertUtil.getRealFloatValue(ratio, defSp);
            if(sp > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, ScreenUtils.px2dp(sp));
            }
        }
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }
}
