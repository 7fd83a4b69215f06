/*
 * Creates one TextView per label string and places them with place, which onMeasure and onLayout
 * both call, so wrapping and height follow one rule. Selection is kept as a list of label texts;
 * refreshSelected recolours every child from it, and a click replaces the list with its own label
 * before telling the listener.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Labels laid out left to right, wrapping onto new lines; one label at a time can be selected,
 * and the listener hears which.
 */
public class LineBreakLayout extends ViewGroup {

    public interface LabelListener {
        void onSelected(String label);
    }

    /**
     * Gap between labels and between lines, in dp; it is also the labels' inner padding.
     */
    private static final int SPACE_DP = 8;
    private LabelListener mLabelListener;
    /**
     * Holds texts, not views, so every label whose text matches is shown as selected.
     */
    private final List<String> mSelected = new ArrayList<>();
    private final int mSpace;

    public LineBreakLayout(Context context) {
        this(context, null);
    }

    public LineBreakLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converted once to pixels; at density 2 mSpace is 16.
        mSpace = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SPACE_DP, getResources().getDisplayMetrics());
    }

    public void setLabelListener(LabelListener labelListener) {
        mLabelListener = labelListener;
    }

    /**
     * Shows the labels; with add false the earlier labels are dropped first.
     */
    public void setLabels(List<String> labels, boolean add) {
        // With add true the new labels are appended after those already shown; with add false the
        // old ones go even when labels is null.
        if (!add) {
            removeAllViews();
        }
        if (labels == null) {
            return;
        }
        for (final String label : labels) {
            TextView textView = new TextView(getContext());
            textView.setText(label);
            textView.setPadding(mSpace, mSpace / 2, mSpace, mSpace / 2);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click always replaces the whole selection with this label, so only labels
                    // with this text end up selected.
                    List<String> list = new ArrayList<>();
                    list.add(label);
                    setSelectedLabels(list);
                    if (mLabelListener != null) {
                        mLabelListener.onSelected(label);
                    }
                }
            });
            addView(textView);
        }
        // Applies the current selection to the new views, so a label selected earlier stays
        // selected after setLabels.
        refreshSelected();
    }

    public void setSelectedLabels(List<String> labels) {
        // Callers may pass several labels; a null list clears the selection. The listener is not
        // called from here.
        mSelected.clear();
        if (labels != null) {
            mSelected.addAll(labels);
        }
        refreshSelected();
    }

    public List<String> getSelectedLabels() {
        // Returns the live list; changing it does not recolour the views until the next setLabels
        // or setSelectedLabels.
        return mSelected;
    }

    private void refreshSelected() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, as setLabels makes them.
            TextView child = (TextView) getChildAt(i);
            boolean selected = mSelected.contains(child.getText().toString());
            child.setSelected(selected);
            child.setTextColor(selected ? Color.WHITE : Color.DKGRAY);
            child.setBackgroundColor(selected ? Color.rgb(0x2f, 0x7c, 0xf6) : Color.rgb(0xee, 0xee, 0xee));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            // Children are measured first so that place can read their measured sizes.
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Vertical padding is added here, while place takes the horizontal padding off its width
        // limit.
        int height = place(width, false) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // r - l is the width this view was given.
        place(r - l, true);
    }

    /**
     * Walks the children in rows as wide as the view; lays them out if asked. Returns the height.
     */
    private int place(int width, boolean layout) {
        int maxWidth = width - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // A label that would pass the right edge starts a new line, unless it is first on its
            // line; a label wider than the line then stands alone and overflows.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + mSpace;
                lineHeight = 0;
            }
            if (layout) {
                int left = getPaddingLeft() + x;
                int top = getPaddingTop() + y;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            // Example: maxWidth 200, gap 16, three labels 80 wide: the first sits at 0, the second
            // at 96 ending at 176, the third would end at 272 and so goes to the next line at y =
            // line height + 16.
            x += child.getMeasuredWidth() + mSpace;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The last line's height is added once; no trailing gap is counted.
        return y + lineHeight;
    }
}
