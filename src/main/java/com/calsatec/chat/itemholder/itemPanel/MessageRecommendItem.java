/*
 * Renders a recommendation card message with a title, a nickname, an optional description and an
 * avatar, and forwards taps on the card's protocol URL to the chat action listener. The left or
 * right layout is chosen by list type.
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
 * 描述：推荐类型消息
 */
public class MessageRecommendItem extends MessageBaseItemFactory {

    private RelativeLayout mRecommendLayout;
    private ShapeImageView mRecommendIconImg;
    private TextView mRecommendNameTxt;
    private TextView mRecommendDetailTxt;

    private TextView mRecommendType;
    private BizBody.RecommendBody mRecommendBody;

    public MessageRecommendItem(Context context) {
        // Binds with a null listener, so card clicks do nothing, and list type 0, which selects
        // the right-hand layout.
        super(context, null, 0);
    }

    public MessageRecommendItem(Context context, ChatActionListener chatActionListener, int listType) {
        super(context, chatActionListener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        // Both branches bind the same five views from mirrored layouts, so the rest of the class
        // does not depend on the side.
        if (mListType == -1) {
            View rootView = View.inflate(mContext, R.layout.item_chat_card_left, parent);
            mRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_card_left);
            mRecommendIconImg = (ShapeImageView) rootView.findViewById(R.id.img_cardicon_left);
            mRecommendNameTxt = (TextView) rootView.findViewById(R.id.txt_cardname_left);
            mRecommendDetailTxt = (TextView) rootView.findViewById(R.id.txt_card_intro_left);
            mRecommendType = (TextView) rootView.findViewById(R.id.tv_card_title_left);
            return rootView;
        } else {
            View rootView = View.inflate(mContext, R.layout.item_chat_card_right, parent);
            mRecommendLayout = (RelativeLayout) rootView.findViewById(R.id.layout_card_right);
            mRecommendIconImg = (ShapeImageView) rootView.findViewById(R.id.img_cardicon_right);
            mRecommendNameTxt = (TextView) rootView.findViewById(R.id.txt_cardname_right);
            mRecommendDetailTxt = (TextView) rootView.findViewById(R.id.txt_card_intro_right);
            mRecommendType = (TextView) rootView.findViewById(R.id.tv_card_title_right);
            return rootView;
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage chatMessageBean) {
        // Expects a non-null message whose body is a RecommendBody; the cast fails for any other
        // body type.
        mRecommendBody = (BizBody.RecommendBody) chatMessageBean.getMsgBody();
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mRecommendLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToonProtocal(mRecommendBody.getToonProtocolUrl());
                    if (!TextUtils.isEmpty(mRecommendBody.getRecId()) && mRecommendBody.getRecId().startsWith("g_")) {
                        try {
                            JSONObject extraBean = new JSONObject();
                            extraBean.put("group_id", mRecommendBody.getRecId());
                            extraBean.put("group_name", mRecommendBody.getTitle());
                            extraBean.put("group_source", "IM");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    private void fillView() {
        setItemViewLongClick(mRecommendLayout);
        showRecommend();
    }

    /**
     * 方法描述：展示名片消息
     */
    private void showRecommend() {
        if (mChatMessageBean != null && mRecommendBody != null) {
            mRecommendType.setText(mRecommendBody.getTitle());
            // A null or empty nickname is shown as an empty string.
            String nick = TextUtils.isEmpty(mRecommendBody.getNick()) ? "" : mRecommendBody.getNick();
            mRecommendNameTxt.setText(nick);
            // The description view is hidden when there is no description, so the card collapses
            // around it.
            mRecommendDetailTxt.setVisibility(TextUtils.isEmpty(mRecommendBody.getDesc()) ? View.GONE : View.VISIBLE);
            mRecommendDetailTxt.setText(TextUtils.isEmpty(mRecommendBody.getDesc()) ? "" : mRecommendBody.getDesc());
            // The type string must parse as a float; an empty type counts as 0, so it takes the
            // non-3 branch.
            float type = TextUtils.isEmpty(mRecommendBody.getType()) ? 0 : Float.parseFloat(mRecommendBody.getType());
            mRecommendIconImg.setFrameStrokeWidth(0);
            // Type 3 loads the avatar with style argument 1; every other type uses 4.
            if (type == 3.0F) {
                MessageModel.getInstance().showAvatar(mRecommendBody.getUrl(), 1, mRecommendIconImg);
            } else {
                MessageModel.getInstance().showAvatar(mRecommendBody.getUrl(), 4, mRecommendIconImg);
            }
        }
    }
}
