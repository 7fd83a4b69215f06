/*
 * Backs a ListView of tmail cards built from TCardInfo. Each row shows an avatar, a title, the
 * tmail, and whether the card is the default. Clicks on the row, on the default icon or label, and
 * on edit or delete are reported to OnItemClickListener only as a row position, so the caller
 * resolves the card from its own list. Cards whose user tmail type is 6 have their edit and delete
 * bar hidden.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.skin.SkinResourcesManager;
import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

public class TmailCardAdapter extends BaseAdapter {
    private Context mContext;
    private List<TCardInfo> mList;
    private OnItemClickListener mListener;
    /**
     * Built once in the constructor and shared by every default card's icon.
     */
    private Drawable mSelectDrawable;

    public TmailCardAdapter(Context context, List<TCardInfo> list) {
        this.mContext = context;
        this.mList = list;
        // Looks up the skin drawable by name, then tints it with the theme color.
        Drawable drawable = SkinResourcesManager.getInstance().getDrawable("icon_bottom_right_corner_select");
        mSelectDrawable = IMThemeUtil.getDrawableWithThemeColor(drawable);
    }

    /**
     * Replaces the list reference and refreshes every visible row.
     */
    public void setList(List<TCardInfo> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TCardInfo bean = mList.get(position);
        if (convertView == null) {
            // A new row is inflated without a parent only when no view is given to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_tmail_card_sub, null);
        }
        View container = ViewHolder.get(convertView, R.id.rl_tmail_card_container);
        ShapeImageView avatar = ViewHolder.get(convertView, R.id.siv_tmail_card_avatar);
        TextView title = ViewHolder.get(convertView, R.id.tv_tmail_card_title);
        TextView tmailTv = ViewHolder.get(convertView, R.id.tv_tmail);
        ImageView isDefaultIv = ViewHolder.get(convertView, R.id.iv_tmail_card_default);
        TextView isDefaultTv = ViewHolder.get(convertView, R.id.tv_tmail_card_default);
        TextView edit = ViewHolder.get(convertView, R.id.tv_tmail_card_edit);
        TextView delete = ViewHolder.get(convertView, R.id.tv_tmail_card_delete);
        LinearLayout operate = ViewHolder.get(convertView, R.id.ll_card_operate);
        // Avatar shown with chat type 4, as in the other adapters.
        MessageModel.getInstance().showAvatar(bean.getAvatar(), 4, avatar);
        // Looked up for each bind. Visibility is set in both branches because a reused view may
        // carry the other state.
        UserTamil userTamil = DataProvider.getUserTmail(bean.getTmail());
        if (userTamil.getTmailtype() == 6) {
            //该类型的铭片不能修改、删除
            operate.setVisibility(View.GONE);
        } else {
            operate.setVisibility(View.VISIBLE);
        }
        title.setText(bean.getTitle());
        // An empty tmail leaves whatever text the reused view already held.
        if (!TextUtils.isEmpty(bean.getTmail())) {
            tmailTv.setText(bean.getTmail());
        }
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // For the default card (flag 1), the check drawable is shown and its click listeners are
        // cleared, so it can't be chosen again. Any other flag value shows the unchecked image,
        // and both the icon and the label call onDefault.
        if (bean.getDefaultCardFlag() == 1) {
            isDefaultIv.setImageDrawable(mSelectDrawable);
            // Listeners must be cleared here because a reused view may still hold listeners from a
            // non-default row.
            isDefaultIv.setOnClickListener(null);
            isDefaultTv.setOnClickListener(null);
            isDefaultTv.setText(mContext.getString(R.string.tmail_card_default_card));
        } else {
            isDefaultIv.setImageResource(R.drawable.card_uncheck);
            isDefaultIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDefault(position);
                    }
                }
            });
            isDefaultTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.onDefault(position);
                    }
                }
            });
            isDefaultTv.setText(mContext.getString(R.string.tmail_card_default_setting));
        }
        // Edit and delete listeners are set for every row, including type 6 rows, where their bar
        // is hidden.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onEdit(position);
                }
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onDelete(position);
                }
            }
        });
        return convertView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Every callback receives only the row position given to getView.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onDelete(int position);

        void onDefault(int position);

        void onEdit(int position);
    }
}
