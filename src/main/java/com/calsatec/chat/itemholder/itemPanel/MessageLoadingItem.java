/*
 * Chat list item that inflates a loading-indicator layout and binds no message data; it also keeps
 * the timestamp label hidden.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.email.t.message.R;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.sdk.message.CTNMessage;

public class MessageLoadingItem extends MessageBaseItemFactory {

    public MessageLoadingItem(Context context) {
        super(context, null, 0);
    }

    public MessageLoadingItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
    }

    @Override
    protected View buildItemView(ViewGroup parentView) {
        return View.inflate(mContext, R.layout.item_chat_loading, parentView);
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {

    }

    @Override
    protected void setItemViewListener() {

    }

    /**
     * The flag is ignored, and the time label is always hidden (if the view has one), so a loading
     * row never shows a time.
     */
    @Override
    public void setIsShowTime(boolean isShowTime) {
        if (mTxtMessageTime != null) {
            mTxtMessageTime.setVisibility(View.GONE);
        }
    }
}
