/*
 * Supplies the placeholder row the factory builds when it gets no item. It inflates its own layout
 * and puts a "no data" image into that row. The image is tinted with the skin's "mainColor", which
 * is read when the binder is built.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;

public class TopLineSpecialNoDateBinder extends ToplineBaseBinder implements ContentBinder<ToplineNewsItemBean> {

    private Context mContext;
    /**
     * Built once per binder. SRC_ATOP keeps the drawable's shape and alpha but paints its visible
     * pixels in the main color.
     */
    private PorterDuffColorFilter mColorFilter;

    public TopLineSpecialNoDateBinder(Context context, ToplineNewsItemBean itemBean) {
        super(context, itemBean);
        mContext = context;
        int mainColor = ContentSkinUtil.getColor("mainColor");
        mColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int offset) {
        ImageView imageView = holder.findViewById(R.id.topline_no_special);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.top_line_special_no_data);
        drawable.setColorFilter(mColorFilter);
        imageView.setImageDrawable(drawable);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_line_special_binder_no_data;
    }

}
