/*
 * Chooses the binder for each detail item by its type code. The title, news-title and news types
 * get binders from this package, and every other type falls through to the parent factory. A null
 * item yields a null binder without consulting the parent.
 */
package com.syvero.content.topline.detail.impl;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.topline.detail.ITopLineDetailItem;
import com.syvero.content.business.detail.impl.DefaultContentDetailBinderFactory;
import com.syvero.content.topline.detail.binder.TopLineDetailNewsBinder;
import com.syvero.content.topline.detail.binder.TopLineDetailNewsTitleBinder;
import com.syvero.content.topline.detail.binder.TopLineDetailTitleBinder;

public class TopLineDetailBinderFactory extends DefaultContentDetailBinderFactory {
    @Override
    public BaseBinder createBinder(IContentDetailItem item) {
        BaseBinder binder = null;
        if(item == null){
            return binder;
        }
        switch(item.getType()){
            // The generic title type is handled here, so the parent's title binder is never used
            // for this screen.
            case IContentDetailItem.TYPE_TITLE:
                binder = new TopLineDetailTitleBinder(item);
                break;
            case ITopLineDetailItem.TYPE_NEWS_TITLE:
                binder = new TopLineDetailNewsTitleBinder(item);
                break;
            case ITopLineDetailItem.TYPE_NEWS:
                binder = new TopLineDetailNewsBinder(item);
                break;
            default:
                // All other item types, such as text and image items, use the parent's mapping.
                binder = super.createBinder(item);
                break;
        }
        return binder;
    }
}
