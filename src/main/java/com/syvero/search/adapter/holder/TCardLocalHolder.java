/*
 * Binds a locally stored contact as a main name line, an optional nickname subtitle, the contact's
 * avatar and the avatar of the user's own card linked to it. convert decides which name to
 * highlight from search-key results computed earlier, following the rules listed above convert.
 * onClick opens a chat when the item has a myCardId and the card reader otherwise. Both the
 * clicked item and its data come through getItem, so the bound list must hold TCardVo or
 * SearchResultVo entries wrapping one.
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
import com.syvero.search.bean.TCardFile;
import com.syvero.search.bean.TCardVo;
import com.syvero.search.bean.TSearchBaseVo;
import com.syvero.search.router.TCardRouter;
import com.syvero.search.router.TMailRouter;
import com.syvero.search.util.AvatarUtils;
import com.syvero.search.util.TSearchUtil;
import com.syvero.toon.view.ShapeImageView;

/**
 * Description: 本地联系人
 */
public class TCardLocalHolder<T extends TSearchBaseVo> extends TBaseHolder<T> implements View.OnClickListener {
    private ShapeImageView avatarIv;//左边头像
    private TextView remarkNameTv;//右边备注后的联系人名字
    private TextView nicknameTv;//右边联系人真实名字
    private ShapeImageView avatarSourceIv;//右边TCard头像

    public TCardLocalHolder(Context mContext, View itemView, RecyclerView.Adapter adapter) {
        super(mContext, itemView, adapter);
        avatarIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar);
        remarkNameTv = (TextView) itemView.findViewById(R.id.tv_remark_name);
        nicknameTv = (TextView) itemView.findViewById(R.id.tv_nickname);
        avatarSourceIv = (ShapeImageView) itemView.findViewById(R.id.iv_avatar_source);
    }

    /**
     * 1、无备注名时，昵称中关键字标红并显示，不显示副标题
     * 2、有备注名时，
     *     1）备注名含关键字：备注名中关键字标红，不显示副标题
     *     2）备注名不含关键字：显示备注名，副标题显示昵称并标红关键字
     */
    @Override
    public void convert(T t, int position) {
        TCardVo tCardVo = (TCardVo)t;
        String avatarId = tCardVo.getAvatarId();//头像
        String nickName = tCardVo.getTitleName();//昵称
        String remarkName = tCardVo.getRemarkName();//备注名
        String myCardId = tCardVo.getMyCardId();//TCard，当存在代表着是好友
        String customType = tCardVo.getCustomType();
        // True only when customType is "5" or "6"; those rows get a fixed default head image
        // instead of a loaded avatar.
        boolean isPhoneCustomer = TextUtils.equals("5", customType) ||
                TextUtils.equals("6", customType) ? true : false;

        //1）名字处理 搜索关键字匹配
        String key = "";
        // key stays empty when the item has no nickname search result, and that empty key is what
        // gets highlighted.
        SearchKeyVo nickNameSearchKeyVo = tCardVo.getTitleNameSearchKey();//昵称处理结果
        if (null != nickNameSearchKeyVo) {
            key = nickNameSearchKeyVo.getKey();
        }
        // With no remark name, the nickname goes on the main line and the subtitle is hidden.
        if (TextUtils.isEmpty(remarkName)) {
            TSearchUtil.setHighLightLocal(mContext, nickName, remarkNameTv, null, key, true, false);
            nicknameTv.setVisibility(View.GONE);
        } else {
            boolean remarkHasKey = false;
            SearchKeyVo remarkNameSearchKey = tCardVo.getRemarkNameSearchKey();//备注处理结果
            if (null != remarkNameSearchKey) {
                remarkHasKey = remarkNameSearchKey.isHadKey();
                // The remark result's key replaces the nickname key even when the remark does not
                // contain it.
                key = remarkNameSearchKey.getKey();
            }
            //备注无关键字时使用昵称的关键字
            if (TextUtils.isEmpty(key) && null != nickNameSearchKeyVo) {
                key = nickNameSearchKeyVo.getKey();
            }
            // remarkHasKey stays false when there is no remark result, so those rows take the
            // subtitle path.
            if (remarkHasKey) {
                TSearchUtil.setHighLightLocal(mContext, remarkName, remarkNameTv, null, key, true, false);
                nicknameTv.setVisibility(View.GONE);
            } else {
                    // The remark is shown unhighlighted, and the nickname moves to the subtitle
                    // behind the cardPreNickName prefix.
                    remarkNameTv.setText(remarkName);
                    nicknameTv.setVisibility(View.VISIBLE);
                    TSearchUtil.setHighLightLocal(mContext, nickName, nicknameTv, mContext.getResources().getString(R.string.cardPreNickName),
                            key, true, false);
            }
        }

        //2）设置头像
        if (isPhoneCustomer) {
            avatarIv.setImageResource(R.drawable.icon_search_default_head_logo);
        } else {
            AvatarUtils.showAvatar("avatar_card", avatarId, avatarIv, null);
        }
        // The source avatar view is made visible even when no card is found; in that case an empty
        // avatar id is passed to showAvatar.
        avatarSourceIv.setVisibility(View.VISIBLE);
        String myUserDomain = tCardVo.getMyUserDomain();
        // Looks up the user's own card by myCardId and domain; null means no card was found.
        TCardFile myTCardFile = TCardRouter.getMyTCard(myCardId, myUserDomain);
        String avatar = "";
        if (null != myTCardFile) {
            avatar = myTCardFile.getAvatar();
        }
        AvatarUtils.showAvatar("avatar_card", avatar, avatarSourceIv, null);

        //3）设置点击事件
        itemView.setTag(position);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int position = (int) itemView.getTag();
        TCardVo tCardVo = (TCardVo)getItem(position);
        String myCardId = tCardVo.getMyCardId();
        String tCardUrl = tCardVo.getTCardUrl();
        String cardId = tCardVo.getCardId();
        // A non-empty myCardId opens a chat using myCardId and cardId; an empty one opens the card
        // reader with the card URL.
        boolean isFriend = !TextUtils.isEmpty(myCardId) ? true : false;
        if (isFriend) {
            TMailRouter.openChat((Activity) mContext, "101", myCardId, cardId, 0, 1);
        } else {
            TCardRouter.openTCReader((Activity) mContext, tCardUrl, cardId);
        }
    }
}
