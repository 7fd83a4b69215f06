/*
 * Shows home page entries as image-only RecyclerView cells whose size the constructor computes
 * from the display width. It fits four cells per row after a margin and keeps each image at 77:51.
 * Each holder applies that size once when it is created. onBindViewHolder then only loads the
 * picture and attaches a click listener that passes the entry to the listener from
 * setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**
 * Title:1013
 * Description:Type1013Adapter
 */

public class Type1013Adapter extends RecyclerView.Adapter {

    protected Context mContext;
    protected List<FirstPageInfo> list;
    protected OnItemClickAPP apponclick;
    /**
     * Pixel size that every holder applies to its image, fixed in the constructor.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;
    protected ILoader.Options mOptions;

    public Type1013Adapter(Context mContext) {
        this.list = new ArrayList<FirstPageInfo>();
        this.mContext = mContext;
        this.mContext = mContext;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);
        // The margin is taken off the display width before it is split four ways. For example, a
        // 1080 px width with a 120 px margin gives mWidth = (1080 − 120) / 4 = 240.
        int margin = mContext.getResources().getDimensionPixelOffset(R.dimen.dimen_65);
        // four images per row, aspect ratio 77:51
        mWidth=(int)((width-margin)/4f);
        // mWidth*51 is integer math, then dividing by 77f gives a float that the cast truncates:
        // 240 × 51 = 12240, and 12240 / 77 ≈ 158.96, which becomes 158.
        mHeight=(int)( mWidth*51/77f);
    }

    /**
     * The listener is read at click time, so it can be set at any point.
     */
    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row its layout params;
        // RecyclerView attaches the view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1013, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // position is below getItemCount, which equals the list size.
        FirstPageInfo fpi = getList().get(position);
        if (fpi != null) {
            // An empty or missing picture address becomes an empty string; the placeholder options
            // apply.
            ImageLoaderFactory
                    .getInstance()
                    .loadNet(
                            bean.typebImage,
                            (!TextUtils.isEmpty(fpi.getAppPic())) ? fpi.getAppPic() : "",
                            mOptions);
            // Set on every bind so recycled cells report their current entry.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry; there is no cap here.
        return (list == null) ? 0 : list.size();
    }

    public void setList(List<FirstPageInfo> list) {
        // A null or empty list leaves the current one in place and sends no refresh.
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    public List<FirstPageInfo> getList() {
        return (list == null) ? null : list;
    }

    /**
     * Forwards its entry only when both the entry and the adapter listener are non-null.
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
     * Sizes its image once, at creation, so every bound entry shares the size computed in the
     * constructor.
     */
    private class BeanDao extends RecyclerView.ViewHolder {
        private RoundedImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);
            this.typebImage = (RoundedImageView) itemView.findViewById(R.id.typebImage);
            // The cast requires the image's parent in this layout to be a RelativeLayout; any
            // other parent type makes it throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typebImage.getLayoutParams();
            layoutParams.width=mWidth;
            layoutParams.height=mHeight;
            typebImage.setLayoutParams(layoutParams);
        }

    }

}
