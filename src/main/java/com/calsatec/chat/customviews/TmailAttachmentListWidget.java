/*
 * Shows a mail's attachments in a RecyclerView that init builds on its first call and refreshes on
 * later calls.
 */
package com.calsatec.chat.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.calsatec.chat.adapter.MailAttachmentAdapter;
import com.calsatec.sdk.body.MailBody;

/**
 * The list of a mail's attachments in the mail preview: one row per attachment, big icons.
 */
public class TmailAttachmentListWidget extends LinearLayout {

    private RecyclerView mRecyclerView;
    private MailAttachmentAdapter mAdapter;

    public TmailAttachmentListWidget(Context context) {
        super(context);
    }

    public TmailAttachmentListWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first call creates the list and adapter with these attachments. Later calls only hand
     * new data to the same adapter, and every call passes the session and message ids again.
     */
    public void init(String sessionId, String msgId, MailBody.AttachmentAttribute[] attachments) {
        if (mRecyclerView == null) {
            mRecyclerView = new RecyclerView(getContext());
            mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            // The WRAP_CONTENT height lets the widget grow with the number of rows.
            addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mAdapter = new MailAttachmentAdapter(mRecyclerView, getContext(), attachments, true,
                    MailAttachmentAdapter.STYLE.ONE_LINE);
            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.updateData(attachments);
        }
        mAdapter.setMessage(sessionId, msgId);
    }
}
