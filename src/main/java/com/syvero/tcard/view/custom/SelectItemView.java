/*
 * Row for a field chosen from a picker. A click on the value text asks the subclass for a
 * CheckListener, which gets the row, the value view, the list type as a string and the current
 * stored value. The picker's result passes through resetValueData before it reaches the
 * constructor's callback. On each refresh, getValueData maps the stored value to the text shown.
 * Subclasses supply the CheckListener and these two mappings.
 */
package com.syvero.tcard.view.custom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.net.TNPGetVCardInfo;
import com.syvero.tcard.interfaces.IWheelDataChangeCallback;
import com.syvero.tcard.utils.CheckListener;

/**
 * A field picked from a wheel: the value shows as text; a click opens the row's picker, whose
 * choice is written back as its stored code.
 */
public abstract class SelectItemView extends ItemView {

    protected final int mListItemType;
    private final IWheelDataChangeCallback mCallback;

    public SelectItemView(int listItemType, IWheelDataChangeCallback callback) {
        mListItemType = listItemType;
        mCallback = callback;
    }

    protected abstract CheckListener createCheckListener(Context context);

    protected abstract String resetValueData(String fieldValue);

    protected abstract String getValueData(String fieldValue);

    @Override
    protected void initListener(final Context context, final TNPGetVCardInfo bean) {
        mValueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CheckListener is made on every click. bean is the one passed to
                // initListener at inflate, so the picker always opens on that config's field
                // value, not on a bean given to a later invalidate.
                createCheckListener(context).handleCheck(mContentView, (TextView) mValueView,
                        String.valueOf(mListItemType), new IWheelDataChangeCallback() {
                            @Override
                            public void wheelDataChangeCallback(String updatedData) {
                                // With no callback, the picker's result is ignored and
                                // resetValueData is not called.
                                if (mCallback != null) {
                                    mCallback.wheelDataChangeCallback(resetValueData(updatedData));
                                }
                            }
                        }, bean.getFieldValue());
            }
        });
    }

    @Override
    protected void invalidateView(Context context, TNPGetVCardInfo bean) {
        // An empty name leaves the layout's title in place.
        if (!TextUtils.isEmpty(bean.getFieldName())) {
            ((TextView) mNameView).setText(bean.getFieldName());
        }
        ((TextView) mValueView).setText(getValueData(bean.getFieldValue()));
    }

    @Override
    protected int getDividerId() {
        return R.id.divider;
    }

    @Override
    int getValueViewId() {
        return R.id.tv_value;
    }

    @Override
    int getNameViewId() {
        return R.id.tv_title;
    }

    @Override
    int getItemViewLayoutRes() {
        return R.layout.tcard_include_config_select;
    }
}
