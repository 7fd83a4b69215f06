/*
 * Feeds a grid of up to four feedback pictures, given as local file paths, plus a trailing
 * add-picture slot marked by ADD_PIC_TAG while fewer than four are chosen. getView draws either
 * the slot or a file image with a delete button. The delete handler, addData and getDataSize
 * together keep the slot in last place and the real count at four or fewer.
 */
package com.syvero.tuser.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.tuser.R;
import com.syvero.tuser.common.router.ToonImageRouter;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPicAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list;
    private static final String ADD_PIC_TAG = "add_pic_tag";
    private int columnWidth;
    private static final int MAX_PICTURE_COUNT = 4;
    private int columnHeight;

    public FeedBackPicAdapter(Context mContext, List<String> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        columnWidth = ScreenUtil.dp2px(88);
        columnHeight = ScreenUtil.dp2px(80);
        // For a non-null list, the tag is appended to the caller's own list rather than to a copy.
        if (list == null) {
            this.list = new ArrayList<>();
            this.list.add(ADD_PIC_TAG);
        } else if (list.size() < MAX_PICTURE_COUNT) {//显示添加图标
            this.list.add(ADD_PIC_TAG);
        }
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.report_source_image_item, null);
        }
        ImageView sourceImage = ViewHolder.get(convertView, R.id.image_item);
        ImageView deleteImage = ViewHolder.get(convertView, R.id.delete_image_item);
        // The listener is reset on every bind, so a reused view deletes the position it currently
        // shows.
        deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With four real pictures there is no add slot, so appending it first makes the
                // slot return after the removal. Example: [a,b,c,d], delete position 1 gives
                // [a,b,c,d,tag], then [a,c,d,tag].
                if (getDataSize() == MAX_PICTURE_COUNT) {
                    list.add(ADD_PIC_TAG);
                }
                list.remove(position);
                notifyDataSetChanged();
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(columnWidth,
                columnHeight);
        lp.setMargins(ScreenUtil.dp2px(4), 0, ScreenUtil.dp2px(4), 0);
        sourceImage.setLayoutParams(lp);
        sourceImage.setPadding(ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px(1), ScreenUtil.dp2px
                (1));
        String httpUrl = list.get(position);
        // The add slot clears any loaded image and shows the add_picture background, with no
        // delete button.
        if (TextUtils.equals(httpUrl, ADD_PIC_TAG)) {
            new ToonImageRouter().displayImage(sourceImage, null);
            sourceImage.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.add_picture));
            deleteImage.setVisibility(View.GONE);
        } else {
            new ToonImageRouter().displayImage(sourceImage, "file://" + httpUrl);
            deleteImage.setVisibility(View.VISIBLE);
        }
        return convertView;
    }


    public void addData(List<String> datas) {
        if (list == null) {
            list = new ArrayList<>();
            list.addAll(datas);
            list.add(ADD_PIC_TAG);
        } else {
            // Drops the last entry, which is expected to be the add slot, before appending the new
            // paths.
            list.remove(list.size() - 1);
            list.addAll(datas);
            // Examples: [a,tag] plus [b,c,d,e] becomes [a,b,c,d,e], five entries, cut to [a,b,c,d]
            // with no add slot. [a,tag] plus [b] becomes [a,b,tag].
            if (list.size() < MAX_PICTURE_COUNT) {
                list.add(ADD_PIC_TAG);
            } else if (list.size() > MAX_PICTURE_COUNT) {
                list = list.subList(0, MAX_PICTURE_COUNT);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Counts the entries other than the add slot; a null list gives 0.
     */
    public int getDataSize() {
        int i = 0;
        if (list == null) {
            return 0;
        }
        for (String s : list) {
            if (!TextUtils.equals(s, ADD_PIC_TAG)) {
                i++;
            }
        }
        return i;
    }
}
