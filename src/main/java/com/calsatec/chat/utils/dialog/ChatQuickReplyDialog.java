/*
 * Lets the user answer a received chat message in a dialog, without opening the conversation. The
 * message comes from the "chatMsg" argument. obtainSession looks up the single-chat contact or the
 * group for the header avatar and name. For group messages it also writes the user's member tmail
 * into the message. The send button builds a MessageSender from the message's type and addresses,
 * sends the typed text, notifies the OnReplyListener and closes the dialog. Touches outside the
 * message card and the edit box dismiss the dialog.
 */
package com.calsatec.chat.utils.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.panel.widgets.ChatEditText;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

/**
 * @description Quick Reply.
 */
public class ChatQuickReplyDialog extends BaseDialog {

    private FrameLayout mContainer;
    private RelativeLayout mReceiverContainer;
    private RelativeLayout mEditContainer;

    private ShapeImageView mIconView;
    private TextView mTitleView;
    private TextView mContentView;
    private ChatEditText mEditText;
    private TextView mSendView;
    private FrameLayout mCloseView;

    /**
     * Filled by initArguments. When it is null, the header stays blank and sending only logs and
     * closes.
     */
    private CTNMessage mMessage;

    private OnReplyListener mReplyListener;


    @Override
    protected View onCreateDialogView() {
        View view = View.inflate(getActivity(), R.layout.chat_quick_reply_dialog, null);

        mContainer = (FrameLayout) view.findViewById(R.id.dialog_container);
        mReceiverContainer = (RelativeLayout) view.findViewById(R.id.receiver_container);
        mEditContainer = (RelativeLayout) view.findViewById(R.id.edit_container);
        mIconView = (ShapeImageView) view.findViewById(R.id.iv_receiver_avatar);
        mTitleView = (TextView) view.findViewById(R.id.tv_receiver_name);
        mContentView = (TextView) view.findViewById(R.id.tv_receiver_content);
        mEditText = (ChatEditText) view.findViewById(R.id.et_reply);
        mSendView = (TextView) view.findViewById(R.id.tv_send);
        mCloseView = (FrameLayout) view.findViewById(R.id.iv_close);

        // The send button starts disabled and is enabled only while the trimmed input is
        // non-empty.
        mSendView.setEnabled(false);

        // Listeners are attached before mMessage is read, which is fine because the click handler
        // reads mMessage only at click time. showMessage must come after initArguments.
        setViewListener();
        initArguments();
        showMessage();

        return view;
    }

    @Override
    protected void initWindow(Window window) {
        super.initWindow(window);

        // Clearing the decor padding and stretching to MATCH_PARENT lets the touch container span
        // the screen, which the outside-tap check relies on. ADJUST_RESIZE moves the edit box
        // above the keyboard.
        if (window != null && window.getDecorView() != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null) {
            // After closing, the host activity's keyboard is set to always hidden, so it does not
            // reappear over the activity.
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    public void setReplyListener(OnReplyListener replyListener) {
        mReplyListener = replyListener;
    }

    private void initArguments() {

        Bundle args = getArguments();
        if (args != null) {
            mMessage = (CTNMessage) args.getSerializable("chatMsg") ;
        }

    }

    private void setViewListener() {

        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input such as "   " keeps the button disabled, but text that is
                // sent is not trimmed.
                mSendView.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mSendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(mMessage == null){
                    IMLog.log_e("ChatQuickReplyDialog", "message is empty, send fail");
                    dismiss();
                }else{

                    // Without a network this only shows a hint; the send below still runs.
                    if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
                        ToastUtil.showTextViewPrompt(getString(R.string.message_no_net_hint));
                    }

                    MessageSender sender = new MessageSender();
                    // For group messages, the own tmail may have been replaced by obtainSession
                    // with the group member tmail during showMessage.
                    sender.setSendInfo(mMessage.getType(), mMessage.getMyTmail(), mMessage.getTalkerTmail());
                    sender.sendText(mEditText.getText().toString());

                    if (mReplyListener != null) {
                        mReplyListener.onReply(mMessage);
                    }

                    dismiss();

                }
            }
        });

        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        mContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes the touch when it led to a dismiss; other touches pass
                // through to the children.
                return isDismissDialog(event.getX(), event.getY());
            }
        });


    }

    /**
     * The touch point is compared with each container's getLeft/getRight/getTop/getBottom bounds.
     * Comparisons are strict, so a point exactly on an edge counts as outside. For a container
     * from left 0 to right 100, x = 100 dismisses the dialog.
     */
    private boolean isDismissDialog(float x, float y){

        boolean result = false;

        // When the fragment is not shown as a dialog, touches never dismiss it.
        if(!getShowsDialog()){
            return result;
        }

        boolean isInReceiver = x > mReceiverContainer.getLeft()&&
                x < mReceiverContainer.getRight() &&
                y > mReceiverContainer.getTop() &&
                y < mReceiverContainer.getBottom();
        boolean isInEdit = x > mEditContainer.getLeft() &&
                x < mEditContainer.getRight() &&
                y > mEditContainer.getTop() &&
                y < mEditContainer.getBottom();

        if(!isInReceiver && !isInEdit){
            dismiss();
            result = true;
        }

        return result;
    }


    private void showMessage() {

        mIconView.setFrameStrokeWidth(0);
        Object object = obtainSession(mMessage);

        String title = "";
        String avatar = "";
        // The type passed to showAvatar is 1 for a group session, 4 for a single-chat contact, and
        // 0 with empty avatar and title when no session was found.
        int type = 0;
        if (object instanceof TNPGroupChat) {

            TNPGroupChat chat = (TNPGroupChat) object;
            avatar = chat.getGroupChatHeadImage();
            title = chat.getGroupName();
            type = 1;

        } else if (object instanceof TmailDetail) {

            TmailDetail detail = (TmailDetail) object;
            avatar = detail.getAvatar();
            title = detail.getNickname();
            type = 4;

        }

        MessageModel.getInstance().showAvatar(avatar, type, mIconView);
        mTitleView.setText(title);

        // The content line shows the sender name followed by a colon, and is blank when there is
        // no message or no sender name.
        if (mMessage != null && !TextUtils.isEmpty(mMessage.getSenderName())) {
            String prefix = mMessage.getSenderName();

            String contnentStr = "";
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(prefix).append(":").append(contnentStr);

            mContentView.setText(stringBuilder);
        } else {
            mContentView.setText("");
        }
    }

    /**
     * 根据消息类型获取对应的会话信息
     */
    private Object obtainSession(CTNMessage message) {

        Object session = null;
        if (message != null) {
            switch (message.getType()) {
                case MsgConstants.CHAT_SINGLE_MSG: {

                    // When isMyMsg() is positive, "from" is the contact and "to" is the other
                    // side; otherwise the two are swapped before the remark lookup.
                    String contactId = message.isMyMsg() > 0 ? message.getFrom() : message.getTo();
                    String otherId = message.isMyMsg() > 0 ? message.getTo() : message.getFrom();
                    BusinessNoticeModel businessNoticeModel = new BusinessNoticeModel();
                    session = businessNoticeModel.getTmailForRemark(contactId, otherId);

                    break;
                }
                case MsgConstants.CHAT_GROUP_MSG: {

                    String otherId = message.getTo();
                    ChatGroupMemberModel memberModel = new ChatGroupMemberModel();
                    TNPGroupChat chat = memberModel.getGroupChatInfoFromDB(otherId);
                    session = chat;
                    if(chat != null){
                        // Writing the group member tmail into the message changes the sender
                        // address that the send button later uses.
                        message.setMyTmail(chat.getMyMemberTmail());
                    }
                    break;
                }
                // Other message types get no session, so the header shows the defaults.
                default:
                    // do nothing
                    break;
            }
        }
        return session;
    }

    public interface OnReplyListener {

        void onReply(CTNMessage message);

    }
}
