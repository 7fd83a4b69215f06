/*
 * Binds every entry of a home page list into RecyclerView rows that each show a title, a subtitle
 * and a network image. setList supplies the entries and triggers a full refresh.
 * onCreateViewHolder inflates one row layout, and onBindViewHolder fills it by position. Clicking
 * a row passes that row's entry to the listener from setOnItemClickApp, if one is set.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Title:1005
 * Description: Type1005Adapter
 */

public class Type1005Adapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    protected int width = 0;
    protected ILoader.Options mOptions;

    public Type1005Adapter(Context mContext) {
        this.list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        this.width = wm.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R
                .drawable.hp_default_gray);
    }

    /**
     * The stored listener is read when a click happens, so setting it after binding still takes
     * effect.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false applies the layout's size params without
        // adding the view; RecyclerView adds the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1005, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // position comes from RecyclerView and is below getItemCount, which equals the list size.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // An empty title clears the text already on the recycled view, so no earlier entry's
            // title shows.
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                bean.titleTextview.setText(fpi.getAppTitle());
            } else {
                bean.titleTextview.setText("");
            }

            if (!TextUtils.isEmpty(fpi.getAppSubTitle())) {
                bean.subtitleTextview.setText(fpi.getAppSubTitle());
            } else {
                bean.subtitleTextview.setText("");
            }
            ImageLoaderFactory
                    .getInstance()
                    .loadNet(
                            bean.typebImage,
                            (!TextUtils.isEmpty(fpi.getAppPic())) ? fpi.getAppPic() : "",
                            mOptions);
            // The listener is replaced on each bind, so a recycled row reports its current entry.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the capped adapter, every entry in the list is counted.
        return (list == null) ? 0 : list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // A null or empty list changes nothing and sends no refresh; otherwise the given list
        // object is kept and all rows rebind.
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<FirstPageInfo> getList() {
        return (list == null) ? null : list;
    }

    /**
     * Keeps the row's entry and forwards it on click only when both the entry and the adapter
     * listener are non-null.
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

    /**
     * Caches the row's title, subtitle and image views so they are looked up once per holder.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private TextView titleTextview;
        private TextView subtitleTextview;
        private ImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);
            this.titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            this.subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            this.typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
        }

    }

}
