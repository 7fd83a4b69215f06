/*
 * Shows the selected contacts as a scrollable row of 36 dp avatars. mItems and the inner
 * container's children are kept in the same order, so a contact's list index is also its view
 * index. Each change hides the view when it is empty and asks the linked input layout to relayout.
 * A new avatar scrolls the row to its right end, and a tap on an avatar reports its TmailDetail.
 */
package com.calsatec.chat.customviews;

import android.view.View;
import android.widget.LinearLayout;
import com.calsatec.module.MessageModel;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ScreenUtil;
import java.util.ArrayList;
import java.util.List;
import com.calsatec.sdk.message.TmailDetail;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class MultiSelectContactView extends HorizontalScrollView {

    public MultiSelectContactView(Context context) {
        super(context);
    }

    public MultiSelectContactView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnSelectViewItemClicked {
        void onSelectViewItemClicked(TmailDetail tmailDetail);
    }

    private final List<TmailDetail> mItems = new ArrayList<>();
    private LinearLayout mContainer;
    private LinearLayout mInputLayout;
    private OnSelectViewItemClicked mOnSelectViewItemClicked;

    /**
     * The container is created on first use because a HorizontalScrollView allows only one direct
     * child, and every avatar goes into it.
     */
    private LinearLayout getContainer() {
        if (mContainer == null) {
            mContainer = new LinearLayout(getContext());
            mContainer.setOrientation(LinearLayout.HORIZONTAL);
            addView(mContainer);
        }
        return mContainer;
    }

    public void setOnSelectViewItemClicked(OnSelectViewItemClicked listener) {
        mOnSelectViewItemClicked = listener;
    }

    /**
     * The search input beside this view gets the width this view leaves free.
     */
    public void changeInputLayoutParams(LinearLayout inputLayout) {
        mInputLayout = inputLayout;
        updateInputWidth();
    }

    public void addItem(final TmailDetail item) {
        mItems.add(item);
        ShapeImageView avatar = new ShapeImageView(getContext());
        int size = ScreenUtil.dp2px(36);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = ScreenUtil.dp2px(8);
        MessageModel.getInstance().showAvatar(item.getAvatar(), 1, avatar);
        avatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectViewItemClicked != null) {
                    mOnSelectViewItemClicked.onSelectViewItemClicked(item);
                }
            }
        });
        getContainer().addView(avatar, params);
        updateInputWidth();
        // The scroll is posted so it runs after the new avatar is laid out, when the scroll range
        // includes it.
        post(new Runnable() {
            @Override
            public void run() {
                fullScroll(FOCUS_RIGHT);
            }
        });
    }

    public void removeItem(TmailDetail item) {
        // indexOf uses TmailDetail.equals, so with duplicates only the first match and its view
        // are removed. This stays consistent because both lists share the same order.
        int index = mItems.indexOf(item);
        if (index >= 0) {
            mItems.remove(index);
            getContainer().removeViewAt(index);
            updateInputWidth();
        }
    }

    public void clear() {
        mItems.clear();
        getContainer().removeAllViews();
        updateInputWidth();
    }

    private void updateInputWidth() {
        // The view is hidden while empty, and requestLayout lets the input layout remeasure
        // against the width this view now takes.
        setVisibility(mItems.isEmpty() ? GONE : VISIBLE);
        if (mInputLayout != null) {
            mInputLayout.requestLayout();
        }
    }
}
