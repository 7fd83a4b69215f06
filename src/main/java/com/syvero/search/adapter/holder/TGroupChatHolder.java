/*
 * Binds a group-chat result as a group avatar, a main line and an optional member-nickname line,
 * with the layout chosen by the item's match type. The search key, when present, is highlighted in
 * Body1 on whichever line shows it. convert stores the position on the row. onClick fetches the
 * item through getItem and opens the chat with its tmail and arg id.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.SearchKeyVo;
import com.syvero.search.bean.TGroupChatVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TMailRouter;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

public class TGroupChatHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private ShapeImageView avatarIv;//群头像
    private TextView remarkNameTv;//群名 或 群昵称
    private TextView nicknameTv;//成员昵称

    public TGroupChatHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        remarkNameTv = (TextView) itemView.findViewById(R.id.tv_remark_name);
        nicknameTv = (TextView) itemView.findViewById(R.id.tv_nickname);
    }

    @Override
    public void convert(T t, int position) {
        TGroupChatVo tGroupChatVo = (TGroupChatVo) t;
        //显示群头像
        String avatarId = tGroupChatVo.getAvatarId();
        AvatarUtils.showAvatar("avatar_group_chat", avatarId, avatarIv, null);
        //显示备注名（群昵称 或 群名）
        String key = "";
        SearchKeyVo searchKeyVo = tGroupChatVo.getSearchKeyVo();
        // key stays empty when there is no search-key result, and that empty key is passed to the
        // highlighter.
        if (null != searchKeyVo) {
            key = searchKeyVo.getKey();
        }
        // This prefix goes in front of Body1 on the subtitle for types "2" and "3".
        String contains = mContext.getString(R.string.groupChat_pre);
        String type = tGroupChatVo.getType();
        String title = tGroupChatVo.getBody1();
        String groupChatName = tGroupChatVo.getGroupChatName();
        // Type "1" puts Body1 highlighted on the main line and hides the subtitle.
        if ("1".equals(type)) {
            //群名
            nicknameTv.setVisibility(View.GONE);
            TSearchUtil.setHighLightLocal(mContext, title, remarkNameTv, null, key, true, false);
        } else if ("2".equals(type)) {
            //群昵称
            nicknameTv.setVisibility(View.VISIBLE);
            remarkNameTv.setText(groupChatName);
            TSearchUtil.setHighLightLocal(mContext, title, nicknameTv, contains, key, true, false);
        } else if ("3".equals(type)) {
            //副标题
            String remarkName = "";//备注名
            if (TextUtils.isEmpty(remarkName)) {
                //显示  群名   [群昵称]
                nicknameTv.setVisibility(View.VISIBLE);
                remarkNameTv.setText(groupChatName);
                TSearchUtil.setHighLightLocal(mContext, title, nicknameTv, contains, key, true, false);
            } else {
                //前缀中加上备注名
                nicknameTv.setVisibility(View.VISIBLE);
                remarkNameTv.setText(groupChatName);
                TSearchUtil.setHighLightLocal(mContext, title, nicknameTv, contains + remarkName, key, true, true);
            }
        }

        //设置点击事件
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // v is the row itself, because the listener is set only on itemView.
        int position = (int) v.getTag();
        TGroupChatVo tGroupChatVo = (TGroupChatVo) getItem(position);
        // The chat is opened with type string "102" and the tmail and arg id of the item fetched
        // at click time.
        TMailRouter.openChat((Activity) mContext, "102", tGroupChatVo.getTmail(), tGroupChatVo.getArgId(), 0, 1);
    }
}
