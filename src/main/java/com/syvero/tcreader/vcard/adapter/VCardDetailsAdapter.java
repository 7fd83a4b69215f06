/*
 * Displays VCardListItem entries as title and description rows separated by divider lines. getView
 * reuses or inflates the row, shows the divider on every row except the last, and then copies the
 * item's title and content into the two text views. The adapter's item list and context come from
 * ArrayListAdapter.
 */
package com.syvero.tcreader.vcard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcontactcommon.base.ViewHolder;
import com.syvero.tcardlibrary.bean.VCardListItem;
import com.syvero.tcreader.R;
import com.syvero.customhomepage.adapter.ArrayListAdapter;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;

public class VCardDetailsAdapter extends ArrayListAdapter<VCardListItem> {

    public VCardDetailsAdapter(Context context) {
        super(context);
    }

    /**
     * Image display options: the placeholder drawable for an empty URI, while loading and on
     * failure, RGB_565 decoding, and memory and disk caching. They are built in the instance
     * initializer below.
     */
    private ToonDisplayImageConfig mOptions;

    {
        mOptions = new ToonDisplayImageConfig.Builder()
                .showImageForEmptyUri(R.drawable.default_head_person132)
                .showImageOnLoading(R.drawable.default_head_person132)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnFail(R.drawable.default_head_person132).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).build();
    }


    /**
     * The row id equals the position, so ids follow list order rather than item identity.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView ==  null) {
            convertView = View.inflate(mContext, R.layout.item_vcard_details_item, null);
        }

        TextView item_title = ViewHolder.get(convertView, R.id.item_title);
        TextView item_describe = ViewHolder.get(convertView, R.id.item_describe);

        View line = ViewHolder.get(convertView, R.id.line);
        // Visibility is set on both branches because rows are recycled. A view that was last and
        // then reused mid-list must show its line again. With 5 items, position 4 hides the line
        // and positions 0 to 3 show it.
        if (position == (getCount() - 1)) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        VCardListItem tItem = getItem(position);
        if (tItem != null) {
            // Empty values clear the text, so a recycled row does not show the previous
            // item's title or content.
            if (!TextUtils.isEmpty(tItem.getTitle())) {
                item_title.setText(tItem.getTitle());
            } else {
                item_title.setText("");
            }
            if (!TextUtils.isEmpty(tItem.getContent())) {
                item_describe.setText(tItem.getContent());
            } else {
                item_describe.setText("");
            }
        }

        return convertView;
    }
}
