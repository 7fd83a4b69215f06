/*
 * Shows report reasons as plain strings, with at most one row marked by a check icon tinted with
 * the skin's main colour. The marked row is the index held in notifyTip. setData and setNotifyTip
 * both call notifyDataSetChanged, so the list rebinds its rows with the new data or mark.
 */
package com.syvero.content.business.report;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.util.ContentSkinUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 举报列表适配器
 */
public class ReportListAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mRawList;
    /**
     * Index of the checked row. The start value -1 matches no position, so no row is marked at
     * first.
     */
    private int notifyTip = -1;

    public ReportListAdapter(Context context, List<String> list) {
        this.mContext = context;
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        this.mRawList = list == null ? new ArrayList<String>() : list;
    }

    /**
     * 设置数据
     *
     * @param listBeans 数据源
     */
    public void setData(List<String> listBeans) {
        // Null is ignored, which keeps the rows already shown.
        if (listBeans == null)
            return;
        this.mRawList = listBeans;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mRawList == null ? 0 : mRawList.size();
    }

    @Override
    public Object getItem(int position) {
        return mRawList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled. The tint and the icon's visibility are set again on every bind, so a
        // reused row never keeps an earlier mark.
        if (convertView == null)
            convertView = View.inflate(mContext, R.layout.content_item_report_value, null);
        TextView tv_reportvalue = (TextView) convertView.findViewById(R.id.report_value);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_report_select);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.common_selected_blue);
        int mainColor = ContentSkinUtil.getColor("mainColor");
        imageView.setBackground(ContentSkinUtil.getDrawableWithColor(drawable, mainColor));
        if (mRawList != null) {
            tv_reportvalue.setText(mRawList.get(position));
        }
        if (notifyTip == position) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setNotifyTip(int notifyTip) {
        this.notifyTip = notifyTip;
        notifyDataSetChanged();
    }

}
