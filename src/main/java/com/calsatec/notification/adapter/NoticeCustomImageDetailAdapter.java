/*
 * Shows the image cells of a custom notice detail, one per MsgNoticeFieldBean, using the base
 * recycler adapter's item storage and a single layout. Each bind loads the bean's icon URL into
 * the cell's image view through MessageModel with one shared display config.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.bean.MsgNoticeFieldBean;

public class NoticeCustomImageDetailAdapter extends BaseRecyclerAdapter<MsgNoticeFieldBean> {
    /**
     * Built once per adapter and reused for every bind. It shows a solid color on failure, scales
     * exactly, decodes as RGB_565 (2 bytes per pixel, no alpha), caches in memory and on disk, and
     * applies EXIF orientation.
     */
    private ToonDisplayImageConfig mDefaultOption = new ToonDisplayImageConfig.Builder()
            .showImageOnFail(new ColorDrawable(-855308))
            .imageScaleType(ToonImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
            .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();

    public NoticeCustomImageDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every view type gets the same layout.
        return R.layout.notice_custom_defined_contentdetail_img;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        MsgNoticeFieldBean bean = getItem(position);
        ImageView imageView = (ImageView) holder.get(R.id.iv_notice_custom_defined_contentdetail_img);
        MessageModel.getInstance().showAvatar(bean.getIconUrl(),imageView, mDefaultOption);
    }
}
