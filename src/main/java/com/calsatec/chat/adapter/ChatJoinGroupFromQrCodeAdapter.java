/*
 * Lists the user's own UserTamil entries and marks one of them, at mCurrentIndex, with a selection
 * icon. An entry whose tmail is the empty string is drawn as an add-card row instead of an
 * identity. getCurrentIndex returns the marked entry itself, so callers read the selection through
 * it after moving the mark with setCurrentIndex.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.UserTamil;

import java.util.List;

public class ChatJoinGroupFromQrCodeAdapter extends BaseAdapter {
    private List<UserTamil> mList;
    private Context mContext;
    /**
     * Position of the marked row; it is not checked against the list size.
     */
    private int mCurrentIndex = 0;

    public ChatJoinGroupFromQrCodeAdapter(Context context, List<UserTamil> list, int position) {
        this.mContext = context;
        this.mList = list;
        this.mCurrentIndex = position;
    }

    /**
     * Does not refresh the list; the caller must call notifyDataSetChanged for the icon to move.
     */
    public void setCurrentIndex(int currentIndex) {
        this.mCurrentIndex = currentIndex;
    }

    public UserTamil getCurrentIndex() {
        // Returns null for a null or empty list. Otherwise mCurrentIndex must be a valid position.
        return mList != null && mList.size() > 0 ? mList.get(mCurrentIndex) : null;
    }

    public List<UserTamil> getList() {
        return mList;
    }

    /**
     * Also does not refresh the rows.
     */
    public void setList(List<UserTamil> list) {
        this.mList = list;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserTamil bean = mList.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_join_chat_member, null);
        }
        ShapeImageView myAvatar = (ShapeImageView) ViewHolder.get(convertView, R.id.img_icon);
        TextView myTmailTitle = (TextView) ViewHolder.get(convertView, R.id.txt_name);
        ImageView selectedIconIv = (ImageView) ViewHolder.get(convertView, R.id.iv_selected_icon);
        if (bean != null) {
            // A null tmail does not equal "", so it is shown as a normal entry.
            if (!TextUtils.equals(bean.getTmail(), "")) {
                MessageModel.getInstance().showAvatar(bean.getAvatar(), 4, myAvatar);
                myTmailTitle.setText(bean.getNickname());
            } else {
                myAvatar.setImageResource(R.drawable.contact_right_icon_add);
                myTmailTitle.setText(R.string.create_card);
            }
        } else {
            myAvatar.setImageResource(R.drawable.default_head_person132);
            myTmailTitle.setText("");
        }
        // Set on every bind, so a reused convertView never keeps another row's mark.
        selectedIconIv.setVisibility(mCurrentIndex == position ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
