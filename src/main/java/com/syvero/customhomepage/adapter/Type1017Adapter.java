/*
 * Shows application entries in a RecyclerView as equal tiles, three across the display width, each
 * with a title, a subtitle and a rounded image. The constructor works out one tile size from the
 * display width, and every holder applies it when it is created. Binding fills the texts and image
 * from the entry and makes the whole tile report taps to the listener given to setOnItemClickApp.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.syvero.customhomepage.R;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.commonlib.imageloader.ILoader;
import com.syvero.customhomepage.commonlib.imageloader.ImageLoaderFactory;
import com.syvero.customhomepage.listener.OnItemClickAPP;

import java.util.ArrayList;
import java.util.List;

/**用于首页展示应用列表的adapter
 *
 */
public class Type1017Adapter extends RecyclerView.Adapter {
    protected Context mContext;                      // 上下文
    protected List<FirstPageInfo> list;          // 数据
    protected ILoader.Options mOptions;             // 图片加载参数
    /**
     * Optional; while it is null, taps do nothing.
     */
    protected OnItemClickAPP apponclick;    //点击
    /**
     * Shared by every tile; there is only one view type, so all holders get the same size.
     */
    protected int mWidth = 0, mHeight = 0;        // 条目宽高

    public void setOnItemClickApp(OnItemClickAPP listener) {
        apponclick = listener;
    }

    // 构造函数
    public Type1017Adapter(Context ctx) {
        // 上下文
        mContext = ctx;
        // 数据
        list = new ArrayList<FirstPageInfo>();
        mContext = ctx;
        // 屏幕宽度
        WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        mOptions = new ILoader.Options(R.drawable.hp_default_gray, R.drawable.hp_default_gray);

        int marginValue = ctx.getResources().getDimensionPixelOffset(R.dimen.hp_px_45) ;
        // Three tiles share the width left after the margin, and the height follows a 68:110
        // ratio. With 990 px left, each tile is 330 px wide and 330 * 68 / 110 = 204 px high.
        mWidth = (int) ((width - marginValue) / 3.f);
        mHeight = (int) (mWidth * 68 / 110.f);
    }

    // 条目 ViewHolder，设置条目尺寸
    private class BeanDao extends RecyclerView.ViewHolder {
        private TextView title;  //标题
        private TextView subTitle;   //副标题
        private RoundedImageView typebImage;
        public BeanDao(View v) {
            super(v);
            typebImage = (RoundedImageView) v.findViewById(R.id.typebImage);
            title = (TextView) v.findViewById(R.id.titleTextview);
            subTitle = (TextView) v.findViewById(R.id.subtitleTextview);

            // The cast relies on onCreateViewHolder inflating with the RecyclerView as parent,
            // which gives the view RecyclerView layout params.
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)v.getLayoutParams();
            params.width = mWidth;
            params.height = mHeight;

            v.setLayoutParams(params);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 显示条目
        View v = LayoutInflater.from(mContext).inflate(R.layout.hp_adapter_item_type_1017, parent, false);
        return new BeanDao(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeanDao bean = (BeanDao) holder;
        // 数据
        FirstPageInfo fpi = getList().get(position);

        // A null entry leaves whatever the recycled holder showed before, including its click
        // listener.
        if (fpi != null) {
            // Missing texts are cleared so a recycled tile does not keep the old entry's title or
            // subtitle.
            if (!TextUtils.isEmpty(fpi.getAppTitle()))
                bean.title.setText(fpi.getAppTitle());
            else
                bean.title.setText("");
            if (!TextUtils.isEmpty(fpi.getAppSubTitle()))
                bean.subTitle.setText(fpi.getAppSubTitle());
            else
                bean.subTitle.setText("");

            // A missing picture is passed to the loader as an empty string rather than null.
            String imgUrl = "";
            if (!TextUtils.isEmpty(fpi.getAppPic()))
                imgUrl = fpi.getAppPic();

            ImageLoaderFactory.getInstance().loadNet(bean.typebImage, imgUrl, mOptions);

            // The listener goes on the whole item view and is replaced on each bind, so a tap
            // reports this position's entry.
            holder.itemView.setOnClickListener(new Type1017Adapter.OnItemClick(fpi));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 设置数据
     *
     * @param list 数据
     */
    public void setList(List<FirstPageInfo> list) {
        // Null or empty input is ignored and the old list stays. Otherwise the reference is
        // stored, not copied, and every tile is redrawn.
        if (list != null && list.size() != 0) {
            this.list = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据
     *
     * @return 返回数据
     */
    public List<FirstPageInfo> getList() {
        return list == null ? null : list;
    }

    /**
     * Keeps the entry captured at bind time, so a tap reports it even if the list is replaced
     * later.
     */
    private class OnItemClick implements View.OnClickListener {
        private FirstPageInfo fpi;

        public OnItemClick(FirstPageInfo fpi) {
            this.fpi = fpi;
        }

        @Override
        public void onClick(View v) {
            // Taps before setOnItemClickApp is called, or with a null entry, do nothing.
            if (fpi != null && apponclick != null) {
                apponclick.onitemClick(fpi);
            }
        }
    }
}
