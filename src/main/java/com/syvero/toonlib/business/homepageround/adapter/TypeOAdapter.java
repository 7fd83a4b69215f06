/*
 * Fills list rows for an ArrayListAdapter, each with a title, subtitle and rounded network image
 * from one FirstPageInfo. getView reuses convertView when one is given and finds its children
 * through ViewHolder.get. It then writes the item's text, starts the image load and binds a click
 * handler that passes the item to the listener set by setOnItemClickApp.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;

public class TypeOAdapter extends ArrayListAdapter<FirstPageInfo> {
    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP listener) {
        this.apponclick = listener;
    }

    public TypeOAdapter(Context context) {
        super(context);
        // Both placeholder drawables are the same gray image, and every row's load shares these
        // options.
        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated with no parent, so its root layout_* attributes are not applied
            // from a parent; later calls get this view back as convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_o, null);
        }

        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        RoundedImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);


        FirstPageInfo fpi = getItem(position);

        // For a null item the row is returned unchanged, keeping any text, image and click handler
        // from its earlier use.
        if (fpi != null) {
            // An empty title clears whatever text a recycled row showed before.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                titleTextview.setText(fpi.getAppTitle());
            } else {
                titleTextview.setText("");
            }
            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                subtitleTextview.setText(fpi.getAppSubTitle());
            } else {
                subtitleTextview.setText("");
            }
            ImageLoaderFactory.getInstance().loadNet(typebImage,
                    !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);

            //item的监听处理  点击事件
            convertView.setOnClickListener(new OnItemClick(fpi));
        }

        return convertView;
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // apponclick is read at click time, so a listener set after the row was bound is still
            // used; with none set, the click is ignored.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
