/*
 * Turns each list item into a card binder and shares one media part factory across every binder it
 * creates. Items without a show type get an empty binder, so nothing is displayed for them; all
 * other items get a NormalBinder.
 */
package com.syvero.content.business.list.impl.binder;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.business.list.base.IOutSupplier;
import com.syvero.content.business.list.base.binder.EmptyBinder;
import com.syvero.content.business.list.base.mediapart.IMediaPartFactory;
import com.syvero.content.business.list.bean.ContentListItemBean;
import com.syvero.content.business.list.impl.mediapart.NormalMediaFactory;

/**
 * 动态文本绑定工厂
 */

public class NormalBinderFactory implements IBinderFactory<ContentListItemBean> {

    private final IOutSupplier mOutSupplier;
    private final IMediaPartFactory<ContentListItemBean> mMediaPartFactory;

    public NormalBinderFactory(IOutSupplier outSupplier) {
        mOutSupplier = outSupplier;
        // Built once per factory, so every binder from this factory uses the same media factory
        // instance.
        mMediaPartFactory = new NormalMediaFactory(outSupplier);
    }


    @Override
    public ContentBinder<ContentListItemBean> createBinder(ContentListItemBean bean) {
        //为null不可显示内容
        Integer showType = bean.getShowType();
        // A null showType is the only case rejected, and its value is not checked otherwise. bean
        // itself must be non-null, or this call throws.
        if (showType == null) {
            return new EmptyBinder(null);
        }
        return new NormalBinder(mOutSupplier, bean, mMediaPartFactory);
    }


}
