/*
 * Backs a RecyclerView of sessions held in one LinkedList, and picks for each row either a custom
 * notice view built by reflection (for TNNoticeCustomCell items) or a standard conversation row.
 * Callers change the list through replaceList, replaceItem, deleteItem and adjustTopStatus, and
 * each of these notifies the RecyclerView so that onBindViewHolder rebinds from the same list.
 * Binding a conversation row runs a fixed chain of helpers that set the title, time, background,
 * avatar, preview text, send status, unread bubble and divider. Every bound container gets click
 * and long-click handlers that read the session back from the list at the bound position and pass
 * it to the OnSessionAdapterListener. getData hands out the live list itself, so an outside edit
 * shows on screen only after a notify call.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.DragBubbleView;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.DateUtils;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.IMCustomizationUtils;
import com.calsatec.chat.utils.xmlparse.FontConvertUtil;
import com.calsatec.common.adapter.RecyclerViewHolder;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.bean.TNNoticeCustomCell;
import com.calsatec.notification.view.TNNoticeCustomView;
import com.calsatec.sdk.message.CTNSession;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.LinkedList;
import java.util.List;

/**
 * 业务通知会话列表适配器
 */

public class BusinessTotalNoticeAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {

    private static final String TAG = BusinessTotalNoticeAdapter.class.getSimpleName();

    /**
     * View type ids returned by getItemViewType. Any value other than CUSTOM_SESSION_ITEM_TYPE
     * falls through to the conversation layout in both onCreateViewHolder and onBindViewHolder.
     */
    private static final int BASE_CONVERSATION_ITEM_TYPE = 0x01;
    private static final int CUSTOM_SESSION_ITEM_TYPE = 0x02;

    /**
     * These are dp values that are converted with ScreenUtil.dp2px in
     * setNumDragBubbleLayoutParams. Go by the values, not the names: NUM_BUBBLE_RIGHT_MARGIN_16
     * holds 20 dp.
     */
    private final int NUM_BUBBLE_TOP_MARGIN_8 = 8;
    private final int NUM_BUBBLE_TOP_MARGIN_16 = 16;
    private final int NUM_BUBBLE_RIGHT_MARGIN_16 = 20;
    private final int NUM_BUBBLE_SIZE_150 = 150;


    /**
     * This is the only assignment to the list, so the null checks on it elsewhere never fire.
     * replaceList copies into this list rather than keeping the caller's list.
     */
    private List<CTNSession> mDataList = new LinkedList<>();
    /**
     * Receives row clicks, long clicks and bubble-burst events. The click handlers check it for
     * null before use.
     */
    private OnSessionAdapterListener mListener;
    private Context mContext;

    public BusinessTotalNoticeAdapter(Context context, OnSessionAdapterListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * Does a linear scan and returns the first index whose session id matches. It returns -1 for a
     * null or empty id and when nothing matches. For example, ids [a, b, b] searched for "b" give
     * 1.
     */
    public int getSessionIndex(String sessionId) {
        if (!TextUtils.isEmpty(sessionId)
                && mDataList != null) {
            int count = mDataList.size();
            for (int i = 0; i < count; i++){
                if (TextUtils.equals(sessionId, mDataList.get(i).getSessionId())){
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Moves an already-listed session to its new place after its pinned state changes. A session
     * that is not found leaves the list untouched and sends no notify. The loop counts pinned
     * entries across the whole list, including the old copy of this session. A pinned session goes
     * to index 0. An unpinned one goes to topCount - 1. For example, if three pinned rows include
     * this one, topCount becomes 3, then 2, so the unpinned session lands right after the two rows
     * that stay pinned.
     */
    public void adjustTopStatus(CTNSession session) {

        if (session != null && mDataList != null && !mDataList.isEmpty()) {
            int count = mDataList.size();
            int index = -1;
            int topCount = 0;
            for (int i = 0; i < count; i++) {
                CTNSession temp = mDataList.get(i);
                if (temp.isTop()){
                    topCount++;
                }
                if (index < 0 && TextUtils.equals(session.getSessionId(), temp.getSessionId())) {
                    index = i;
                }
            }
            if (index >= 0){
                // The old entry is removed before the insert, so the insert index refers to the
                // list without it. The new session object replaces the old one rather than only
                // being moved.
                mDataList.remove(index);
                if (session.isTop()){
                    mDataList.add(0, session);
                } else {
                    topCount--;
                    mDataList.add(topCount >= 0 ? topCount : 0, session);
                }
                // A full refresh is used because two positions can change at once, the removal and
                // the insertion.
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the backing list itself, not a copy.
     */
    public List<CTNSession> getData() {
        return mDataList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with attachToRoot false because the RecyclerView attaches the row
        // itself.
        View containerView = null;
        switch (viewType) {
            case CUSTOM_SESSION_ITEM_TYPE:
                containerView = LayoutInflater.from(mContext).inflate(R.layout.custom_session_view_item
                        , parent, false);
                break;
            case BASE_CONVERSATION_ITEM_TYPE:
            default:
                containerView = LayoutInflater.from(mContext).inflate(R.layout.chat_list_view_item
                        ,parent, false);
                break;
        }

        return new RecyclerViewHolder(containerView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        // getItem returns null for an out-of-range position. That gives the conversation type, and
        // buildConversationView then skips every step that needs the bean.
        CTNSession bean = getItem(position);
        int type = getItemViewType(position);
        switch (type) {
            case CUSTOM_SESSION_ITEM_TYPE:
                buildCustomSession(holder, position, bean);
                break;
            case BASE_CONVERSATION_ITEM_TYPE:
            default:
                buildConversationView(holder, position, bean);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        CTNSession bean = getItem(position);
        // The row type depends only on the runtime class of the session.
        return bean instanceof TNNoticeCustomCell ? CUSTOM_SESSION_ITEM_TYPE : BASE_CONVERSATION_ITEM_TYPE;
    }

    private CTNSession getItem(int position) {
        // Bounds are checked here so that a bad position yields null instead of an
        // IndexOutOfBoundsException.
        return (getItemCount() == 0 || position < 0 || position >= mDataList.size()) ? null : mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Builds the custom row. The bean names a view class that is created by reflection, sized from
     * the bean's cell height and filled with the bean's content.
     */
    private void buildCustomSession(RecyclerViewHolder holder, final int position, CTNSession bean) {
        if (bean instanceof TNNoticeCustomCell) {

            TNNoticeCustomCell cellBean = (TNNoticeCustomCell) bean;

            LinearLayout containerView = (LinearLayout) holder.getViewHolder().get(R.id.ll_custom_session_content);
            View lineShort = holder.getViewHolder().get(R.id.custom_session_line_short);
            // Hides the container and divider first, so a recycled holder shows nothing for this
            // row if the reflective build fails.
            containerView.setVisibility(View.GONE);
            lineShort.setVisibility(View.INVISIBLE);

            // The cell height is in dp. The converted pixel value is used both as the constructor
            // argument and as the layout height.
            int height = ScreenUtil.dp2px(cellBean.getCellHeight());
            String content = cellBean.getContent();
            String customViewName = cellBean.getCustomViewName();

            try {
                // The named class must have a public constructor taking (Context, int) and must
                // extend TNNoticeCustomView, or no view is shown.
                Class<?> cls = Class.forName(customViewName);
                Constructor cst = cls.getConstructor(Context.class, Integer.TYPE);
                Object obj = cst.newInstance(mContext, height);
                // An instance of any other type is dropped without a log entry, and the row stays
                // hidden.
                if (obj instanceof TNNoticeCustomView) {
                    TNNoticeCustomView view = (TNNoticeCustomView) obj;
                    view.setTag(cellBean);
                    view.setCustomContent(content);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout
                            .LayoutParams.MATCH_PARENT, height);
                    //给上边距14dp
                    params.topMargin = ScreenUtil.dp2px(14);
                    //给下边距14dp
                    params.bottomMargin = ScreenUtil.dp2px(14);
                    view.setLayoutParams(params);
                    // Clears any view left from an earlier bind, so the recycled container holds
                    // only this custom view.
                    containerView.removeAllViews();
                    containerView.addView(view);
                    // The container's tag holds the custom view, and the custom view's tag holds
                    // the cell bean.
                    containerView.setTag(view);
                    containerView.setVisibility(View.VISIBLE);
                    // The divider is shown on every row except the last.
                    if (position < getItemCount() - 1) {
                        lineShort.setVisibility(View.VISIBLE);
                    }
                    setItemViewListener(containerView, position);
                }

            } catch (ClassNotFoundException e) {
                // Each reflection failure is only logged at info level, and the row stays hidden.
                // An exception thrown inside the custom view's constructor arrives wrapped as
                // InvocationTargetException.
                IMLog.log_i(TAG, "ClassNotFoundException---" + e.getMessage());
            } catch (NoSuchMethodException e) {
                IMLog.log_i(TAG, "NoSuchMethodException---" + e.getMessage());
            } catch (InstantiationException e) {
                IMLog.log_i(TAG, "InstantiationException---" + e.getMessage());
            } catch (InvocationTargetException e) {
                IMLog.log_i(TAG, "InvocationTargetException---" + e.getMessage());
            } catch (IllegalAccessException e) {
                IMLog.log_i(TAG, "IllegalAccessException---" + e.getMessage());
            }
        }
    }

    /**
     * Binds a standard conversation row. Holders are recycled, so every helper below sets every
     * property it touches in all of its branches.
     */
    private void buildConversationView(RecyclerViewHolder holder, final int position, final CTNSession bean) {
        View containerView = holder.getViewHolder().get(R.id.rl_container);
        ShapeImageView msgChatIcon = (ShapeImageView) holder.getViewHolder().get(R.id.im_chat_icon);
        final DragBubbleView msgNumDragBubble = (DragBubbleView) holder.getViewHolder().get(R.id.drag_bubble_corner_mark);
        final TextView msgTime = (TextView) holder.getViewHolder().get(R.id.tv_time);
        final TextView msgName = (TextView) holder.getViewHolder().get(R.id.tv_name);
        TextView msgBody = (TextView) holder.getViewHolder().get(R.id.tv_message);
        // Text styling is reapplied on every bind, before any data is set.
        initCustomization(msgName, msgBody, msgTime);
        ImageView msgSendStatus = (ImageView) holder.getViewHolder().get(R.id.iv_chat_send_status);
        View lineShort = holder.getViewHolder().get(R.id.line_short);

        // With a null bean, only the divider and the click listeners are set.
        if (bean != null) {
            // An empty title falls back to the value ChatUtils.getTmailSuffix derives from the
            // topic.
            msgName.setText(TextUtils.isEmpty(bean.getTitle()) ? ChatUtils.getTmailSuffix(bean.getTopic()) : bean.getTitle());
            // The stored time is multiplied by 1000L and passed to DateUtils as a string, so
            // 1500000000 becomes "1500000000000". The long literal makes the product long even if
            // the getter returns an int.
            msgTime.setText(DateUtils.getCommonTime(String.valueOf(bean.getLastTime() * 1000L)));
            //处理置顶
            setItemTopAction(bean, containerView);
            //设置头像
            setItemHeadIconAction(bean, msgChatIcon, msgName);
            //设置内容
            setItemDescriceAction(bean, msgBody);
            // 设置消息发送状态
            setItemSendStatusAction(bean, msgSendStatus);
            // 设置未读数以及免打扰功能的角标
            setItemUnReadAndDisturb(bean, msgNumDragBubble, msgTime);
            //设置不同类型消息角标气泡样式
            setNumDragBubbleColor(bean, msgNumDragBubble);
        }
        // The divider and listeners are set even when the bean is null, so recycled rows still get
        // a fresh click target and divider state.
        setItemSeparationLine(position, lineShort);
        //设置ITEM监听
        setItemViewListener(containerView, position);
    }

    /**
     * Sets the avatar to 50 and the name and body text to 16 and 13, all converted by
     * FontConvertUtil at level "DX1". The cast requires the icon's parent to be a RelativeLayout.
     */
    private void convertSize(ShapeImageView msgChatIcon, TextView msgName, TextView msgBody) {
        String size_level = "DX1";
        // 分辨出屏幕密度，转换字体大小，头像大小使其在各分辨率下大小一致
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) msgChatIcon
                .getLayoutParams();
        // Height and width use the same converted value, so the icon stays square.
        layoutParams.height = FontConvertUtil.getRealDpToPxValue(size_level, 50);
        layoutParams.width = FontConvertUtil.getRealDpToPxValue(size_level, 50);
        msgChatIcon.setLayoutParams(layoutParams);

        msgName.setTextSize(FontConvertUtil.getRealFloatValue(size_level, 16));
        msgBody.setTextSize(FontConvertUtil.getRealFloatValue(size_level, 13));
    }

    /**
     * Each call replaces the listeners left on a recycled view. At click time the handlers look up
     * whatever session the list holds at the position captured when the row was bound.
     */
    private void setItemViewListener(View containerView, final int position) {
        // 注册Item单击事件
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClick(view, mDataList.get(position), position);
                }

            }
        });
        // 注册Item长按事件
        containerView.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if (mListener != null) {
                    mListener.onItemLongClick(view, mDataList.get(position), position);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    /**
     * The visible branch is needed as well, because a recycled holder may come from the former
     * last row.
     */
    private void setItemSeparationLine(final int position, View lineShort) {
        // ListView 最后一条消息分割线设置
        if (position == getItemCount() - 1) {
            lineShort.setVisibility(View.INVISIBLE);
        } else {
            lineShort.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets the unread bubble. Counts above 99 show "99+" (150 shows "99+", 5 shows "5"), and 0 or
     * less hides the bubble. Both listeners are reattached on every bind.
     */
    private void setItemUnReadAndDisturb(final CTNSession bean, final DragBubbleView msgNumDragBubble,
                                         TextView msgTime) {

        if (bean.getUnreadCount() > 0) {
            if (bean.getUnreadCount() > 99) {
                msgNumDragBubble.setMsg("99+");
            } else {
                msgNumDragBubble.setMsg(String.valueOf(bean.getUnreadCount()));
            }
            // 设置小红点的margin
            setNumDragBubbleLayoutParams(msgNumDragBubble, msgTime, NUM_BUBBLE_TOP_MARGIN_8);
            msgNumDragBubble.setVisibility(View.VISIBLE);
        } else {
            msgNumDragBubble.setVisibility(View.GONE);
        }

        // Tapping the bubble only hides it here. The session's unread count is not changed by this
        // adapter.
        msgNumDragBubble.setClickBubbleViewListener(new DragBubbleView.ClickBubbleViewListener() {
            @Override
            public void clickBubble() {
                // 当没有免打扰但是未读数大于零时，点击一下消失时最好把未读数置零
                msgNumDragBubble.setVisibility(View.GONE);
            }
        });

        // Forwards the burst to the adapter listener with the bound session.
        msgNumDragBubble.setOnClickBeforeListener(new DragBubbleView.onClickBeforeListener() {
            @Override
            public void beforeBurst() {
                mListener.onBubbleDisappear(bean);
            }
        });

        // This runs after the branch above, so for a no-disturb session with unread messages it
        // overrides the text, the top margin (16 dp instead of 8 dp) and visibility. It also
        // removes the tap-to-hide listener.
        if (bean.isNoDisturb() && bean.getUnreadCount() > 0) {
            msgNumDragBubble.setMsg("-1");
            // 设置小红点的margin
            setNumDragBubbleLayoutParams(msgNumDragBubble, msgTime, NUM_BUBBLE_TOP_MARGIN_16);
            msgNumDragBubble.setVisibility(View.VISIBLE);
            msgNumDragBubble.setClickBubbleViewListener(null);
        }
    }

    /**
     * Builds new LayoutParams on each call: 150 by 150 dp, aligned to the parent's end and right,
     * below the time view, with the given top margin and a 20 dp right margin. The bubble's parent
     * must be a RelativeLayout.
     */
    private void setNumDragBubbleLayoutParams(DragBubbleView msgNumDragBubble,
                                              TextView msgTime, int topMarign) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px
                (NUM_BUBBLE_SIZE_150), ScreenUtil.dp2px(NUM_BUBBLE_SIZE_150));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, msgTime.getId());
        layoutParams.topMargin = ScreenUtil.dp2px(topMarign);
        layoutParams.rightMargin = ScreenUtil.dp2px(NUM_BUBBLE_RIGHT_MARGIN_16);
        msgNumDragBubble.setLayoutParams(layoutParams);
    }

    /**
     * 设置不同类型角标气泡的颜色
     * @param bean
     * @param msgNumDragBubble
     */
    private void setNumDragBubbleColor(CTNSession bean, DragBubbleView msgNumDragBubble){
        // Types 2001 and 2002 get the important-notice color, and all others get the default
        // bubble color. This runs on every bind, so a recycled row never keeps an earlier row's
        // color.
        if (bean != null && msgNumDragBubble != null){
            switch (bean.getType()){
                case 2001:
                case 2002:
                    int colorNotice = mContext.getResources().getColor(
                            R.color.color_business_notice_important);
                    msgNumDragBubble.setBubbleColor(colorNotice);
                    break;
                default:
                    msgNumDragBubble.setBubbleColor(mContext.getResources().getColor(
                            R.color.bubble));
                    break;
            }
        }
    }

    private void setItemSendStatusAction(CTNSession bean, ImageView msgSendStatus) {
        // Only statuses 1 and 3 show an icon. Every branch sets visibility, so a recycled row
        // never keeps an earlier icon.
        switch (bean.getLastMsgSendStatus()) {
            case 1:// 发送中
                msgSendStatus.setVisibility(View.VISIBLE);
                msgSendStatus.setBackgroundResource(R.drawable.recent_conversation_chat_sending);
                break;
            case 3:// 发送失败
                msgSendStatus.setVisibility(View.VISIBLE);
                msgSendStatus.setBackgroundResource(R.drawable.recent_conversation_chat_fail);
                break;
            default:// 正常情况以及已发送成功
                msgSendStatus.setVisibility(View.GONE);
                break;
        }
    }

    private void setItemDescriceAction(CTNSession bean, TextView msgBody) {
        // 设置会话描述
        msgBody.setText(bean.getLastMsg() == null ? "" : bean.getLastMsg());
    }

    private void setItemHeadIconAction(CTNSession bean, ShapeImageView msgChatIcon,
                                       TextView msgName) {
        // 不同类型的消息，显示的头像不同
        msgChatIcon.setFrameStrokeWidth(0);
        // The session type selects the second argument to showAvatar. Types not listed use 3, the
        // same as 103. For example, type 50 passes 2 and 2002 passes 8.
        switch (bean.getType()) {
            // 群组消息
            case 50:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 2, msgChatIcon);
                break;
            // 系统搜索通知消息
            case 101:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 4, msgChatIcon);
                break;
            // 个人消息
            case 102:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 1, msgChatIcon);
                break;
            // 公众号消息
            case 103:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 3, msgChatIcon);
                break;
            //重要通知
            case 2001:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 7, msgChatIcon);
                break;
            case 2002:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 8, msgChatIcon);
                break;
            default:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 3, msgChatIcon);
                break;
        }

    }

    private void setItemTopAction(CTNSession bean, View containerView) {
        // Both branches set a background, so a recycled row never keeps the pinned look.
        if (bean.isTop()) {
            // 会话置顶帧布局背景颜色
            containerView.setBackground(mContext.getResources().getDrawable(R.drawable.top_chat_bg_selector));
        } else {
            //会话正常帧布局背景颜色
            containerView.setBackground(mContext.getResources().getDrawable(R.drawable.tab_contacts_layout));
        }
    }

    /**
     * An out-of-range position is ignored without notice. Only the changed row is rebound, so
     * other rows keep their divider and listener state.
     */
    public void replaceItem(CTNSession viewBean, int position) {
        if (!(getItemCount() == 0) && position >= 0 && position < mDataList.size()) {
            mDataList.set(position, viewBean);
            notifyItemChanged(position);
        }
    }

    /**
     * A full refresh is used because dividers and click handlers depend on each row's position,
     * which shifts after a removal. An invalid position is ignored.
     */
    public void deleteItem(int position) {
        if (!(getItemCount() == 0) && position >= 0 && position < mDataList.size()) {
            mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    public void replaceList(List<CTNSession> list) {
        // Copies the caller's list into the backing list, so later changes to the passed list do
        // not affect the adapter. A null list clears it.
        mDataList.clear();
        if (list != null) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies IMCustomizationUtils text settings to the title, subtitle and time, with their color
     * resources and sizes 16, 13 and 11. Any exception is caught and logged as a warning, and the
     * row is still bound with the styling the views already had.
     */
    private void initCustomization(TextView title, TextView subTitle, TextView msgTime) {
        try {
            IMCustomizationUtils.customizationTextConfig(title, "9_0_text_title_color", R.color.color_business_notice_title,
                    "9_0_text_title_font", 16);
            IMCustomizationUtils.customizationTextConfig(subTitle, "9_0_text_subtitle_color", R.color.color_business_notice_subtitle_and_time,
                    "9_0_text_subtitle_font", 13);
            IMCustomizationUtils.customizationTextConfig(msgTime, "9_1_text_time_color", R.color.color_business_notice_subtitle_and_time,
                    "", 11);
        } catch (Exception e) {
            IMLog.log_w(TAG, "initSearchCustomization is failed");
        }
    }

    /**
     * Implemented by the screen that hosts the list. The session passed is the one the list holds
     * at the clicked position.
     */
    public interface OnSessionAdapterListener {
        void onItemClick(View view, CTNSession session, int position);

        void onItemLongClick(View view, CTNSession session, int position);

        void onBubbleDisappear(CTNSession session);
    }
}
