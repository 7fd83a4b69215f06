/*
 * Binds one locally stored tmail to a row in the same way as TMailHolder. The avatar is loaded
 * with the avatar_tmail key, the nickname and tmail address are highlighted with the search key,
 * and there is no click handler. Only the item type differs.
 */
package com.syvero.search.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.TMailVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

/**
 * Description : 本地邮箱
 */
public class TMailLocalHolder<T extends TSearchBaseVo> extends TBaseHolder<T> {
    private ShapeImageView avatarIv;
    private TextView nameTv;
    private TextView tmailTv;

    public TMailLocalHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        nameTv = (TextView) itemView.findViewById(R.id.tv_name);
        tmailTv = (TextView) itemView.findViewById(R.id.tv_tmail);
    }

    @Override
    public void convert(T t, int position) {
        // The cast requires every item bound here to be a TMailVo, not the network TMailNetVo.
        TMailVo tMail = (TMailVo) t;
        AvatarUtils.showAvatar("avatar_tmail", tMail.getAvatar(), avatarIv, null);
        TSearchUtil.setHighLight(mContext, tMail.getNickname(), nameTv, null, tMail.getSearchKey(), true);
        TSearchUtil.setHighLight(mContext, tMail.getTmail(), tmailTv, null, tMail.getSearchKey(), true);
    }
}
