/*
 * Fills image-only grid cells for home page entries, with entries and context supplied by the
 * ArrayListAdapter base class. getView reuses or inflates a cell, loads the entry's picture into
 * it and attaches a click listener that passes the entry to the listener from setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.util.ViewHolder;

/**
 * Title:1006 四方格
 * Description: Type1006Adapter
 */

public class Type1006Adapter extends ArrayListAdapter<FirstPageInfo> {
    protected OnItemClickAPP apponclick;
    /**
     * Created at field initialization; both arguments are the same gray placeholder drawable.
     */
    protected ILoader.Options mOptions = new ILoader.Options(R.drawable.hp_default_gray, R
            .drawable.hp_default_gray);


    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public Type1006Adapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as is; a new one is inflated only when there is none to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1006, null);
        }
        ImageView typebImage = ViewHolder.get(convertView, R.id.typebImage);

        // A null entry skips binding, leaving the cell's image and listener as they were.
        FirstPageInfo fpi = this.getItem(position);
        if (fpi != null) {
            // An empty or missing picture address becomes an empty string before it reaches the
            // loader.
            ImageLoaderFactory
                    .getInstance()
                    .loadNet(
                            typebImage,
                            (!TextUtils.isEmpty(fpi.getAppPic())) ? fpi.getAppPic() : "",
                            mOptions);
            // A fresh listener on each call ties the click to the entry now shown in this cell.
            convertView.setOnClickListener(new OnItemClick(fpi));

        }
        return convertView;
    }


    /**
     * Forwards the stored entry to the adapter's current listener; nothing happens if either is
     * null.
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
