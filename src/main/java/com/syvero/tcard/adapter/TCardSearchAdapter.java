/*
 * Backs a list view of card search results. notifyData replaces the held TCardSummary list and
 * refreshes the view, and setSearchContent only stores the query. getView draws each row's avatar
 * and a title with the query highlighted. The key is read only when a row is drawn, so rows show
 * whatever key was last set once the list next redraws.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.db.utils.TCardSearchResultUtil;
import com.syvero.tcontactcommon.base.ViewHolder;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

import java.util.ArrayList;
import java.util.List;

public class TCardSearchAdapter extends BaseAdapter {
    private List<TCardSummary> data;
    private Context mContext;
    private ToonDisplayImageConfig mOptions;
    private String mSearchKey;

    public TCardSearchAdapter(Context context) {
        mContext = context;
        data = new ArrayList<>();
        // Shows the default person head for an empty URL, while loading and on failure; bitmaps
        // use RGB_565 and are cached in memory and on disk.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true).build();
    }

    public void notifyData(List<TCardSummary> tCardSummaries) {
        // Clears and refills the same list object rather than swapping references; a null argument
        // leaves the adapter empty and still triggers a refresh.
        if (data != null) {
            data.clear();
        } else {
            data = new ArrayList<>();
        }
        if (tCardSummaries != null) {
            data.addAll(tCardSummaries);
        }
        notifyDataSetChanged();
    }

    public void setSearchContent(String searchKey) {
        this.mSearchKey = searchKey;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data != null ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // All rows report the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row passed back for reuse keeps its inflated layout; only a missing row is inflated
        // here.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.tcard_list_item_search, null);
        }
        final TCardSummary summary = (TCardSummary) getItem(position);
        if (summary != null) {
            ShapeImageView iconIv = ViewHolder.get(convertView, R.id.item_search_icon);
            TextView titleTv = ViewHolder.get(convertView, R.id.item_search_title);
            ToonImageLoader.getInstance().displayImage(summary.getAvatar(), iconIv, mOptions);
            // mSearchKey stays null until setSearchContent is first called.
            TCardSearchResultUtil.hightLightKeyWordsWithPinyin(titleTv, summary.getTitle(), mSearchKey, "", 12);
        }
        return convertView;
    }
}
