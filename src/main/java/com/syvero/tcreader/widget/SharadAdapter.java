/*
 * Renders each string of the list as a centered TextView with 30 px padding above and below,
 * reusing convertView only when it is already a TextView.
 */
package com.syvero.tcreader.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.adapter.ArrayListAdapter;

/**
 * The items of the card reader's share panel: one text each.
 */
public class SharadAdapter extends ArrayListAdapter<String> {

    public SharadAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any other recycled view is dropped, and a fresh TextView is built from mContext.
        TextView item = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        item.setGravity(Gravity.CENTER);
        item.setPadding(0, 30, 0, 30);
        item.setText(getItem(position));
        return item;
    }
}
