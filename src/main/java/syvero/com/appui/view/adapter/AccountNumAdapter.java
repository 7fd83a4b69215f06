/*
 * Shows a list of public accounts in a RecyclerView, one row per AppResource with its name and its
 * icon drawn with rounded corners. The adapter reads the caller's list directly, and a row tap
 * hands its position to the listener registered through setOnItemClickListener.
 */
package syvero.com.appui.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appui.systoon.com.appui_project.R;

import com.syvero.toon.imageloader.base.core.DisplayImageOptions;
import com.syvero.toon.imageloader.base.core.ImageLoader;
import com.syvero.toon.imageloader.base.core.display.RoundedBitmapDisplayer;

import java.util.List;

import syvero.com.appui.model.bean.AppResource;

/**
 * 功能简介: 公众号简介 公众号. 自定义适配器
 */

public class AccountNumAdapter extends RecyclerView.Adapter<AccountNumAdapter.MyHolder> {
    /**
     * Kept for inflating rows and building the inflater. Rows are inflated from this context again
     * in onCreateViewHolder, not through mInflater.
     */
    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<AppResource> mTNPBizApp;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Shared by every row: the placeholder shows while loading or when the icon URL is empty, and
     * images are cached in memory and on disk.
     */
    protected DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(2))
            .showImageOnLoading(R.drawable.corbut_bg)
            .showImageForEmptyUri(R.drawable.corbut_bg).cacheInMemory(true).cacheOnDisk(true)
            .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

    /**
     * The list is stored by reference, so later changes to it show up after the caller notifies
     * the adapter. getItemCount needs it to be non-null.
     */
    public AccountNumAdapter(Context context, List<AppResource> tnpBizApps) {
        mContext = context;
        mTNPBizApp = tnpBizApps;
        mInflater = LayoutInflater.from(mContext);
    }


    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_account_num, null);
        MyHolder holder = new MyHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final MyHolder holder, final int position) {
        // When the entry is null nothing is bound, so a recycled holder keeps the text, icon and
        // click listener of its previous item.
        AppResource urlBean = mTNPBizApp.get(position);
        if (urlBean != null) {
            if (!TextUtils.isEmpty(urlBean.getName())) {
                holder.textView.setText(urlBean.getName());
            } else {
                // Cleared explicitly so a recycled row does not keep the name of the item it
                // showed before.
                holder.textView.setText("");
            }
            ImageLoader.getInstance().displayImage(urlBean.getIcon(), holder.imageView, options);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the tap happens, so one set after binding still
                    // receives clicks.
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mTNPBizApp.size();
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    class MyHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;

        public MyHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img_account);
            textView = (TextView) view.findViewById(R.id.tv_account);

        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
