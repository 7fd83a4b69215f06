/*
 * Shows a list of group names in which one row, at index oldPosition, is drawn as selected.
 * Tapping a row moves the selection and then forwards the tap to an
 * AdapterView.OnItemClickListener. add, delete and setData change the backing list and redraw
 * everything. The list passed to setData is kept by reference, so the caller's list and getData
 * share it.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.CustomManagerGroupBean;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;

public class CustomManagerGroupAdapter extends RecyclerView.Adapter<CustomManagerGroupAdapter.ItemViewHolder> {
    protected Context context;
    protected ArrayList<CustomManagerGroupBean> data;
    /**
     * Index of the highlighted row; add and delete leave it unchanged.
     */
    protected int oldPosition = 0;//初始位置
    protected AdapterView.OnItemClickListener itemClickListener;

    public CustomManagerGroupAdapter(Context context) {
        this.context=context;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    public void setData(ArrayList<CustomManagerGroupBean > fpiList) {
        this.data = fpiList;
        notifyDataSetChanged();
    }

    public void add(CustomManagerGroupBean  info) {
        // Ignored while no list has been set or when info is null.
        if (data != null && info != null) {
            data.add(info);
            notifyDataSetChanged();
        }
    }

    public void delete(int position) {
        // Out-of-range or negative positions are ignored instead of throwing.
        if (data != null&& position >= 0 && position < getItemCount() ) {
            data.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    public CustomManagerGroupAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_item_managergroups, parent, false);
        CustomManagerGroupAdapter.ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CustomManagerGroupAdapter.ItemViewHolder holder, final int position) {
        CustomManagerGroupBean  fpi = data.get(position);
        if(fpi.getName()!=null){
            String name = fpi.getName();
            // Names longer than four characters are cut to four plus an ellipsis, e.g. "Marketing"
            // becomes "Mark...". A null name leaves the recycled text as it was.
            if(fpi.getName().length()>4){
                name = name.substring(0,4) + "...";
            }
            holder.name.setText(name);
        }
        //设置TextView字体加粗
        TextPaint tp = holder.name.getPaint();
        // The selected row gets a white background, a visible indicator in the theme's mainColor,
        // and black 16dp bold text. Other rows get a gray background, a hidden indicator and 14dp
        // regular text. Both branches set every property, so recycled rows never keep the other
        // style.
        if (position == oldPosition) {
            holder.groupRl.setBackgroundResource(R.color.color_FFFFFF);
            holder.view.setVisibility(View.VISIBLE);
            holder.view.setBackgroundColor(ThemeConfigUtil.getColor("mainColor"));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_000000));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
            tp.setFakeBoldText(true);
        } else {
            holder.groupRl.setBackgroundResource(R.color.color_F2F2F4);
            holder.view.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_5C5C5C));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP,14);
            tp.setFakeBoldText(false);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelect(position);
                if(itemClickListener!=null){
                    // The selection is updated first, so the redraw is queued before the listener
                    // runs. The listener receives a null AdapterView and id -1, so it must rely on
                    // position alone.
                    itemClickListener.onItemClick(null,v,position,-1);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public ArrayList<CustomManagerGroupBean  > getData() {
        return data;
    }

    public void setItemSelect(int position) {
        // Does nothing with an empty list or when the row is already selected, which avoids a full
        // redraw on repeated taps.
        if (data != null && data.size() != 0 && position != oldPosition) {
            oldPosition = position;
            notifyDataSetChanged();
        }
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout groupRl;
        public TextView name;
        public View view;

        public ItemViewHolder(View itemView) {
            super(itemView);
            groupRl = itemView.findViewById(R.id.group_rl);
            view= itemView.findViewById(R.id.v_selected);
            name = itemView.findViewById(R.id.group_name);
        }
    }
}
