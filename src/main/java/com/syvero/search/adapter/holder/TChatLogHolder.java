/*
 * Binds a chat-history result: an avatar chosen by chat type, the conversation title, and a second
 * line. The second line is either the single matching message with the key highlighted or a count
 * of matches. The row also shows the avatar of the user's current card with a switch icon. convert
 * sets the position tag and the listener, but onClick has an empty body, so a tap does nothing
 * here.
 */
package com.syvero.search.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.SearchKeyVo;
import com.syvero.search.bean.TCardFile;
import com.syvero.search.bean.TChatLogVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TCardRouter;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

/**
 * Description : 聊天记录
 */
public class TChatLogHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private ShapeImageView avatarIv;//头像
    private TextView remarkNameTv;//备注名
    private TextView nicknameTv;//昵称
    private ShapeImageView avatarSourceIv;//TCard头像
    private ImageView exchangeIv;//切换身份图标

    public TChatLogHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        remarkNameTv = (TextView) itemView.findViewById(R.id.tv_remark_name);
        nicknameTv = (TextView) itemView.findViewById(R.id.tv_nickname);
        avatarSourceIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar_source);
        exchangeIv = (ImageView) itemView.findViewById(R.id.iv_exchange);
    }

    @Override
    public void convert(T t, int position) {
        TChatLogVo tChatLogVo = (TChatLogVo)t;
        String type = tChatLogVo.getType();
        String avatarId = tChatLogVo.getAvatarId();
        // Type "1" uses the card avatar style and "2" the group-chat style; any other type leaves
        // avatarIv unchanged, so a recycled row may keep an old avatar.
        if ("1".equals(type)) {
            //单聊消息
            AvatarUtils.showAvatar("avatar_card", avatarId, avatarIv, null);
        } else if ("2".equals(type)) {
            //群聊消息
            AvatarUtils.showAvatar("avatar_group_chat", avatarId, avatarIv, null);
        }
        String title = tChatLogVo.getTitleName();
        remarkNameTv.setText(title);
        long count = tChatLogVo.getCount();
        String key = "";
        SearchKeyVo searchKeyVo = tChatLogVo.getSearchKeyVo();
        if (null != searchKeyVo) {
            key = searchKeyVo.getKey();
        }
        // A count of 1 shows the message body highlighted. A count of 3 shows "3" followed by the
        // chatLogRelativeChatCount text. A count of 0 or less leaves nicknameTv's previous text.
        if (1 == count) {
            TSearchUtil.setHighLight(mContext, tChatLogVo.getBody(), nicknameTv, null, key, true);
        } else if (count > 1) {
            nicknameTv.setText(count + itemView.getContext().getString(R.string.chatLogRelativeChatCount));
        }
        //显示身份信息
        TCardFile tCardFile = TCardRouter.getMyTCard("", "");
        if (null != tCardFile) {
            AvatarUtils.showAvatar("avatar_card", tCardFile.getAvatar(), avatarSourceIv, null);
            exchangeIv.setVisibility(View.VISIBLE);
            avatarSourceIv.setVisibility(View.VISIBLE);
        } else {
            exchangeIv.setVisibility(View.GONE);
            avatarSourceIv.setVisibility(View.GONE);
        }

        //设置点击事件
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
    }
}
