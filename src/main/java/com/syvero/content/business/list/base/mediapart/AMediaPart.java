/*
 * Binds the media section of a content card. On bind it first inflates the subclass's media layout
 * into a view stub in the item, then passes the media content view to bindMediaContent for the
 * subclass to fill. The media bean is fixed at construction and returned by getMediaBean.
 */
package com.syvero.content.business.list.base.mediapart;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewStub;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.ASimilarBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.IOuterBinderResponder;

/**
 * 多媒体部分的内容，其中展示分为两个部分，主要区域为自定义，其他区域已实现
 */

public abstract class AMediaPart<T> extends ASimilarBinder implements IMediaPart<T> {

    private T mMediaBean;

    public AMediaPart(T mediaBean,
                      IOutSupplier outSupplier,
                      IOuterBinderResponder outerBinderResponder) {
        super(outSupplier, outerBinderResponder);
        mMediaBean = mediaBean;
    }

    @Override
    public T getMediaBean() {
        return mMediaBean;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, final int position, int partial) {
        int resId = getMediaResId();
        // A zero id means there is no custom media layout, so the stub is left untouched.
        if (resId != 0) {
            //将内容区域填入
            View content = viewHolder.itemView.findViewById(R.id.content_binder_normal_viewstub);
            // Inflating replaces the stub in the view hierarchy. On a reused holder this lookup
            // therefore returns null or a non-stub view, and inflation is skipped instead of
            // throwing.
            final ViewStub viewStub = content instanceof ViewStub ? (ViewStub) content : null;
            if (viewStub != null) {
                viewStub.setLayoutResource(resId);
                viewStub.inflate();
            }
        }
        //多媒体区域信息绑定
        View contentView = viewHolder.itemView.findViewById(R.id.content_binder_normal_mediacontent);
        // Null when no view in the item carries this id. In that case the subclass hook is not
        // called.
        if (contentView != null) {
            bindMediaContent(contentView, position, partial);
        }
    }

    /**
     * Nothing is released on recycle; the inflated media layout stays in the holder for reuse.
     */
    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

    /**
     * 多媒体内容绑定
     *
     * @param mediaContentView 多媒体内容的View
     * @param position 当前的在list的位置
     */
    protected void bindMediaContent(@NonNull View mediaContentView, int position, int partial) {

    }

}
