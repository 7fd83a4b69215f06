/*
 * Shows file messages in a list view with an optional selection mode. Each row shows the FileBody
 * description and an icon or background chosen by the MIME-type prefix of its format. mSelectIndex
 * holds one number per position: zero means unselected, and a positive value marks the row
 * selected and is shown as its text. refreshData replaces the rows, the mode and the numbers
 * together, while updateSelectedIndex replaces only the numbers.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class ChatResourcesAdapter extends BaseAdapter {
    private List<CTNMessage> mDataList = new ArrayList<>();
    private static final String VIDEO_PREFIX = "video/";
    private static final String TXT_PREFIX = "text/";
    private static final String OFFICE_PREFIX = "application/";
    private static final String AUDIO_PREFIX = "audio/";
    private Context mContext;
    /**
     * While selection mode is on, it must have at least as many entries as there are rows, since
     * getView indexes it by position.
     */
    private int[] mSelectIndex;
    private boolean mIsSelected = false;

    public ChatResourcesAdapter(Context context, List<CTNMessage> list) {
        this.mContext = context;
        if (list != null) {
            this.mDataList.addAll(list);
        }
    }

    /**
     * 更新数据集(编辑状态，数据)
     * @param isSelected
     * @param indexs
     * @param list
     */
    public void refreshData(boolean isSelected, int[] indexs, List<CTNMessage> list) {
        mIsSelected = isSelected;
        //数据源
        mDataList.clear();
        if (list != null && list.size() > 0) {
            mDataList.addAll(list);
        }
        //选择标示
        if (indexs != null) {
            mSelectIndex = indexs;
        } else {
            // With no numbers given, a zero-filled array the size of the data marks every row
            // unselected.
            mSelectIndex = new int[mDataList.size()];
        }
        notifyDataSetChanged();
    }

    public void updateSelectedIndex(int[] indexs) {
        // A null array is ignored and keeps the current selection.
        if (indexs != null) {
            mSelectIndex = indexs;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CTNMessage getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_resources, null);
        }
        TextView tvSelected = (TextView) ViewHolder.get(convertView, R.id.tv_item_chat_resources_select);
        TextView tvName     = (TextView) ViewHolder.get(convertView, R.id.tv_item_chat_resources_name);
        ImageView ivMiniType= (ImageView) ViewHolder.get(convertView, R.id.iv_item_chat_resources_minitype);

        if (getItem(position) != null) {
            // Every message is assumed to carry a CommonBody.FileBody; any other body type throws
            // ClassCastException at this cast.
            CommonBody.FileBody info = (CommonBody.FileBody)getItem(position).getMsgBody();
            if (info != null) {
                tvName.setText(info.getDesc());

                //资源图标表示
                ivMiniType.setImageResource(R.drawable.chat_resource_file_icon);
                // Video formats get the video icon. Text, application and audio formats get the
                // c33 background, and other or empty formats get c19.
                if (!TextUtils.isEmpty(info.getFormat())) {
                    if (info.getFormat().startsWith(VIDEO_PREFIX)) {
                        ivMiniType.setImageResource(R.drawable.chat_resources_video_icon);
                    } else if (info.getFormat().startsWith(VIDEO_PREFIX)
                            || info.getFormat().startsWith(TXT_PREFIX)
                            || info.getFormat().startsWith(OFFICE_PREFIX)
                            || info.getFormat().startsWith(AUDIO_PREFIX)) {
                        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.c33));
                    } else {
                        convertView.setBackgroundColor(mContext.getResources().getColor(R.color.c19));
                    }
                } else {
                    convertView.setBackgroundColor(mContext.getResources().getColor(R.color.c19));
                }

                if (mIsSelected) {
                    tvSelected.setVisibility(View.VISIBLE);
                    //判断改资源项是否已经选中，并更新UI
                    if (mSelectIndex != null) {
                        // For example, with numbers [0, 2, 1], row 0 is unselected and blank, row
                        // 1 shows "2" and row 2 shows "1".
                        tvSelected.setSelected(mSelectIndex[position] > 0 ? true : false);
                        if (mSelectIndex[position] > 0) {
                            tvSelected.setText(String.valueOf(mSelectIndex[position]));
                        } else {
                            tvSelected.setText("");
                        }
                    }
                } else {
                    // INVISIBLE keeps the marker's space, so the row layout does not shift between
                    // modes.
                    tvSelected.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }
}
