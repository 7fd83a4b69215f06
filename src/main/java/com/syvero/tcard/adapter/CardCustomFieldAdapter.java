/*
 * Feeds custom fields to a list as title and value rows. isEdit, fixed at construction, picks
 * either an editable look with an arrow or a read-only look with row dividers. refreshData swaps
 * the list and redraws, and clear drops the context and list, after which getCount reports 0.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.TNPCustomFieldBean;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class CardCustomFieldAdapter extends BaseAdapter {

    private Context context;
    private List<TNPCustomFieldBean> dataList;
    private final boolean isEdit;

    public CardCustomFieldAdapter(Context context, List<TNPCustomFieldBean> dataList, boolean isEdit) {
        this.context = context;
        this.dataList = dataList;
        this.isEdit = isEdit;
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns an empty string rather than null when the list is null.
        return dataList != null ? dataList.get(position) : "";
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because isEdit never changes, a recycled row always comes from the same mode, and every
        // view that mode touches is reset on each call.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.tcard_list_item_custom_field, null);
        }
        TNPCustomFieldBean cardCustomField = dataList.get(position);
        TextView title = ViewHolder.get(convertView, R.id.tv_title);
        TextView value = ViewHolder.get(convertView, R.id.tv_value);
        ImageView arrow = ViewHolder.get(convertView, R.id.iv_arrow);
        if (isEdit) {
            // position is at most size - 1 for every row the adapter reports, so in edit mode this
            // divider is always shown.
            ViewHolder.get(convertView, R.id.v_driver_align_value).setVisibility(position <= dataList.size() - 1 ? View.VISIBLE : View.GONE);
            arrow.setVisibility(View.VISIBLE);
            title.setTextColor(Color.parseColor("#383838"));
        } else {
            // Read mode shows the top divider on the first row, the bottom divider on the last row
            // and the value divider on every row but the last; e.g. three rows give row 0 top and
            // value, row 1 value, and row 2 bottom with no value, while a single row gets top and
            // bottom only.
            ViewHolder.get(convertView, R.id.v_driver_bottom).setVisibility(position == dataList.size() - 1 ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.v_driver_top).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            ViewHolder.get(convertView, R.id.v_driver_align_value).setVisibility(position >= dataList.size() - 1 ? View.GONE : View.VISIBLE);
            arrow.setVisibility(View.GONE);
            title.setTextColor(Color.parseColor("#777E8C"));
        }
        title.setText(cardCustomField.getFieldName());
        value.setText(cardCustomField.getFieldValue());

        return convertView;
    }

    public void refreshData(List<TNPCustomFieldBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<TNPCustomFieldBean> getData() {
        return dataList;
    }

    /**
     * 清除内存
     */
    public void clear() {
        context = null;
        dataList = null;
    }
}
