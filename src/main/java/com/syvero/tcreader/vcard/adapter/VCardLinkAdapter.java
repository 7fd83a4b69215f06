/*
 * Shows VCardLinkInfo entries as rows of an icon and a name. getView inflates or reuses a row,
 * writes the name when it is non-empty, and asks ToonImageLoader to load the icon URL with the
 * shared display config. That config supplies the placeholder drawable for empty, loading and
 * failed images.
 */
package com.syvero.tcreader.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontactcommon.base.ViewHolder;
import com.syvero.tcardlibrary.bean.VCardLinkInfo;
import com.syvero.tcreader.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;

public class VCardLinkAdapter extends ArrayListAdapter<VCardLinkInfo> {

    public VCardLinkAdapter(Context context) {
        super(context);
    }

    private ToonDisplayImageConfig mOptions;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }


    /**
     * The row id is the position itself, so it shifts when items before it change.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView ==  null) {
            convertView = View.inflate(mContext, R.layout.item_vcard_link_item, null);
        }

        ImageView imageView = (ImageView) ViewHolder.get(convertView, R.id.imageView);
        TextView textview = (TextView) ViewHolder.get(convertView, R.id.textview);

        VCardLinkInfo tItem = getItem(position);
        if (tItem != null) {
            // The name is written only when it is non-empty. An empty name leaves the TextView's
            // current text unchanged.
            if (!TextUtils.isEmpty(tItem.getName())) {
                textview.setText(tItem.getName());
            }
            // Called for every non-null item, even with a null or empty icon URL. In that case the
            // config's empty-URI placeholder is shown.
            ToonImageLoader.getInstance().displayImage(tItem.getIcon(), imageView, mOptions);
        }
        return convertView;
    }

}
