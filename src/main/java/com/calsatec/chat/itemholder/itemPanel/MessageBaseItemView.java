/*
 * Row container that inflates a left, right or center layout from the list type that the
 * ICustomImpl reports, lets the implementation build its content inside this frame, and places
 * this frame in the layout's content slot. It then looks up the time, avatar, name, send-status
 * and checkbox views that exist for that layout and hands them to the implementation, so the
 * implementation's bindData can fill them. The constructor reads the list type before building
 * anything, so the implementation must know its position at construction. showMessageTime and
 * showChooseMessage later change the shared views directly and pass the flags on to the
 * implementation.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.interfaces.ICustomImpl;

public class MessageBaseItemView extends FrameLayout {

    private TextView mTxtMessageTime;

    private ShapeImageView mIconImg;

    private TextView mUserNameTxt;

    private ImageView mSendFailImg;

    private ProgressBar mSendingImg;

    private CheckBox mCbReport;

    //抽象信息的itemview
    private View mChatBaseItemView;

    //列表类型
    protected int mListType;

    protected Context mContext;

    /**
     * May be null; the list type then stays 0, the center layout is used and no content is added.
     */
    private ICustomImpl mCustomImpl;
    /**
     * 构造函数
     *
     * @param context     上下文对象
     * @param customImpl  囊括相关接口的对象
     */
    public MessageBaseItemView(Context context, ViewGroup parent, ICustomImpl customImpl) {
        super(context);
        mContext = context;
        mCustomImpl = customImpl;
        if(mCustomImpl != null){
            mListType = mCustomImpl.loadViewPosition();
        }
        initView(parent);
    }

    private void initView(ViewGroup parent) {
        FrameLayout viewGroup;
        // 左侧列表
        if (mListType == -1) {
            // inflate with attachToRoot false leaves the row unattached; getChatBaseItemView
            // exposes it so the caller can place it.
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_left, parent, false);
            viewGroup = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_left);
            //右侧列表
        } else if (mListType == 1) {
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_right, parent, false);
            viewGroup = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_right);
        } else { //中心列表
            mChatBaseItemView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_base_center, parent, false);
            viewGroup = (FrameLayout) mChatBaseItemView.findViewById(R.id.layout_base_center);
        }

        // Clears whatever the layout put in the content slot, so this frame becomes its only
        // child.
        viewGroup.removeAllViews();
        //构建具体的消息视图
        if(mCustomImpl != null){
            mCustomImpl.obtainView(this);
            viewGroup.addView(this);
        }

        showItemExtraView();

    }

    /**
     * 展示item的额外view信息，包括用户头像、用户昵称、消息发送时间等
     */
    private void showItemExtraView() {

        // Every layout gets a time view; right rows get no name view and left rows no send-status
        // views, so those stay null.
        mTxtMessageTime = (TextView) mChatBaseItemView.findViewById(R.id.txt_sendtime);

        switch (mListType) {
            case -1:
                mCbReport = (CheckBox) mChatBaseItemView.findViewById(R.id.cb_chat_choice);
                mIconImg = (ShapeImageView) mChatBaseItemView.findViewById(R.id.img_icon_left);
                mUserNameTxt = (TextView) mChatBaseItemView.findViewById(R.id.txt_username_left);
                break;
            case 1:
                mCbReport = (CheckBox) mChatBaseItemView.findViewById(R.id.cb_chat_choice);
                mIconImg = (ShapeImageView) mChatBaseItemView.findViewById(R.id.img_icon_right);
                mSendFailImg = (ImageView) mChatBaseItemView.findViewById(R.id.img_sendfail_right);
                //默认是发送成功的
                mSendFailImg.setVisibility(View.GONE);
                mSendingImg = (ProgressBar) mChatBaseItemView.findViewById(R.id.img_sending_right);
                //默认是发送成功的
                mSendingImg.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Styling runs before the views are handed out; an exception, for example a null time
        // view, is logged and the remaining styling is skipped.
        initCustomization();

        //赋值
        if(mCustomImpl != null){
            // Views that are missing for this layout are passed as null, which the
            // implementation's null checks rely on.
            mCustomImpl.setBaseItemView(mChatBaseItemView);
            mCustomImpl.setTimeView(mTxtMessageTime);
            mCustomImpl.setUserView(mIconImg, mUserNameTxt);
            mCustomImpl.setSendStatusView(mSendingImg, mSendFailImg);
            mCustomImpl.setCheck(mCbReport);
        }
    }

    public View getChatBaseItemView() {
        return mChatBaseItemView;
    }

    /**
     * 展示消息时间
     * @param isShow  是否展示时间
     * @param time   此消息的发送时间
     */
    public void showMessageTime(boolean isShow, String time){
        if(isShow){
            if (mTxtMessageTime != null) {
                mTxtMessageTime.setVisibility(View.VISIBLE);
                mTxtMessageTime.setText(time);
            }
        }else{
            if (mTxtMessageTime != null) {
                mTxtMessageTime.setVisibility(View.GONE);
            }
        }

        if(mCustomImpl != null){
            //展示时间
            mCustomImpl.setIsShowTime(isShow);
        }
    }

    /**
     * 展示选择按钮
     * @param isShow  是否展示选择按钮
     */
    public void showChooseMessage(boolean isShow){
        if(mCbReport != null){
            // Changes the checkbox now; the implementation applies the same flag again on its next
            // bind.
            mCbReport.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
        if(mCustomImpl != null){
            //展示选择按钮
            mCustomImpl.setIsChoose(isShow);
        }
    }

    private void initCustomization() {
        try {
            IMCustomizationUtils.customizationTextConfig(mTxtMessageTime, "58_0_text_color", R.color.c20, "58_0_text_font", 12f);
            if(mTxtMessageTime.getBackground() instanceof GradientDrawable) {
                GradientDrawable wmtTypeBackground = (GradientDrawable) mTxtMessageTime.getBackground();
                wmtTypeBackground.setColor(mContext.getResources().getColor(R.color.notice_msg_item_text_background_color));
            }
            if (mSendFailImg!=null) {
                IMCustomizationUtils.customizationViewBG(mSendFailImg, "m27", R.drawable.chat_send_error);
            }
        } catch (Exception e) {
            IMLog.log_w("MessageBaseItemView", "initCustomization is failed");
        }

    }
}
