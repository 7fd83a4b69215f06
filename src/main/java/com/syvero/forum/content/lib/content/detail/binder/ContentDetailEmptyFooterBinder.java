/*
 * Binds a blank footer whose height fills the screen space left below the detail content. The
 * height is the screen height minus the two values from an UnavailableSpaceSupplier, never below
 * 1. The plain bind uses a supplier that returns zeros, giving a full-screen-height footer.
 * Callers that know the space taken by other views call the four-argument bind with their own
 * supplier.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;
import com.syvero.forum.content.lib.content.detail.bean.ContentDetailFooterEmptyBean;
import com.syvero.forum.content.lib.content.detail.impl.AContentDetailBinder;

public class ContentDetailEmptyFooterBinder extends AContentDetailBinder {

    /**
     * The default supplier reports no used space, so the footer height equals
     * ScreenUtils.heightPixels.
     */
    protected UnavailableSpaceSupplier unavailableSpaceSupplier = new UnavailableSpaceSupplier() {
        @Override
        public int getUnavailableSpace() {
            return 0;
        }

        @Override
        public int getUGCViewHeight() {
            return 0;
        }
    };

    /**
     * Only decides whether a layout listener is registered on bind; the bean's contents are never
     * read.
     */
    private ContentDetailFooterEmptyBean emptyBean;

    public ContentDetailEmptyFooterBinder(IContentDetailItemBean bean) {
        super(bean);
        if (bean instanceof ContentDetailFooterEmptyBean) {
            this.emptyBean = (ContentDetailFooterEmptyBean) bean;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_detail_binder_empty_footer;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex) {
        onBindViewHolder(viewHolder, position, mergeRowIndex, unavailableSpaceSupplier);
    }

    public void onBindViewHolder(ContentViewHolder viewHolder, int position, int mergeRowIndex,
                                 UnavailableSpaceSupplier unavailableSpaceSupplier) {
        if (viewHolder != null) {
            View emptyView = viewHolder.findViewById(R.id.content_detail_empty_footer_block);
            if (emptyBean != null) {
                ((View) emptyView.getParent()).getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    // Starts at the screen height, so a first pass that computes the full screen
                    // height leaves the params alone.
                    int originMarginScreenTop = ScreenUtils.heightPixels;

                    @Override
                    public void onGlobalLayout() {
                        int currentHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
                        if (currentHeight > 0) {
                            if (originMarginScreenTop != currentHeight) {
                                ViewGroup.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.widthPixels, currentHeight);
                                emptyView.setLayoutParams(layoutParams);
                                originMarginScreenTop = currentHeight;
                            }
                        }
                    }
                });
            }
            // Sets the height right away, before any layout pass, whether or not a listener was
            // registered; the params are always the full screen width.
            int currentHeight = getEmptyFooterBinderHeight(unavailableSpaceSupplier);
            final ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(ScreenUtils.widthPixels, currentHeight);
            emptyView.setLayoutParams(params);
        }
    }


    /**
     * Example: 1920 − 300 − 200 gives 1420; 1920 − 1500 − 600 gives −180, which is clamped to 1 so
     * the view keeps a valid positive height.
     */
    protected int getEmptyFooterBinderHeight(UnavailableSpaceSupplier unavailableSpaceSupplier) {
        int height;
        height = ScreenUtils.heightPixels - unavailableSpaceSupplier.getUnavailableSpace() - unavailableSpaceSupplier.getUGCViewHeight();
        if (height <= 0) {
            height = 1;
        }
        return height;
    }


    /**
     * Lets the caller report, in pixels, how much of the screen height other content takes, as two
     * separate parts.
     */
    public interface UnavailableSpaceSupplier {
        int getUnavailableSpace();

        int getUGCViewHeight();
    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {
        // do nothing
    }

}
