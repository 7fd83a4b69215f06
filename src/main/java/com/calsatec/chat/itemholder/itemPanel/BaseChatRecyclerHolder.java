/*
 * Recycler holder for one chat message that pairs a MessageBaseItemView with a panel. Binding
 * reaches the panel through the base class, while time labels and selection state go to the item
 * view. Attach and detach events go to the panel, and each forward is skipped when its target is
 * null.
 */
package com.calsatec.chat.itemholder.itemPanel;

import com.calsatec.interfaces.ICustomImpl;

public class BaseChatRecyclerHolder extends BaseRecyclerHolder {

    private MessageBaseItemView mView;
    private ICustomImpl mPanel;

    public BaseChatRecyclerHolder(MessageBaseItemView itemView, ICustomImpl panel) {
        // The holder's root is the view returned by getChatBaseItemView, not the wrapper object
        // itself.
        super(itemView.getChatBaseItemView(), panel);
        this.mView = itemView;
        this.mPanel = panel;
    }

    /**
     * The base class is used as a raw type, so data is Object and passes to the panel unchecked.
     */
    @Override
    public void bindData(Object data) {
        super.bindData(data);
    }

    public void showMessageTime(boolean showMessageTime, String messageTime) {
        if (mView != null) {
            mView.showMessageTime(showMessageTime, messageTime);
        }
    }

    public void showMessageChoose(boolean showMessageChoose) {
        if (mView != null) {
            mView.showChooseMessage(showMessageChoose);
        }
    }

    public void onViewAttach() {
        if(mPanel != null){
            mPanel.onViewAttach();
        }
    }

    public void onViewDetach() {
        if(mPanel != null){
            mPanel.onViewDetach();
        }
    }
}
