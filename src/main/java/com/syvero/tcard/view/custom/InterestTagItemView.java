/*
 * Adds an add-interest row to the tag row of TagListItemView. After the parent refreshes the tags,
 * the add row and its divider are shown together with the add listener, or both are hidden when
 * the listener is null.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.view.View;

import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tcardcommon.view.tagListView.TagListView;

import java.util.List;

/**
 * Interest tags, with the row that adds an interest of one's own when an add listener is given.
 */
public class InterestTagItemView extends TagListItemView {

    private final View.OnClickListener mAddListener;

    public InterestTagItemView(List<TagListBean> tagList, TagListView.OnTagClickListener tagClickListener,
                               View.OnClickListener addListener) {
        super(tagList, tagClickListener);
        mAddListener = addListener;
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        // The parent's refresh runs first, so the visibility set below wins on every invalidate.
        super.invalidateView(context, tnpGetVCardInfo);
        int visibility = mAddListener != null ? View.VISIBLE : View.GONE;
        mCustomerLayout.setVisibility(visibility);
        mCustomerLayoutDiviver.setVisibility(visibility);
        mCustomerLayout.setOnClickListener(mAddListener);
    }
}
