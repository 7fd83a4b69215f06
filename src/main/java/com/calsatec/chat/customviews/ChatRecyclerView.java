/*
 * Shows chat messages in a vertical RecyclerView whose inner adapter reads every message from one
 * MessageListHelper, which is built in init from this view and that adapter. For each position the
 * adapter picks a view type from the message's content type and whether it was sent by the current
 * user. It then builds a holder whose panel is either a custom view supplied by ChatUtils or a
 * built-in Message*Item, and binds the message data, the selection state and an optional time
 * label. Listener fields are read when panels are created or rows bound, so set them before the
 * list fills.
 */
package com.calsatec.chat.customviews;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.syvero.tutils.DateUtils;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.chat.interfaces.ChatRecyclerScrollListener;
import com.calsatec.chat.itemholder.itemPanel.BaseChatRecyclerHolder;
import com.calsatec.chat.itemholder.itemPanel.MessageBaseItemView;
import com.calsatec.chat.itemholder.itemPanel.MessageCardItem;
import com.calsatec.chat.itemholder.itemPanel.MessageDiverItem;
import com.calsatec.chat.itemholder.itemPanel.MessageFileItem;
import com.calsatec.chat.itemholder.itemPanel.MessageFileVideoItem;
import com.calsatec.chat.itemholder.itemPanel.MessageGifItem;
import com.calsatec.chat.itemholder.itemPanel.MessageInviteItem;
import com.calsatec.chat.itemholder.itemPanel.MessageLoadingItem;
import com.calsatec.chat.itemholder.itemPanel.MessageLocationItem;
import com.calsatec.chat.itemholder.itemPanel.MessageMailItem;
import com.calsatec.chat.itemholder.itemPanel.MessageNoticeItem;
import com.calsatec.chat.itemholder.itemPanel.MessagePicItem;
import com.calsatec.chat.itemholder.itemPanel.MessageRecommendItem;
import com.calsatec.chat.itemholder.itemPanel.MessageRichTextItem;
import com.calsatec.chat.itemholder.itemPanel.MessageShareItem;
import com.calsatec.chat.itemholder.itemPanel.MessageTextItem;
import com.calsatec.chat.itemholder.itemPanel.MessageVideoItem;
import com.calsatec.chat.itemholder.itemPanel.MessageVoiceItem;
import com.calsatec.chat.utils.ChatConfig;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.MessageListHelper;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.interfaces.ICustomImpl;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All per-position decisions (count, view type, binding, time label) read the same list from
 * mMessageListHelper, so changes to that list must reach the adapter through the helper to stay
 * consistent.
 */
public class ChatRecyclerView extends RecyclerView {

    /**
     * Created once in init and never replaced; it owns the message list and is the only link
     * between callers and the adapter.
     */
    private MessageListHelper mMessageListHelper;
    private ChatRecyclerScrollListener mScrollListener;
    private ChatActionListener mChatActionListener;
    /**
     * Read only in onBindViewHolder, so a change shows on each row the next time that row is
     * bound.
     */
    private boolean mIsChooseStatus = false;
    private NotifyItemMenuListener mNotifyItemMenuListener;

    public ChatRecyclerView(Context context) {
        this(context, null);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The listener is passed into each panel when its holder is created in getChatHolder, so
     * holders created before this call keep the listener that was set at that time.
     */
    public void setItemListener(ChatActionListener listener) {
        mChatActionListener = listener;
    }

    /**
     * This does not refresh the list by itself; rows already on screen keep their old choose state
     * until the adapter rebinds them.
     */
    public void setIsChooseStatus(boolean isChooseStatus) {
        this.mIsChooseStatus = isChooseStatus;
    }

    public MessageListHelper getMessageListHelper() {
        return mMessageListHelper;
    }

    /**
     * Order matters: the adapter must exist before the helper, because the helper is given both
     * this view and the adapter it will drive.
     */
    private void init(Context context) {
        MessageAdapter myListAdapter = new MessageAdapter();
        LinearLayoutManager mLayoutManager = new MessageLayoutManager(context);
        setLayoutManager(mLayoutManager);
        // Declares that adapter content changes do not change this view's own size, letting
        // RecyclerView skip a full relayout of itself on item changes.
        setHasFixedSize(true);
        setAdapter(myListAdapter);
        setOverScrollMode(OVER_SCROLL_NEVER);
        mMessageListHelper = new MessageListHelper(this, myListAdapter);

    }

    /**
     * A null listener is ignored. Each non-null call adds a scroll listener, and earlier ones stay
     * registered, while setHasData uses only the most recent one.
     */
    public void setScrollListener(ChatRecyclerScrollListener listener) {
        if(listener != null) {
            this.mScrollListener = listener;
            addOnScrollListener(listener);
        }
    }

    /**
     * Turns the paging state of the scroll listener on or off: true resets its load status for
     * further loading, false closes loading. Does nothing if no scroll listener was set.
     */
    public void setHasData(boolean isHasData) {
        if(mScrollListener != null) {
            if(isHasData) {
                this.mScrollListener.resetLoadStatus();
            }
            else {
                this.mScrollListener.closeLoading();
            }
        }
    }

    /**
     * Decides whether the row at curPosition shows a time label. Example with timestamps 100, 0,
     * 200 at positions 0, 1, 2: position 0 is true as the first row, position 1 is false because
     * its timestamp is 0, and position 2 is true because the message before it has timestamp 0.
     */
    private boolean isShowTime(int curPosition) {
        List<CTNMessage> beans = mMessageListHelper.getList();
        CTNMessage entity = beans.get(curPosition);

        // A zero timestamp means no time to show, and this test runs first, so it wins even for
        // position 0.
        if(entity.getTimestamp() == 0) {
            return false;
        }

        if(curPosition == 0) {
            return true;
        }

        if(curPosition > 0) { // a previous message without timestamp always shows the time
            CTNMessage entityPre = beans.get(curPosition - 1);
            if(entityPre.getTimestamp() == 0) {
                return true;
            }
        }

        // Otherwise the message's own isShowTime flag decides; when it is false the label is
        // hidden.
        if(beans.get(curPosition) != null) {
            if(beans.get(curPosition).isShowTime()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Maps a message to an adapter view type, which getChatHolder later turns back into a panel.
     * Most types have a RIGHT variant for the user's own messages and a LEFT variant for others;
     * loading, divider, notice, invite and partner rows have a single type.
     */
    private int getChatItemType(CTNMessage bean) {
        int itemType = 0;

        // A null message yields view type 0, which is also what getItemViewType returns for an
        // empty list.
        if (bean == null) {
            itemType = 0;
            return itemType;
        }

        int msgType = bean.getContentType();
        switch (msgType) {
            case MsgConstants.MsgType.MSG_LOADING:
                itemType = ChatConfig.ChatListViewItemType.MSG_LOADING;
                break;
            case MsgConstants.MsgType.MSG_DIVER:
                itemType = ChatConfig.ChatListViewItemType.MSG_DIVER;
                break;
            case MsgConstants.MsgType.MSG_TEXT:// 文本
                // Only isMyMsg() equal to exactly 1 counts as the user's own message; any other
                // value selects the LEFT layout.
                if (bean.isMyMsg() == 1) {//"我发出的文字消息";
                    itemType = ChatConfig.ChatListViewItemType.TEXT_RIGHT;
                } else {//"别人发来的文字消息";
                    itemType = ChatConfig.ChatListViewItemType.TEXT_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_VOICE://音频
                if (bean.isMyMsg() == 1) {//"我发出的音频消息";
                    itemType = ChatConfig.ChatListViewItemType.VOICE_RIGHT;
                } else {//别人发出的音频消息
                    itemType = ChatConfig.ChatListViewItemType.VOICE_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_IMG://图片
                if (bean.isMyMsg() == 1) {//"我发出的图片消息";
                    itemType = ChatConfig.ChatListViewItemType.PIC_RIGHT;
                } else {//别人发出的图片消息
                    itemType = ChatConfig.ChatListViewItemType.PIC_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_CARD://名片
                if (bean.isMyMsg() == 1) {//"我发出的名片消息";
                    itemType = ChatConfig.ChatListViewItemType.CARD_RIGHT;
                } else {//"别人发出的名片消息";
                    itemType = ChatConfig.ChatListViewItemType.CARD_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_LOCATION://地理位置
                if (bean.isMyMsg() == 1) {//"我发出的地理位置消息";
                    itemType = ChatConfig.ChatListViewItemType.LOCATION_RIGHT;
                } else {//"别人发出的地理位置消息";
                    itemType = ChatConfig.ChatListViewItemType.LOCATION_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_NOTICES://系统通知
                itemType = ChatConfig.ChatListViewItemType.NOTICE;
                break;
            // Both content types share the INVITE layout.
            case MsgConstants.MsgType.MSG_IM_NOTICES:
            case MsgConstants.MsgType.MSG_REVOKE_TYPE:
                itemType = ChatConfig.ChatListViewItemType.INVITE;
                break;
            case MsgConstants.MsgType.MSG_COLLECT:
                if (bean.isMyMsg() == 1) {
                    itemType = ChatConfig.ChatListViewItemType.COLLECT_RIGHT;
                } else {
                    itemType = ChatConfig.ChatListViewItemType.COLLECT_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_VIDEO://视频
                if (bean.isMyMsg() == 1) {//"我发出的视频消息";
                    itemType = ChatConfig.ChatListViewItemType.VIDEO_RIGHT;
                } else {//"别人发来的视频消息";
                    itemType = ChatConfig.ChatListViewItemType.VIDEO_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_GIFT:
                if (bean.isMyMsg() == 1) {
                    itemType = ChatConfig.ChatListViewItemType.GIFT_RIGHT;
                } else {
                    itemType = ChatConfig.ChatListViewItemType.GIFT_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_GIF://表情
                if (bean.isMyMsg() == 1) {//"我发出的gif消息";
                    itemType = ChatConfig.ChatListViewItemType.GIF_RIGHT;
                } else {//"别人发来的gif消息";
                    itemType = ChatConfig.ChatListViewItemType.GIF_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_PARTNER:
                itemType = ChatConfig.ChatListViewItemType.PARTNER;
                break;
            case MsgConstants.MsgType.MSG_FILE://文件
                // The body is cast to CommonBody.FileBody; a body of another class would throw
                // ClassCastException here. A null body is treated as a plain file.
                CommonBody.FileBody fileBody = (CommonBody.FileBody)bean.getMsgBody();
                if(null != fileBody && isFileVideo(fileBody.getFormat())){
                    // itemType is used briefly as a 0/1 flag for "playable video file" and is
                    // replaced right below. Example: own message with format "video/mp4" gives
                    // VIDEO_FILE_RIGHT; another user's "application/pdf" gives FILE_LEFT.
                    itemType ++;
                }
                if(bean.isMyMsg() == 1){//"我发出的文件消息";
                    if (itemType != 0) {
                        itemType = ChatConfig.ChatListViewItemType.VIDEO_FILE_RIGHT;
                    }else {
                        itemType = ChatConfig.ChatListViewItemType.FILE_RIGHT;
                    }


                }else {//"别人发来的文件消息";
                    if (itemType != 0) {
                        itemType = ChatConfig.ChatListViewItemType.VIDEO_FILE_LEFT;
                    }else {
                        itemType = ChatConfig.ChatListViewItemType.FILE_LEFT;
                    }

                }
                break;
            case MsgConstants.MsgType.MSG_SHARE:
                if (bean.isMyMsg() == 1) {//"我发出的组合分享消息";
                    itemType = ChatConfig.ChatListViewItemType.SHARE_RIGHT;
                } else {//"别人发来的组合分享消息";
                    itemType = ChatConfig.ChatListViewItemType.SHARE_LEFT;
                }
                break;
            case 16:
            case MsgConstants.MsgType.MSG_RICH_TEXT://图文
                if (bean.isMyMsg() == 1) {//"我发出的图文消息";
                    itemType = ChatConfig.ChatListViewItemType.RICH_TEXT_RIGHT;
                } else {//"别人发来的图文消息";
                    itemType = ChatConfig.ChatListViewItemType.RICH_TEXT_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_RECOMMEND:
                if (bean.isMyMsg() == 1) {//"我发出的推荐消息";
                    itemType = ChatConfig.ChatListViewItemType.RECOMMEND_RIGHT;
                } else {//"别人发来的推荐消息";
                    itemType = ChatConfig.ChatListViewItemType.RECOMMEND_LEFT;
                }
                break;
            case MsgConstants.MsgType.MSG_MAIL:
                if (bean.isMyMsg() == 1) {//"我发出的邮件消息";
                    itemType = ChatConfig.ChatListViewItemType.MAIL_RIGHT;
                } else {//"别人发来的邮件消息";
                    itemType = ChatConfig.ChatListViewItemType.MAIL_LEFT;
                }
                break;
            // Unknown content types ask ChatUtils for a registered custom type. A result of 0
            // means none is registered, and the message falls back to a text layout.
            default:
                int configType = ChatUtils.getInstance().getCustomContentType(msgType);
                if(configType == 0){
                    if (bean.isMyMsg() == 1) {
                        itemType = ChatConfig.ChatListViewItemType.TEXT_RIGHT;
                    } else {
                        itemType = ChatConfig.ChatListViewItemType.TEXT_LEFT;
                    }
                }else {
                    if (bean.isMyMsg() == 1) {
                        itemType = configType;
                    } else {
                        // The sign carries the side: a custom type c becomes c for own messages
                        // and -c for others. getChatHolder relies on this, since its last fallback
                        // treats negative types as LEFT.
                        itemType = -configType;
                    }
                }
                break;
        }
        return itemType;
    }

    /**
     * Exact, case-sensitive match against three MIME types; TextUtils.equals returns false for a
     * null format, so files without a format are not videos.
     */
    private boolean isFileVideo(String mimeType){
        if(TextUtils.equals(mimeType, "video/mp4")
                ||TextUtils.equals(mimeType, "video/quicktime")
                ||TextUtils.equals(mimeType, "video/3gpp")){
            return true;
        }
        return false;
    }

    /**
     * Builds the holder for a view type. A custom panel from ChatUtils is tried first, then the
     * built-in switch, then a plain text panel. The third constructor argument gives the side: 1
     * for own messages, -1 for others, 0 for the layouts that have a single side.
     */
    private BaseChatRecyclerHolder getChatHolder(ViewGroup parent, int itemType, Activity activity) {
        ICustomImpl panel = null;

        // Any exception from the custom lookup is logged and swallowed, so a failing custom view
        // falls through to the built-in panels instead of crashing the list.
        try{
            panel = ChatUtils.getInstance().getCustomViewClass(activity, itemType);
        }catch (Exception e){
            IMLog.log_i("ChatRecyclerView","getCustomViewClass is failed"+e);
        }

        // Only reached when no custom panel was produced. Types not listed here, such as COLLECT,
        // GIFT and PARTNER, leave panel null and go to the text fallback unless ChatUtils supplied
        // one.
        if (null == panel){
            switch (itemType) {
                case ChatConfig.ChatListViewItemType.MSG_LOADING:
                    panel = new MessageLoadingItem(activity, null, 0);
                    break;
                case ChatConfig.ChatListViewItemType.MSG_DIVER:
                    panel = new MessageDiverItem(activity, null, 0);
                    break;
                case ChatConfig.ChatListViewItemType.NOTICE:
                    panel = new MessageNoticeItem(activity, mChatActionListener, 0);
                    break;
                case ChatConfig.ChatListViewItemType.INVITE:
                    panel = new MessageInviteItem(activity, mChatActionListener, 0);
                    break;
                case ChatConfig.ChatListViewItemType.TEXT_RIGHT:// 我发出的文字消息
                    panel = new MessageTextItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.VOICE_RIGHT://我的语音消息
                    panel = new MessageVoiceItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.PIC_RIGHT://我的图片消息
                    panel = new MessagePicItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.CARD_RIGHT://我的名片消息
                    panel = new MessageCardItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.LOCATION_RIGHT://我的地理位置消息
                    panel = new MessageLocationItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.VIDEO_RIGHT://我的视频消息
                    panel = new MessageVideoItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.FILE_RIGHT://我的文件消息
                    panel = new MessageFileItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.VIDEO_FILE_RIGHT://我的文件视频消息
                    panel = new MessageFileVideoItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.GIF_RIGHT://我的gif消息
                    panel = new MessageGifItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.RICH_TEXT_RIGHT://我的图文消息
                    panel = new MessageRichTextItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.SHARE_RIGHT://我的组合分享消息
                    panel = new MessageShareItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.RECOMMEND_RIGHT://靠谱推荐
                    panel = new MessageRecommendItem(activity, mChatActionListener, 1);
                    break;
                case ChatConfig.ChatListViewItemType.MAIL_RIGHT:
                    panel = new MessageMailItem(activity, mChatActionListener, 1);
                    break;

                case ChatConfig.ChatListViewItemType.TEXT_LEFT:// 别人发来的文字消息
                    panel = new MessageTextItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.VOICE_LEFT://别人发来的语音消息
                    panel = new MessageVoiceItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.PIC_LEFT://别人发来的图片消息
                    panel = new MessagePicItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.CARD_LEFT://别人发来的名片消息
                    panel = new MessageCardItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.LOCATION_LEFT://别人发来的地理位置消息
                    panel = new MessageLocationItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.VIDEO_LEFT://别人发来的视频消息
                    panel = new MessageVideoItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.FILE_LEFT://别人发来的文件消息
                    panel = new MessageFileItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.VIDEO_FILE_LEFT://别人发来的文件视频消息
                    panel = new MessageFileVideoItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.GIF_LEFT://别人发来的gif消息
                    panel = new MessageGifItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.RICH_TEXT_LEFT://别人发来的图文消息
                    panel = new MessageRichTextItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.SHARE_LEFT://别人发来的组合分享消息
                    panel = new MessageShareItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.RECOMMEND_LEFT://靠谱推荐
                    panel = new MessageRecommendItem(activity, mChatActionListener, -1);
                    break;
                case ChatConfig.ChatListViewItemType.MAIL_LEFT:
                    panel = new MessageMailItem(activity, mChatActionListener, -1);
                    break;
            }
        }

        // Chooses the side from the sign of itemType: 0 and positive types get a right-side text
        // panel, negative ones (other users' custom types) a left-side one.
        if (null == panel) { // just in case
            if(itemType >=0)
            panel = new MessageTextItem(activity, mChatActionListener, 1);
            else
                panel = new MessageTextItem(activity, mChatActionListener, -1);
        }

        MessageBaseItemView itemView = new MessageBaseItemView(activity, parent, panel);
        BaseChatRecyclerHolder holder = new BaseChatRecyclerHolder(itemView, panel);

        // The panel decides whether RecyclerView may reuse this holder for another position of the
        // same type.
        holder.setIsRecyclable(panel.isRecyclable());

        return holder;
    }

    /**
     * Custom content types receive a Map holding only "msgId" and "content" instead of the message
     * object; all other types receive the CTNMessage itself. Null holder or message is ignored.
     */
    private void bindData(BaseChatRecyclerHolder holder, CTNMessage bean) {

        if (holder == null || bean == null)
            return;

        // Looked up again from the content type rather than passed in from getChatItemType, so
        // both places must agree on which types are custom.
        int customContentType = ChatUtils.getInstance().getCustomContentType(bean.getContentType());
        if(customContentType != 0) {
            Map<String,String> data = new HashMap<String,String>();
            data.put("msgId",bean.getMsgId());
            data.put("content",bean.getContent());
            holder.bindData(data);
        }else {
            holder.bindData(bean);
        }

    }

    /**
     * Inner, non-static class: it reads the outer view's helper, listeners and choose flag
     * directly, so it only works attached to this ChatRecyclerView.
     */
    public class MessageAdapter extends RecyclerView.Adapter<BaseChatRecyclerHolder> {
        @Override
        public BaseChatRecyclerHolder onCreateViewHolder(ViewGroup viewGroup, int itemType) {
            // The view's context is cast to Activity, so this view must be created with an
            // Activity context; any other context throws ClassCastException when the first row is
            // created.
            return getChatHolder(viewGroup, itemType, (Activity) getContext());
        }

        @Override
        public void onBindViewHolder(BaseChatRecyclerHolder holder, int position) {

            if (holder == null)
                return;

            List<CTNMessage> beans = mMessageListHelper.getList();
            // An empty or null list leaves the holder unbound.
            if (beans == null || beans.size() == 0)
                return;

            // Sets the choose state first, then binds message data, then the time label; each bind
            // refreshes all three for the recycled holder.
            holder.showMessageChoose(mIsChooseStatus);

            bindData(holder, beans.get(position));

            // The stored timestamp is scaled by 1000 before formatting, e.g. 1600000000 becomes
            // the string "1600000000000". The L suffix keeps the product in long arithmetic. The
            // time string is computed even when isShowTime hides it.
            String time = DateUtils.getChatTime(String.valueOf(beans.get(position).getTimestamp() * 1000L));
            holder.showMessageTime(isShowTime(position), time);
        }

        @Override
        public void onViewAttachedToWindow(BaseChatRecyclerHolder holder) {
            super.onViewAttachedToWindow(holder);
            // Forwards attach and detach to the holder so panels can start or stop work while on
            // screen.
            holder.onViewAttach();
        }

        @Override
        public void onViewDetachedFromWindow(BaseChatRecyclerHolder holder) {
            super.onViewDetachedFromWindow(holder);
            holder.onViewDetach();
        }

        @Override
        public int getItemCount() {
            // The count comes from the helper's getCount, not from the list size read in the other
            // adapter methods.
            return mMessageListHelper.getCount();
        }

        @Override
        public int getItemViewType(int position) {
            List<CTNMessage> beans = mMessageListHelper.getList();

            // An empty list maps to view type 0, the same value getChatItemType gives for a null
            // message.
            if(null == beans || beans.size() <= 0){
                return 0;
            }

            return getChatItemType(beans.get(position));
        }
    }
}
