/*
 * Binds one related-news row. A tap on the row opens that news item's detail page, and the title
 * is wrapped to a width that depends on whether the row shows an icon. A divider is chosen by
 * comparing the row position with the bean's groupIndex.
 */
package com.syvero.content.topline.detail.binder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.topline.R;
import com.syvero.content.topline.detail.TopLineDetailRouter;
import com.syvero.content.topline.detail.bean.TopLineNewsBean;
import com.syvero.content.topline.utils.TextStringUtils;
import com.syvero.toon.imageloader.ToonImageLoader;

public class TopLineDetailNewsBinder extends BaseBinder {
    /**
     * Stays null if the item is not a TopLineNewsBean. onBindViewHolder reads it without a check,
     * so this binder must only be given TopLineNewsBean items.
     */
    protected TopLineNewsBean topLineNewsBean;

    public TopLineDetailNewsBinder(IContentDetailItem detailItem) {
        super(detailItem);
        if (detailItem instanceof TopLineNewsBean) {
            topLineNewsBean = ((TopLineNewsBean) detailItem);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_detail_binder_news;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int parentPosition) {

        // A fresh listener is set on each bind, which replaces the one left from an earlier item
        // when the row view is recycled.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no Activity can be found from the view, the tap does nothing.
                Activity activity = CommonUtil.getActivity(v);
                if (activity != null) {
                    // Opens the detail page with an empty identity and no request code, so it is a
                    // plain startActivity.
                    TopLineDetailRouter.openDetail(activity,
                            topLineNewsBean.getFileUrl(), topLineNewsBean.getNewsId(), "", null);
                }
            }
        });

        ImageView nesImg = (ImageView) viewHolder.findViewById(R.id.topline_detail_news_item_img);
        TextView newsTitle = (TextView) viewHolder.findViewById(R.id.topline_detail_news_item_tv);
        // Width worked example: with no icon the title wraps at the full widthPixels, say 1080.
        // With an icon, if dp2px(122.0f) returns 366, it wraps at 714.
        if (TextUtils.isEmpty(topLineNewsBean.getIcon())) {//没有图片，标题使用全屏宽度
            nesImg.setVisibility(View.GONE);

            newsTitle.setText(TextStringUtils.autoSplitText(ScreenUtils.widthPixels, newsTitle,
                    topLineNewsBean.getTitle()));

        } else {
            nesImg.setVisibility(View.VISIBLE);

            //有图片的话减去 dp2px(122.0f)
            newsTitle.setText(TextStringUtils.autoSplitText(ScreenUtils.widthPixels-ScreenUtils.dp2px(122.0f),
                            newsTitle, topLineNewsBean.getTitle()));

        }

        // Called with the icon value even when it is empty, in which case the image view is
        // already hidden.
        ToonImageLoader.getInstance().displayImage(topLineNewsBean.getIcon(), nesImg);

        View lineShow = viewHolder.findViewById(R.id.topline_detail_news_item_line);
        View lineHide = viewHolder.findViewById(R.id.topline_detail_news_item_line_10);
        // Example: with groupIndex 3, the row at position 3 hides the thin line and shows the gap
        // bar, and every other position does the opposite.
        boolean isLastInGroup = position == topLineNewsBean.groupIndex;
        //分组内的最后一个显示一个灰色间隔条，并消失下面的线
        lineShow.setVisibility(isLastInGroup ? View.GONE : View.VISIBLE);
        lineHide.setVisibility(isLastInGroup ? View.VISIBLE : View.GONE);
    }
}
