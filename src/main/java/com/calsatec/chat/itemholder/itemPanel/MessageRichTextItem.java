/*
 * Renders a rich-text card message with a background colour, a title, a subtitle, a name and an
 * icon, and opens its URL through the chat action listener when tapped. Items with list type 1
 * respond to taps only once their send status is 2.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.calsatec.chat.customviews.ChatImageView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.utils.OnClickListenerThrottle;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.message.CTNMessage;

/**
 * 描述：展示富文本类型消息
 */
public class MessageRichTextItem extends MessageBaseItemFactory {

    private RelativeLayout mRichTextLayout;
    private ImageView mRichTextIcon;
    private ChatImageView mRichTextBg;
    private TextView mRichTextTitle;
    private TextView mRichTextSubtitle;
    private TextView mRichTextType;
    private BizBody.RichTextBody mRedPacketBody;

    public MessageRichTextItem(Context context) {
        super(context, null, 0);
    }

    public MessageRichTextItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        // -1 selects the left layout; both sides share the icon, type and background view ids and
        // differ only in the title ids and position.
        if (mListType == -1) {
            View rootView = View.inflate(mContext, R.layout.item_chat_red_pkg_left, parent);
            mRichTextLayout = (RelativeLayout) rootView.findViewById(R.id.layout_red_pkg_left);
            mRichTextIcon = (ImageView) rootView.findViewById(R.id.icon_red_pkg);
            mRichTextTitle = (TextView) rootView.findViewById(R.id.tv_left_title);
            mRichTextSubtitle = (TextView) rootView.findViewById(R.id.tv_left_subtitle);
            mRichTextType = (TextView) rootView.findViewById(R.id.tv_red_pkg_type);
            mRichTextBg = (ChatImageView) rootView.findViewById(R.id.bg_red_pkg);
            mRichTextBg.setCornerRadius(true, true, false, false);
            mRichTextBg.setPosition(ChatImageView.Position.LEFT);
            ChatImageView mWhiteBg = (ChatImageView) rootView.findViewById(R.id.bg_white_pkg);
            mWhiteBg.setPosition(ChatImageView.Position.LEFT);
            // The white background is filled from colour resource c20 once, at build time, rather
            // than per message.
            mWhiteBg.setImageResource(R.color.c20);

            return rootView;
        } else {
            View rootView = View.inflate(mContext, R.layout.item_chat_red_pkg_right, parent);
            mRichTextLayout = (RelativeLayout) rootView.findViewById(R.id.layout_red_pkg_right);
            mRichTextIcon = (ImageView) rootView.findViewById(R.id.icon_red_pkg);
            mRichTextTitle = (TextView) rootView.findViewById(R.id.tv_right_title);
            mRichTextSubtitle = (TextView) rootView.findViewById(R.id.tv_right_subtitle);
            mRichTextType = (TextView) rootView.findViewById(R.id.tv_red_pkg_type);
            mRichTextBg = (ChatImageView) rootView.findViewById(R.id.bg_red_pkg);
            mRichTextBg.setCornerRadius(true, true, false, false);
            mRichTextBg.setPosition(ChatImageView.Position.RIGHT);
            ChatImageView mWhiteBg = (ChatImageView) rootView.findViewById(R.id.bg_white_pkg);
            mWhiteBg.setPosition(ChatImageView.Position.RIGHT);
            mWhiteBg.setImageResource(R.color.c20);
            return rootView;
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        // Expects a non-null message whose body is a RichTextBody; the cast fails otherwise.
        mRedPacketBody = (BizBody.RichTextBody) chatMessageBean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mRichTextLayout.setOnClickListener(new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                // Taps are ignored unless the listener, the message and the body are all present;
                // with list type 1, the send status must also be 2. For example, list type 1 with
                // status 1 does nothing.
                if (mChatActionListener != null && mChatMessageBean != null && !(mListType == 1 && mChatMessageBean.getSendStatus() != 2) && mRedPacketBody != null) {
                    mChatActionListener.onGoToonProtocal(mRedPacketBody.getUrl());
                }
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mRichTextLayout);
        showRedPkg();
    }

    /**
     * 方法描述：显示富文本数据
     */
    private void showRedPkg() {
        if (mChatMessageBean != null && mRedPacketBody != null) {
            if (!TextUtils.isEmpty(mRedPacketBody.getBgColor())) {
                // The background colour is changed only when the body supplies one, and it must be
                // a string Color.parseColor accepts, such as #RRGGBB; an unparseable value throws
                // here.
                mRichTextBg.setImageDrawable(new ColorDrawable(Color.parseColor(mRedPacketBody.getBgColor())));
            }
            // Null or empty text fields are shown as empty strings, so a recycled view never keeps
            // text from a previous message.
            String title = TextUtils.isEmpty(mRedPacketBody.getTitle()) ? "" : mRedPacketBody.getTitle();
            mRichTextTitle.setText(title);
            String subTitle = TextUtils.isEmpty(mRedPacketBody.getSubTitle()) ? "" : mRedPacketBody.getSubTitle();
            mRichTextSubtitle.setText(subTitle);
            String name = TextUtils.isEmpty(mRedPacketBody.getName()) ? "" : mRedPacketBody.getName();
            mRichTextType.setText(name);
            // The icon loads asynchronously with the RICH_TEXT_OPTIONS display settings.
            ToonImageLoader.getInstance().displayImage(mRedPacketBody.getIconUrl(), mRichTextIcon, RICH_TEXT_OPTIONS);
        }
    }


}
