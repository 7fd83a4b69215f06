/*
 * Displays a RecyclerView row of network images, one per FirstPageInfo, with each cell sized from
 * the screen width so four fit across. The constructor computes the cell size once. BeanDao
 * applies that size to the image when a row is created. onBindViewHolder loads the picture and
 * attaches a click handler that passes the bound item to the listener set through
 * setOnItemClickApp.
 */
package com.syvero.toonlib.business.homepageround.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ILoader;
import com.syvero.toonlib.business.homepageround.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.toonlib.business.homepageround.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

public class TypeNAdapter extends RecyclerView.Adapter {

    protected List<FirstPageInfo> list;
    protected Context mContext;
    protected ILoader.Options mOptions;
    protected OnItemClickAPP apponclick;
    /**
     * Cell width and height in pixels, fixed in the constructor and read by every BeanDao created
     * afterwards.
     */
    protected int mWidth = 0;
    protected int mHeight = 0;

    public void setOnItemClickApp(OnItemClickAPP listener) {
        this.apponclick = listener;
    }

    public TypeNAdapter(Context context) {
        list = new ArrayList<>();
        mContext = context;

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();

        mOptions = new ILoader.Options(R.drawable.default_gray, R.drawable.default_gray);

        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_65);
        // The margin is taken off the full display width before dividing by four, and the height
        // keeps a 77:51 ratio. For a 1080 px display and an 80 px margin, each cell is (1080 - 80)
        // / 4 = 250 px wide and 250 * 51 / 77 = 165.58 px high, truncated to 165.
        mWidth = (int) ((width - margin) / 4f);
        mHeight = (int) ((mWidth * 51) / 77f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_item_type_n, parent, false);
        return new BeanDao(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        FirstPageInfo fpi = getList().get(position);

        // A null entry gets no image load and no new click listener, so a recycled row keeps what
        // it last showed. Otherwise a fresh listener is made on each bind, so a click always
        // reports the item now at this position.
        if (fpi != null) {
            ImageLoaderFactory.getInstance().loadNet(bean.typebImage,
                    !TextUtils.isEmpty(fpi.getAppPic()) ? fpi.getAppPic() : "", mOptions);

            //item的监听处理  点击事件
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }


    /**
     * A null or empty list is ignored and the current items stay on screen. Otherwise the passed
     * list object itself is kept, so later changes to it appear only after another notify.
     */
    public void setList(List<FirstPageInfo> list) {
        if (list == null || list.size() == 0)
            return;

        this.list = list;
        notifyDataSetChanged();
    }

    public List<FirstPageInfo> getList() {
        return list == null ? null : list;
    }

    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View view) {
            // The listener is read when the click happens, so one set after binding still receives
            // clicks; with none set, clicks do nothing.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }

    private class BeanDao extends RecyclerView.ViewHolder {
        private RoundedImageView typebImage;

        public BeanDao(View itemView) {
            super(itemView);

            typebImage = (RoundedImageView) itemView.findViewById(R.id.typebImage);
            // The cast requires the image's parent in adapter_item_type_n to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) typebImage.getLayoutParams();
            layoutParams.width = mWidth;
            layoutParams.height = mHeight;
            typebImage.setLayoutParams(layoutParams);
        }
    }
}
