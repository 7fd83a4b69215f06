/*
 * Binds a network contact-card result: the avatar comes from the card's avatar field, the title
 * has the search key highlighted, and a tap opens the card reader. convert stores the position on
 * the row. onClick reads the position back and fetches the item through getItem, so the adapter
 * must be a TSearchBaseAdapter whose entries are TCardNetVo or wrap one.
 */
package com.syvero.search.adapter.holder;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syvero.search.R;
import com.syvero.search.bean.TCardNetVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TCardRouter;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

/**
 * Description : 联系人
 */
public class TCardHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private ShapeImageView avatarIv;
    private TextView nameTv;

    public TCardHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        nameTv = (TextView) itemView.findViewById(R.id.tv_name);
    }

    @Override
    public void convert(T t, int position) {
        //设置头像
        TCardNetVo tCardNetVo = (TCardNetVo) t;
        String avatar = tCardNetVo.getAvatar();
        AvatarUtils.showAvatar("avatar_card", avatar, avatarIv, null);
        //设置名称
        String title = tCardNetVo.getTitle();
        String searchKey = tCardNetVo.getSearchKey();
        TSearchUtil.setHighLight(mContext, title, nameTv, null, searchKey, true);
        //点击事件
        itemView.setTag(position);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is read from itemView rather than v; they are the same view, because the
        // listener is only set on itemView.
        int position = (int) itemView.getTag();
        TCardNetVo tCardNetVo = (TCardNetVo)getItem(position);
        String tCardUrl = tCardNetVo.getTcardUrl();
        String cardId = tCardNetVo.getCardId();
        // The card URL and card id come from the item fetched at click time, not from the item
        // bound in convert.
        TCardRouter.openTCReader((Activity)mContext, tCardUrl, cardId);
    }
}
