/*
 * Shows the user's own apps and lets them be removed or reordered in edit mode. Each row displays
 * an icon and a title. In edit mode a subtract badge is shown, and tapping it reports the holder's
 * current adapter position to the delete listener, while a long press asks OnStartDragListener to
 * start a drag. Drag results come back through the ItemTouchHelperAdapter methods, which reorder
 * or remove entries in the backing ArrayList and send per-item notifications. Outside edit mode a
 * tap goes to the item click listener instead, and getData returns the same list that is being
 * reordered.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.drager.ItemTouchHelperAdapter;
import com.syvero.customhomepage.listener.drager.ItemTouchHelperViewHolder;
import com.syvero.customhomepage.listener.drager.OnStartDragListener;

import java.util.ArrayList;

public class MyAppsAdapter extends RecyclerView.Adapter<MyAppsAdapter.ItemViewHolder>
        implements ItemTouchHelperAdapter {

    protected Context context;
    /**
     * Null until setData runs; add and delete return early while it is null.
     */
    protected ArrayList<FirstPageInfo> data;
    protected ILoader.Options mOptions;
    /**
     * Changed by setEdit without a redraw, so rows show the new mode only after they are rebound.
     */
    protected boolean isEdit;

    /**
     * Both click listeners are AdapterView listeners, called here with a null parent and an id of
     * -1, so only the view and position arguments carry information.
     */
    protected AdapterView.OnItemClickListener itemClickListener;

    protected AdapterView.OnItemClickListener delClickListener;

    protected View.OnLongClickListener longClickListener;

    protected OnStartDragListener mDragStartListener;

    public MyAppsAdapter(Context context) {
        this.context = context;
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
    }

    public void setData(ArrayList<FirstPageInfo> data) {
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
     * With 4 items only positions 0 to 3 are removed and any other position is ignored; a removal
     * redraws every row.
     */
    public void delete(int position) {
        if (data == null || position < 0 || position >= getItemCount()) {
            return ;
        }
        data.remove(position);
        notifyDataSetChanged();
    }

    public void setDragListener(OnStartDragListener li) {
        mDragStartListener = li;
    }

    public void setOnLongClickListener(View.OnLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setDelClickListener(AdapterView.OnItemClickListener delClickListener) {
        this.delClickListener = delClickListener;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.hp_adapter_mangerapp_header_item_type, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        FirstPageInfo fpi = data.get(position);
        if (fpi != null) {
            if (!TextUtils.isEmpty(fpi.getAppTitle())) {
                holder.title.setText(fpi.getAppTitle());
            } else {
                holder.title.setText("");
            }
            ImageLoaderFactory.getInstance().loadNet(holder.icon, TextUtils.isEmpty(fpi.getAppIcon()) ? "" : fpi.getAppIcon(), mOptions);
        }
        // In edit mode the status image becomes the subtract badge and the background is shown;
        // resource 0 clears the background otherwise.
        if (isEdit) {
            holder.opera.setImageResource(R.drawable.hp_subtract_app);
            holder.opera.setVisibility(View.VISIBLE);
            holder.layout.setBackgroundResource(R.drawable.hp_app_bg);
        } else {
            holder.opera.setVisibility(View.GONE);
            holder.layout.setBackgroundResource(0);
        }
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The external long-click listener runs in both modes, but the press starts a drag
                // of this holder only in edit mode.
                if (longClickListener != null) {
                    longClickListener.onLongClick(v);
                }
                if (isEdit) {
                    if (mDragStartListener != null) {
                        mDragStartListener.onStartDrag(holder);
                    }
                }
                return false;
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isEdit) {
                    if (itemClickListener != null) {
                        // Reports the position the row was bound at, with a null parent and an id
                        // of -1.
                        itemClickListener.onItemClick(null, v, position, -1);
                    }
                }
            }
        });
        holder.opera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delClickListener != null && isEdit) {
                    // getAdapterPosition gives the row's current index, which still matches after
                    // drags have moved the row with notifyItemMoved and no rebind.
                    delClickListener.onItemClick(null, v, holder.getAdapterPosition(), -1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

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

        /**
         * Empty drag-state hooks, so selecting or releasing a row during a drag does not change
         * how it looks.
         */
        @Override
        public void onItemSelected() {

        }

        @Override
        public void onItemClear() {

        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Removing and then inserting shifts every item between the two positions by one; moving 0
        // to 2 in [A,B,C,D] gives [B,C,A,D]. notifyItemMoved updates just that move, and the
        // method always returns true.
        FirstPageInfo fix = data.get(fromPosition);
        data.remove(fromPosition);
        data.add(toPosition, fix);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Removes the entry and notifies only that row's removal, so the other rows keep their
        // views.
        data.remove(position);
        notifyItemRemoved(position);
    }

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Returns the live list, so callers see the order produced by drags.
     */
    public ArrayList<FirstPageInfo> getData() {
        return data;
    }
}
