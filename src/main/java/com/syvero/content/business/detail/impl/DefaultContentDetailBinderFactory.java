/*
 * Maps each detail row to the binder that draws it, chosen by the row's type code. Each branch
 * casts the row to the class that matches its type, so a row whose getType does not agree with its
 * class fails with a ClassCastException. A null row, or a type with no branch, yields null, and
 * callers must allow for that.
 */
package com.syvero.content.business.detail.impl;

import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.detail.IContentDetailItem;
import com.syvero.content.business.detail.bean.item.ContentDetailAudio;
import com.syvero.content.business.detail.bean.item.ContentDetailAuthor;
import com.syvero.content.business.detail.bean.item.ContentDetailImage;
import com.syvero.content.business.detail.bean.item.ContentDetailMap;
import com.syvero.content.business.detail.bean.item.ContentDetailText;
import com.syvero.content.business.detail.bean.item.ContentDetailTitle;
import com.syvero.content.business.detail.bean.item.ContentDetailVideo;
import com.syvero.content.business.detail.binder.ContentDetailAudioBinder;
import com.syvero.content.business.detail.binder.ContentDetailAuthorBinder;
import com.syvero.content.business.detail.binder.ContentDetailDividerBinder;
import com.syvero.content.business.detail.binder.ContentDetailImageBinder;
import com.syvero.content.business.detail.binder.ContentDetailMapBinder;
import com.syvero.content.business.detail.binder.ContentDetailTextBinder;
import com.syvero.content.business.detail.binder.ContentDetailTitleBinder;
import com.syvero.content.business.detail.binder.ContentDetailVideoBinder;

/**
 * Makes the binder of a detail row by the row's type; unknown types get none.
 */
public class DefaultContentDetailBinderFactory {

    /**
     * For example, a ContentDetailText reports TYPE_TEXT, reaches the TYPE_TEXT branch and comes
     * back wrapped in a ContentDetailTextBinder.
     */
    public BaseBinder createBinder(IContentDetailItem item) {
        if (item == null) {
            return null;
        }
        // Each case both picks the binder and casts the item, so a type constant and its bean
        // class must always be paired as listed below.
        switch (item.getType()) {
            case IContentDetailItem.TYPE_AUTHOR:
                return new ContentDetailAuthorBinder((ContentDetailAuthor) item);
            case IContentDetailItem.TYPE_TITLE:
                return new ContentDetailTitleBinder((ContentDetailTitle) item);
            case IContentDetailItem.TYPE_TEXT:
                return new ContentDetailTextBinder((ContentDetailText) item);
            case IContentDetailItem.TYPE_PICTURE:
                return new ContentDetailImageBinder((ContentDetailImage) item);
            case IContentDetailItem.TYPE_MAP:
                return new ContentDetailMapBinder((ContentDetailMap) item);
            case IContentDetailItem.TYPE_VIDEO:
                return new ContentDetailVideoBinder((ContentDetailVideo) item);
            case IContentDetailItem.TYPE_AUDIO:
                return new ContentDetailAudioBinder((ContentDetailAudio) item);
            case IContentDetailItem.TYPE_DIVIDER:
                // A divider carries no data, so its binder is built without the item.
                return new ContentDetailDividerBinder();
            default:
                // Types with no case, including future ones, get no binder, so such rows are left
                // undrawn unless the caller handles null.
                return null;
        }
    }
}
