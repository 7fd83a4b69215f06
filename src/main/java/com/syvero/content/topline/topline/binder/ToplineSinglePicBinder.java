/*
 * Binds a news row with title, source, relative time and one thumbnail; the factory sends it items
 * with one or two images. After the base bind installs the click handler, it looks up its views
 * and fills the text with the base helpers. It then shows only the first image.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.util.DateUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ImageBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.ArrayList;

public class ToplineSinglePicBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {
    private ImageView mSinglePic;
    private TextView mTitle;
    private TextView mOriginate;
    private TextView mTime;
    private Context mContext;

    public ToplineSinglePicBinder(Context context, ToplineNewsItemBean itemBean) {
        super(context, itemBean);
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_showtype_news_singlepic;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        // Called first, so the row stays clickable even when the bean is null.
        super.onBindViewHolder(holder, position, offset);
        if(holder == null)
            return;
        mSinglePic = holder.findViewById(R.id.topline_showtype_news_single_pic);
        mTitle = holder.findViewById(R.id.topline_showtype_news_single_title);
        mOriginate = holder.findViewById(R.id.topline_showtype_news_single_from);
        mTime = holder.findViewById(R.id.topline_showtype_news_single_time);

        ToplineNewsItemBean itemBean = getItemBean();
        if(itemBean == null) {
            return;
        }
        this.bindTitle(mTitle);
        this.bindSource(mOriginate);

        // Formatted the same way as in the multi-picture row.
        String time = DateUtil.getTimeCircle(mContext, Long.valueOf(itemBean.getCreateTime()));
        mTime.setText(time);

        ArrayList<ImageBean> images = itemBean.getImageList();
        // A null or empty list hides the picture.
        if(images == null || images.size() == 0) {
            mSinglePic.setVisibility(View.GONE);
            return;
        }
        // Only the first entry is used; with two images, the second is ignored.
        ImageBean image = images.get(0);

        // A null first entry or a missing thumbnail hides the picture, even if the second image is
        // usable.
        if(image == null || image.getThumb() == null) {
            mSinglePic.setVisibility(View.GONE);
            return;
        }

        // Made visible again, because an earlier bind may have hidden it.
        mSinglePic.setVisibility(View.VISIBLE);
        String url = image.getThumb();
        ToonImageLoader.getInstance().displayImage(url, mSinglePic, mConfig);
    }
}
