/*
 * Shows regions as selectable chips. A chip is drawn selected when its district equals the stored
 * district. Tapping a chip while the network is up stores that district, which rebinds every row,
 * and then hands the RegionBean to the listener. setList replaces the data and setDistrict can
 * also be called from outside. A null list becomes an empty one.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.RegionBean;
import com.syvero.customhomepage.util.CommonUtils;
import com.syvero.customhomepage.util.DensityUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectorRegionItemAdapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected OnSpecialChooseClickListener specialChooseClickListener;
    protected List<RegionBean> list;
    //currently selected district
    protected String district;

    public SelectorRegionItemAdapter(Context context,OnSpecialChooseClickListener specialChooseClickListener) {
        this.mContext = context;
        this.specialChooseClickListener = specialChooseClickListener;
        // Starting with an empty list lets getItemCount and binding run before setList is called.
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_item_selector_region_view,parent,false);
        RecyclerView.ViewHolder holder = new SHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SHolder sHolder = (SHolder)holder;
        final  RegionBean regionBean = list.get(position);
        sHolder.name.setText(regionBean.getTitle());
        // A new set of state drawables is built on every bind from dp values turned into pixels.
        // The pressed and selected drawables both use the theme's mainColor.
        GradientDrawable normal = ViewUtil.getDrawable(DensityUtil.dip2px(mContext,
                (float) 2.0), Color.TRANSPARENT, DensityUtil.dip2px(mContext,
                (float) 1.0), mContext.getResources().getColor(R.color.color_F3F3F3));
        GradientDrawable press = ViewUtil.getDrawable(DensityUtil.dip2px(mContext,
                (float) 2.0), ThemeConfigUtil.getColor("mainColor"), DensityUtil.dip2px(mContext,
                (float) 1.0), Color.TRANSPARENT);
        GradientDrawable select = ViewUtil.getDrawable(DensityUtil.dip2px(mContext,
                (float) 2.0), ThemeConfigUtil.getColor("mainColor"), DensityUtil.dip2px(mContext,
                (float) 1.0), Color.TRANSPARENT);
        // The selector picks a drawable from the view's state, so the setSelected call below is
        // what switches the chip's look.
        sHolder.name.setBackground(ViewUtil.getSelector(normal,  press,  select));
        if(district != null && TextUtils.equals(district,regionBean.getDistrict())){
            sHolder.name.setSelected(true);
        }else{
            sHolder.name.setSelected(false);
        }
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no network the tap is ignored completely: the selection does not change and
                // the listener is not called.
                if (!CommonUtils.getNetStatus(mContext)) {
                    return;
                }
                // The selection is stored and every row rebound before the listener runs, so the
                // listener sees the adapter already updated.
                setDistrict(regionBean.getDistrict());
                if(specialChooseClickListener != null){
                    specialChooseClickListener.onClick(regionBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<RegionBean> list){
        // A null argument becomes an empty list, so getItemCount and onBindViewHolder never meet
        // null.
        this.list = list != null ? list : new ArrayList<RegionBean>();
        notifyDataSetChanged();
    }

    public void setDistrict(String district){
        this.district = district;
        notifyDataSetChanged();
    }

    private  class SHolder extends RecyclerView.ViewHolder{
        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }

    public interface OnSpecialChooseClickListener {
        void onClick(RegionBean regionBean);
    }
}
