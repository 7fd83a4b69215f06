/*
 * Shows a mail message's attachments as icon-and-name items and opens one when tapped. In ONE_LINE
 * style with more than four attachments, only four items are shown and the fourth becomes a "more"
 * item that opens nothing. The adapter itself is every item's click listener: onBindViewHolder
 * tags each item view with its position, and onClick uses that tag plus the session and message
 * ids from setMessage to look up the message and open the attachment.
 */
package com.calsatec.chat.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.notification.utils.OpenFileUtils;
import com.calsatec.sdk.body.MailBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;

public class MailAttachmentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    protected Context mContext;
    private final LayoutInflater mInflater;
    private MailBody.AttachmentAttribute[] attachmentList;
    private RecyclerView recyclerView;
    private String mSessionId;
    private String mMessageId;
    private boolean mBigIcon = true;
    /**
     * ONE_LINE caps the list at four items; TWO_LINE shows every attachment.
     */
    private STYLE mStyle;

    public enum STYLE {
        ONE_LINE,
        TWO_LINE
    }

    public MailAttachmentAdapter(RecyclerView rcView, Context context, MailBody.AttachmentAttribute[] list, boolean big, STYLE style) {
        this.mContext = context;
        this.recyclerView = rcView;
        // The context must be an Activity; any other context fails this cast.
        mInflater = ((Activity) mContext).getLayoutInflater();
        this.mContext = context;
        attachmentList = list;
        mBigIcon = big;
        mStyle = style;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        if (mStyle == STYLE.ONE_LINE && attachmentList.length > 4 && position == 3) {
            // "more" item, nothing to open
        } else {
            MailBody.AttachmentAttribute attachment = attachmentList[position];
            // setMessage must have been called first so the message lookup has its session and
            // message ids.
            CTNMessage msg = DataProvider.getMessage(mSessionId, mMessageId);
            OpenFileUtils.openMailAttachment(mContext, msg, attachment);
        }

    }

    public void setMessage(String sessionId, String messageId) {
        mSessionId = sessionId;
        mMessageId = messageId;
    }

    public void updateData(MailBody.AttachmentAttribute[] attachmentArr) {
        attachmentList = attachmentArr;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // mBigIcon, fixed at construction, chooses between the big and the regular item layout.
        final View view = mInflater.inflate(mBigIcon ? R.layout.item_mail_attachment_big : R.layout.item_mail_attachment, viewGroup, false);


        return new MailAttachmentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        MailAttachmentAdapter.MailAttachmentViewHolder myViewHolder = ((MailAttachmentViewHolder) viewHolder);
        viewHolder.itemView.setOnClickListener(this);
        // The position tag is what onClick reads, so it is reset on every bind to match the
        // recycled view's new position.
        viewHolder.itemView.setTag(i);

        ImageView iv_icon = viewHolder.itemView.findViewById(R.id.iv_mail_attachment_icon);
        TextView tv_name = viewHolder.itemView.findViewById(R.id.tv_mail_attachment_name);
        // Index 3 shows the "more" icon only when items were cut off, matching the check in
        // onClick.
        if (mStyle == STYLE.ONE_LINE && i == 3 && attachmentList.length > 4) {
            iv_icon.setImageResource(R.drawable.chat_group_operate_add);
            tv_name.setText(R.string.msg_latest_more);
        } else {
            MailBody.AttachmentAttribute attr = attachmentList[i];
            iv_icon.setImageResource(ChatUtils.getIconResFromMime(attr.type));
            tv_name.setText(attr.filename);
        }
    }


    @Override
    public int getItemCount() {
        // With ONE_LINE, 6 attachments give 4 items, exactly 4 give 4 real items, and 3 give 3; a
        // null array gives 0.
        return attachmentList == null ? 0 : mStyle == STYLE.ONE_LINE ? (attachmentList.length > 4 ? 4 : attachmentList.length) : attachmentList.length;
    }

    public class MailAttachmentViewHolder extends RecyclerView.ViewHolder {

        MailAttachmentViewHolder(View v) {
            super(v);

        }
    }

}
