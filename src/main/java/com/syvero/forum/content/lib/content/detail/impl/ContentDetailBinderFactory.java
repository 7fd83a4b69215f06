/*
 * Picks the binder that renders each item of a post's detail list, keyed by the integer the item's
 * getType() returns. A single shared factory is created lazily with double-checked locking on the
 * class. The current user's feed id is kept in a static field that every newInstance call
 * overwrites, so binders created afterwards use the latest id. The header, title, share, comment
 * and like binders receive that id, while the others get only the item. Any type without a case
 * yields null.
 */
package com.syvero.forum.content.lib.content.detail.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.binder.BinderFactory;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailCommentEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailDivisionBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailEmptyFooterBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailHeaderBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailImageBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLikeEmptyBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailLocationAndBrowseBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailMapBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailShareBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailSquareImageBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTabBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTextBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailTitleBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVideoBinder;
import com.syvero.forum.content.lib.content.detail.binder.ContentDetailVoiceBinder;

public class ContentDetailBinderFactory implements BinderFactory<IContentDetailItemBean> {
    /**
     * volatile is what makes the double-checked locking hold, since it stops another thread from
     * seeing a reference to a factory that is not yet fully constructed.
     */
    private static volatile ContentDetailBinderFactory mDetailBinderFactory;
    /**
     * Because this field is static, it is shared by every caller of the singleton and read at
     * createBinder time rather than captured when the instance is made.
     */
    protected static String mMyFeedId;
    public static ContentDetailBinderFactory newInstance(@NonNull String myFeedId) {
        // This is assigned outside the lock and before the null check, so it changes even when the
        // instance already exists. For example, newInstance("a") then newInstance("b") returns the
        // same object, and later binders get "b".
        mMyFeedId = myFeedId;
        if (mDetailBinderFactory == null) {
            synchronized (ContentDetailBinderFactory.class) {
                // The second check inside the lock stops two threads that both passed the first
                // check from each creating an instance.
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Nullable
    @Override
    public AContentDetailBinder createBinder(@NonNull IContentDetailItemBean bean) {
        AContentDetailBinder result = null;
        // The @NonNull annotation is not enforced at runtime, so a null item still ends up with a
        // null result.
        if(bean != null) {
            // Negative codes map to the header (-1) and the empty comment (-2) and empty like (-3)
            // placeholders. Codes 0 to 7 map to text, image, map, video, voice, title, share and
            // location rows, and 100 to 105 map to square image, comment, like, tab, empty footer
            // and division.
            switch (bean.getType()) {
                case -1:
                    result = new ContentDetailHeaderBinder(mMyFeedId, bean);
                    break;
                case 5:
                    result = new ContentDetailTitleBinder(mMyFeedId, bean);
                    break;
                case 6:
                    // The share, comment and like binders take the item first and the feed id
                    // second, the reverse of the header and title binders.
                    result = new ContentDetailShareBinder(bean,mMyFeedId);
                    break;
                case 7:
                    result = new ContentDetailLocationAndBrowseBinder(bean);
                    break;
                case 104:
                    result = new ContentDetailEmptyFooterBinder(bean);
                    break;
                case 105:
                    result = new ContentDetailDivisionBinder(bean);
                    break;
                case 0:
                    result = new ContentDetailTextBinder(bean);
                    break;
                case 1:
                    result = new ContentDetailImageBinder(bean);
                    break;
                case 3:
                    result = new ContentDetailVideoBinder(bean);
                    break;
                case 4:
                    result = new ContentDetailVoiceBinder(bean);
                    break;
                case 2:
                    result = new ContentDetailMapBinder(bean);
                    break;
                case 100:
                    result = new ContentDetailSquareImageBinder(bean);
                    break;
                case 101:
                    result = new ContentDetailCommentBinder(bean,mMyFeedId);
                    break;
                case 102:
                    result = new ContentDetailLikeBinder(bean,mMyFeedId);
                    break;
                case 103:
                    result = new ContentDetailTabBinder(bean);
                    break;
                case -2:
                    result = new ContentDetailCommentEmptyBinder(bean);
                    break;
                case -3:
                    result = new ContentDetailLikeEmptyBinder(bean);
                    break;
                // An unknown code leaves result null, matching the @Nullable return, so callers
                // must cope with having no binder.
                default:
                    break;
            }
        }
        return result;
    }
}
