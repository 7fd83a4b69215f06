/*
 * Lists backup file paths in a RecyclerView, showing only the part after the last slash. Item taps
 * are forwarded with their position to an OnItemClickLitener supplied at construction. The path
 * list is supplied from outside through setdataList.
 */
package com.valsalin.tbackup.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valsalin.tbackup.R;

import java.util.ArrayList;

public class BackupsFileRecyclerViewAdapter extends RecyclerView.Adapter<BackupsFileRecyclerViewAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before any list is set.
     */
    private ArrayList<String> dataList = new ArrayList<>();
    private OnItemClickLitener onItemClickLitener;

    public BackupsFileRecyclerViewAdapter(Context context, OnItemClickLitener itemClickLitener) {
        this.context = context;
        onItemClickLitener = itemClickLitener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tbackup_item_backups_file_view, null);
        MyViewHolder holder = new MyViewHolder(view);
        holder.path = (TextView) view.findViewById(R.id.file_path);
        return holder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        String filePath = dataList.get(position);
        // Shows the whole string when it is empty or has no slash. Otherwise only the name after
        // the last slash is shown, so "/sdcard/bak/a.db" displays "a.db".
        if (TextUtils.isEmpty(filePath) || filePath.lastIndexOf("/") == -1) {
            holder.path.setText(filePath);
        } else {
            holder.path.setText(filePath.substring(filePath.lastIndexOf("/") + 1, filePath.length()));
        }
        // The listener is reattached on each bind and reports the position captured at bind time.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLitener.onItemClick(v, position);
            }
        });
    }

    public void setdataList(ArrayList<String> data) {
        // Stores the caller's list reference as it is and sends no change notification, so the
        // view updates only after a notify call.
        dataList = data;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 点击监听接口
     */
    public interface OnItemClickLitener {
        /**
         * Of these methods, this adapter calls only onItemClick.
         */
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);

        void startActivityForResult(Intent intent, int requestCode);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView path;
        public View root;

        public MyViewHolder(View itemView) {
            super(itemView);
            // root is the whole item view, which receives the click listener in onBindViewHolder.
            root = itemView;

        }
    }

}
