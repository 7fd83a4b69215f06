/*
 * Renders a business-card chat message as a left or right bubble, fills it with the card body's
 * nickname, description and avatar, and sends taps on the bubble to the chat action listener. The
 * view fields stay null until buildItemView runs, so it must run before showChatMessageView or
 * setItemViewListener touches them. Both of those read the message from mChatMessageBean rather
 * than from any argument.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.message.CTNMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息框-名片
 */
public class MessageCardItem extends MessageBaseItemFactory {
    /**
     * Bound in buildItemView from whichever layout variant was inflated, so these point at either
     * the _left or the _right view ids.
     */
    private ShapeImageView mCardIconImg;
    private TextView mCardNameTxt;
    private TextView mCardDetailTxt;
    private RelativeLayout mCardLayout;
    private TextView mCardType;

    /**
     * Passes no listener and list type 0, so buildItemView takes the right-hand layout and taps on
     * the card are not forwarded.
     */
    public MessageCardItem(Context context) {
        super(context, null, 0);
    }

    public MessageCardItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View view;
        // List type -1 selects the left-hand layout; every other value, including 0 from the short
        // constructor, selects the right-hand one.
        if (mListType == -1) {
            view = View.inflate(mContext, R.layout.item_chat_card_left, parent);
            mCardLayout = (RelativeLayout) view.findViewById(R.id.layout_card_left);
            mCardIconImg = (ShapeImageView) view.findViewById(R.id.img_cardicon_left);
            mCardNameTxt = (TextView) view.findViewById(R.id.txt_cardname_left);
            mCardDetailTxt = (TextView) view.findViewById(R.id.txt_card_intro_left);
            mCardType = (TextView) view.findViewById(R.id.tv_card_title_left);
        } else {
            view = View.inflate(mContext, R.layout.item_chat_card_right, parent);
            mCardLayout = (RelativeLayout) view.findViewById(R.id.layout_card_right);
            mCardIconImg = (ShapeImageView) view.findViewById(R.id.img_cardicon_right);
            mCardNameTxt = (TextView) view.findViewById(R.id.txt_cardname_right);
            mCardDetailTxt = (TextView) view.findViewById(R.id.txt_card_intro_right);
            mCardType = (TextView) view.findViewById(R.id.tv_card_title_right);
        }
        return view;
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // The bean argument is not read; showCard takes the message from mChatMessageBean instead.
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mCardLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing; with one, onGoToCardDetail is called
                // before the body is inspected.
                if(mChatActionListener != null) {
                    mChatActionListener.onGoToCardDetail(mChatMessageBean);
                    // The cast assumes the message body is a CardBody; any other body type throws
                    // ClassCastException here.
                    BizBody.CardBody cardBody = (BizBody.CardBody)mChatMessageBean.getMsgBody();
                    if(!TextUtils.isEmpty(cardBody.getFeedId()) && cardBody.getFeedId().startsWith("g_")){
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("group_id",cardBody.getFeedId());
                            jsonObject.put("group_name",cardBody.getTitle());
                            jsonObject.put("group_source","IM");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * 相关view的处理
     */
    private void fillView() {
        setItemViewLongClick(mCardLayout);
        showCard();
    }

    /**
     * 设置名片
     */
    private void showCard() {
        // With no message or no body nothing is updated, so the views keep whatever an earlier
        // bind put in them.
        if (mChatMessageBean != null && mChatMessageBean.getMsgBody() != null) {
            BizBody.CardBody bean = (BizBody.CardBody) mChatMessageBean.getMsgBody();
            mCardType.setText("名片");
            // A null or empty nick or desc becomes an empty string, so setText never receives
            // null; an empty description also hides its row with GONE so it takes no space.
            mCardNameTxt.setText(TextUtils.isEmpty(bean.getNick())?"":bean.getNick());
            mCardDetailTxt.setText(TextUtils.isEmpty(bean.getDesc())?"":bean.getDesc());
            mCardDetailTxt.setVisibility(TextUtils.isEmpty(bean.getDesc())?View.GONE:View.VISIBLE);
            // Avatar loading is handed to the shared MessageModel instance, which draws into
            // mCardIconImg.
            MessageModel.getInstance().showAvatar(bean.getUrl(), 4, mCardIconImg);
        }
    }
}
