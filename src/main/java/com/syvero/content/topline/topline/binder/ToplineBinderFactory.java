/*
 * Picks the row binder for an item by its image count. A null item gets the placeholder binder,
 * and 1 or 2 images get the single-picture row. A null list, 0 images, or 3 or more images get the
 * multi-picture row.
 */
package com.syvero.content.topline.topline.binder;

import android.content.Context;

import com.syvero.content.business.binder.IBinderFactory;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.content.topline.topline.bean.ImageBean;
import com.syvero.content.topline.topline.bean.ToplineNewsItemBean;

import java.util.ArrayList;

public class ToplineBinderFactory implements IBinderFactory<ToplineNewsItemBean> {
    private Context mContext;

    public ToplineBinderFactory(Context context) {
        this.mContext = context;
    }

    @Override
    public ContentBinder<ToplineNewsItemBean> createBinder(ToplineNewsItemBean itemBean) {
        ToplineBaseBinder binder = null;
        if(itemBean == null) {
            binder = new TopLineSpecialNoDateBinder(mContext, null);
        } else {
            ArrayList<ImageBean> pics = itemBean.getImageList();
            // For example, size 0 or 4 goes to the multi binder, and size 2 goes to the single
            // binder, which shows only the first image.
            if(pics == null || pics.size() >= 3 || pics.size() <= 0) {
                binder = new ToplineMultiPicBinder(mContext, itemBean);
            } else {
                binder = new ToplineSinglePicBinder(mContext, itemBean);
            }
        }
        return binder;
    }
}
