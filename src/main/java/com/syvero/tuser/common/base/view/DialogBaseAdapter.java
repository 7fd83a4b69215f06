/*
 * Builds one centred TextView per string for a list in an operation dialog, reusing the TextView
 * the list hands back. Per-row styling comes from structures indexed by position: a list of sp
 * text sizes and a map from position to a drawable name, which is resolved by name at bind time.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;
import java.util.Map;

/**
 * Rows of an operation dialog: one text a row, with an optional text size and background image
 * (a drawable name) per row and one background colour for all rows (0 keeps the default).
 */
public class DialogBaseAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mContent;
    private final Map<Integer, String> mBackgroundImage;
    private final List<Integer> mTextSizeList;
    private final int mBackgroundColor;

    public DialogBaseAdapter(Context context, List<String> content, Map<Integer, String> backgroundImage,
                             List<Integer> textSizeList, int backgroundColor) {
        mContext = context;
        mContent = content;
        mBackgroundImage = backgroundImage;
        mTextSizeList = textSizeList;
        mBackgroundColor = backgroundColor;
    }

    @Override
    public int getCount() {
        return mContent == null ? 0 : mContent.size();
    }

    @Override
    public Object getItem(int position) {
        return mContent.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        // 15dp top and bottom padding, converted to pixels for this screen.
        textView.setPadding(0, ScreenUtil.dp2px(15), 0, ScreenUtil.dp2px(15));
        textView.setText(mContent.get(position));
        // The size list may be shorter than the content; rows past its end get no size set here.
        if (mTextSizeList != null && position < mTextSizeList.size()) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, mTextSizeList.get(position));
        }
        if (mBackgroundColor != 0) {
            textView.setBackgroundColor(mBackgroundColor);
        }
        // The map is keyed by Integer position, so the autoboxed position matches. The image is
        // applied after the colour, so when it is found it replaces the colour as background.
        if (mBackgroundImage != null && mBackgroundImage.get(position) != null) {
            int resId = mContext.getResources().getIdentifier(mBackgroundImage.get(position), "drawable",
                    mContext.getPackageName());
            // getIdentifier returns 0 for an unknown name, and the row then keeps the background
            // it already had.
            if (resId != 0) {
                textView.setBackgroundResource(resId);
            }
        }
        return textView;
    }
}
