/*
 * An item view whose value area is a TagListView filled from the tag list given at construction,
 * with its title taken from the card field name. The parent ItemView drives it through hooks.
 * initViewHook finds the custom layout and its divider for subclasses, initListener attaches the
 * click listener, and invalidateView sets the title and pushes the tags. Entering edit mode
 * removes the click listener, and leaving edit mode does not add it back here.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcardcommon.view.tagListView.TagListBean;
import com.syvero.tcardcommon.view.tagListView.TagListView;

import java.util.List;

public class TagListItemView extends ItemView {

    private List<TagListBean> mTagList;
    private TagListView.OnTagClickListener mTagClickListener;
    protected RelativeLayout mCustomerLayout;
    protected View mCustomerLayoutDiviver;

    public TagListItemView(List<TagListBean> tagList, TagListView.OnTagClickListener tagClickListener) {
        mTagList = tagList;
        mTagClickListener = tagClickListener;
    }

    @Override
    protected LinearLayout.LayoutParams getItemViewLayoutParams(Resources resources) {
        return new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initListener(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        // The view found at lv_card_config_tag_value must be a TagListView, or this cast throws; a
        // null listener leaves the tags without a click callback.
        TagListView lv = (TagListView) mValueView;
        if (mTagClickListener != null) {
            lv.setOnTagClickListener(mTagClickListener);
        }
    }

    @Override
    protected int getDividerId() {
        return R.id.divider;
    }

    @Override
    protected boolean pillable() {
        // True only when there is at least one tag; a null or empty list gives false.
        return mTagList != null && !mTagList.isEmpty();
    }

    @Override
    protected void initViewHook() {
        mCustomerLayout = (RelativeLayout) mContentView.findViewById(R.id.rl_card_config_tag_custom);
        mCustomerLayoutDiviver = mContentView.findViewById(R.id.custom_interest_divider);
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo tnpGetVCardInfo) {
        // An empty field name keeps whatever title the layout already shows.
        if (!TextUtils.isEmpty(tnpGetVCardInfo.getFieldName())) {
            ((TextView) mNameView).setText(tnpGetVCardInfo.getFieldName());
        }

        updateValueView(mTagList);
    }

    @Override
    public void editable(boolean ed, boolean lastItem) {
        super.editable(ed, lastItem);
        TagListView lv = (TagListView) mValueView;

        // Clearing the listener while editing stops tag taps from reaching the click callback.
        if (ed) {
            lv.setOnTagClickListener(null);
        }
    }

    @Override
    int getValueViewId() {
        return R.id.lv_card_config_tag_value;
    }

    @Override
    int getNameViewId() {
        return R.id.tv_card_config_tag_title;
    }

    @Override
    int getItemViewLayoutRes() {
        return R.layout.tcard_include_config_tag;
    }

    @Override
    public <TagListBean> void updateValueView(List<TagListBean> list) {
        // Only the emptiness of the argument is checked; the tags handed to the view always come
        // from mTagList.
        if (list != null && !list.isEmpty()) {
            TagListView lv = (TagListView) mValueView;
            lv.setTags(mTagList);
        }
    }
}
