/*
 * Base class for one chat message row: a host view hands in the shared row widgets (row, time,
 * avatar, name, send-status icons, checkbox) through the setters, and bindData then fills them for
 * the bound message before passing content drawing to the subclass. bindData stores the message
 * first, then sets the checkbox, the avatar/name with its click handlers, and the send-status
 * icons, and ends with showChatMessageView. The setters and setIsChoose must run before bindData
 * and setItemViewLongClick, because those read the stored views and the choose flag.
 * setItemViewLongClick turns a long press into an operation dialog whose chosen label is sent to
 * the matching ChatActionListener callback.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.TNPGroupChatMember;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.interfaces.ICustomImpl;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailAddress;
import com.calsatec.sdk.message.UserTamil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageBaseItemFactory implements ICustomImpl<CTNMessage> {

    /**
     * Whole row view from setBaseItemView; showChoose sets its click listener, so it must be set
     * before bindData when choose mode is on.
     */
    private View mChatBaseItemView;

    private ShapeImageView mIconImg;

    private TextView mUserNameTxt;

    private ImageView mSendFailImg;

    private CheckBox mCbChoose;

    TextView mTxtMessageTime;

    ProgressBar mSendingImg;

    /**
     * Uptime in milliseconds of the last ACTION_DOWN and ACTION_UP on the content view; both keep
     * their values across gestures and are compared in the touch listener.
     */
    private long mTouchDownTime;

    private long mTouchUpTime;

    //列表类型
    protected int mListType;

    //是否可以选择
    private boolean mIsChoose;

    protected Context mContext;

    protected ChatActionListener mChatActionListener;

    /**
     * Listeners created below read this field when they fire, not when they were created, so a
     * recycled row acts on whichever message was bound last.
     */
    protected CTNMessage mChatMessageBean;

    ///////////////////////////////图片加载配置///////////////////////////////////////////////////////
    static ToonDisplayImageConfig LOCAL_OPTIONS = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.chat_default_location)
            .showImageForEmptyUri(R.drawable.chat_default_location)
            .showImageOnFail(R.drawable.chat_default_location).bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    static ToonDisplayImageConfig SHARE_OPTIONS = new ToonDisplayImageConfig.Builder()
            .showImageOnLoading(R.drawable.chat_share_url_icon).showImageForEmptyUri(R.drawable.chat_share_url_icon)
            .imageScaleType(ToonImageScaleType.EXACTLY).showImageOnFail(R.drawable.chat_share_url_icon)
            .bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
            .cacheOnDisk(true).considerExifParams(true).build();

    /**
     * PIC_OPTIONS and VIDEO_OPTIONS stay as unbuilt Builders, so callers can add options before
     * calling build().
     */
    static ToonDisplayImageConfig.Builder PIC_OPTIONS = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.drawable.chat_img_default)
            .showImageForEmptyUri(R.color.c4).showImageOnFail(R.color.c4)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ToonImageScaleType.EXACTLY)
            .considerExifParams(true);

    static ToonDisplayImageConfig.Builder VIDEO_OPTIONS = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageOnLoading(R.color.c8)
            .showImageForEmptyUri(R.color.c8).showImageOnFail(R.color.c8)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ToonImageScaleType.EXACTLY)
            .considerExifParams(true);

    static ToonDisplayImageConfig RICH_TEXT_OPTIONS = new ToonDisplayImageConfig.Builder().cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565).imageScaleType(ToonImageScaleType.EXACTLY)
            .considerExifParams(true).build();

    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 构造函数
     *
     * @param context     上下文对象
     * @param listType    列表类型
     */
    public MessageBaseItemFactory(Context context, ChatActionListener chatActionListener, int listType) {
        // listType is returned by loadViewPosition, which MessageBaseItemView reads to choose the
        // row layout.
        mContext = context;
        mChatActionListener = chatActionListener;
        mListType = listType;
    }

    @Override
    public int loadViewPosition() {
        return mListType;
    }

    @Override
    public View obtainView(ViewGroup parent) {
        // The host passes itself as parent, so the subclass builds its content inside the host
        // frame.
        return buildItemView(parent);
    }

    @Override
    public void bindData(CTNMessage chatMessageBean) {
        // Stored before the show* calls because each of them reads mChatMessageBean rather than
        // taking a parameter.
        mChatMessageBean = chatMessageBean;
        showChoose();
        showHead();
        showSendStatus();
        showChatMessageView(chatMessageBean);
    }

    @Override
    public void onViewAttach() {

    }

    @Override
    public void onViewDetach() {

    }

    @Override
    public boolean isRecyclable() {
        return true;
    }

    @Override
    public void setBaseItemView(View view) {
        mChatBaseItemView = view;
    }

    @Override
    public void setTimeView(TextView textView) {
        mTxtMessageTime = textView;
    }

    @Override
    public void setUserView(ShapeImageView iconView, TextView nameTxt) {
        mIconImg = iconView;
        mUserNameTxt = nameTxt;
    }

    @Override
    public void setSendStatusView(ProgressBar sendingImg, ImageView sendFailImg) {
        mSendingImg = sendingImg;
        mSendFailImg = sendFailImg;
    }

    @Override
    public void setCheck(CheckBox checkBox) {
        mCbChoose = checkBox;
    }

    @Override
    public void setIsShowTime(boolean isShowTime) {

    }

    @Override
    public void setIsChoose(boolean isChoose) {
        // Only the flag changes here; the checkbox and listeners follow it on the next bindData or
        // setItemViewLongClick.
        mIsChoose = isChoose;
    }

    /**
     * 展示用户头像和名称
     */
    private void showHead() {
        // Center rows have no avatar or name, and with no bound message there is nothing to show.
        if(mListType == 0 || mChatMessageBean == null){
            return;
        }

        // On the right side, a PERSONAL_NOTIFICATION_MSG message hides both the name and the avatar and skips the
        // click wiring.
        if(mListType == 1 &&
                mChatMessageBean.getType() == MsgConstants.PERSONAL_NOTIFICATION_MSG){
            if(mUserNameTxt != null){
                mUserNameTxt.setVisibility(View.GONE);
            }
            if(mIconImg != null){
                mIconImg.setVisibility(View.GONE);
            }
            return;
        }

        //此处会将被访问者的id以及访问者的id传出
        String beVisitFeedId = null, visitFeedId = null;
        // Right side shows the user's own identity for this conversation; a missing local user
        // returns before the color and click wiring, so listeners from an earlier bind stay on a
        // recycled icon.
        if (mListType == 1) { //展示用户自己的头像
            //取出本用户信息
            UserTamil userTamil = DataProvider.getUserTmail(mChatMessageBean.getMyTmail());
            if(userTamil == null){
                return;
            }
            switch (mChatMessageBean.getType()) {
                case MsgConstants.CHAT_SINGLE_MSG:    //联系人
                    // Single chat: the avatar comes from the user's own card for this contact,
                    // falling back to the account avatar; the name is the nickname, or the remark
                    // when the nickname is empty.
                    TmailAddress tmailAddress = DataProvider.getTmailAddress(mChatMessageBean.getMyTmail(), mChatMessageBean.getTalkerTmail());
                    if(tmailAddress != null){
                        ChatUtils.showTCardAvatar(tmailAddress.getMyCard(), mIconImg, userTamil.getAvatar());
                        ChatUtils.showTCardName(tmailAddress.getMyCard(), mUserNameTxt,
                                TextUtils.isEmpty(userTamil.getNickname()) ?
                                        ChatUtils.getTmailRemark(mChatMessageBean.getMyTmail(), userTamil.getTmail())
                                        : userTamil.getNickname());
                    }

                    break;
                case MsgConstants.CHAT_GROUP_MSG: //群聊界面的话就显示用户自己在群中的头像和名称
                    ChatGroupMemberModel chatGroupMemberModel = new ChatGroupMemberModel();
                    // Group chat: the talker tmail is the group and the user's own tmail is the
                    // member key, so this is the user's own entry in that group.
                    TNPGroupChatMember tnpGroupChatMember = chatGroupMemberModel.getGroupChatMemberByIdFromDB(mChatMessageBean.getTalkerTmail(), mChatMessageBean.getMyTmail());
                    if (tnpGroupChatMember != null) {
                        ChatUtils.showTCardAvatar(tnpGroupChatMember.getMemberCardId(), mIconImg, tnpGroupChatMember.getAvatarId());
                        ChatUtils.showTCardName(tnpGroupChatMember.getMemberCardId(), mUserNameTxt,
                                TextUtils.isEmpty(tnpGroupChatMember.getNickname()) ?
                                        ChatUtils.getTmailRemark(mChatMessageBean.getMyTmail(), tnpGroupChatMember.getMemberTmail()):
                                        tnpGroupChatMember.getNickname());
                    }
                    break;
                default:
                    break;
            }
            // On the right side the talker is the visitor and the user is the one visited.
            visitFeedId = mChatMessageBean.getTalkerTmail();
            beVisitFeedId = mChatMessageBean.getMyTmail();
        }else{
            //单聊界面需要隐藏昵称
            switch (mChatMessageBean.getType()){
                case MsgConstants.CHAT_SINGLE_MSG: //联系人
                    if(mUserNameTxt != null){
                        mUserNameTxt.setVisibility(View.GONE);
                    }
                    // Single chat on the left: the user visits the talker, whose card drives the
                    // avatar and name with empty fallbacks.
                    visitFeedId = mChatMessageBean.getMyTmail();
                    beVisitFeedId = mChatMessageBean.getTalkerTmail();
                    //根据用户配置的头像显示配置展示对方的头像
                    TmailAddress tmailAddress = DataProvider.getTmailAddress(mChatMessageBean.getMyTmail(), mChatMessageBean.getTalkerTmail());
                    if(tmailAddress != null) {
                        ChatUtils.showTCardAvatar(tmailAddress.getCardId(), mIconImg, "");
                        ChatUtils.showTCardName(tmailAddress.getCardId(), mUserNameTxt, "");
                    }
                    break;
                case MsgConstants.CHAT_GROUP_MSG: //群聊界面需要显示群成员头像以及昵称
                    // Group chat on the left: getTmail is the sender, looked up as a member of the
                    // group named by the talker tmail.
                    visitFeedId = mChatMessageBean.getTalkerTmail();
                    beVisitFeedId = mChatMessageBean.getTmail();
                    TNPGroupChatMember tnpGroupChatMember = new ChatGroupMemberModel()
                            .getGroupChatMemberByIdFromDB(mChatMessageBean.getTalkerTmail(), mChatMessageBean.getTmail());
                    if (tnpGroupChatMember != null) {
                        ChatUtils.showTCardAvatar(tnpGroupChatMember.getMemberCardId(), mIconImg, tnpGroupChatMember.getAvatarId());
                        ChatUtils.showTCardName(tnpGroupChatMember.getMemberCardId(), mUserNameTxt,
                                ChatUtils.getTmailRemark(mChatMessageBean.getMyTmail(),tnpGroupChatMember.getMemberTmail()));
                    }else{ //展示默认头像
                        // When the sender is not in the local member table, a default avatar and
                        // the remark of the sender's tmail are shown instead.
                        MessageModel.getInstance().showAvatar("", 4, mIconImg);
                        mUserNameTxt.setText(ChatUtils.getTmailRemark(mChatMessageBean.getMyTmail(), mChatMessageBean.getTmail()));
                    }
                    break;
                default:
                    break;
            }
        }

        if(mUserNameTxt != null){
            // Applied on every bind so a recycled name view gets the same color whatever branch
            // ran.
            mUserNameTxt.setTextColor(mContext.getResources()
                    .getColor(R.color.c10));
        }

        // The listener still checks mIsChoose when clicked, because choose mode can be switched on
        // after the listener was attached.
        if (!TextUtils.isEmpty(beVisitFeedId) && !mIsChoose) {// 选择模式下点击头像不跳转
            String finalBeVisitFeedId = beVisitFeedId;
            String finalVisitFeedId = visitFeedId;
            mIconImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!mIsChoose){
                        mChatActionListener.onGoToTmailDetail(finalVisitFeedId, finalBeVisitFeedId);
                    }
                }
            });

            mIconImg.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only left rows report a head long press, but the listener returns true on
                    // every side, so the long press is consumed either way.
                    if(mListType == -1 &&
                            mChatActionListener != null) {
                        mChatActionListener.onMessageHeadLongClick(finalBeVisitFeedId);
                    }
                    return true;
                }
            });
        }
    }

    /**
     * 显示发送状态标志
     */
    private void showSendStatus() {
        // Only right rows have send-status views; left and center rows get null views from the
        // host and return here.
        if(mListType != 1 || mSendFailImg == null || mSendingImg == null){
            return;
        }

       // Status 1 shows the spinner, 3 and 5 show the fail icon, and 2 hides both; any other value
       // leaves the visibility from the previous bind.
       if(mChatMessageBean.getSendStatus() == 1){
           //显示发送中标志
           mSendFailImg.setVisibility(View.GONE);
           mSendingImg.setVisibility(View.VISIBLE);
       }else if(mChatMessageBean.getSendStatus() == 3){
           //显示发送失败标志
           mSendFailImg.setVisibility(View.VISIBLE);
           mSendingImg.setVisibility(View.GONE);
       }else if(mChatMessageBean.getSendStatus() == 2){
           //隐藏发送标志
           mSendFailImg.setVisibility(View.GONE);
           mSendingImg.setVisibility(View.GONE);
       }else if(mChatMessageBean.getSendStatus() == 5){
           //展示解析失败
           mSendFailImg.setVisibility(View.VISIBLE);
           mSendingImg.setVisibility(View.GONE);
       }
    }

    /**
     * 展示选择框
     */
    private void showChoose(){
        // Center rows have no checkbox; the host passes one only for left and right layouts.
        if(mListType == 0 || mCbChoose == null){
            return;
        }
        if(mIsChoose){
            mCbChoose.setVisibility(View.VISIBLE);
            //根据消息的选择状态设置勾选
            mCbChoose.setChecked(mChatMessageBean.isChoose());
            //整个item的点击
            mChatBaseItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the inverted current state, so a checked box reports false and an
                    // unchecked one reports true.
                    mChatActionListener.onChooseReport(mCbChoose, mChatMessageBean, !mCbChoose.isChecked());
                }
            });
        }else{
            mCbChoose.setVisibility(View.GONE);
        }
    }

    public void setItemViewLongClick(View contentView) {
        // In choose mode nothing is wired, so call this only after setIsChoose has its final value
        // for this bind.
        if(!mIsChoose){
            //设置item的长按事件
            contentView.setOnLongClickListener(new ItemLongClickListener());
            contentView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // The down and up times are recorded so the release can be measured against
                    // the press.
                    switch (motionEvent.getAction()){
                        case MotionEvent.ACTION_DOWN:
                            mTouchDownTime = SystemClock.uptimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            mTouchUpTime = SystemClock.uptimeMillis();
                            break;
                    }
                    //判断控件按下的时间是否不小于30秒
                    boolean isLongClick = mTouchUpTime > 0 && mTouchDownTime > 0 && (mTouchUpTime - mTouchDownTime >= 30000);
                    if (isLongClick) {
                        if(mChatActionListener != null){
                            mChatActionListener.onMessageManyClick(mChatMessageBean);
                        }
                    }
                    // Returning false for ordinary gestures lets the view's own handling,
                    // including the long-click listener, still receive the events.
                    return isLongClick;
                }
            });

            //设置重发点击事件
            if (mSendFailImg != null) {
                // Tapping the fail icon asks the listener to resend the bound message.
                mSendFailImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatActionListener.onReSendMessageListener(mChatMessageBean);
                    }
                });
            }

            // The subclass hook runs last, after the base long-press, touch and resend wiring.
            setItemViewListener();
        }
    }

    private class ItemLongClickListener implements View.OnLongClickListener{

        @Override
        public boolean onLongClick(View view) {
            // The flag is checked again when pressed because choose mode can start after the
            // listener was set; the press is consumed even in choose mode.
            if(!mIsChoose){
                {
                    if(mChatActionListener != null){
                        mChatActionListener.onMessageLongClick(mChatMessageBean);
                    }
                    showItemLongDialog(mChatMessageBean);
                }
            }
            return true;
        }
    }

    private void showItemLongDialog(CTNMessage bean) {
        // The list starts with delete; setHandleMsgItem may then append more labels, and the
        // dialog index maps back into this list.
        final List<String> items = new ArrayList<>();
        items.add(mContext.getResources().getString(R.string.delete));

        setHandleMsgItem(items, bean);

        MessageModel.getInstance().showOperateDialog(mContext, items, null,
                0, false, new Resolve<Integer>() {
            @Override
            public void call(Integer integer) {
                // A null or negative index is ignored; any other index picks the label at that
                // position.
                if (integer != null && integer >= 0) {
                    String content = items.get(integer);
                    if (TextUtils.isEmpty(content))
                        return;

                    if (null != mChatActionListener) {
                        // Network state is read once per selection but used only by the collection
                        // branch.
                        boolean isNet = NetWorkUtils.isNetworkAvailable(IMContextUtils.getAppContext());
                        // The action is chosen by comparing the label with resource strings, so a
                        // subclass item must use one of these exact strings to be handled; any
                        // other label does nothing.
                        if (TextUtils.equals(content, mContext.getResources().getString(R.string.chat_message_copy))) {
                            mChatActionListener.onChatCopy(bean);
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.delete))) {
                            mChatActionListener.onChatDel(bean);
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.chat_message_revoke))) {
                            mChatActionListener.onChatRevoke(bean);
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.message_file_send_cancel))) {
                            // Both cancel branches also call onFileCancel after the listener, so
                            // subclasses can reset their file views.
                            mChatActionListener.onCancelSendFile(bean);
                            onFileCancel();
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.message_file_download_cancel))) {
                            mChatActionListener.onCancelDownloadFile(bean);
                            onFileCancel();
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.chat_message_relay))) {
                            mChatActionListener.onRelayMessage(bean);
                        } else if (TextUtils.equals(content, mContext.getResources().getString(R.string.chat_media_collection))) {
                            // Without a network a toast is shown, but onCollectMessage is still
                            // called.
                            if (!isNet) {
                                ToastUtil.showErrorToast(mContext.getResources().getString(R.string.message_no_net_hint));
                            }
                            mChatActionListener.onCollectMessage(bean);
                        }
                        try {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("function_type", content);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    protected abstract View buildItemView(ViewGroup parent);

    protected abstract void showChatMessageView(CTNMessage chatMessageBean);

    protected abstract void setItemViewListener();

    /**
     * Empty hook called after a file send or download is cancelled from the dialog.
     */
    protected void onFileCancel() {
    }

    /**
     * 重载此方法实现对消息体中的长按item按键定义
     */
    protected void setHandleMsgItem(List<String> items, CTNMessage bean) {
        // Subclasses that override this without calling super lose the revoke entry.
        boolean isRevoke = false;
        if (null != bean) {
            // Revoke needs all of these: a type other than PERSONAL_NOTIFICATION_MSG, isMyMsg not 0, a status other than
            // failed (3), parse-failed (5) or sending (1), a content type other than 16 or 17, and
            // a nonzero timestamp.
            isRevoke = bean.getType() != MsgConstants.PERSONAL_NOTIFICATION_MSG && bean.isMyMsg()!=0 && !(bean.getSendStatus() == 3) &&
                    !(bean.getSendStatus() == 5) &&
                    !(bean.getSendStatus() == 1) && !(bean.getContentType() == 16) &&
                    !(bean.getContentType() == MsgConstants.MsgType.MSG_RICH_TEXT) && (bean.getTimestamp() != 0);
        }

        if (isRevoke) {
            // Appended after delete, so the base dialog order is delete, then revoke.
            items.add(mContext.getResources().getString(R.string.chat_message_revoke));
        }
    }

    private boolean isGroupOrContacter(CTNMessage msgBean) {
        boolean result = false;
        // True only for recommend messages whose body type parses to 3 or 4; an empty type gives
        // false, and a non-numeric type throws NumberFormatException.
        if (msgBean.getContentType() == MsgConstants.MsgType.MSG_RECOMMEND) {
            BizBody.RecommendBody recommentBody = (BizBody.RecommendBody) msgBean.getMsgBody();
            if (TextUtils.isEmpty(recommentBody.getType())) {
                return result;
            }
            int type = Integer.parseInt(recommentBody.getType());
            if (type == 3 || type == 4) {
                result = true;
            }
        }
        return result;
    }

    //文件发送过程中
    private boolean isSendingFile(CTNMessage msgBean) {
        boolean result = false;
        // True for a message still sending (status 1) whose content is a video, file or image.
        if (msgBean.getSendStatus() == 1) {
            int contentType = msgBean.getContentType();
            if (contentType == MsgConstants.MsgType.MSG_VIDEO ||
                    contentType == MsgConstants.MsgType.MSG_FILE ||
                    contentType == MsgConstants.MsgType.MSG_IMG) {
                result = true;
            }
        }
        return result;
    }

}
