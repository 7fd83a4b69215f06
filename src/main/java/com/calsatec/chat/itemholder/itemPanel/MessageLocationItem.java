/*
 * Shows a location message as a bubble with a map image, a description and an optional title, in a
 * left-hand or right-hand layout. buildItemView picks the layout from mListType and stores the
 * view references, which showChatMessageView then fills from the location body. Tapping the bubble
 * passes the bound message to the chat action listener, and fillView attaches the shared
 * long-click handling to the same bubble.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.calsatec.chat.customviews.ChatImageView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

public class MessageLocationItem extends MessageBaseItemFactory {
    private TextView mLocalNameTxt;
    private TextView mLocalTitleTxt;
    private ChatImageView mLocalImg;
    private FrameLayout mLocalLayout;
    private CommonBody.LocationBody mLocationBody;

    public MessageLocationItem(Context context) {
        super(context, null, 0);
    }

    public MessageLocationItem(Context context, ChatActionListener chatActionListener, int type) {
        super(context, chatActionListener, type);
    }

    @Override
    protected View buildItemView(ViewGroup parentView) {
        View view;
        // mListType -1 selects the left-hand layout; every other value selects the right-hand one.
        // Both variants set up the same fields, so the rest of the class does not depend on the
        // side.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_location_left, parentView);
            mLocalLayout = (FrameLayout) view.findViewById(R.id.layout_location_left);
            mLocalImg = (ChatImageView) view.findViewById(R.id.img_chatlocal_left);
            mLocalImg.setPosition(ChatImageView.Position.LEFT);
            // Rounds only the first two corners that setCornerRadius takes, so the image's
            // remaining corners stay square.
            mLocalImg.setCornerRadius(true, true, false, false);
            mLocalNameTxt = (TextView) view.findViewById(R.id.txt_local_name_left);
            mLocalTitleTxt = (TextView) view.findViewById(R.id.txt_local_title_left);
            ChatImageView mWhiteBg = (ChatImageView) view.findViewById(R.id.bg_location_left);
            mWhiteBg.setPosition(ChatImageView.Position.LEFT);
            // A second ChatImageView, filled with color c20, is set up with the same position as
            // the map image.
            mWhiteBg.setImageResource(R.color.c20);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_location_right, parentView);
            mLocalLayout = (FrameLayout) view.findViewById(R.id.layout_location_right);
            mLocalImg = (ChatImageView) view.findViewById(R.id.img_chatlocal_right);
            mLocalImg.setPosition(ChatImageView.Position.RIGHT);
            mLocalImg.setCornerRadius(true, true, false, false);
            mLocalNameTxt = (TextView) view.findViewById(R.id.txt_local_name_right);
            mLocalTitleTxt = (TextView) view.findViewById(R.id.txt_local_title_right);
            ChatImageView mWhiteBg = (ChatImageView) view.findViewById(R.id.bg_location_right);
            mWhiteBg.setPosition(ChatImageView.Position.RIGHT);
            mWhiteBg.setImageResource(R.color.c20);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        // The cast assumes that the message body is a LocationBody; any other body type throws
        // ClassCastException here.
        mLocationBody = (CommonBody.LocationBody) chatMessageBean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        // The listener reads mChatMessageBean when the tap happens, so it reports whichever
        // message is bound at that moment rather than the one bound when it was set.
        mLocalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToLocation(mChatMessageBean);
                }
            }
        });
    }

    private void fillView() {
        // The long-click handler is attached on every bind, before the guard in showLocal, so it
        // is attached even when the body is missing.
        setItemViewLongClick(mLocalLayout);
        showLocal();
    }

    private void showLocal() {
        if (mChatMessageBean == null || mLocationBody == null) {
            return;
        }
        mLocalNameTxt.setText(TextUtils.isEmpty(mLocationBody.getDesc()) ? "" : mLocationBody.getDesc());
        // An empty title hides its row, so the description alone fills the bubble.
        mLocalTitleTxt.setVisibility(TextUtils.isEmpty(mLocationBody.getTitle()) ? View.GONE : View.VISIBLE);
        mLocalTitleTxt.setText(TextUtils.isEmpty(mLocationBody.getTitle()) ? "" : mLocationBody.getTitle());
        // Prefers the thumbnail, then the big image, then the plain URL; the first non-empty one
        // wins. When all three are empty, null is passed to showAvatar.
        String bigImageUrl = null;
        if (!TextUtils.isEmpty(mLocationBody.getThumbImageUrl())) {
            bigImageUrl = mLocationBody.getThumbImageUrl();
        } else if (!TextUtils.isEmpty(mLocationBody.getBigImageUrl())) {
            bigImageUrl = mLocationBody.getBigImageUrl();
        } else if (!TextUtils.isEmpty(mLocationBody.getUrl())) {
            bigImageUrl = mLocationBody.getUrl();
        }
        MessageModel.getInstance().showAvatar(bigImageUrl, mLocalImg, LOCAL_OPTIONS);
    }


}
