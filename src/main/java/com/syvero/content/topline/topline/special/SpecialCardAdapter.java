/*
 * Binds special sub-category names as selectable chips. The adapter remembers one selected
 * sub-category id. Each bind marks a chip selected when its id equals that id. A click toggles the
 * selection, rebinds every chip through notifyDataSetChanged, and then forwards the item to the
 * OnSpecialCardClickListener given at construction.
 */
package com.syvero.content.topline.topline.special;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.topline.bean.SpecialSubCategoryItem;

import java.util.ArrayList;
import java.util.List;

public class SpecialCardAdapter extends RecyclerView.Adapter {

    private List<SpecialSubCategoryItem> list;
    private Context mContext;
    /**
     * Id of the selected sub-category, or null when nothing is selected; it is compared with
     * TextUtils.equals, so a null id here also matches an item whose id is null.
     */
    private String categoryId;
    private OnSpecialCardClickListener mSpecialCardClickListener;

    public SpecialCardAdapter(Context context, OnSpecialCardClickListener specialCardClickListener) {
        mContext = context;
        mSpecialCardClickListener = specialCardClickListener;
        list = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_topline_special_header, viewGroup, false);
        return new SHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final SHolder sHolder = (SHolder) holder;
        final SpecialSubCategoryItem categoryBean = list.get(position);
        sHolder.name.setText(categoryBean.getSubCategoryName());

        // A skinned background is fetched on every bind; the selected flag set below picks the
        // state it shows.
        Drawable drawable = ContentSkinUtil.getDrawableSelector("topline_special_header_item_selector", "mainColor", "color_f2f2f4");
        sHolder.name.setBackground(drawable);

        if (TextUtils.equals(categoryId, categoryBean.getSubCategoryId())) {
            sHolder.name.setSelected(true);
        } else {
            sHolder.name.setSelected(false);
        }
        sHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the selected chip clears the selection, and clicking any other chip
                // moves the selection there: with A selected, tapping B selects B, and tapping B
                // again selects none.
                if (TextUtils.equals(categoryId, categoryBean.getSubCategoryId())) {
                    setCategoryId(null);
                } else {
                    setCategoryId(categoryBean.getSubCategoryId());
                }
                if (mSpecialCardClickListener != null)
                    mSpecialCardClickListener.onClick(v, categoryBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<SpecialSubCategoryItem> list) {
        // A null list becomes an empty one, so getItemCount and list.get never see null.
        this.list = list == null ? new ArrayList<SpecialSubCategoryItem>() : list;
        notifyDataSetChanged();
    }

    private void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        // Rebinding every item is what clears the highlight on the previously selected chip.
        notifyDataSetChanged();
    }

    private class SHolder extends RecyclerView.ViewHolder {

        private TextView name;

        public SHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.choose_item);
        }
    }


}
