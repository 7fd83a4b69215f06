/*
 * Binds a list of group chats into rows of a shared feed layout, one row per TNPGroupChat from the
 * base adapter's list. Each bind hides the subtitle, indents the row divider and fills the title
 * and avatar, blanking both when the item is null so a recycled row shows nothing stale.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;

public class ChatTotalGroupAdapter extends BaseRecyclerAdapter<TNPGroupChat> {

    public ChatTotalGroupAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_im_common_feed;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {

        ShapeImageView icon = (ShapeImageView) holder.get(R.id.im_feed_avatar);

        TextView title = (TextView) holder.get(R.id.im_feed_title);

        TextView tvSubTitle = (TextView) holder.get(R.id.im_feed_subtitle);
        // Hidden on every bind because the shared layout has a subtitle this list never fills.
        tvSubTitle.setVisibility(View.GONE);

        //分割线
        View lineShort = holder.get(R.id.line_short);
        // The cast requires the divider's parent to be a RelativeLayout; the 60 dp left margin is
        // converted to pixels before being applied.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) lineShort.getLayoutParams();
        params.setMargins(ScreenUtil.dp2px(60), 0, 0, 0);
        lineShort.setLayoutParams(params);
        // INVISIBLE, not GONE, so the first row keeps the divider's space while showing no line
        // above it.
        lineShort.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);

        TNPGroupChat groupInfo = getItem(position);

        if (groupInfo != null) {
            title.setText(!TextUtils.isEmpty(groupInfo.getGroupName()) ? groupInfo.getGroupName() : "");
            MessageModel.getInstance().showAvatar(groupInfo.getGroupChatHeadImage(), 1, icon);
        } else {
            title.setText("");
            MessageModel.getInstance().showAvatar("", 1, icon);
        }
    }
}
