/*
 * Shows a list of chat messages as rows, each with a text preview, a time, and a name and avatar
 * looked up from a session cache that callers fill through addSessionCache. The cache is read only
 * when a row is bound, so entries added after binding appear only once the row is bound again.
 * Each row's reply button opens a ChatQuickReplyDialog for that message. Replies from the dialog
 * are passed to the OnSendListener set by the caller; if none is set they are dropped.
 */
package com.calsatec.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.DateUtils;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.utils.dialog.ChatQuickReplyDialog;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * 消息聚合
 */
public class MsgPolymerizationAdapter extends BaseRecyclerAdapter<CTNMessage> {
    /**
     * Keyed by session id. Only TNPGroupChat and TmailDetail values change what a row shows; a
     * value of any other type gives a blank name and chat type 0. Entries are never removed.
     */
    private Map<String, Object> mSessionCache = new HashMap<>();
    private OnSendListener mOnSendListener;

    public MsgPolymerizationAdapter(Context mContext) {
        super(mContext);
    }

    public void setOnSendListener(OnSendListener listener) {
        mOnSendListener = listener;
    }

    /**
     * Empty ids and null objects are ignored. A repeated id replaces the earlier object.
     */
    public void addSessionCache(String sessionId, Object obj) {
        if (!TextUtils.isEmpty(sessionId) && obj != null) {
            mSessionCache.put(sessionId, obj);
        }
    }

    /**
     * True only for ids stored by addSessionCache, so empty or null ids, which are never stored,
     * give false.
     */
    public boolean hasCache(String sessionId) {
        return mSessionCache != null && mSessionCache.containsKey(sessionId);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_msg_polymerization_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView iconSiv = (ShapeImageView) holder.get(R.id.im_chat_icon);
        TextView nameTxt = (TextView) holder.get(R.id.tv_name);
        TextView messageTv = (TextView) holder.get(R.id.tv_message);
        TextView timeTv = (TextView) holder.get(R.id.tv_time);
        View line = holder.get(R.id.line_short);
        FrameLayout reply = (FrameLayout) holder.get(R.id.iv_reply);
        // Hides the divider on the last row only; with 5 items, row 4 has no divider and rows 0 to
        // 3 do.
        line.setVisibility(position == getItemCount() - 1 ? View.GONE : View.VISIBLE);
        final CTNMessage message = getItem(position);
        showSession(message, nameTxt, iconSiv, messageTv);
        // The timestamp is multiplied by 1000 before formatting, so a value of 1600000000 is
        // passed as "1600000000000". A null message shows an empty time.
        timeTv.setText(message == null ? "" : DateUtils.getCommonTime(String.valueOf(message.getTimestamp() * 1000L)));
        // The listener is set again on every bind and captures this row's message. For a null
        // message a click does nothing.
        reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message != null) {
                    ChatQuickReplyDialog dialog = new ChatQuickReplyDialog();
                    dialog.setReplyListener(new ChatQuickReplyDialog.OnReplyListener() {
                        @Override
                        public void onReply(CTNMessage bean) {
                            if (mOnSendListener != null) {
                                mOnSendListener.onReplySend(bean);
                            }
                        }
                    });
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("chatMsg", message);
                    dialog.setArguments(bundle);
                    // Casts mContext to Activity, so the adapter must be built with an Activity
                    // context or this click throws ClassCastException.
                    dialog.show(((Activity) mContext).getFragmentManager(), "");
                }
            }
        });
    }

    private void showSession(CTNMessage bean, TextView nameTxt, ShapeImageView iconSiv, TextView messageTv) {
        //消息的预览
        setItemDescribeAction(bean, messageTv);
        iconSiv.setFrameStrokeWidth(0);
        // A null message, or a session id with no cache entry, leaves object null, so neither
        // branch runs and the row gets an empty name and avatar.
        Object object = bean == null ? null : mSessionCache.get(bean.getSessionId());
        String showName = "";
        String avatar = "";
        // Passed to showAvatar: 1 for a group chat, 4 for a TmailDetail, and 0 when the cache has
        // nothing usable.
        int chatType = 0;
        if (object instanceof TNPGroupChat) {
            //群聊
            chatType = 1;
            TNPGroupChat session = (TNPGroupChat) object;
            avatar = session.getGroupChatHeadImage();
            showName = session.getGroupName();
        } else if (object instanceof TmailDetail) {
            chatType = 4;
            TmailDetail tmailDetail = (TmailDetail) object;
            avatar = tmailDetail.getAvatar();
            showName = tmailDetail.getNickname();
        }
        MessageModel.getInstance().showAvatar(avatar, chatType, iconSiv);
        nameTxt.setText(showName);
    }

    private void setItemDescribeAction(CTNMessage bean, TextView msgBody) {
        // A new ChatBaseModel is created on each bind. A null or empty abstract is shown as an
        // empty string.
        String body = new ChatBaseModel().getAbstractText(bean);
        msgBody.setText(TextUtils.isEmpty(body) ? "" : body);
    }

    public interface OnSendListener {
        void onReplySend(CTNMessage bean);
    }
}
