/*
 * Shows suggested icon URLs as grid cells whose count getListSize pads to a multiple of four, each
 * cell a quarter of the screen width tall. setPosition marks one cell as selected with a different
 * background, and setData replaces the list; both redraw. Padding cells beyond the list show only
 * the unselected background and no icon.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

import java.util.List;

public class LinkIconAdapter extends BaseAdapter {

    private List<String> mSuggestIcons;
    private LayoutInflater mInflater;
    private ToonDisplayImageConfig option;
    private Context mContext;
    private int mPosition = -1;
    /**
     * Computed once in the constructor as ScreenUtil.widthPixels / 4 after
     * ScreenUtil.init(context); being final, it keeps that value for the adapter's life.
     */
    private final int mGridHeight;

    public LinkIconAdapter(Context context, List<String> suggestIcons) {
        this.mSuggestIcons = suggestIcons;
        this.mContext = context;
        ScreenUtil.init(mContext);
        mGridHeight = ScreenUtil.widthPixels / 4;
        mInflater = LayoutInflater.from(mContext);
        /*设置图片显示参数*/
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.color.F0F0F0)
                .showImageForEmptyUri(R.color.F0F0F0)          //设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.F0F0F0)               //设置图片加载或解码过程中发生错误显示的图片
                .bitmapConfig(Bitmap.Config.RGB_565)         //设置图片的解码类型//
                .cacheInMemory(true)                         //设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)                           //设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)                    //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .build();
    }

    @Override
    public int getCount() {
        return getListSize(mSuggestIcons);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the icon URL.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tcard_item_link_other_way, parent, false);
            holder = new ViewHolder();
            holder.linkIconRl = convertView.findViewById(R.id.link_icon_rl);
            holder.icon = convertView.findViewById(R.id.iv_icon);
            // The height is fixed only when a cell is first inflated; recycled cells already carry
            // it, and they reach their views through the holder stored as the view's tag.
            holder.linkIconRl.getLayoutParams().height = mGridHeight;
            holder.linkIconRl.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Selection also requires mPosition to be below the list size, so a padding cell is never
        // highlighted; e.g. with 5 icons there are 8 cells, and setPosition(6) highlights none.
        if (mPosition != -1 && mPosition < mSuggestIcons.size() && mPosition == position) {
            holder.linkIconRl.setBackgroundResource(R.color.c6);
        } else {
            holder.linkIconRl.setBackgroundResource(R.color.c20);
        }
        // Hidden first because a recycled cell may still show an earlier icon; it becomes visible
        // only for a position inside the list whose URL is non-empty.
        holder.icon.setVisibility(View.GONE);
        if (position < mSuggestIcons.size() && mSuggestIcons.get(position) != null && !TextUtils.isEmpty(mSuggestIcons.get(position))) {
            holder.icon.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(mSuggestIcons.get(position), holder.icon, option);
        }
        return convertView;
    }

    private static class ViewHolder {
        private ImageView icon;
        private RelativeLayout linkIconRl;
    }

    public void setData(List<String> list) {
        this.mSuggestIcons = list;
        notifyDataSetChanged();
    }

    public List<String> getAppList() {
        return mSuggestIcons;
    }

    /**
     * -1 means no selection; any other index is accepted and simply matches no cell if it is out
     * of range.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Gives 0 for a null or empty list and 4 for 1 to 4 items, else rounds up to a multiple of 4:
     * 5 gives (5+3)/4*4 = 8, 8 gives 11/4*4 = 8, and 9 gives 12.
     */
    private int getListSize(List<String> mlist) {
        if (mlist == null || mlist.size() == 0) {
            return 0;
        } else if (mlist.size() < 5) {
            return 4;
        } else {
            return (mlist.size() + 3) / 4 * 4;
        }
    }
}
