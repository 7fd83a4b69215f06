/*
 * Binds a selectable colleague list that mixes department rows and staff rows, each staff row
 * carrying a selected or unselected icon. getItemViewType picks the type from the node type,
 * onCreateViewLayoutID maps it to a layout, and onBindViewHolder fills the row. Two flags shared
 * across binds place a single top divider above department rows, and a theme-tinted drawable built
 * once in the constructor marks selected staff.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.List;

public class ContactColleagueBodySelectAdapter  extends BaseRecyclerAdapter<ColleagueBodyBean> {

    /**
     * With haveStaff, this flag makes the divider show only on the first department row bound
     * after any staff row has been bound, once per adapter lifetime. Bound in order, [staff,
     * department A, department B] shows it on A; a later rebind of A hides it.
     */
    private boolean haveTop = true;
    private boolean haveStaff = false;
    private ImageModuleRouter imageModuleRouter;
    private Drawable selectDrawable;

    public ContactColleagueBodySelectAdapter(Context context, List<ColleagueBodyBean> data) {
        super(context, data);
        imageModuleRouter = new ImageModuleRouter();
        // The tinted drawable is built only when the theme defines mainColor (getColor is not -1);
        // otherwise selectDrawable stays null and the bundled contact_select_icon resource is
        // used.
        if (ThemeConfigUtil.getColor("mainColor")!=-1){
            selectDrawable= ThemeConfigUtil.getDrawableWithColor("contact_select_icon","mainColor");
        }
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART == viewType ? R.layout.item_contact_colleague_body_depart :
                R.layout.item_contact_colleague_select_body_staff;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ColleagueBodyBean bodyBean = getItem(position);
        if (bodyBean != null) {
            if (ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART == getItemViewType(position)) {
                View topView = holder.get(R.id.view_colleague_body_depart_line_top);
                TextView departNameView = holder.get(R.id.tv_colleague_body_depart_name);
                if (haveTop && haveStaff) {
                    topView.setVisibility(View.VISIBLE);
                    haveTop = false;
                } else {
                    topView.setVisibility(View.GONE);
                }
                departNameView.setText(bodyBean.getName());
                departNameView.setTag(bodyBean);
            } else {
                // Set whenever any staff row is bound, so the divider's placement depends on bind
                // order, not list order.
                haveStaff = true;
                ShapeImageView shapeImageView = holder.get(R.id.sv_contact_select_colleague_body_icon);

                TextView staffTitle = holder.get(R.id.tv_colleague_select_body_staff_title);
                TextView staffSubtitle = holder.get(R.id.tv_colleague_select_body_staff_subtitle);
                ImageView selectIcon= holder.get(R.id.iv_contact_select_icon);
                // Only SELECT_STATUS_SELECT counts as selected; any other status, including null,
                // shows the unselected icon.
                if (TextUtils.equals(bodyBean.getSelectStatus(),ContactConfig.SELECT_STATUS_SELECT)){
                    if (selectDrawable!=null) {
                        selectIcon.setBackground(selectDrawable);
                    } else{
                        selectIcon.setBackground(mContext.getResources().getDrawable(R.drawable.contact_select_icon));
                    }
                }else{
                    selectIcon.setBackground(mContext.getResources().getDrawable(R.drawable.contact_un_select_icon));
                }
                shapeImageView.changeShapeType(6);
                // The avatar falls back to default_head_person132 when the image is empty.
                imageModuleRouter.displayImageWithEmpty(shapeImageView,
                        bodyBean.getAvatar(), R.drawable.default_head_person132);
                staffTitle.setText(bodyBean.getName());
                staffSubtitle.setText(bodyBean.getTmail());
                staffTitle.setTag(bodyBean);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        ColleagueBodyBean bodyBean = getItem(position);
        // Null items count as staff rows, though binding skips them.
        return bodyBean == null ? ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF :
                TextUtils.equals(bodyBean.getNodeType(), ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART_NODE) ?
                        ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART : ContactConfig.CONTACT_COLLEAGUE_TYPE_STAFF;
    }
}
