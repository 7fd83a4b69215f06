/*
 * Binds channel entries into list rows: avatar, name, function description and a subscribe marker.
 * Each bind looks up the row's views by id, reads the item at that position and fills every view.
 * New data goes in through setDataList, which hands it to the base adapter's replaceList.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tcontact.view.StateImageView;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.bean.TNPAppNo;
import com.calsatec.notification.utils.IMThemeUtil;

import java.util.List;

/**
 * 频道列表适配器
 */
public class ChatAppNoAdapter extends BaseRecyclerAdapter<TNPAppNo> {

    public ChatAppNoAdapter(Context context, List<TNPAppNo> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.chat_app_no_rv_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView iv_avatar = (ShapeImageView) holder.get(R.id.iv_avatar);
        TextView tv_name = (TextView) holder.get(R.id.tv_name);
        TextView tv_desc = (TextView) holder.get(R.id.tv_desc);
        StateImageView iv_subscribe = (StateImageView) holder.get(R.id.iv_subscribe);

        TNPAppNo appNo = this.getItem(position);
        // The avatar URL and a fixed style argument of 4 are passed to the shared MessageModel
        // loader.
        MessageModel.getInstance().showAvatar(appNo.getHeadImage(), 4, iv_avatar);
        tv_name.setText(appNo.getName());
        tv_desc.setText(appNo.getFuncDesc());
        // Both branches set a drawable, so a recycled row never keeps the marker of the entry it
        // showed before; the subscribed icon is tinted to the current theme color, while the
        // unsubscribed one is not.
        if (appNo.getIsSubscribe()) {
            iv_subscribe.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(mContext.getResources().getDrawable(R.drawable.icon_select_right_corner_blue)));
        } else {
            iv_subscribe.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_corner_uncheck));
        }
    }

    public void setDataList(List<TNPAppNo> dataList) {
        this.replaceList(dataList);
    }
}
