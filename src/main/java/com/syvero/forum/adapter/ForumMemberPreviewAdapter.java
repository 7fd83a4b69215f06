/*
 * Backs a list or grid of member avatars for a forum preview. Row views are recycled and their
 * children looked up through ViewHolder.get. Each row shows the nickname and an identity badge
 * from the permission type. The image is the avatar, a default head when there is none, or an add
 * icon when the card id or the avatar is "-1". refreshData swaps in a new list and ignores null,
 * and clear empties and drops the list and the context.
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ForumMemberPreviewAdapter extends BaseAdapter {
    private Context mContext;
    private List<ParticipantMemberBean> tnpGroupMembers;

    public ForumMemberPreviewAdapter(Context context,
                                     List<ParticipantMemberBean> tnpGroupMember) {
        this.mContext = context;
        this.tnpGroupMembers = tnpGroupMember;
    }

    public int getCount() {
        return tnpGroupMembers != null ? tnpGroupMembers.size() : 0;
    }

    public Object getItem(int position) {
        return tnpGroupMembers.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A given convertView is reused instead of inflated, and ViewHolder.get finds the children on
     * that view.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext,
                    R.layout.item_forum_member_avatar, null);
        }

        ShapeImageView icon = ViewHolder.get(convertView,
                R.id.siv_item_only_avatar);
        ImageView ivIdentity = ViewHolder.get(convertView, R.id.iv_identity);
        TextView tvName = ViewHolder.get(convertView, R.id.tv_name);

        ParticipantMemberBean member = tnpGroupMembers.get(position);
        if (member != null) {
            tvName.setText(member.getNickname());

            if (ivIdentity != null) {
                setPerssionIcon(ivIdentity, member.getPermissionType());
            }

            // Either field equal to "-1" marks the add entry, which switches the shape type and
            // shows the add drawable instead of an avatar.
            if (TextUtils.equals(member.getCardId(), "-1")
                    || TextUtils.equals(member.getAvatar(), "-1")) {
                icon.changeShapeType(1);
                icon.setImageResource(R.drawable.contact_right_icon_add);
            } else {
                if (TextUtils.isEmpty(member.getAvatar())) {
                    icon.setImageResource(R.drawable.default_head_person132);
                } else {
                    ToonImageLoader.getInstance().displayImage(member.getAvatar(), icon);
                }
            }
        }
        return convertView;
    }

    /**
     * "1" shows the moderator badge and "2" the manager badge. Any other value, null included,
     * hides the view, so a recycled row drops an old badge.
     */
    private void setPerssionIcon(ImageView imageView, String perssionType) {
        if ("1".equals(perssionType)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_moderator));
        } else if ("2".equals(perssionType)) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.forum_manager));
        } else {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null list is ignored and the current rows stay.
     */
    public void refreshData(List<ParticipantMemberBean> tnpGroupMember) {
        if (tnpGroupMember != null) {
            this.tnpGroupMembers = tnpGroupMember;
            notifyDataSetChanged();
        }
    }

    /**
     * The list cleared here is the caller's own object, since the constructor and refreshData
     * store it without copying.
     */
    public void clear(){
        if (tnpGroupMembers != null){
            tnpGroupMembers.clear();
            tnpGroupMembers = null;
        }
        mContext = null;
    }
}
