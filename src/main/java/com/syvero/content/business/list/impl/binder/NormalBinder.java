/*
 * Card binder for a list item whose layout comes from its media part. The media part is built once
 * in the constructor by the factory, and its layout id, when nonzero, replaces the default card
 * layout.
 */
package com.syvero.content.business.list.impl.binder;

import com.syvero.content.business.R;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.binder.ANormalBinder;
import com.syvero.content.business.list.base.mediapart.IMediaPartFactory;
import com.syvero.content.business.list.bean.ContentListItemBean;

/**
 * 统一描述的卡片绑定者
 */

public class NormalBinder extends ANormalBinder<ContentListItemBean> {
    private final IOutSupplier mOutSupplier;

    public NormalBinder(IOutSupplier outSupplier, ContentListItemBean bean, IMediaPartFactory<ContentListItemBean> mediaFactory) {
        super(bean);
        mOutSupplier = outSupplier;
        // With a null factory no media part is created here, so getLayoutResId falls back to the
        // default layout.
        if (mediaFactory != null) {
            setMediaPart(mediaFactory.createMediaPart(bean));
        }
    }


    @Override
    public int getLayoutResId() {
        int resId = 0;
        if (mMediaPart != null) {
            resId = mMediaPart.getLayoutResId();
        }
        // Example: a media part returning 0, or no media part at all, gives
        // content_list_binder_normal; any other id is used as it is.
        return resId == 0 ? R.layout.content_list_binder_normal : resId;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int partial) {
        super.onBindViewHolder(viewHolder, position, partial);
    }


}
