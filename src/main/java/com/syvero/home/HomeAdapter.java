/*
 * Lists HomeData rows in a RecyclerView, each showing an icon, title, subtitle and divider line.
 * updateList replaces the backing list and redraws every row. A click on a row passes that row's
 * HomeData to the optional listener.
 */
package com.syvero.home;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.phoenix.R;

import java.util.ArrayList;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.MyHomeHolder> {

    private List<HomeData> pageInfo = new ArrayList<>();
    private OnItemClickListener listener;

    public void updateList(List<HomeData>info){
        // A null list is replaced by an empty one so that getItemCount and binding never meet
        // null; a non-null list is kept by reference.
        if(info == null){
            pageInfo = new ArrayList<>();
        }else{
            pageInfo = info;
        }

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyHomeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves the RecyclerView to attach the row itself.
        return new MyHomeHolder(getHolderView(R.layout.home_item_,parent));
    }

    @Override
    public void onBindViewHolder(@NonNull MyHomeHolder holder, int position) {

        holder.bindView(pageInfo,position);

    }

    @Override
    public int getItemCount() {
        return pageInfo.size();
    }

    private View getHolderView(int resId,ViewGroup viewGroup){
        return LayoutInflater.from(viewGroup.getContext()).inflate(resId,viewGroup,false);
    }

    class MyHomeHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView title;
        TextView subTitle;
        View line;

        MyHomeHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.item_icon);
            title = (TextView) itemView.findViewById(com.email.t.message.R.id.item_title);
            subTitle = (TextView) itemView.findViewById(R.id.item_subtitle);
            line = itemView.findViewById(com.email.t.message.R.id.line);
        }

        void bindView(final List<HomeData>pageInfo, final int position) {
            title.setText(pageInfo.get(position).getAppTitle());
            subTitle.setText(pageInfo.get(position).getAppSubTitle());
            icon.setImageResource(pageInfo.get(position).getIconRes());

            // The last row hides its divider, e.g. with 3 items position 2 has none; other rows
            // set it visible again because holders are recycled.
            if (position == pageInfo.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            // The listener field is read at click time, so a listener set after binding still
            // receives clicks; the position is the one captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        listener.OnClick(pageInfo.get(position));
                    }
                }
            });


        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener){
        this.listener = clickListener;
    }

    interface OnItemClickListener{
        void OnClick(HomeData data);
    }
}
