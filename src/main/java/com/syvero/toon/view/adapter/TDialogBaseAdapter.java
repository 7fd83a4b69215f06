/*
 * Rows reuse convertView when it is a TextView and otherwise inflate the operate-dialog item
 * layout. Text comes from the list by position, and colour comes from the map by the same
 * position.
 */
package com.syvero.toon.view.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.toon.view.R;

import java.util.List;
import java.util.Map;

/**
 * Rows of the operate dialog: one text per row, coloured by the row's entry in colors when given.
 */
public class TDialogBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mList;
    private final Map<Integer, Integer> mColors;
    /**
     * The layout's text colours, taken from the first row getView handles before any colour is
     * applied, so tinted rows can be put back when they are recycled.
     */
    private ColorStateList mDefaultColors;

    public TDialogBaseAdapter(Context context, List<String> list, Map<Integer, Integer> colors) {
        mContext = context;
        mList = list;
        mColors = colors;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView
                : (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_common_dialog_operate, parent, false);
        if (mDefaultColors == null) {
            mDefaultColors = textView.getTextColors();
        }
        textView.setText(mList.get(position));
        Integer color = mColors == null ? null : mColors.get(position);
        // A missing entry or 0 means the layout colour, so the map may colour only some rows.
        if (color != null && color != 0) {
            textView.setTextColor(color);
        } else {
            textView.setTextColor(mDefaultColors);
        }
        return textView;
    }
}
