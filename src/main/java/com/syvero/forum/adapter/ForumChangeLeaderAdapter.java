/*
 * ListView adapter for picking a new group leader from participants. Each row shows the avatar,
 * nickname with the search term highlighted, introduction, a role badge and a checkbox. The single
 * choice is kept as a position in notifyTip, where -1 means none. Checking a box stores its
 * position, redraws so only that row stays checked, and calls the listener. A click on the row is
 * passed to its checkbox. Row 0 gets no checkbox when its permission type is "1".
 */
package com.syvero.forum.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.router.ForumFeedModuleRouter;
import com.syvero.forum.utils.SearchUtil;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

public class ForumChangeLeaderAdapter extends BaseAdapter {

    /**
     * Only stored; the new term is drawn at the next redraw, since no notify follows.
     */
    protected String mSearchContent;

    private Context mContext;
    private List<ParticipantMemberBean> mMemberList;
    private Drawable mForumManager;
    private Drawable mForumModerator;
    private int notifyTip = -1;//标记选择切换组长
    private ForumFeedModuleRouter mFeedRouter;
    private ForumChangeLeaderInterface listener;

    public ForumChangeLeaderAdapter(Context context, List<ParticipantMemberBean> dataList, ForumChangeLeaderInterface listener) {
        mContext = context;
        mMemberList = dataList;
        this.listener = listener;
        mFeedRouter = new ForumFeedModuleRouter();

        // Bounds are set because setCompoundDrawables draws using the drawable's own bounds.
        mForumModerator = mContext.getResources().getDrawable(R.drawable.forum_moderator);
        if (mForumModerator != null) {
            mForumModerator.setBounds(0, 0, mForumModerator.getMinimumWidth(), mForumModerator.getMinimumHeight());
        }

        mForumManager = mContext.getResources().getDrawable(R.drawable.forum_manager);
        if (mForumManager != null) {
            mForumManager.setBounds(0, 0, mForumManager.getMinimumWidth(), mForumManager.getMinimumHeight());
        }
    }

    public void setSearchContent(String searchContent) {
        mSearchContent = searchContent;
    }

    /**
     * notifyTip is not reset, so a chosen position carries over to the new list.
     */
    public void setData(List<ParticipantMemberBean> dataList) {
        this.mMemberList = dataList;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return mMemberList != null ? mMemberList.size() : 0;
    }

    @Override
    public Object getItem(int postion) {
        // A negative or too-large position returns null rather than throwing.
        return (mMemberList != null && postion >= 0 && postion < mMemberList.size()) ? mMemberList.get(postion) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_forum_change_leader, null);
        }
        final ParticipantMemberBean bean = (ParticipantMemberBean) getItem(position);
        if (bean != null) {
            ShapeImageView siv_head_avatar = ViewHolder.get(convertView, R.id.setting_avatar);
            TextView tv_name = ViewHolder.get(convertView, R.id.setting_name);
            TextView tv_spread = ViewHolder.get(convertView, R.id.setting_service_subtitle);
            View vLine = ViewHolder.get(convertView, R.id.tv_divider);

            mFeedRouter.showAvatar(bean.getCardId(), mFeedRouter.getCardType(bean.getCardId(),null), bean.getAvatar(), siv_head_avatar);
            // When the highlight helper returns false, the nickname is set as plain text instead.
            if (!SearchUtil.hightLightKeyWordsWithPinyin(tv_name, bean.getNickname(), mSearchContent, null, 20)) {
                tv_name.setText(bean.getNickname());
            }

            tv_spread.setText(bean.getIntroduction());
            // Type "1" shows the moderator badge and "2" the manager badge. Any other value clears
            // the badge so a recycled row drops an old one.
            if (TextUtils.equals("1", bean.getPermissionType()) && mForumModerator != null) {
                tv_name.setCompoundDrawables(null, null, mForumModerator, null);
            } else if (TextUtils.equals("2", bean.getPermissionType()) && mForumManager != null) {
                tv_name.setCompoundDrawables(null, null, mForumManager, null);
            } else {
                tv_name.setCompoundDrawables(null, null, null, null);
            }

            final CheckBox changeLeaderCheck = ViewHolder.get(convertView, R.id.cb_change_groupLeader_select);
            // Visibility is restored on every bind because a recycled view may have been hidden by
            // the row-0 rule below.
            changeLeaderCheck.setVisibility(View.VISIBLE);
            // With notifyTip 2, only row 2 is drawn checked.
            changeLeaderCheck.setChecked(notifyTip == position);
            changeLeaderCheck.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a click that leaves the box checked records the choice.
                    if(v instanceof CheckBox && ((CheckBox) v).isChecked()){
                        setNotifyTip(position);
                        // parent is cast to AdapterView, so this adapter must be attached to a
                        // view of that kind, such as a ListView.
                        listener.showChangeLeader((AdapterView) parent, position);
                    }
                }
            });
            if(vLine != null) {
                if (position == getCount() - 1) {
                    vLine.setVisibility(View.GONE);
                } else {
                    vLine.setVisibility(View.VISIBLE);
                }
            }

            if(position == 0 && TextUtils.equals("1", bean.getPermissionType())){
                changeLeaderCheck.setClickable(false);
                changeLeaderCheck.setVisibility(View.GONE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row click is forwarded only while the box is clickable, so the hidden
                    // row-0 box cannot be chosen through its row.
                    if(changeLeaderCheck.isClickable()){
                        changeLeaderCheck.performClick();
                    }
                }
            });

        }
        return convertView;
    }

    /**
     * Calling this with the current position does nothing and skips the redraw.
     */
    public void setNotifyTip(int checkNum){
        if(checkNum != notifyTip) {
            notifyTip = checkNum;
            notifyDataSetChanged();
        }
    }

}
