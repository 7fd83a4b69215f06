/*
 * Fills list rows for home page entries with a title, a subtitle and a network image, using
 * entries and context from the ArrayListAdapter base class. getView reuses or inflates a row,
 * writes the entry's texts, loads its picture and attaches a click listener. The listener passes
 * the entry to whatever setOnItemClickApp has stored when the click happens.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

/**
 * Title:1012
 * Description: Type1012Adapter
 */

public class Type1012Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected OnItemClickAPP apponclick;
    /**
     * Set in the constructor to the same gray placeholder for both image states.
     */
    protected ILoader.Options mOptions;


    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    /**
     * The base constructor runs first, so the context it keeps is ready before getView inflates
     * rows.
     */
    public Type1012Adapter(Context context) {
        super(context);
        WindowManager systemService = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R
                .drawable.hp_default_gray);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list has no recycled view to pass in.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1012, null);
        }
        TextView titleTextview = ViewHolder.get(convertView, R.id.titleTextview);
        TextView subtitleTextview = ViewHolder.get(convertView, R.id.subtitleTextview);
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);

        // When the entry is null, all binding is skipped and the row keeps its earlier texts,
        // image and listener.
        FirstPageInfo fpi = this.getItem(position);
        if (fpi != null) {
            // An empty title or subtitle clears the recycled row's earlier text.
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
            // An empty or missing picture address is sent as an empty string with the placeholder
            // options.
            ImageLoaderFactory
                    .getInstance()
                    .loadNet(
                            typebImage,
                            (!TextUtils.isEmpty(fpi.getAppPic())) ? fpi.getAppPic() : "",
                            mOptions);
            // Replaced on each call so a recycled row reports its current entry.
            convertView.setOnClickListener(new OnItemClick(fpi));

        }
        return convertView;
    }


    /**
     * Holds one entry; onClick reads the adapter's listener at click time and does nothing if it
     * or the entry is null.
     */
    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            if (this.fpi != null && apponclick != null) {
                apponclick.onitemClick(this.fpi);
            }
        }
    }
}
