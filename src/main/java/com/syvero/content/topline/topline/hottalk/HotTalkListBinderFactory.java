/*
 * Creates one HotTalkListBinder per item bean, all sharing the context given at construction. The
 * presenter uses it both to replace every row on a refresh and to append rows for a further page.
 */
package com.syvero.content.topline.topline.hottalk;

import android.content.Context;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;

public class HotTalkListBinderFactory implements IBinderFactory<HotTalkListItemBean> {
    /**
     * 更多话题list
     */
    public static final int SHOW_TYPE_HOT_TALK =  11600;
    private Context mContext;

    public HotTalkListBinderFactory(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ContentBinder<HotTalkListItemBean> createBinder(HotTalkListItemBean bean) {
        return new HotTalkListBinder(mContext,bean);
    }
}
