/*
 * Shows link entries as rows with an icon, a name and a divider, loading icons through
 * ToonImageLoader with the shared static config. An icon value of link_icon is replaced by a
 * bundled drawable, and the divider is hidden on the last row. notifyDataSetChanged(List) swaps
 * the list and refreshes.
 */
package com.syvero.tcard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.bean.LinkInfo;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

public class LinkInfoAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;
    private List<LinkInfo> mLinkInfos;

    public LinkInfoAdapter(Context context, List<LinkInfo> linkInfos) {
        mLinkInfos = linkInfos;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return (mLinkInfos == null || mLinkInfos.isEmpty()) ? 0 : mLinkInfos.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an absent or empty list; otherwise it returns the item at that
        // position.
        return (mLinkInfos == null || mLinkInfos.isEmpty()) ? null : mLinkInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.tcard_item_link_info, parent, false);
        }

        // The views are looked up with findViewById on every call, because no holder is kept on
        // the view.
        ShapeImageView imageView = convertView.findViewById(R.id.link_image);
        TextView linkText = convertView.findViewById(R.id.link_text);
        View divier = convertView.findViewById(R.id.divider);
        final LinkInfo linkInfo = mLinkInfos.get(position);
        if ("link_icon".equals(linkInfo.getIcon())) {
            ToonImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_icon_link,
                    imageView, config);
        } else {
            ToonImageLoader.getInstance().displayImage(linkInfo.getIcon(), imageView, config);
        }
            linkText.setText(linkInfo.getName());
        // Compares against getCount, so the last row of the current list hides its divider and
        // every other row shows it, which also resets recycled rows.
        if (position == getCount() - 1) {
            divier.setVisibility(View.GONE);
        } else {
            divier.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public void notifyDataSetChanged(List<LinkInfo> linkInfos) {
        mLinkInfos = linkInfos;
        notifyDataSetChanged();
    }

    /**
     * Static, so one config built at class load serves every instance; empty, loading and failed
     * images all show the F0F0F0 color resource.
     */
    public static ToonDisplayImageConfig config = new ToonDisplayImageConfig.Builder()
            .showImageForEmptyUri(R.color.F0F0F0)
            .showImageOnLoading(R.color.F0F0F0)
            .showImageOnFail(R.color.F0F0F0)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
}
