/*
 * RecyclerView adapter built on BaseRecyclerAdapter. It draws each DesktopResBean as a rounded
 * tile filled with the bean's colourScheme colour. The tile's status icon depends on whether the
 * bean is current and whether its name is "default". Taps reach the OnClick listener only for
 * beans whose isCurrent is "0", so the current skin ignores taps.
 */
package com.syvero.tskin.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;

import com.syvero.toon.view.alphabetical.BaseRecyclerAdapter;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.tskin.R;
import com.syvero.tskin.bean.DesktopResBean;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.List;

public class SkinShowAdapter extends BaseRecyclerAdapter<DesktopResBean> {

    private Context context;
    private OnClick mListener;

    public SkinShowAdapter(Context context, List<DesktopResBean> forumData, OnClick mListener) {
        super(context, forumData);
        this.context = context;
        this.mListener = mListener;
    }

    /**
     * A null or empty list is ignored, so the adapter keeps its old contents instead of clearing
     * them.
     */
    public void setList(List<DesktopResBean> forumData) {
        if (forumData != null && forumData.size() > 0) {
            replaceList(forumData);
        }
    }

    @Override
    public List<DesktopResBean> getList() {
        return mList;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_show_skin;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final ImageView ivSkinImage = holder.get(R.id.iv_skin_image);
        final ImageView ivStatus = holder.get(R.id.iv_status);
        final DesktopResBean desktopResBean = getItem(position);
        if (desktopResBean != null) {
            if (desktopResBean.getColourScheme() != null) {
                // colourScheme must be parseable by Color.parseColor, for example "#3F51B5".
                // dp2px(8) converts an 8dp corner radius to pixels.
                ivSkinImage.setBackground(SkinShowAdapter.getGradientDrawable(Color.parseColor(desktopResBean.getColourScheme()), ScreenUtil.dp2px(8)));
            }

            // Current and "default" shows icon_desktop_check, and current otherwise shows
            // icon_skin_check. Not current and "default" shows icon_desktop_uncheck; anything else
            // hides the icon. Each branch sets visibility itself because holders are recycled.
            if ("1".equals(desktopResBean.getIsCurrent())) {
                ivStatus.setVisibility(View.VISIBLE);
                if ("default".equals(desktopResBean.getName())){
                    ivStatus.setImageResource(R.drawable.icon_desktop_check);
                } else {
                    ivStatus.setImageResource(R.drawable.icon_skin_check);
                }
            } else {
                if ("default".equals(desktopResBean.getName())){
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageResource(R.drawable.icon_desktop_uncheck);
                } else {
                    ivStatus.setVisibility(View.GONE);
                }
            }

            ivSkinImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A null isCurrent also blocks the callback.
                    if (("0").equals(desktopResBean.getIsCurrent())) {
                        mListener.onClickListener(position);
                    }
                }
            });
        }
    }

    /**
     * Builds a solid fill shape with the same radius on all four corners.
     */
    private static GradientDrawable getGradientDrawable(int color, int corner) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setColor(color);
        shapeDrawable.setCornerRadius(corner);
        return shapeDrawable;
    }

    public interface OnClick {
        void onClickListener(int position);
    }

}
