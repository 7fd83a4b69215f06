/*
 * Lists chat sessions as targets for relaying or sharing. replaceList first records every topic
 * that appears in more than one session, then hands the list to the base adapter. When binding,
 * group sessions show the group avatar. Other sessions show the contact avatar and, when their
 * topic was recorded as repeated, also show the avatar of the session's own tmail on the right,
 * fetched asynchronously. A tap passes the session's type, own tmail and topic to the listener.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.calsatec.chat.utils.ChatUtils;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.NoticeFastClickUtils;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.TmailDetail;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatRelayAndShareAdapter extends BaseRecyclerAdapter<CTNSession> {
    private OnChatRelayListener mListener;
    /**
     * Topics held by more than one session in the current list; rebuilt on each replaceList.
     */
    private Set<String> mRepeatTmail = new HashSet<>();

    public void setChatRelayListener(OnChatRelayListener listener) {
        this.mListener = listener;
    }

    public ChatRelayAndShareAdapter(Context context) {
        super(context);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_share_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        final View containerView = holder.getConvertView();
        containerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        final ShapeImageView icon = (ShapeImageView) holder.get(R.id.iv_item_view_share_contact_avatar);
        final ShapeImageView rightIcon = (ShapeImageView) holder.get(R.id.iv_item_view_share_contact_other_avatar);
        final LinearLayout rightLayout = (LinearLayout) holder.get(R.id.ll_item_view_share_contact_right);
        final TextView title = (TextView) holder.get(R.id.tv_item_view_share_contact_basic_name);
        final View shortLine = holder.get(R.id.v_item_view_share_contact_divider_short);
        final CTNSession bean = getItem(position);
        if (bean != null) {
            // The last row hides the short divider. INVISIBLE keeps the divider's space, so row
            // heights stay equal.
            if (position == mList.size() - 1) {
                shortLine.setVisibility(View.INVISIBLE);
            } else {
                shortLine.setVisibility(View.VISIBLE);
            }
            title.setText(TextUtils.isEmpty(bean.getTitle())
                    ? ChatUtils.getTmailSuffix(bean.getTopic()) : bean.getTitle());
            icon.setFrameStrokeWidth(0);
            // Group sessions pass 1 to showAvatar and never show the right-hand avatar; every
            // other type passes 4.
            switch (bean.getType()) {
                case MsgConstants.CHAT_GROUP_MSG:
                    MessageModel.getInstance().showAvatar(bean.getAvatarId(), 1,
                            icon);
                    rightLayout.setVisibility(View.GONE);
                    break;
                default:
                    // The own tmail's avatar is shown only for repeated topics. queryTmailDetail
                    // answers later, and a failure or a null detail leaves the right icon as it
                    // was.
                    if (mRepeatTmail.contains(bean.getTopic())) {
                        rightLayout.setVisibility(View.VISIBLE);
                        //会话的操作Tmail检索TmailDetail,TmailID和头像id（TmailDetail.avatar）
                        TmailModel.getInstance().queryTmailDetail(bean.getMyTmail(), new ModelListener<TmailDetail>() {
                            @Override
                            public void onSuccess(TmailDetail tmailDetail) {
                                if (tmailDetail != null) {
                                    MessageModel.getInstance().showAvatar(tmailDetail.getAvatar(), 4,
                                            rightIcon);
                                }
                            }

                            @Override
                            public void onFail(int errorCode, String msg) {

                            }
                        });
                    } else {
                        rightLayout.setVisibility(View.GONE);
                    }
                    MessageModel.getInstance().showAvatar(bean.getAvatarId(), 4,
                            icon);
                    break;
            }

            containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that come too quickly on the same view id are dropped.
                    if (NoticeFastClickUtils.isFastClick(v.getId())) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onChatRelayListener(bean.getType(), bean.getMyTmail(), bean.getTopic());
                    }
                }
            });
        }
    }

    @Override
    public void replaceList(List<CTNSession> mList) {
        // Repeats are computed before the base adapter takes the list, so any bind that follows
        // sees them.
        getRepeatTmail(mList);
        super.replaceList(mList);
    }

    /**
     * The first time a topic is seen it only enters repeats; each later time it goes into
     * mRepeatTmail. For topics [a, b, a], mRepeatTmail becomes {a}, and both rows with topic a
     * show the right avatar. A null or empty list leaves the set empty.
     */
    private void getRepeatTmail(List<CTNSession> mList) {
        Set<String> repeats = new HashSet<>();
        mRepeatTmail.clear();
        if (mList != null && !mList.isEmpty()) {
            for (CTNSession session : mList) {
                boolean result = repeats.add(session.getTopic());
                if (!result) {
                    mRepeatTmail.add(session.getTopic());
                }
            }
        }
    }

    public interface OnChatRelayListener {
        void onChatRelayListener(int type, String tmail, String topic);
    }
}
