/*
 * Renders a plain-text chat message, turning bracketed expression codes into images and making web
 * and phone links clickable. buildItemView inflates the left or right layout and styles it as a
 * sent or received bubble. It also creates the GIF callback and drawable list that later
 * expression parsing fills. showChatMessageView stores the TextBody, and showChatContent converts
 * it into a SpannableString. setItemViewListener routes link clicks, and setHandleMsgItem adds a
 * copy entry to the long-press menu when there is text.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.email.t.message.R;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.customviews.AutoLinkTextView;
import com.calsatec.chat.customviews.TelLinkPopupWindow;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;
import com.toon.gif.MultiCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Text 文本消息
 */
public class MessageTextItem extends MessageBaseItemFactory {

    private AutoLinkTextView mChatTextTxt;

    private CommonBody.TextBody mTextBody;

    private MultiCallback mMultiCallback;
    private List<Drawable> mGifDrawables;

    private TelLinkPopupWindow mTelLinkPopupWindow;

    public MessageTextItem(Context context) {
        super(context, null, 0);
    }

    /**
     * @param listener
     * @param listType 左或者右
     */
    public MessageTextItem(Context context, ChatActionListener listener, int listType) {
        super(context, listener, listType);
    }

    @Override
    protected View buildItemView(ViewGroup parent) {
        View layoutView;
        if (mListType == -1) {
            layoutView = View.inflate(mContext, R.layout.item_chat_text_left, parent);
            //找到布局
            mChatTextTxt = (AutoLinkTextView) layoutView.findViewById(R.id.txt_chattext_left);
            initCustomization(false);
        } else {
            layoutView = View.inflate(mContext, R.layout.item_chat_text_right, parent);
            //找到布局
            mChatTextTxt = (AutoLinkTextView) layoutView.findViewById(R.id.txt_chattext_right);
            initCustomization(true);
        }
        // Each built view gets one MultiCallback and one drawable list. The text view is
        // registered with the callback, and both objects are passed to getExpressionString on
        // every bind.
        mMultiCallback = new MultiCallback(true);
        mGifDrawables = new ArrayList<>();
        mMultiCallback.addView(mChatTextTxt);

        return layoutView;
    }

    /**
     * With isMySend true the bubble gets the sent style: text color and size, a custom background,
     * and 15/9/20/9 dp padding (left, top, right, bottom). Received bubbles only get text color
     * and size. Any exception is logged and the layout's own styling remains.
     */
    private void initCustomization(boolean isMySend) {
        try {
            if (isMySend) {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt, "36_0_text_color", R.color.c12, "36_0_text_font", 16.0F);
                IMCustomizationUtils.customizationViewBG(mChatTextTxt, "m192", R.drawable.chat_chat_right);
                mChatTextTxt.setPadding(ScreenUtil.dp2px(15.0F), ScreenUtil.dp2px(9.0F), ScreenUtil
                        .dp2px(20.0F), ScreenUtil.dp2px(9.0F));
            } else {
                IMCustomizationUtils.customizationTextConfig(mChatTextTxt, "35_0_text_color", R.color.c12, "35_0_text_font", 16.0F);
            }
        } catch (Exception e) {
            IMLog.log_e("MessageTextItem", "initCustomization is failed");
        }
    }

    @Override
    protected void showChatMessageView(CTNMessage bean) {
        // A body that is not a TextBody leaves mTextBody as it was. showChatContent's content-type
        // check then decides whether the not-recognized string is shown.
        if (bean.getMsgBody() instanceof CommonBody.TextBody) {
            mTextBody = (CommonBody.TextBody) bean.getMsgBody();
        }
        fillView();
    }

    @Override
    protected void setItemViewListener() {
        mChatTextTxt.setOnTelPhoneLinkClickListener(new AutoLinkTextView.OnTelPhoneLinkClickListener() {
            @Override
            public void onTelLinkClick(String url) {
                // The popup is created on the first phone-link click and reused for later clicks.
                if (mTelLinkPopupWindow == null) {
                    mTelLinkPopupWindow = new TelLinkPopupWindow(mContext);
                }
                mTelLinkPopupWindow.showAsDropDown(url, mChatTextTxt);
            }

            @Override
            public void onWebClick(String url) {
                if (mChatActionListener != null) {
                    mChatActionListener.onGoToonProtocal(url);
                }
            }
        });
    }

    @Override
    protected void setHandleMsgItem(List<String> msgItem, CTNMessage rawData) {
        super.setHandleMsgItem(msgItem, rawData);
        // The copy entry is inserted at index 0 after the base class has filled the list, so it
        // appears first. Messages with null or empty text get no copy entry.
        if (rawData != null && mTextBody != null && !TextUtils.isEmpty(mTextBody.getText())) {
            if (msgItem == null) {
                msgItem = new ArrayList<>();
            }
            msgItem.add(0, mContext.getResources().getString(R.string.chat_message_copy));
        }
    }

    private void fillView() {
        //设置ChatTextTxt 
        setItemViewLongClick(mChatTextTxt);
        showChatContent();
    }

    private void showChatContent() {
        if (mChatMessageBean != null && mChatMessageBean.getContentType() == MsgConstants.MsgType.MSG_TEXT
                && mTextBody != null && mTextBody.getText() != null) {
            // Matches one to three non-bracket characters inside square brackets. For example,
            // "[ab]" in "hi[ab]" matches, while "[abcd]" and "[]" do not.
            String zhengze = "\\[[^\\[\\]]{1,3}\\]";//匹配表情的正则表达式
            try {
                SpannableString spannableString = mChatTextTxt.matchUrl(MessageModel.getInstance()
                        .getExpressionString(mTextBody.getText(), zhengze, mGifDrawables, mMultiCallback));
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(spannableString);
            } catch (Exception e) {
                SpannableString spannableString = mChatTextTxt.matchUrl(new SpannableString(mTextBody.getText()));
                mChatTextTxt.setIsUnderLine(false);
                mChatTextTxt.setText(spannableString);
                IMLog.log_e("MessageTextLeftHolder", e, "emoji match error");
            }
        } else {
            // Reached when no message is bound, when its content type is not MSG_TEXT, or when the
            // body or its text is null.
            mChatTextTxt.setText(mContext.getResources().getString(R.string.chat_message_not_recognize));
        }
    }

}
