/*
 * Shows a mail message as a left-side card with a subject prefix, a subject, a body preview and a
 * four-column grid of attachments. buildItemView creates the views and the attachment adapter
 * once. showChatMessageView parses the message's content into a MailBody, binds the text
 * attributes, hands the attachments and message ids to the adapter, and remembers the message. A
 * click anywhere on the card opens that remembered message through OpenFileUtils.openMail.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.email.t.message.R;
import com.calsatec.chat.adapter.MailAttachmentAdapter;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.utils.OpenFileUtils;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.message.CTNMessage;

public class MessageMailItem extends MessageBaseItemFactory implements View.OnClickListener {

    private TextView tv_Title;
    private TextView tv_PrefixTitle;
    private TextView tv_Content;
    private RecyclerView rv_attachments;
    private Context mContext;

    private MailAttachmentAdapter attachmentAdapter;

    private CTNMessage mMessage;

    public MessageMailItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
        this.mContext = context;
    }

    /**
     * Copies the text, ARGB color, size and weight from the parsed attribute; the long color is
     * narrowed to an int, and any bold value above zero turns on fake bold.
     */
    private void bindTextAttribute(TextView textview, MailBody.TextAttribute attribute) {
        textview.setText(attribute.text);
        textview.setTextColor((int) attribute.color);
        // setTextSize with a single argument reads the size in scaled pixels (sp).
        textview.setTextSize(attribute.fontsize);
        textview.getPaint().setFakeBoldText(attribute.bold > 0);
    }

    private void bindAttachmentAttribute(RecyclerView recyclerView, MailBody.AttachmentAttribute[] attachment) {
        // The grid is hidden when there are no attachments, and the adapter is then left holding
        // its previous data.
        if (attachment == null || attachment.length == 0) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        attachmentAdapter.updateData(attachment);
    }

    @Override
    protected View buildItemView(ViewGroup parentView) {
        /* 只实现左侧显示 */
        View view = View.inflate(mContext, R.layout.item_chat_mail_left, parentView);

        tv_PrefixTitle = (TextView) view.findViewById(R.id.tv_mail_title_prefix_left);

        tv_Title = (TextView) view.findViewById(R.id.tv_mail_title_left);

        tv_Content = (TextView) view.findViewById(R.id.tv_mail_content_left);

        rv_attachments = (RecyclerView) view.findViewById(R.id.rv_mail_attachment_left);
        // Four columns, scrolling vertically, in normal (not reversed) order.
        rv_attachments.setLayoutManager(new GridLayoutManager(mContext, 4, RecyclerView.VERTICAL, false));
        attachmentAdapter = new MailAttachmentAdapter(rv_attachments, mContext, null, false, MailAttachmentAdapter.STYLE.ONE_LINE);
        rv_attachments.setAdapter(attachmentAdapter);

        view.setOnClickListener(this);

        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        // 22: rich-text mail message
        if (chatMessageBean.getContentType() != MsgConstants.MsgType.MSG_MAIL) {
            return;
        }

        // A null result means the content could not be turned into a MailBody; the views then keep
        // whatever they showed before.
        MailBody mail = MailBody.parse(chatMessageBean, chatMessageBean.getContent());
        if (mail == null) {
            return;
        }

        // Index 0 of the subject array is bound as the prefix line and index 1 as the title.
        bindTextAttribute(tv_PrefixTitle, mail.subject[0]);
        bindTextAttribute(tv_Title, mail.subject[1]);

        bindTextAttribute(tv_Content, mail.body[0]);

        bindAttachmentAttribute(rv_attachments, mail.attachment);

        mMessage = chatMessageBean;
        // The adapter receives the session and message ids, so it can tie the attachments to this
        // message.
        attachmentAdapter.setMessage(mMessage.getSessionId(), mMessage.getMsgId());
    }

    @Override
    protected void setItemViewListener() {

    }

    @Override
    public void onClick(View v) {
        OpenFileUtils.openMail(mContext, mMessage);
    }
}
