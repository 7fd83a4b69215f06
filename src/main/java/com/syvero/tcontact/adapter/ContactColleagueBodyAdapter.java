/*
 * Binds a colleague list that mixes department rows and staff rows. getItemViewType picks the type
 * from the item's node type, onCreateViewLayoutID maps that type to a layout, and onBindViewHolder
 * fills the row. Two flags shared across binds decide where a single top divider above department
 * rows appears.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.router.ImageModuleRouter;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

public class ContactColleagueBodyAdapter extends BaseRecyclerAdapter<ColleagueBodyBean> {

    /**
     * With haveStaff, this flag makes the divider show only on the first department row bound
     * after some staff row has been bound, and only once per adapter, since nothing here resets
     * haveTop. Bound in order, [staff, department A, department B] shows it on A alone, and
     * rebinding A later hides it.
     */
    private boolean haveTop = true;
    private boolean haveStaff = false;
    private ImageModuleRouter imageModuleRouter;

    public ContactColleagueBodyAdapter(Context context, List<ColleagueBodyBean> data) {
        super(context, data);
        imageModuleRouter = new ImageModuleRouter();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return ContactConfig.CONTACT_COLLEAGUE_TYPE_DEPART == viewType ? R.layout.item_contact_colleague_body_depart :
                R.layout.item_contact_colleague_body_staff;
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
                // Tags keep the bean on the view for code that reads it back from that view.
                departNameView.setTag(bodyBean);
            } else {
                haveStaff = true;
                ShapeImageView shapeImageView = holder.get(R.id.sv_contact_colleague_body_icon);

                TextView staffTitle = holder.get(R.id.tv_colleague_body_staff_title);
                TextView staffSubtitle = holder.get(R.id.tv_colleague_body_staff_subtitle);

                // The avatar falls back to default_head_person132 when the image is empty.
                shapeImageView.changeShapeType(6);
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
