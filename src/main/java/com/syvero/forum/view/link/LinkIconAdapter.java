/*
 * Feeds a grid of suggested link icons. Each cell loads an icon URL through ToonImageLoader and
 * shows a theme-colored selection mark on the cell whose index matches the selected position. The
 * reported count pads the list up to whole rows of four, so trailing cells past the list end
 * render with the icon hidden. Callers swap the list with setData and move the selection with
 * setPosition, and both redraw the grid; -1 means nothing is selected.
 */
package com.syvero.forum.view.link;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.tutils.ThemeUtil;

import java.util.List;

class LinkIconAdapter extends BaseAdapter {
    private List<String> mSuggestIcons;

    private Context mContext;
    /**
     * Selected cell index. -1 means no selection, and an index beyond the list size shows no mark.
     */
    private int mPosition = -1;
    private final int IMAGEWIDTH = ScreenUtils.dp2px(32);
    private ToonDisplayImageConfig option;

    public LinkIconAdapter(Context context, List<String> suggestIcons) {
        mSuggestIcons = suggestIcons;
        this.mContext = context;
        // One shared display config. The default link icon stands in while loading, for an empty
        // URL and on failure, and RGB_565 uses two bytes per pixel instead of four.
        option = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(R.drawable.forum_link_icon_default)
                .showImageForEmptyUri(R.drawable.forum_link_icon_default)
                .showImageOnFail(R.drawable.forum_link_icon_default)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    @Override
    public int getCount() {
        return getListSize(mSuggestIcons);
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the URL; callers read URLs through getAppList.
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
            // Views are built once per recycled cell, so the 32dp size and theme color set here
            // carry over on reuse.
            convertView = View.inflate(mContext, R.layout.forum_link_icon_selector_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.icon_choose = (LinkThemeSelectView) convertView.findViewById(R.id.iv_link_icon_choose);
            holder.icon_choose.setThemeColor(ThemeUtil.getThemeColor());
            holder.icon.getLayoutParams().height = IMAGEWIDTH;
            holder.icon.getLayoutParams().width = IMAGEWIDTH;
            holder.icon.requestLayout();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Padding cells have a position at or past the list size, so the size check keeps them
        // unmarked.
        if (mPosition != -1 && mPosition < mSuggestIcons.size() && mPosition == position) {
            holder.icon_choose.setVisibility(View.VISIBLE);
        } else {
            holder.icon_choose.setVisibility(View.GONE);
        }
        // Hidden first so a recycled view never keeps a previous cell's icon when this position
        // has no URL.
        holder.icon.setVisibility(View.GONE);
        if (position < mSuggestIcons.size() && mSuggestIcons.get(position) != null && !TextUtils.isEmpty(mSuggestIcons.get(position))) {
            holder.icon.setVisibility(View.VISIBLE);
            ToonImageLoader.getInstance().displayImage(mSuggestIcons.get(position), holder.icon, option);
        }
        return convertView;
    }

    public void setData(List<String> list) {
        this.mSuggestIcons = list;
        this.notifyDataSetChanged();
    }

    public List<String> getAppList() {
        return mSuggestIcons;
    }

    public void setPosition(int position){
        this.mPosition = position;
        this.notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * Rounds the size up to a multiple of four, with at least four cells when the list is
     * non-empty; e.g. 3 items give 4, 5 give (5+3)/4*4 = 8, and 8 give 8. A null or empty list
     * gives 0, which also keeps getView from touching a null list.
     */
    private int getListSize(List<String> mlist) {
        if ((mlist == null) || (mlist.size() == 0)) {
            return 0;
        } else if (mlist.size() < 5) {
            return 4;
        } else {
            return (mlist.size() + 3) / 4 * 4;
        }
    }

    private static class ViewHolder {
        private ImageView icon;
        private LinkThemeSelectView icon_choose;
    }
}
