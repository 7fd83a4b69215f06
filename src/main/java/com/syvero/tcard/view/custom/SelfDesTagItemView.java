/*
 * Tag-list item that renders exactly like its parent, then hides the two views the parent looks up
 * in initViewHook, the custom layout and its divider, so only the given tags and title remain.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.view.View;

import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tcardcommon.view.tagListView.TagListView;

import java.util.List;

public class SelfDesTagItemView extends TagListItemView{

    public SelfDesTagItemView(List<TagListBean> tagList, TagListView.OnTagClickListener tagClickListener) {
        super(tagList, tagClickListener);
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        // The parent sets the title and tags first; hiding afterwards means these views are gone
        // again after every refresh.
        super.invalidateView(context, tnpGetVCardInfo);
        mCustomerLayout.setVisibility(View.GONE);
        mCustomerLayoutDiviver.setVisibility(View.GONE);
    }
}
