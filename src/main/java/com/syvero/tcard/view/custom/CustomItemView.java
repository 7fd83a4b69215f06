/*
 * Shows a card's custom fields as a list whose taps go to the given item-click listener, plus an
 * add row that appears only when an add listener was passed. The base ItemView inflates the layout
 * and calls initListener once, then calls invalidateView on each refresh, which builds a new
 * adapter over the shared field list. A null add listener means view mode: there is no add row,
 * and the adapter gets false as its last argument.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.adapter.CardCustomFieldAdapter;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;

import java.util.List;

/**
 * The card's own fields: their list (a tap edits one) and, when editing, the row that adds one.
 */
public class CustomItemView extends ItemView {

    /**
     * The list object is stored as given, so changes the caller makes to it show at the next
     * invalidate.
     */
    private final List<TNPCustomFieldBean> mCustomList;
    private final AdapterView.OnItemClickListener mItemClickListener;
    private final View.OnClickListener mAddListener;

    public CustomItemView(List<TNPCustomFieldBean> customList, AdapterView.OnItemClickListener itemClickListener,
                          View.OnClickListener addListener) {
        mCustomList = customList;
        mItemClickListener = itemClickListener;
        mAddListener = addListener;
    }

    @Override
    protected boolean pillable() {
        // Example: with no add listener and an empty or null list, this returns false and the row
        // is hidden. Any add listener keeps the row shown even with no fields.
        return mAddListener != null || (mCustomList != null && !mCustomList.isEmpty());
    }

    @Override
    protected void initListener(Context context, TNPGetVCardInfo bean) {
        ((ListView) mValueView).setOnItemClickListener(mItemClickListener);
        View add = mContentView.findViewById(R.id.tv_add_custom_field);
        // GONE rather than INVISIBLE, so the add row takes no space in view mode.
        add.setVisibility(mAddListener != null ? View.VISIBLE : View.GONE);
        add.setOnClickListener(mAddListener);
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo bean) {
        // An empty field name keeps whatever title the layout already holds.
        if (!TextUtils.isEmpty(bean.getFieldName())) {
            ((TextView) mNameView).setText(bean.getFieldName());
        }
        ((ListView) mValueView).setAdapter(new CardCustomFieldAdapter(context, mCustomList, mAddListener != null));
    }

    @Override
    protected int getDividerId() {
        return R.id.divider;
    }

    @Override
    int getValueViewId() {
        return R.id.lv_custom_field;
    }

    @Override
    int getNameViewId() {
        return R.id.tv_title;
    }

    @Override
    int getItemViewLayoutRes() {
        return R.layout.tcard_include_config_custom;
    }
}
