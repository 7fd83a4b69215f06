/*
 * Shows recommended entries as fixed-size rounded images loaded from the network. The constructor
 * computes one image width and height from the display width, and each holder created later
 * applies that size to its image view. Binding loads the entry's picture with gray placeholders
 * and attaches a click listener that forwards the entry to the OnItemClickAPP set through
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

public class ManagerAppsRecoomendAdapter extends RecyclerView.Adapter{

    protected List<FirstPageInfo> list;

    protected Context mContext;

    protected OnItemClickAPP apponclick;

    protected ILoader.Options mOptions;

    protected int mWidth = 0;
    protected int mHeight = 0;

    public void setOnItemClickApp(OnItemClickAPP apponclick) {
        this.apponclick = apponclick;
    }

    public ManagerAppsRecoomendAdapter(Context context) {
        list = new ArrayList<>();
        this.mContext = context;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        // The same gray drawable is used for both options passed to the image loader.
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

        int margin = context.getResources().getDimensionPixelOffset(R.dimen.dimen_65);
        // The width is a quarter of the display width after subtracting the dimen_65 offset, and
        // the height keeps a 77:51 width-to-height ratio; for a 1080px display and a 60px offset,
        // mWidth = (1080 - 60) / 4 = 255 and mHeight = 255 * 51 / 77 = 168 after truncation.
        mWidth = (int)((width - margin)/4f);
        mHeight = (int)((mWidth * 51)/77f);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建一个View
        View view = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_managerapps_recommend, parent, false);
        // 创建一个ViewHolder
        RecyclerView.ViewHolder holder = new BeanDao(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao)holder;

        FirstPageInfo fpi = getList().get(position);

        if (fpi != null) {
            // A null picture becomes an empty string before it reaches the loader, so loadNet
            // always receives a non-null URL.
            ImageLoaderFactory.getInstance().loadNet(bean.typebImage, TextUtils.isEmpty(fpi.getAppPic()) ? "" : fpi.getAppPic(), mOptions);
            // A new listener is attached on each bind and captures this row's entry, so a recycled
            // holder clicks through to the entry it was last bound to.
            holder.itemView.setOnClickListener(new OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0:list.size();
    }

    /**
     * Sizes its image once, at creation, from the adapter's computed dimensions; the cast requires
     * the image's layout params in this layout to be RelativeLayout params.
     */
    private class BeanDao extends RecyclerView.ViewHolder {

        private RoundedImageView typebImage;
        public BeanDao(View itemView) {
            super(itemView);
            typebImage = (RoundedImageView) itemView.findViewById(R.id.typebImage);

            ViewGroup.LayoutParams layoutParams = typebImage.getLayoutParams();
            ((RelativeLayout.LayoutParams)layoutParams).width = mWidth;
            ((RelativeLayout.LayoutParams)layoutParams).height = mHeight;
            typebImage.setLayoutParams(layoutParams);
        }
    }

    /**
     * A null or empty list is ignored and the items already shown stay; otherwise the caller's
     * list is stored and all rows are redrawn.
     */
    public void setList(List<FirstPageInfo> list) {
        if (list == null || list.size() == 0) {
            return;
        }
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
            // Clicks are dropped until setOnItemClickApp has provided a listener.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }

    }
}
