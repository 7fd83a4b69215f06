/*
 * ListView adapter for points-history entries. Each row shows the operation text, the update time
 * normalised to yyyy-MM-dd HH:mm, and the points earned with a plus sign in front. The
 * constructor's list is held by reference, so changes to it appear only after
 * notifyDataSetChanged.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.TNPForumLevelItemOutput;
import com.syvero.tutils.ui.ViewHolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 广场积分明细
 */
public class ForumLevelAdapter extends BaseAdapter {

    /**
     * One instance both parses and formats, so an input time must start in this same pattern.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    private Context mContext;
    private List<TNPForumLevelItemOutput> mIntegralList;

    public ForumLevelAdapter(Context context, List<TNPForumLevelItemOutput> integralList) {
        mContext = context;
        mIntegralList = integralList;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return mIntegralList.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null; callers read entries from the list directly.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_forum_level_view, null);
        }

        TextView tvContent = ViewHolder.get(convertView, R.id.tv_integral_content);//操作内容
        TextView tvTime = ViewHolder.get(convertView, R.id.tv_integral_time);//操作时间
        TextView tvIntegral = ViewHolder.get(convertView, R.id.tv_level_integral);//操作内容获取的积分

        TNPForumLevelItemOutput itemBean = mIntegralList.get(position);
        if (itemBean != null) {
            if (tvContent != null) {
                tvContent.setText(itemBean.getOperationType());
            }
            if (tvTime != null)
                tvTime.setText(formatDateTime(itemBean.getUpdateDate()));
            if (tvIntegral != null)
                tvIntegral.setText("+" + itemBean.getIntegral());
        }
        return convertView;
    }

    /**
     * @return 返回类似于：2017-10-14 14:36的时间格式
     */
    private String formatDateTime(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                // parse reads from the start and ignores trailing text, so "2017-10-14 14:36:59"
                // becomes "2017-10-14 14:36". Parsing is lenient by default, so month 13 rolls
                // over into the next year.
                Date d = format.parse(time);
                time = format.format(d.getTime());
            }
        } catch (ParseException e) {
            // If parsing fails, the original string is returned unchanged.
            e.printStackTrace();
        }
        return time;
    }

}
