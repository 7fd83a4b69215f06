/*
 * Serves as the base for search-result rows whose data extends TSearchBaseVo. The adapter calls
 * onBindViewHolder, which first sets the divider line from the item's line status and then hands
 * off to the subclass's convert. Subclasses read a clicked item back through getItem, which reads
 * the adapter's list and unwraps SearchResultVo entries to their inner object. The divider margin
 * and the highlight colour are both resolved once, at construction.
 */
package com.syvero.search.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.search.R;
import com.syvero.search.adapter.TSearchBaseAdapter;
import com.syvero.search.bean.SearchResultVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.TSearchSkinUtil;
import com.syvero.tutils.ui.ScreenUtil;

public abstract class TBaseHolder<T extends TSearchBaseVo> extends RecyclerView.ViewHolder {
    public Context mContext;
    private RecyclerView.Adapter adapter;
    private View line;
    private int highLightColor;
    private int margin;

    TBaseHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(itemView);
        this.mContext = mContext;
        this.adapter = adapter;
        // 16dp is converted to pixels once per holder and used only as the left inset of the
        // divider for status "1".
        this.margin = ScreenUtil.dp2px(16);
        // The layout may have no line view, which is why showLine checks for null.
        line = itemView.findViewById(R.id.line);
        highLightColor = TSearchSkinUtil.getColor(mContext, R.color.search_red);
    }

    /**
     * Returns null when the adapter is not a TSearchBaseAdapter; a position outside the list's
     * range throws.
     */
    public Object getItem(int position) {
        Object obj = null;
        if (adapter instanceof TSearchBaseAdapter) {
            Object item = ((TSearchBaseAdapter) adapter).getDataList().get(position);
            if (item instanceof SearchResultVo) {
                obj = ((SearchResultVo) item).getT();
            } else {
                obj = item;
            }
        }
        return obj;
    }

    public void onBindViewHolder(T t, int position) {
        showLine(t.getLineStatus());
        convert(t, position);
    }

    /**
     * Status "1" shows the line inset by margin, "2" hides it, and "3" shows it full width. Any
     * other value, or null, leaves the line as it was, so a recycled row keeps the previous item's
     * state.
     */
    private void showLine(String lineStatus) {
        if (line != null) {
            if (TextUtils.equals(lineStatus, "1")) {
                line.setVisibility(View.VISIBLE);
                // The cast requires the line's parent to be a LinearLayout.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                lp.setMargins(margin, 0, 0, 0);
                line.setLayoutParams(lp);
            } else if (TextUtils.equals(lineStatus, "2")) {
                line.setVisibility(View.GONE);
            } else if (TextUtils.equals(lineStatus, "3")) {
                line.setVisibility(View.VISIBLE);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                line.setLayoutParams(lp);
            }
        }
    }

    public abstract void convert(T t, int position);

    public int getHighLightColor(){
        return highLightColor;
    }

}
