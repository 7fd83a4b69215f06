/*
 * Adapter for list-style views that shows one tile per DesktopResBean. Each tile's background
 * colour is parsed from the bean's thumbnailURL. A status icon shows a check for the current skin,
 * a spinning download icon while the bean is loading, or nothing. A tap on a tile whose bean is
 * neither loading nor marked "0" as current sets the bean to loading and starts the spinner at
 * once. Every tap, whether or not that happens, is then passed to the OnClick listener with the
 * row position.
 */
package com.syvero.tskin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.syvero.tskin.R;
import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class SkinAdapter extends BaseAdapter implements ListAdapter {

    private Context mContext;
    private List<DesktopResBean> mBeanList;
    private OnClick mListener;

    public SkinAdapter(Context mContext, List<DesktopResBean> mBeanList, OnClick mListener) {
        this.mContext = mContext;
        this.mBeanList = mBeanList;
        this.mListener = mListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mBeanList != null ? mBeanList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list this returns a new empty bean. Since getCount reports zero in that
        // case, only a direct caller reaches this branch.
        return mBeanList != null ? mBeanList.get(position) : new DesktopResBean();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh view is inflated on every call and convertView is never reused. The visibility
        // checks below therefore always see the state the new layout starts with.
        View view = View.inflate(mContext, R.layout.item_show_skin, null);
        final ImageView ivSkinImage = ViewHolder.get(view, R.id.iv_skin_image);
        final ImageView ivStatus = ViewHolder.get(view, R.id.iv_status);

        measureImageView(ivSkinImage);

        final DesktopResBean desktopResBean = (DesktopResBean) getItem(position);

        // Both branches hand thumbnailURL to Color.parseColor, so it must be a colour string such
        // as "#FF8800". An unparseable value makes parseColor throw, while null simply leaves the
        // tile unpainted.
        if ("default".equals(desktopResBean.getName())) {
            if (desktopResBean.getThumbnailURL() != null) {
                ivSkinImage.setBackgroundColor(Color.parseColor(desktopResBean.getThumbnailURL()));
            }
        } else {
            if (desktopResBean.getThumbnailURL() != null) {
                ivSkinImage.setBackgroundColor(Color.parseColor(desktopResBean.getThumbnailURL()));
            }
        }

        // "1" takes priority over the loading flag. A bean that is current and also loading shows
        // the check without any animation.
        if ("1".equals(desktopResBean.getIsCurrent())) {
            //如果已经设置当前皮肤状态
            if (ivStatus.getVisibility()==View.VISIBLE){
                ivStatus.clearAnimation();
            } else {
                ivStatus.setVisibility(View.VISIBLE);
            }
            ivStatus.setImageResource(R.drawable.desktop_check);
        } else if (desktopResBean.isLoading()) {
            //如果是正在加载中的状态
            if (ivStatus.getVisibility()==View.VISIBLE){
                ivStatus.clearAnimation();
            } else {
                ivStatus.setVisibility(View.VISIBLE);
            }
            ivStatus.setImageResource(R.drawable.desktop_downloading);
            ivStatus.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotation_skin_loading));
        } else {
            //默认显示状态
            if (ivStatus.getVisibility()==View.VISIBLE){
                ivStatus.clearAnimation();
                ivStatus.setVisibility(View.GONE);
            }
        }

        ivSkinImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only isCurrent equal to exactly "0" starts loading, so a null isCurrent never
                // does. Setting isLoading makes the next bind of this row take the spinner branch.
                // The listener below is still called in every case.
                if (!desktopResBean.isLoading()&&("0").equals(desktopResBean.getIsCurrent())){
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.desktop_downloading);
                    ivStatus.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.rotation_skin_loading));
                    desktopResBean.setIsLoading(true);
                }

                mListener.onClickListener(position);
            }
        });

        return view;
    }

    private void measureImageView(ImageView ivSkinImage) {
    }

    /**
     * Returns the adapter's own list reference, so changes made through it appear on the next
     * refresh.
     */
    public List<DesktopResBean> getDataList() {
        return mBeanList;
    }

    public void clearCache() {
    }

    /**
     * Receives the position of the tapped tile.
     */
    public interface OnClick {
        void onClickListener(int position);
    }
}
