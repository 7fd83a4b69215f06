/*
 * Shows a fixed divider row in the message list: it inflates one layout, binds no message data and
 * installs no listeners. setIsShowTime is overridden so the time view stays hidden no matter what
 * the caller asks.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.email.t.message.R;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.sdk.message.CTNMessage;

/**
 * 消息框-新消息分割
 */
public class MessageDiverItem extends MessageBaseItemFactory {

    public MessageDiverItem(Context context) {
        super(context, null, 0);
    }

    public MessageDiverItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        return View.inflate(mContext, R.layout.item_chat_new_message_diver, parent);
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {

    }

    @Override
    protected void setItemViewListener() {

    }

    /**
     * isShow is ignored; the null check covers a layout that has no time view.
     */
    @Override
    public void setIsShowTime(boolean isShow) {
        if (mTxtMessageTime != null) {
            mTxtMessageTime.setVisibility(View.GONE);
        }
    }
}
