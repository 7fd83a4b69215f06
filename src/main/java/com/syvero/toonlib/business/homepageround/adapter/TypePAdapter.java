/*
 * Fills list rows for an ArrayListAdapter, each with a title, subtitle and plain ImageView loaded
 * from one FirstPageInfo's picture URL. getView reuses the recycled convertView when one is given
 * and finds its children through ViewHolder.get. It writes the item's text, starts the image load
 * and binds a click handler that passes the item to the listener set by setOnItemClickApp.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.util.ViewHolder;

public class TypePAdapter extends ArrayListAdapter<FirstPageInfo> {
    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;

    public void setOnItemClickApp(OnItemClickAPP listener) {
        this.apponclick = listener;
    }

    public TypePAdapter(Context context) {
        super(context);
        // The same gray drawable serves as both placeholders, shared by every row's load.
        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The row is inflated without a parent, so its root layout_* attributes are not
            // applied; later calls get this view back as convertView.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_p, null);
        }

        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);


        FirstPageInfo fpi = getItem(position);

        // A null item leaves the row exactly as its previous use left it, including the old click
        // handler.
        if (fpi != null) {
            // Empty text fields are cleared, so a recycled row does not keep an older title or
            // subtitle.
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
            // The listener field is read on each click, so setting it after rows are bound still
            // takes effect; with none set, clicks are dropped.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
