/*
 * Shows at most three home page entries in a RecyclerView: the first as a big square cell and the
 * others as small cells of half that height, each with a title, a subtitle and a network image.
 * getItemViewType picks big or small by position. onCreateViewHolder inflates the matching layout
 * and sizes it from half the display width, which the constructor reads. onBindViewHolder fills
 * the holder from the list given to setList. Each bound row gets a click listener that carries its
 * entry and passes it to whatever listener setOnItemClickApp has stored when the click happens.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:10034  queue
 * Description: Type10034Adapter
 */

public class Type10034Adapter extends RecyclerView.Adapter {

    /**
     * Used for inflating row layouts; the constructor also uses it to look up the window service.
     */
    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    /**
     * Display width in pixels, read once in the constructor; half of it becomes the cell width.
     */
    protected int width = 0;
    /**
     * Both arguments are the same gray drawable; every image load in this adapter passes these
     * options.
     */
    protected ILoader.Options mOptions;

    public Type10034Adapter(Context mContext) {
        this.list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);
        // Read only here, so cells created later keep the display width from the time this adapter
        // was built.
        this.width = wm.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R
                .drawable.hp_default_gray);
    }

    /**
     * The stored listener is read inside OnItemClick.onClick, so it may be set before or after
     * rows are bound.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    /**
     * Every third position, counting from 0, is big. Because getItemCount caps the count at 3,
     * position 0 is big and positions 1 and 2 are small.
     */
    @Override
    public int getItemViewType(int position) {
        ITEM_TYPE itemType = null;
        if (position % 3 == 0) {
            itemType = ITEM_TYPE.ITEM_TYPE_BIG;
        } else {
            itemType = ITEM_TYPE.ITEM_TYPE_SMALL;
        }
        return itemType.ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Both cell kinds share this width. For example, a 1080 px display gives w = 540, so a big
        // cell is 540×540 and a small one is 540×270.
        int w = width / 2;
        if (viewType == ITEM_TYPE.ITEM_TYPE_BIG.ordinal()) {
            // Inflated with no parent, so the layout's own root size is not applied; the explicit
            // RelativeLayout params set next fix the size instead.
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1003, null);
            RelativeLayout.LayoutParams rlA = new RelativeLayout.LayoutParams(w, w);
            view.setLayoutParams(rlA);
            holder = new BeanDaoA(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1004, null);
            RelativeLayout.LayoutParams rlB = new RelativeLayout.LayoutParams(w, w / 2);
            view.setLayoutParams(rlB);
            holder = new BeanDaoB(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof BeanDaoA) {
            BeanDaoA bean = (BeanDaoA) holder;
            // position is below getItemCount, which never exceeds the list size, so the get stays
            // in range.
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
                // An empty title clears the text already on the view, so a recycled holder does
                // not show a previous entry's title.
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
                // A missing or empty picture address is passed as an empty string, and the same
                // default options go with it.
                ImageLoaderFactory
                        .getInstance()
                        .loadNet(
                                bean.typebImage,
                                (!TextUtils.isEmpty(fpi.getAppPic())) ? fpi.getAppPic() : "",
                                mOptions);
                // A new listener is set on every bind, so a recycled row reports the entry it now
                // shows.
                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }
        }else if(holder instanceof BeanDaoB) {
            BeanDaoB bean = (BeanDaoB) holder;
            FirstPageInfo fpi = getList().get(position);
            if (fpi != null) {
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
                holder.itemView.setOnClickListener(new OnItemClick(fpi));
            }
            // Hides the divider on the last shown row only. For example, a list of 5 gives a count
            // of 3, so position 2 hides its line. The else branch restores the line on recycled
            // holders.
            if(position==getItemCount()-1){
                bean.intervalline.setVisibility(View.GONE);
            }else{
                bean.intervalline.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        // Caps the count at 3 whatever the list size, so entries beyond the third are never shown.
        return (list == null) ? 0 : (list.size()>3?3:list.size());
    }

    public void setList(List<FirstPageInfo> list) {
        // A null or empty list is ignored: the previous list stays and no refresh is sent.
        // Otherwise the given list object itself is stored.
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<FirstPageInfo> getList() {
        return (list == null) ? null : list;
    }

    /**
     * The ordinals serve as the view type ints, so the order of these constants ties
     * getItemViewType to onCreateViewHolder.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_BIG, ITEM_TYPE_SMALL
    }

    /**
     * Keeps the entry from bind time and passes it to the adapter's current listener, if there is
     * one.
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
     * Holder for small cells: image, title, subtitle and the divider that onBindViewHolder shows
     * or hides.
     */
    private class BeanDaoB extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;
        private View intervalline;

        public BeanDaoB(View itemView) {
            super(itemView);
            this.typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            this.titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            this.subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
            this.intervalline = itemView.findViewById(R.id.intervalline);
        }

    }

    /**
     * Holder for big cells; it has no divider view.
     */
    private class BeanDaoA extends RecyclerView.ViewHolder {
        private ImageView typebImage;
        private TextView titleTextview;
        private TextView subtitleTextview;

        public BeanDaoA(View itemView) {
            super(itemView);
            this.typebImage = (ImageView) itemView.findViewById(R.id.typebImage);
            this.titleTextview = (TextView) itemView.findViewById(R.id.titleTextview);
            this.subtitleTextview = (TextView) itemView.findViewById(R.id.subtitleTextview);
        }

    }

}
