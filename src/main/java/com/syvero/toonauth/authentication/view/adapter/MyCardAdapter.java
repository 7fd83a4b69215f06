/*
 * Shows a list of card icons in a RecyclerView, one image per entry. The list starts empty and is
 * swapped with setList or emptied with removeList, and both refresh the whole view. Binding loads
 * an entry's icon through CSTImageLoader only when its icon string is not empty. Every item
 * forwards clicks to one shared OnItemClickAPP callback that receives no position.
 */
package com.syvero.toonauth.authentication.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import base.utils.CSTImageLoader;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;

import java.util.ArrayList;
import java.util.List;

public class MyCardAdapter extends RecyclerView.Adapter {

    private Context mContext;

    private OnItemClickAPP apponclick;

    /**
     * Holds the list object handed to setList itself, not a copy.
     */
    private List<AuthenticationCardBean.EcardIconsInfoListBean> list;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }
    public MyCardAdapter(Context context) {
        mContext = context;
        list = new ArrayList<>();
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_custom_mycard, null);
        // Every row uses the same layout; viewType is ignored.
        RecyclerView.ViewHolder viewBeanDao = new BeanDao(view);
        return viewBeanDao;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // The position comes from getItemCount, so it stays within the list's size; null entries
        // are skipped and get no click handler.
        AuthenticationCardBean.EcardIconsInfoListBean iconInfo = getList().get(position);
        if (iconInfo != null) {
            if (!TextUtils.isEmpty(iconInfo.getIcon())) {
                CSTImageLoader.getInstance().displayImage(iconInfo.getIcon(),bean.imageView);
            }
            // The callback carries no position or item, so the receiver cannot tell which icon was
            // tapped.
            holder.itemView.setOnClickListener(new OnItemClick());
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the RecyclerView shows nothing instead of failing.
        return list == null ? 0 : list.size();
    }

    public void setList(List<AuthenticationCardBean.EcardIconsInfoListBean> list) {
        // A null argument is ignored and the current list stays in place.
        if (list != null) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public void removeList() {
        // Clears the stored list in place, which empties the caller's list object passed to
        // setList; nothing is refreshed when the list is already empty.
        if (list != null && list.size() > 0) {
            list.clear();
            notifyDataSetChanged();
        }
    }


    public List<AuthenticationCardBean.EcardIconsInfoListBean> getList() {
        if (list == null) {
            return null;
        }
        return list;
    }



    /**
     * Caches the icon view so binding avoids a lookup per row.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private ImageView imageView;
        public BeanDao(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    private class OnItemClick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // With no listener set, taps are ignored.
            if (apponclick != null)
                apponclick.OnClickMyCard();
        }
    }

    public interface OnItemClickAPP {
        void OnClickMyCard();
    }
}
