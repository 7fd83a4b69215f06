/*
 * Lists recently used apps with an icon, a title and a status badge, and lets the user pick
 * entries while in edit mode. Outside edit mode, taps and long presses report the row's position
 * and entry to a RecentlyUsedAdapterCallback. In edit mode the badge is shown, and tapping it on
 * an unselected entry asks the callback to add that entry. Before the add, the adapter checks the
 * adapter returned by AddDataInterface.getMyAppsAdapter and shows a toast instead once that
 * adapter already holds seven or more items.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.tutils.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ManagerRecentlyUsedAdapter extends RecyclerView.Adapter<ManagerRecentlyUsedAdapter.ItemViewHolder>{

    protected Context context;

    protected ILoader.Options mOptions;

    /**
     * Changed by setEdit without a redraw, so callers refresh the rows themselves for the new mode
     * to appear.
     */
    protected boolean isEdit;

    /**
     * Null until setData runs; add and delete return early while it is null.
     */
    protected List<FirstPageInfo> data;

    protected RecentlyUsedAdapterCallback mRecentlyUsedAdapterCallback;

    protected AddDataInterface callback;

    public ManagerRecentlyUsedAdapter(Context context) {
        this.context = context;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    /**
     * A null argument becomes a new empty list, so later add calls have a list to append to.
     */
    public void setData(List<FirstPageInfo> data) {
        this.data = data == null ? new ArrayList<FirstPageInfo>() : data;
        notifyDataSetChanged();
    }
    public void add(FirstPageInfo info) {
        if (data == null || info == null) {
            return ;
        }
        data.add(info);
        notifyDataSetChanged();
    }

    /**
     * Positions outside 0 to size - 1 are ignored; with 3 items, delete(3) and delete(-1) change
     * nothing, and a valid removal redraws every row.
     */
    public void delete(int position) {
        if (data == null || position < 0 || position >= getItemCount()) {
            return ;
        }
        data.remove(position);
        notifyDataSetChanged();
    }


    public void setRecentlyUsedAdapterCallback(RecentlyUsedAdapterCallback recentlyUsedAdapterCallback) {
        this.mRecentlyUsedAdapterCallback = recentlyUsedAdapterCallback;
    }

    public void setCallback(AddDataInterface callback) {
        this.callback = callback;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hp_adapter_mangerapp_header_item_type, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Even for a null entry, the badge visibility and background below are still set from the
        // edit flag, so a recycled row does not keep its old mode.
        final FirstPageInfo fpi = data.get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                holder.title.setText(fpi.getAppTitle());
            } else {
                holder.title.setText("");
            }
            // getIsSelect returns a Boolean that may be null, and null counts as not selected:
            // selected entries show the pitch-on drawable and the rest show the append drawable.
            if (fpi.getIsSelect() != null && fpi.getIsSelect()) {
                holder.opera.setImageResource(R.drawable.hp_pitchon_app);
            } else {
                holder.opera.setImageResource(R.drawable.hp_append_app);
            }
            ImageLoaderFactory.getInstance().loadNet(holder.icon, TextUtils.isEmpty(fpi.getAppIcon()) ? "" : fpi.getAppIcon(), mOptions);
        }
        // Background resource 0 removes the item background outside edit mode.
        if (isEdit) {
            holder.opera.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.hp_app_bg);
        } else {
            holder.opera.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(0);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!isEdit) {
                    if (mRecentlyUsedAdapterCallback != null) {
                        mRecentlyUsedAdapterCallback.onLongClick(position, fpi);
                    }
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    if (mRecentlyUsedAdapterCallback != null) {
                        mRecentlyUsedAdapterCallback.itemClick(position, fpi);
                    }
                }
            }
        });
        holder.opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an unselected entry in edit mode can be added; for example, with 7 apps in
                // the my-apps adapter the toast appears, and with 6 the add callback receives this
                // row's position and entry.
                if (isEdit && (fpi.getIsSelect() == null || !fpi.getIsSelect())) {
                    // If the callback or its adapter is missing, the limit check is skipped and
                    // the add callback is called directly.
                    if (callback != null && callback.getMyAppsAdapter() != null && callback.getMyAppsAdapter().getItemCount() >= 7) {
                        ToastUtil.showTextViewPrompt(context.getResources().getString(R.string.hp_atmost_add_sevenapps));
                    } else {
                        if (mRecentlyUsedAdapterCallback != null) {
                            mRecentlyUsedAdapterCallback.add(position, fpi);
                        }
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public final RelativeLayout layout;
        public final TextView title;
        public final ImageView icon;
        public final ImageView opera;

        public ItemViewHolder(View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            title = (TextView) itemView.findViewById(R.id.appName);
            icon = (ImageView) itemView.findViewById(R.id.appicon);
            opera = (ImageView) itemView.findViewById(R.id.appstatus);
        }
    }

    /**
     * Receives row events: itemClick and onLongClick only outside edit mode, and add only from the
     * badge in edit mode, each with the position the row was bound at.
     */
    public interface RecentlyUsedAdapterCallback {
        void itemClick(int position, FirstPageInfo fpi);
        void onLongClick(int position, FirstPageInfo fpi);
        void add(int position, FirstPageInfo fpi);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<FirstPageInfo> getData() {
        return data;
    }
}
