/*
 * Provides one shared binder factory instance that extends ContentDetailBinderFactory with four
 * forum item types. newInstance stores the feed and content ids in static fields on every call,
 * then returns the same lazily created instance. createBinder asks the base factory first and
 * builds a forum binder from the item's type code only when the base returns null.
 */
package com.syvero.forum.content.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.syvero.forum.content.detail.binder.ForumContentDetailRecommendBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailRecommendTabBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailShareCardBinder;
import com.syvero.forum.content.detail.binder.ForumContentDetailShareLinkBinder;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;
import com.syvero.forum.content.lib.content.detail.impl.ContentDetailBinderFactory;

public class ForumContentDetailBinderFactory extends ContentDetailBinderFactory {
    /**
     * volatile lets the double-checked locking below publish a fully constructed instance to other
     * threads.
     */
    private static volatile ForumContentDetailBinderFactory mDetailBinderFactory;
    private static String mContentId;

    /**
     * Every call overwrites the shared mMyFeedId and mContentId, even when the instance already
     * exists. Later createBinder calls therefore use the ids from the most recent caller.
     */
    public static ForumContentDetailBinderFactory newInstance(@NonNull String myFeedId, String contentId) {
        mMyFeedId = myFeedId;
        mContentId = contentId;
        if (mDetailBinderFactory == null) {
            // Locks on the base class object, so this lock is shared with any other code that
            // synchronizes on ContentDetailBinderFactory.class.
            synchronized (ContentDetailBinderFactory.class) {
                if (mDetailBinderFactory == null) {
                    mDetailBinderFactory = new ForumContentDetailBinderFactory();
                }
            }
        }
        return mDetailBinderFactory;
    }

    @Nullable
    @Override
    public AContentDetailBinder createBinder(@NonNull IContentDetailItemBean itemBean) {
        AContentDetailBinder mBinder = null;
        if (itemBean == null) {
            return mBinder;
        } else {
            // Because the base is asked first, a type code that the base class handles cannot be
            // overridden here.
            mBinder = super.createBinder(itemBean);
            if (mBinder == null) {
                // A code other than 998 to 1001 leaves mBinder null, which the @Nullable return
                // allows.
                switch (itemBean.getType()) {
                    case 999:
                        mBinder = new ForumContentDetailRecommendTabBinder(itemBean);
                        break;
                    case 1000:
                        // Reads the static ids at creation time, so they reflect whichever
                        // newInstance call ran last.
                        mBinder = new ForumContentDetailRecommendBinder(itemBean, mMyFeedId, mContentId);
                        break;
                    case 1001:
                        mBinder = new ForumContentDetailShareLinkBinder(itemBean);
                        break;
                    case 998:
                        mBinder = new ForumContentDetailShareCardBinder(itemBean);
                        break;
                }
            }
            return mBinder;
        }
    }

}
