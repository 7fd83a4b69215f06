/*
 * Renders a shared-link chat message as a bubble with an icon, a title and a description, using
 * either the left or the right layout. buildItemView inflates one of two layouts and caches its
 * views. showChatMessageView takes the ShareBody from the message and fills those views, and
 * setItemViewListener wires the click. Binding and click wiring both use the cached views, so
 * buildItemView has to run first.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.message.CTNMessage;

/**
 * 分享消息
 */
public class MessageShareItem extends MessageBaseItemFactory {

    /**
     * Body of the message currently bound. It is replaced on every showChatMessageView call, and
     * the click handler reads it when the click happens rather than when the listener is set.
     */
    private BizBody.ShareBody mShareBody;

    private RelativeLayout mShareLayout;
    private ImageView mShareIconImg;
    private TextView mShareTitleTxt, mShareDetailTxt;

    public MessageShareItem(Context context) {
        super(context, null, 0);
    }

    /**
     * @param listener
     * @param listType 左或者右
     */
    public MessageShareItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View layoutView;
        // A list type of -1 selects the left-hand layout. Any other value selects the right-hand
        // one, including the 0 passed by the one-argument constructor.
        if (mListType == -1) {
            layoutView = View.inflate(mContext, R.layout.item_chat_share_left, parent);
            //找到布局
            mShareLayout = (RelativeLayout) layoutView.findViewById(R.id.layout_share_left);
            mShareIconImg = (ImageView) layoutView.findViewById(R.id.img_share_icon_left);
            mShareTitleTxt = (TextView) layoutView.findViewById(R.id.tv_share_title_left);
            mShareDetailTxt = (TextView) layoutView.findViewById(R.id.txt_share_intro_left);
        } else {
            layoutView = View.inflate(mContext, R.layout.item_chat_share_right, parent);
            //找到布局
            mShareLayout = (RelativeLayout) layoutView.findViewById(R.id.layout_share_right);
            mShareIconImg = (ImageView) layoutView.findViewById(R.id.img_share_icon_right);
            mShareTitleTxt = (TextView) layoutView.findViewById(R.id.tv_share_title_right);
            mShareDetailTxt = (TextView) layoutView.findViewById(R.id.txt_share_intro_right);
        }
        return layoutView;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // The body must be a BizBody.ShareBody; any other body type makes this cast throw
        // ClassCastException.
        mShareBody = (BizBody.ShareBody) bean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty protocol URL takes priority. When it is null or empty, the whole
                // message goes to onShowUrl instead.
                if (mChatActionListener != null && mChatMessageBean != null && mShareBody != null) {
                    if (!TextUtils.isEmpty(mShareBody.getToonProtocolUrl())) {
                        mChatActionListener.onGoToonProtocal(mShareBody.getToonProtocolUrl());
                    } else {
                        mChatActionListener.onShowUrl(mChatMessageBean);
                    }
                }
            }
        });
    }

    private void fillView() {
        // Long-click is attached to the bubble on each bind, before the content is filled in.
        setItemViewLongClick(mShareLayout);
        showShare();
    }

    private void showShare() {
        if (mChatMessageBean != null && mShareBody != null) {
            // A null or empty title or description is shown as empty text, so a reused view shows
            // nothing rather than the previous message's strings.
            mShareTitleTxt.setText(TextUtils.isEmpty(mShareBody.getTitle()) ? "" : mShareBody.getTitle());
            mShareDetailTxt.setText(TextUtils.isEmpty(mShareBody.getDesc()) ? "" : mShareBody.getDesc());
            ToonImageLoader.getInstance().displayImage(mShareBody.getIconUrl(), mShareIconImg, SHARE_OPTIONS);
        }
    }
}
