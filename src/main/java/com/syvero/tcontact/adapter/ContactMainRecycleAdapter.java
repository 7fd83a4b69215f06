/*
 * Drives the main contacts list, where each row's layout is chosen from its bean's type string.
 * getItemViewType maps that string to one of six nonzero constants, onCreateViewLayoutID maps the
 * constant to a layout, and onBindViewHolder fills the row for that constant. setTopList stores a
 * fixed block of leading rows and setList rebuilds mList as those rows followed by the new list,
 * so setTopList has to be called before setList.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.TContactMainBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

/**
 * [支持不同布局Item适配]
 */
public class ContactMainRecycleAdapter extends BaseRecyclerAdapter<TContactMainBean> {

    /**
     * Row type constants start at 1, so the 0 returned by getItemViewType can only mean a null
     * bean or an unmatched type string.
     */
    private static final int TMAILL = 1;
    private static final int ORG = 2;
    private static final int PHONE = 3;
    private static final int CARD = 4;
    private static final int STARTMARK = 5;
    private static final int SEARCH = 6;
    private ImageModuleRouter imageModuleRouter;
    /**
     * Leading rows that setList copies back in front of every new list; it stays null until
     * setTopList runs.
     */
    private List<TContactMainBean> mTopList;

    public ContactMainRecycleAdapter(Context context, List<TContactMainBean> data) {
        super(context, data);
        imageModuleRouter = new ImageModuleRouter();
    }


    public void setTopList(List<TContactMainBean> topList) {
        mTopList = topList;
        // Clears and refills mList directly and calls no notify method here, unlike setList.
        mList.clear();
        mList.addAll(mTopList);
    }

    public void setList(List<TContactMainBean> tContactMainBeanlist) {
        mList.clear();
        mList.addAll(mTopList);
        // The top rows are already in mList, so only the new items go through
        // addListAtEndAndNotify.
        addListAtEndAndNotify(tContactMainBeanlist);
    }

    public ContactMainRecycleAdapter(Context context) {
        super(context);
        imageModuleRouter = new ImageModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // TMAILL and ORG share one layout and differ only in which views the bind step shows; any
        // other value, including 0, gives layout 0.
        return viewType == TMAILL ? R.layout.item_contact_main_view
                : viewType == ORG ? R.layout.item_contact_main_view
                : viewType == PHONE ? R.layout.activity_contact_main_phone
                : viewType == CARD ? R.layout.activity_contact_main_card
                : viewType == STARTMARK ? R.layout.activity_contact_main_start_mark
                : viewType == SEARCH ? R.layout.activity_contact_main_top_search :0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        TContactMainBean mainBean = getItem(position);
        // A null item leaves the row exactly as it was last bound.
        if (mainBean != null) {
            // getItemViewType compares the type strings again on each call here, so the chain
            // below repeats that work for each branch it passes.
            if (getItemViewType(position) == SEARCH) {
                // Search rows only look up the search bar view and set no data on it.
                LinearLayout layoutSearch_bar_view = holder.get(R.id.search_hint_view);

            } else if (getItemViewType(position) == TMAILL) {
                TextView icon = holder.get(R.id.item_main_contact_text_icon);
                ShapeImageView headerIcon = holder.get(R.id.contact_siv_head_avater);
                FrameLayout llTextIcon = holder.get(R.id.item_main_contact_ll);
                TextView name = holder.get(R.id.item_main_contact_tv_name);
                View line = holder.get(R.id.item_id_line);//分割线
                // Shows the image avatar and hides the letter frame; the ORG branch does the
                // opposite on the same layout.
                llTextIcon.setVisibility(View.GONE);
                headerIcon.setVisibility(View.VISIBLE);
                imageModuleRouter.displayImageWithEmpty(headerIcon, mainBean.getAvatar(), R.drawable.t_contact_header_default);
                name.setText(mainBean.getName());

            } else if (getItemViewType(position) == ORG) {

                TextView icon = holder.get(R.id.item_main_contact_text_icon);
                ShapeImageView headerIcon = holder.get(R.id.contact_siv_head_avater);
                FrameLayout llTextIcon = holder.get(R.id.item_main_contact_ll);
                TextView name = holder.get(R.id.item_main_contact_tv_name);
                View line = holder.get(R.id.item_id_line);//分割线
                headerIcon.setVisibility(View.GONE);
                llTextIcon.setVisibility(View.VISIBLE);
                // Puts the name's first character in the letter icon, for example "Acme" gives
                // "A", and a null or empty name gives an empty icon.
                icon.setText(TextUtils.isEmpty(mainBean.getName()) ? "" : mainBean.getName().substring(0, 1));
                name.setText(mainBean.getName());
            } else if (getItemViewType(position) == PHONE) {

                // These row types set only the title text; the icon keeps whatever the layout
                // defines.
                ImageView iv_icon = holder.get(R.id.iv_contact_main_phone_icon);
                TextView tv_name = holder.get(R.id.tv_contact_mnain_phone);
                tv_name.setText(mainBean.getName());

            } else if (getItemViewType(position) == CARD) {
                ImageView iv_icon = holder.get(R.id.iv_contact_main_card_icon);
                TextView tv_name = holder.get(R.id.tv_contact_mnain_card);
                tv_name.setText(mainBean.getName());
            } else if (getItemViewType(position) == STARTMARK) {
                ImageView iv_icon = holder.get(R.id.iv_contact_start_mark);
                TextView tv_name = holder.get(R.id.tv_contact_start_mar_title);
                tv_name.setText(mainBean.getName());
            }
        }
    }


    @Override
    public int getItemViewType(int position) {
        // Stays 0 for a null bean or a type string matching none of the six constants.
        int type = 0;
        TContactMainBean mainBean = getItem(position);
        if (mainBean != null) {
            // TextUtils.equals is null-safe, so a bean with a null type falls through to 0 instead
            // of throwing.
            if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_TMAIL)) {
                return TMAILL;
            } else if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_ORG)) {
                return ORG;
            } else if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
                return PHONE;
            } else if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_CARD)) {
                return CARD;
            } else if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_STARTMARK)) {
                return STARTMARK;
            } else if (TextUtils.equals(mainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_SEARCH)) {
                return SEARCH;
            }
        }
        return type;
    }
}
