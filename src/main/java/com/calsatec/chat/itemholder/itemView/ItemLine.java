/*
 * Builds a plain one-pixel View as a divider; the Builder only adjusts its left margin and returns
 * that view.
 */
package com.calsatec.chat.itemholder.itemView;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A thin divider line for the setting lists, optionally inset on the left.
 */
public class ItemLine implements IBaseItemView {
    private final View mView;

    @Override
    public View getView() {
        return mView;
    }

    public static class Builder {
        ItemLine line;

        public Builder(Context context, ViewGroup parent) {
            line = new ItemLine(context);
        }

        public Builder setMarginLeft(int left) {
            // The cast holds because the constructor always sets LinearLayout.LayoutParams; the
            // margin only shows when the view sits in a LinearLayout.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.mView.getLayoutParams();
            params.leftMargin = left;
            line.mView.setLayoutParams(params);
            return this;
        }

        public View build() {
            return line.getView();
        }
    }

    private ItemLine(Context context) {
        mView = new View(context);
        mView.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // A height of 1 is in pixels, so the line stays one pixel thick at any screen density.
        mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
    }
}
