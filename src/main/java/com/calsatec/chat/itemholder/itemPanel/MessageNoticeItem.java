/*
 * Shows a notice message by placing a NoticeMsgItemView into the parent in place of an inflated
 * layout. Binding refreshes that view with the current message and the stored time flag, and it
 * installs a menu listener that forwards delete and relation actions to the chat action listener.
 * setIsShowTime and setIsChoose pass straight to the notice view, so buildItemView must run before
 * either of them.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.notification.view.NoticeMsgItemView;
import com.calsatec.sdk.message.CTNMessage;

public class MessageNoticeItem extends MessageBaseItemFactory{
    private boolean mShowTime;

    private View mNoticeView;
    private NotifyItemMenuListener mMenuListener;

    public MessageNoticeItem(Context context) {
        super(context, null, 0);
    }

    public MessageNoticeItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
    }

    @Override
    protected View buildItemView(ViewGroup parentView) {
        mNoticeView = new NoticeMsgItemView(mContext);
        ((NoticeMsgItemView)mNoticeView).setMenuListener(mMenuListener);
        // The parent's existing children are removed, so the notice view is its only child.
        parentView.removeAllViews();
        parentView.addView(mNoticeView);
        return mNoticeView;
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        fillView();
    }

    @Override
    protected void setItemViewListener() {

    }

    @Override
    public void setIsShowTime(boolean isShowTime) {
        // The base timestamp label is always hidden; the notice view draws its own time instead.
        if (mTxtMessageTime != null){
            mTxtMessageTime.setVisibility(View.GONE);
        }
        // Stored so that a later refresh uses the same choice; it is false until setIsShowTime is
        // first called.
        mShowTime = isShowTime;
        ((NoticeMsgItemView)mNoticeView).showTimeView(mChatMessageBean, isShowTime);
    }

    @Override
    public void setIsChoose(boolean isChoose) {
        ((NoticeMsgItemView)mNoticeView).setIsPreview(isChoose);
    }

    private void fillView() {
        showNotice();
    }

    private void showNotice() {
        if (mChatMessageBean == null){
            return;
        }
        // The listener is rebuilt on every bind, which replaces the one set in buildItemView.
        initListener();
        ((NoticeMsgItemView)mNoticeView).refreshView(mChatMessageBean, mShowTime);
    }

    private void initListener(){
        ((NoticeMsgItemView)mNoticeView).setMenuListener(new NotifyItemMenuListener() {
            @Override
            public void onDelete(CTNMessage bean) {
                // Both callbacks do nothing when no chat action listener was supplied, as with the
                // one-argument constructor.
                if (null != mChatActionListener){
                    mChatActionListener.onChatDel(bean);
                }
            }

            @Override
            public void handRelationAction(CTNMessage bean, boolean isAgree) {
                if (null != mChatActionListener){
                    mChatActionListener.handRelationAction(bean, isAgree);
                }
            }
        });
    }


}
