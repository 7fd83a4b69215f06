/*
 * Binds TCReaderCollection items to list rows that show each collection's avatar, its title and,
 * when there is one, its Tmail text. Rows are reused through convertView. A single image display
 * config is built once per adapter instance and shared by every avatar load.
 */
package com.syvero.tcreader.vcard.adapter;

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

public class CollectedCardAdapter extends ArrayListAdapter<TCReaderCollection> {


    /**
     * Shared by every getView call. It shows the same placeholder drawable for an empty URI, while
     * loading and on failure, decodes images as RGB_565, and caches them in memory and on disk.
     */
    private ToonDisplayImageConfig mOptions;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }


    public CollectedCardAdapter(Context context) {
        super(context);
    }


    /**
     * The row id is simply the position, so an item's id changes whenever items before it are
     * added or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means there is no recycled row to reuse, so the row layout is
        // inflated. Otherwise the existing row's views are overwritten with this position's data.
        if(convertView == null){
            convertView = View.inflate(mContext, R.layout.item_collected_item, null);
        }
        ShapeImageView imageView =  (ShapeImageView) ViewHolder.get(convertView, R.id.item_collected_icon);
        TextView collectTitle =(TextView) ViewHolder.get(convertView, R.id.item_collected_title);
        TextView tvTmail = (TextView) com.syvero.tutils.ui.ViewHolder.get(convertView, R.id.tv_my_card_tmail);

        TCReaderCollection collection = getItem(position);
        if (collection!= null){
            if (collection != null) {
                ToonImageLoader.getInstance().displayImage(collection.getAvatar(), imageView, mOptions);
            }
            String title = collection.getTitle();
            // setText is always called, so a reused row never keeps the previous title. A null
            // title is mapped to empty text first.
            if(TextUtils.isEmpty(title)){
                title ="";
            }
            collectTitle.setText(title);
            //TMail
            if (!TextUtils.isEmpty(collection.getTmail())) {
                tvTmail.setText(collection.getTmail());
                tvTmail.setVisibility(View.VISIBLE);
            } else {
                tvTmail.setVisibility(View.GONE);
            }

        }

        return  convertView;
    }
}
