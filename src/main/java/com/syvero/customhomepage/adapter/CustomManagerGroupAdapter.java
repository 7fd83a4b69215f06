/*
 * RecyclerView adapter for a list of group tabs in which one position, oldPosition, is
 * highlighted. onBindViewHolder styles each row as selected or not by comparing it with
 * oldPosition. A tap calls setItemSelect, which moves the highlight and redraws the list, then
 * reports the position to the AdapterView-style listener. The data list is held by reference, so
 * add and delete change the caller's list too.
 */
package com.syvero.customhomepage.adapter;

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

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.CustomManagerGroupBean;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;

public class CustomManagerGroupAdapter extends RecyclerView.Adapter<CustomManagerGroupAdapter.ItemViewHolder> {

    protected AdapterView.OnItemClickListener itemClickListener;
    protected ArrayList<CustomManagerGroupBean> data;
    protected Context context;
    /**
     * Index of the highlighted row; it starts at 0, so the first group is selected before any tap.
     */
    protected int oldPosition = 0;


    public CustomManagerGroupAdapter(Context context) {
        this.context = context;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Keeps the given list itself; null is allowed and gives zero items.
     */
    public void setData(ArrayList<CustomManagerGroupBean> data) {
        this.data = data;
        this.notifyDataSetChanged();
    }

    public void add(CustomManagerGroupBean info) {
        if (data == null || info == null) {
            return;
        }
        data.add(info);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        // Out-of-range positions are ignored; for example, delete(3) on a three-item list does
        // nothing.
        if (data == null || position < 0 || position >= getItemCount()) {
            return;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hp_adapter_item_managergroups, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        CustomManagerGroupBean fpi = data.get(position);
        if (fpi.getName() != null) {
            String name = fpi.getName();
            // Names longer than four characters are cut to four plus an ellipsis; for example,
            // "Services" shows as "Serv...".
            if (fpi.getName().length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            holder.name.setText(name);
        }
        TextPaint paint = holder.name.getPaint();
        // Both branches set background, indicator, colour, size and bold, because a recycled
        // holder may have been styled for the other state.
        if (position == oldPosition) {
            holder.groupRl.setBackgroundResource(R.color.color_FFFFFF);
            holder.view.setVisibility(View.VISIBLE);
            // The indicator colour is read from the theme's mainColor at bind time.
            holder.view.setBackgroundColor(ThemeConfigUtil.getColor("mainColor"));
            holder.name.setTextColor(context.getResources().getColor(R.color.color_000000));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            paint.setFakeBoldText(true);
        } else {
            holder.groupRl.setBackgroundResource(R.color.color_F2F2F4);
            holder.view.setVisibility(View.GONE);
            holder.name.setTextColor(context.getResources().getColor(R.color.color_5C5C5C));
            holder.name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            paint.setFakeBoldText(false);
        }

        //item点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setItemSelect(position);
                if (itemClickListener != null) {
                    // The listener gets a null parent and id -1; only the view and the position
                    // carry meaning.
                    itemClickListener.onItemClick(null,v,position,-1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public ArrayList<CustomManagerGroupBean> getData() {
        return data;
    }

    public void setItemSelect(int position) {
        if (data == null || data.size() == 0) {
            return;
        }
        // Tapping the selected row again returns early, so no redraw happens; the click handler
        // still calls the listener.
        if (position == oldPosition) {
            return;
        }
        this.oldPosition = position;
        // A full refresh is used because two rows change style: the old selection and the new one.
        notifyDataSetChanged();
    }


    /**
     * 内部类ItemViewHolder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout groupRl;
        public View view;
        public TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            groupRl = (RelativeLayout) itemView.findViewById(R.id.group_rl);
            view = itemView.findViewById(R.id.v_selected);
            name = (TextView) itemView.findViewById(R.id.group_name);
        }

    }
}
