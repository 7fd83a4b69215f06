/*
 * Binds a news row with title, source, relative time and up to three thumbnails. It runs the base
 * bind first for click handling, then looks up its views in the holder and fills the text through
 * the base helpers. The picture strip is shown only when the list holds at least three entries.
 * Items with no images reach this binder from the factory and show text only.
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

public class ToplineMultiPicBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {
    /**
     * These view references are looked up again on each bind, so they point to the row last bound.
     */
    private ImageView mPicOne;
    private ImageView mPicTwo;
    private ImageView mPicThree;
    private TextView mTitle;
    private TextView mOriginate;
    private TextView mTime;
    private Context mContext;
    private View mPicParent;

    public ToplineMultiPicBinder(Context context, ToplineNewsItemBean itemBean) {
        super(context, itemBean);
        this.mContext = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.topline_showtype_news_multipic;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        // Must come first, so the click handler is installed even when the bean turns out to be
        // null below.
        super.onBindViewHolder(holder, position, offset);

        if(holder == null)
            return;
        mPicParent = holder.findViewById(R.id.topline_showtype_news_mutilpic_parent);
        mPicOne = holder.findViewById(R.id.topline_showtype_news_mutilpic_1);
        mPicTwo = holder.findViewById(R.id.topline_showtype_news_mutilpic_2);
        mPicThree = holder.findViewById(R.id.topline_showtype_news_mutilpic_3);
        mTitle = holder.findViewById(R.id.topline_showtype_news_mutilpic_title);
        mOriginate = holder.findViewById(R.id.topline_showtype_news_mutilpic_from);
        mTime = holder.findViewById(R.id.topline_showtype_news_mutilpic_time);

        ToplineNewsItemBean itemBean = getItemBean();
        if(itemBean == null) {
            return;
        }
        this.bindTitle(mTitle);
        this.bindSource(mOriginate);

        // The creation time is converted to a Long and formatted by DateUtil.getTimeCircle.
        String time = DateUtil.getTimeCircle(mContext, Long.valueOf(itemBean.getCreateTime()));
        mTime.setText(time);

        ArrayList<ImageBean> images = itemBean.getImageList();
        // Fewer than three entries hides the whole strip rather than showing some slots.
        if(images == null || images.size() < 3) {
            mPicParent.setVisibility(View.GONE);
            return;
        }
        mPicParent.setVisibility(View.VISIBLE);

        // count tracks filled slots, not list positions. Entries that are null or lack a thumbnail
        // are skipped, so [null, a, b, c, d] puts a, b and c into slots one to three.
        int count = 0;
        for(int i = 0; i < images.size(); i++ ) {
            ImageBean image = images.get(i);
            if(image == null || image.getThumb() == null) {
                continue;
            }
            String url = image.getThumb();
            if(count == 0) {
                ToonImageLoader.getInstance().displayImage(url, mPicOne, mConfig);
            } else if(count == 1) {
                ToonImageLoader.getInstance().displayImage(url, mPicTwo, mConfig);
            } else {
                ToonImageLoader.getInstance().displayImage(url, mPicThree, mConfig);
            }
            count++;
            // Stops once three slots are filled. With fewer than three usable thumbnails, the
            // remaining slots are not set in this pass.
            if(count > 2) {
                break;
            }
        }
    }

}
