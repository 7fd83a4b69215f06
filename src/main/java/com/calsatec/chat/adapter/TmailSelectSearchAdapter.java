/*
 * Shows search results in the tmail picker as a plain RecyclerView list with no sectioning or
 * filtering of its own. The caller passes in an already-matched list together with the search key
 * through replaceList, and the adapter highlights that key in each row. Rows use the same layout
 * and scaling as TmailSelectAdapter and show a check mark from the check map. A row click hands
 * its TmailDetail to the registered IItemClickListener. syncData looks up nicknames and avatars in
 * the background, but only once its mIsSync guard allows it.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.TextHighLightUtils;
import com.calsatec.chat.utils.xmlparse.FontConvertUtil;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.adapter.RecyclerViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * TmailSearch用户选择页面adapter
 */

public class TmailSelectSearchAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Used to inflate rows and to load the check drawables.
     */
    private Context mContext;
    //是否显示右上角的check框
    private boolean mIsShowCheckView;
    //选中状态 key:tmail value:是否选中
    private Map<String, Boolean> mCheckList;
    /**
     * The only data list. It is refilled in place with clear and addAll, so this field always
     * holds the same list object.
     */
    private List<TmailDetail> mFilterList = new ArrayList<>();
    /**
     * syncData does its work only while this is true, and its main-thread callback sets it to
     * false.
     */
    private volatile boolean mIsSync = false;
    protected boolean mChangeBackground;
    //自己tmail
    private String mMyTmail;
    private String searchKey;
    /**
     * When null, row clicks do nothing.
     */
    private IItemClickListener mListener;

    /**
     * Copies the contents of datas and keeps checkList as the same map object. No search key is
     * set until replaceList, so the first binds highlight nothing.
     */
    public TmailSelectSearchAdapter(Context context, String myTmail,
                                   List<TmailDetail> datas,
                                   Map<String, Boolean> checkList,
                                   boolean isShowCheckView) {
        this.mContext = context;
        mMyTmail = myTmail;
        mFilterList.clear();
        if (datas != null) {
            mFilterList.addAll(datas);
            syncData();
        }
        this.mIsShowCheckView = isShowCheckView;
        this.mCheckList = checkList;
    }


    /**
     * Sets the key, the check map and the rows together, then redraws everything. Because list is
     * copied element by element, the caller's later changes to list itself are not seen.
     */
    public void replaceList(List<TmailDetail> list, Map<String, Boolean> checkList, String searchKey) {
        this.searchKey = searchKey;
        mCheckList = checkList;
        mFilterList.clear();
        if (list != null) {
            mFilterList.addAll(list);
            syncData();
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(
                R.layout.item_tmail_contact_forum, null));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerViewHolder holder, int position) {
        BaseViewHolder base = holder.getViewHolder();
        ImageView checkView = (ImageView) base.get(R.id.iv_item_feed_contact_forum_checked);
        ShapeImageView avatarView = (ShapeImageView) base.get(R.id.iv_item_feed_contact_forum_avatar);
        ImageView ivExchange = (ImageView) base.get(R.id.iv_item_feed_contact_forum_exchange);
        ShapeImageView ivOtherAvatar = (ShapeImageView) base.get(R.id.iv_item_feed_contact_forum_other_avatar);
        TextView titleView = (TextView) base.get(R.id.tv_item_feed_contact_forum_name);
        TextView subTitleView = (TextView) base.get(R.id.tv_item_feed_contact_forum_subtitle);
        final TmailDetail contact = getItem(position);
        if (contact != null) {
            if (mChangeBackground) {
                base.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
            // The dp sizes are scaled under "DX2" exactly as in TmailSelectAdapter: a 22 dp check
            // box, a 50 dp avatar, a 20×12 exchange icon and a 32 dp second avatar.
            ViewGroup.LayoutParams rr = checkView.getLayoutParams();
            rr.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (22)));
            rr.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (22)));
            checkView.setLayoutParams(rr);

            ViewGroup.LayoutParams rrAvatar = avatarView.getLayoutParams();
            rrAvatar.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (50)));
            rrAvatar.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (50)));
            avatarView.setLayoutParams(rrAvatar);

            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round
                    (FontConvertUtil.getRealFloatValue("DX1", 16)));
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round
                    (FontConvertUtil.getRealFloatValue("DX1", 13)));

            ViewGroup.LayoutParams rrDX2 = ivExchange.getLayoutParams();
            rrDX2.height =  Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (12)));
            rrDX2.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (20)));
            ivExchange.setLayoutParams(rrDX2);

            ViewGroup.LayoutParams rrAvatarDX2 = ivOtherAvatar.getLayoutParams();
            rrAvatarDX2.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (32)));
            rrAvatarDX2.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (32)));
            ivOtherAvatar.setLayoutParams(rrAvatarDX2);

            if (mIsShowCheckView) {
                // A null map or a missing tmail key shows the row unchecked.
                if (mCheckList != null && Boolean.TRUE.equals(mCheckList.get(contact.getTmail()))) {
                    checkView.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(mContext.getResources().getDrawable(R.drawable.icon_select_right_corner_blue)));
                } else {
                    checkView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_corner_uncheck));
                }
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }

            // A null key is turned into an empty one before highlighting.
            searchKey = searchKey == null ? "" : searchKey;

            // The title prefers a non-empty nickname and falls back to the remark. The subtitle is
            // the full tmail, and both have the key highlighted in the theme color.
            String subTitle = contact.getTmail();
            Spannable titleStr = TextHighLightUtils.matcherSearchContent(TextUtils.isEmpty
                    (contact.getNickname()) ? ChatUtils.getTmailRemark(mMyTmail, contact
                    .getTmail()) : contact.getNickname(), new String[]{searchKey},
                    IMThemeUtil.getThemeColor());
            Spannable subTitleStr = TextHighLightUtils.matcherSearchContent(subTitle,
                    new String[]{searchKey}, IMThemeUtil.getThemeColor());
            titleView.setText(titleStr);
            // The subtitle is made visible on every bind, because holders are recycled.
            subTitleView.setVisibility(View.VISIBLE);
            subTitleView.setText(subTitleStr);
            //设置头像
            MessageModel.getInstance().showAvatar(contact.getAvatar(), 4, avatarView);
            // Reads holder.getAdapterPosition() at click time rather than the bound position, so
            // the click reports the item the holder shows now.
            base.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onItemClick(getItem(holder.getAdapterPosition()));
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return mFilterList == null ? 0 : mFilterList.size();
    }

    /**
     * No bounds check is done, so position must be below getItemCount().
     */
    public TmailDetail getItem(int position) {
        return mFilterList.get(position);
    }

    public void setOnItemClickListener(IItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * When the guard passes, a worker thread refreshes each item's nickname (element 0) and avatar
     * (element 1) from ChatUtils.getTmailRNT, reading mFilterList directly. It then posts
     * notifyDataSetChanged to the main thread.
     */
    private void syncData() {
        if (mFilterList!=null && mFilterList.size() > 0 && mIsSync){
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    for (int i = 0; i < mFilterList.size(); i++) {
                        TmailDetail detail = mFilterList.get(i);
                        if (detail != null && !TextUtils.isEmpty(mMyTmail)) {
                            String[] showInfo = ChatUtils.getTmailRNT(mMyTmail, detail.getTmail());
                            detail.setAvatar(showInfo[1]);
                            detail.setNickname(showInfo[0]);
                        }
                    }
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            mIsSync = false;
                        }
                    });
                }
            });
        }
    }

    /**
     * Receives the TmailDetail of the row that was clicked.
     */
    public interface IItemClickListener {
        void onItemClick(TmailDetail info);
    }
}
