/*
 * Renders collected cards as list rows, each showing the card's avatar through the shared image
 * loader and its title. The constructor builds one display config that every row reuses. Rows are
 * recycled: getView inflates only when no old row is given, then fills the icon and title from the
 * item at that position.
 */
package com.syvero.tcreader.collect.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcontactcommon.base.ViewHolder;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcreader.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

/**
 * 收藏卡片适配器
 */
public class CollectedCardAdapter extends ArrayListAdapter<TCReaderCollection> {

    private ToonDisplayImageConfig mOptions;

    public CollectedCardAdapter(Context context) {
        super(context);
        // Built once and shared by every row. The same default head drawable covers an empty URI,
        // loading and failure. RGB_565 takes two bytes per pixel instead of four for ARGB_8888,
        // but drops alpha.
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_head_person132)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an item's id shifts when an earlier item is removed and does
        // not identify a card.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated without a parent view, so the list sets the layout params when it attaches
            // the row.
            convertView = View.inflate(mContext, R.layout.item_collected_item, null);
        }
        ShapeImageView imageView = ViewHolder.get(convertView, R.id.item_collected_icon);
        TextView collectTitle = ViewHolder.get(convertView, R.id.item_collected_title);
        TextView verifyCompany = com.syvero.tutils.ui.ViewHolder.get(convertView, R.id.tv_my_card_tmail);
        TCReaderCollection collectRouter = getItem(position);
        // A null item leaves a recycled row showing the previous card's avatar and title.
        if(collectRouter != null && collectRouter != null){
            ToonImageLoader.getInstance().displayImage(collectRouter.getAvatar(), imageView,
                    mOptions);
            String titleStr = collectRouter.getTitle();
            // A null title becomes an empty string before setText.
            if(TextUtils.isEmpty(titleStr)){
                titleStr = "";
            }
            collectTitle.setText(titleStr);
        }
        return convertView;
    }
}
