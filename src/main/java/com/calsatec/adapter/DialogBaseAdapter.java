/*
 * Builds every row in code as a vertical, centred layout with the operation name at 17sp and, when
 * dec has an entry for that row index, a 12sp description below it. Every row gets dp2px(15) of
 * top and bottom padding, and only the row whose index equals itemPosition gets topOffset extra
 * pixels on top. A new row is built on each getView call; convertView is never used.
 */
package com.calsatec.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Map;

/**
 * Rows of an operation dialog: each operation's name in its colour (when given), with its
 * description (dec, by row) below it. The row at itemPosition is moved down by topOffset pixels.
 */
public class DialogBaseAdapter extends BaseAdapter {

    /**
     * Source-retained marker for the itemPosition argument; it has no members and nothing checks
     * it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ItemPosition {
    }

    private final Context mContext;
    private final List<String> mOperateName;
    /**
     * Keyed by row index; a missing key or a null value leaves that row without a description.
     */
    private final Map<Integer, String> mDec;
    /**
     * Colours by row index; a shorter list or a null entry leaves that row in the default text
     * colour.
     */
    private final List<Integer> mOperateColor;
    private final int mItemPosition;
    private final int mTopOffset;

    public DialogBaseAdapter(Context context, List<String> operateName, Map<Integer, String> dec,
                             List<Integer> operateColor, int position) {
        // Passes -1 as itemPosition, which matches no row index, and 0 as topOffset, so no row
        // gets extra padding.
        this(context, operateName, dec, operateColor, position, -1, 0);
    }

    public DialogBaseAdapter(Context context, List<String> operateName, Map<Integer, String> dec,
                             List<Integer> operateColor, int position, @ItemPosition int itemPosition, int topOffset) {
        mContext = context;
        mOperateName = operateName;
        mDec = dec;
        mOperateColor = operateColor;
        mItemPosition = itemPosition;
        mTopOffset = topOffset;
    }

    @Override
    public int getCount() {
        // A null name list gives zero rows instead of failing.
        return mOperateName == null ? 0 : mOperateName.size();
    }

    @Override
    public Object getItem(int position) {
        return mOperateName.get(position);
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
        int padding = ScreenUtil.dp2px(15);
        // If dp2px(15) returns 45, itemPosition is 2 and topOffset is 20, row 2 gets 65 on top and
        // 45 below, and every other row gets 45 on both sides.
        row.setPadding(0, padding + (position == mItemPosition ? mTopOffset : 0), 0, padding);
        TextView name = new TextView(mContext);
        name.setText(mOperateName.get(position));
        name.setTextSize(17);
        // The size check keeps a shorter colour list from throwing IndexOutOfBoundsException.
        if (mOperateColor != null && position < mOperateColor.size() && mOperateColor.get(position) != null) {
            name.setTextColor(mOperateColor.get(position));
        }
        row.addView(name);
        if (mDec != null && mDec.get(position) != null) {
            TextView dec = new TextView(mContext);
            dec.setText(mDec.get(position));
            dec.setTextSize(12);
            row.addView(dec);
        }
        return row;
    }
}
