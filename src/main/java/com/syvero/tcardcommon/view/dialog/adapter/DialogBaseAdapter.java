/*
 * Builds each row in code: a 16sp title, coloured from mColors at the same position, with a 12sp
 * line from mDecMap under it when that position has an entry. As an Observer, it redraws all rows
 * whenever the observed object notifies.
 */
package com.syvero.tcardcommon.view.dialog.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Rows of an operation dialog: each item's text in its colour (when given), with its description
 * from the map under it. It follows the dialog's OperateDialogConfig while the dialog shows.
 */
public class DialogBaseAdapter extends BaseAdapter implements Observer {

    private final Context mContext;
    private final List<String> mList;
    private final Map<Integer, String> mDecMap;
    private final List<Integer> mColors;

    public DialogBaseAdapter(Context context, List<String> list, Map<Integer, String> decMap, List<Integer> colors, int type) {
        mContext = context;
        mList = list;
        mDecMap = decMap;
        mColors = colors;
    }

    @Override
    public int getCount() {
        // A null list gives an empty dialog; getItem and getView expect a list.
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
        LinearLayout row = new LinearLayout(mContext);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setGravity(Gravity.CENTER);
        // Each row is at least 50dp high, converted to pixels by ScreenUtil.
        row.setMinimumHeight(ScreenUtil.dp2px(50));
        TextView name = new TextView(mContext);
        name.setText(mList.get(position));
        name.setTextSize(16);
        // Colours are optional per row. A short colour list or a null entry leaves that row in the
        // default text colour; for example, two colours for three items colour only the first two.
        if (mColors != null && position < mColors.size() && mColors.get(position) != null) {
            name.setTextColor(mColors.get(position));
        }
        row.addView(name);
        // Keys are row positions, so key 2 puts a description under the third item.
        String dec = mDecMap == null ? null : mDecMap.get(position);
        if (dec != null) {
            TextView decView = new TextView(mContext);
            decView.setText(dec);
            decView.setTextSize(12);
            row.addView(decView);
        }
        return row;
    }

    @Override
    public void update(Observable observable, Object data) {
        // Rebuilds all rows from the same list and map, which is how changes to them show.
        notifyDataSetChanged();
    }
}
