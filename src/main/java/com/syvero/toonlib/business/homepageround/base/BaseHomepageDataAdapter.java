/*
 * Drives the homepage list of group cards, one AppGroupsBean per row, each drawn by a
 * BaseViewHolder subclass chosen from the bean's numeric style. onCreateViewHolder looks up the
 * holder class for the view type and builds it reflectively around a shared base item layout.
 * onBindViewHolder hands each holder its bean plus the shared orgList. The click listener and
 * refresh frame given at construction are passed to every holder.
 */
package com.syvero.toonlib.business.homepageround.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.commonlib.ViewHolderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

public class BaseHomepageDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<AppGroupsBean> mList;
    protected OnItemClickAPP apponclick;
    /**
     * A second list handed unchanged to every holder on bind; it stays null unless the
     * two-argument setList is used.
     */
    protected List<AppGroupsBean> orgList;//特殊服务的中转list
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;


    public BaseHomepageDataAdapter(Context context) {
        mContext = context;
        mList = new ArrayList<>();
    }

    public BaseHomepageDataAdapter(Context context, OnItemClickAPP listener) {
        this(context);
        apponclick = listener;
    }

    public BaseHomepageDataAdapter(Context context, OnItemClickAPP listener, HomepageCusPtrClassicFrameLayout mPtrFrame) {
        this(context, listener);
        this.mPtrFrame = mPtrFrame;
    }

    public void setList(List<AppGroupsBean> list) {
        // Null becomes an empty list, so getItemCount and getItemViewType never see null; a given
        // list is kept as the same object.
        mList = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setList(List<AppGroupsBean> list, List<AppGroupsBean> orgList) {
        mList = list == null ? new ArrayList<>() : list;
        this.orgList = orgList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        try {
            Class<? extends BaseViewHolder> cls = ViewHolderFactory.getViewHolderByType(viewType);
            // Only the first declared constructor is used, so each holder class needs one taking
            // exactly a View, an OnItemClickAPP and a HomepageCusPtrClassicFrameLayout, in that
            // order. setAccessible lets that constructor be private.
            Constructor<?> c = cls.getDeclaredConstructors()[0];
            c.setAccessible(true);//私有兼容
            viewHolder = (BaseViewHolder) c.newInstance(new Object[]{getHolderView(parent), apponclick, mPtrFrame});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // The style must be a decimal integer string: "3" gives view type 3, and a non-numeric
        // style throws NumberFormatException.
        String type = mList.get(position).getStyle();
        return Integer.parseInt(type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).onBindViewHolder(position, mList.get(position), orgList);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    protected View getHolderView(int itemId, ViewGroup parent) {
        return LayoutInflater.from(mContext).inflate(itemId, parent, false);
    }

    protected View getHolderView(ViewGroup parent) {
        // The base layout supplies the item_header and item_content frames that BaseViewHolder
        // fills.
        return getHolderView(R.layout.adapter_viewholder_base, parent);
    }

}
