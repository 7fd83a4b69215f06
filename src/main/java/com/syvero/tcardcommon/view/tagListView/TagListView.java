/*
 * A ViewGroup that turns a list of TagListBean into TagViews children and lays them out left to
 * right, starting a new row when the next tag would not fit. onMeasure and onLayout walk the
 * children with the same wrapping rule and the same 8dp gap, so the measured height matches where
 * tags are placed. setTags rebuilds every child, so a change of checked state shows only after it
 * is called again.
 */
package com.syvero.tcardcommon.view.tagListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Tags laid out in rows that wrap; a tap on a tag goes to the click listener.
 */
public class TagListView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagViews tagView, TagListBean tag);
    }

    private OnTagClickListener mOnTagClickListener;
    private final int mSpace;

    public TagListView(Context context) {
        this(context, null);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels, the gap both between tags in a row and between rows.
        mSpace = dp(8);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }

    public void setTags(List<TagListBean> tags) {
        // Old tags are removed first, so a null list leaves the view empty.
        removeAllViews();
        if (tags == null) {
            return;
        }
        for (final TagListBean tag : tags) {
            final TagViews view = new TagViews(getContext());
            view.setText(tag.getTitle());
            view.setGravity(Gravity.CENTER);
            view.setPadding(dp(10), dp(4), dp(10), dp(4));
            view.setBackground(tagBackground());
            // The selected state picks the filled drawable from tagBackground, and the text turns
            // white to match it.
            view.setSelected(tag.isChecked());
            view.setTextColor(tag.isChecked() ? Color.WHITE : Color.DKGRAY);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnTagClickListener != null) {
                        // The listener gets both the view and its bean, so it can change the data
                        // and the look together.
                        mOnTagClickListener.onTagClick(view, tag);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Selected tags get a filled rounded shape and all others a 1px light grey outline.
     * StateListDrawable uses the first matching state, so the empty catch-all set must be added
     * last.
     */
    private StateListDrawable tagBackground() {
        GradientDrawable normal = new GradientDrawable();
        normal.setCornerRadius(dp(12));
        normal.setStroke(1, Color.LTGRAY);
        GradientDrawable selected = new GradientDrawable();
        selected.setCornerRadius(dp(12));
        selected.setColor(0xFF3D8AF7);
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_selected}, selected);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the row already holds a tag, so a tag wider than the row gets a row
            // of its own instead of an empty row before it. Example, 300px wide with an 8px gap
            // and three 100px tags: x goes 0, 108, 216; the third tag would end at 316 > 300, so
            // it starts a new row at y = rowHeight + 8.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + mSpace;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // No gap is added after the last row; resolveSize then lets an exact or at-most parent
        // height limit this value.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Width comes from the final bounds here but from the spec in onMeasure; both give the
        // same rows when the view is laid out at the width it measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                x = 0;
                y += rowHeight + mSpace;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + mSpace;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
