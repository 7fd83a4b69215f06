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
 * CHAT MODULE
 * Description:Session list adapter
 */

public class StrangerSessionListAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private static final String TAG = StrangerSessionListAdapter.class.getSimpleName();
    private static final int BASE_CONVERSATION_ITEM_TYPE = 1;// basic session display
    private static final int CUSTOM_SESSION_ITEM_TYPE = 2;// custom session display
    private final int NUM_BUBBLE_TOP_MARGIN_8 = 8;// unread count
    private final int NUM_BUBBLE_TOP_MARGIN_16 = 16;// do not disturb
    private final int NUM_BUBBLE_RIGHT_MARGIN_16 = 20;// right margin
    private final int NUM_BUBBLE_SIZE_150 = 150;// width and height 150 dp

    private Context mContext;
    private List<CTNSession> mDataList = new LinkedList<>();
    private OnSessionAdapterListener mListener;

    public interface OnSessionAdapterListener {
        void onItemClick(View view, CTNSession bean, int position);

        void onItemLongClick(View view, CTNSession bean, int position);

        void onBubbleDisappear(CTNSession bean);
    }

    public StrangerSessionListAdapter(Context mContext, OnSessionAdapterListener listener) {
        this.mContext = mContext;
        this.mListener = listener;
    }

    /**
     * 获取会话列表中Session的index
     *
     * @param sessionId if chat type is personal,sessionId is friendFeedId;
     *                  if chat type is group,sessionId is groupId;
     *                  if chat type is application or platform,sessionId is appId
     * @return index of the session, or -1 if not found
     */
    public int getSessionIndex(String sessionId) {
        if (TextUtils.isEmpty(sessionId) || null == mDataList) {
            return -1;
        }
        int size = mDataList.size();
        for (int i = 0; i < size; i++) {
            CTNSession temp = mDataList.get(i);
            if (TextUtils.equals(sessionId, temp.getSessionId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 调整会话置顶显示状态
     *
     * @param session
     */
    public void adjustTopStatus(CTNSession session) {
        // Returns early when the list is empty, so a session that is not yet in the list is never
        // inserted here; only an existing entry is moved.
        if (null == session || null == mDataList || mDataList.isEmpty()) {
            return;
        }
        // Counts every pinned entry, including the target itself if it is currently pinned, so the
        // count is taken before the target is removed.
        int topCount = 0;//定位当前已置顶数目
        int index = -1;// 找到要操作的那个Session对应的角标
        int dataCount = mDataList.size();
        for (int i = 0; i < dataCount; i++) {
            CTNSession temp = mDataList.get(i);
            if (temp.isTop()) {//判断当前数目
                topCount++;
            }
            // Only the first entry with a matching session id is moved; later duplicates stay
            // where they are.
            if (index < 0 && TextUtils.equals(session.getSessionId(), temp.getSessionId())) {//找到对应的index
                index = i;
            }
        }
        if (index >= 0) {
            //先移除，再根据置顶状态进行添加
            mDataList.remove(index);
            // Removing the target shrinks the pinned block by one only if the target was pinned;
            // otherwise this undercounts by one. For example, with 3 pinned entries and an
            // unpinned target, the count becomes 2 and the target lands at index 2, inside the
            // pinned block.
            topCount--;
            if (session.isTop()) {
                mDataList.add(0, session);
            } else {
                // Clamps the insert index, because with no pinned entries the decrement leaves -1
                // and add(-1) would throw.
                mDataList.add(topCount < 0 ? 0 : topCount, session);
            }
            // A full refresh is used because both the old and the new position change and every
            // later row shifts.
            notifyDataSetChanged();
        }
    }

    public List<CTNSession> getData() {
        return mDataList;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case CUSTOM_SESSION_ITEM_TYPE:
                view = LayoutInflater.from(mContext).inflate(R.layout.custom_session_view_item, parent, false);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.chat_list_view_item, parent, false);
                break;
        }

        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        CTNSession bean = getItem(position);
        // The view type is recomputed from the bound item, so a custom cell is always routed to
        // the custom builder.
        int viewType = getItemViewType(position);

        switch (viewType) {
            case CUSTOM_SESSION_ITEM_TYPE:
                buildCustomSession(holder, position, bean);
                break;
            default:
                buildConversationView(holder, position, bean);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        CTNSession bean = getItem(position);

        // Any session that is a TNNoticeCustomCell gets the custom layout; a null item, which
        // happens for an out-of-range position, falls back to the basic layout.
        if (bean instanceof TNNoticeCustomCell) {
            return CUSTOM_SESSION_ITEM_TYPE;
        } else {
            return BASE_CONVERSATION_ITEM_TYPE;
        }
    }

    /**
     * 获取列表数据
     *
     * @param position
     * @return
     */
    private CTNSession getItem(int position) {
        // Guards against an out-of-range position by returning null instead of throwing, and
        // callers must handle the null.
        if (0 == getItemCount() || position < 0 || position >= mDataList.size()) {
            return null;
        }

        return mDataList.get(position);
    }

    @Override
    public int getItemCount() {
        return null == mDataList ? 0 : mDataList.size();
    }

    private void buildCustomSession(RecyclerViewHolder holder, int position, CTNSession bean) {
        // A non-custom bean leaves the inflated custom row as it was last bound, so a recycled row
        // keeps its old content.
        if (!(bean instanceof TNNoticeCustomCell)) {
            return;
        }

        TNNoticeCustomCell cellBean = (TNNoticeCustomCell) bean;
        LinearLayout containerView = (LinearLayout) holder.getViewHolder().get(R.id.ll_custom_session_content);
        View lineShort = holder.getViewHolder().get(R.id.custom_session_line_short);

        // Both views are hidden first so that a failed reflective build leaves an empty row
        // instead of stale content from a recycled holder.
        containerView.setVisibility(View.GONE);
        lineShort.setVisibility(View.GONE);

        /**
         * 1、添加子视图，并显示在会话列表中
         */
        int cellHeight = ScreenUtil.dp2px(cellBean.getCellHeight());
        String content = cellBean.getContent();
        String customViewName = cellBean.getCustomViewName();
        Class<?> cls = null;
        try {
            // The class named by the cell is loaded by reflection and must be public with a
            // (Context, int) constructor; cellHeight is passed in pixels, not dp.
            cls = Class.forName(customViewName);
            Constructor<?> constructor = cls.getConstructor(new Class[]{Context.class,
                    int.class});

            //根据名字直接创建一个对象
            Object object = constructor.newInstance(new Object[]{mContext, cellHeight});


            // An object that is not a TNNoticeCustomView is silently dropped and the row stays
            // hidden.
            if (object instanceof TNNoticeCustomView) {
                TNNoticeCustomView customView = (TNNoticeCustomView) object;

                customView.setTag(cellBean);
                customView.setCustomContent(content);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, cellHeight);
                params.topMargin = ScreenUtil.dp2px(14);
                params.bottomMargin = ScreenUtil.dp2px(14);
                customView.setLayoutParams(params);
                // Any previous child is cleared because holders are recycled and the container
                // would otherwise stack custom views.
                containerView.removeAllViews();
                containerView.addView(customView);
                containerView.setTag(customView);
                containerView.setVisibility(View.VISIBLE);
                // The separator is shown on every row except the last one.
                if (position < getItemCount() - 1) {
                    lineShort.setVisibility(View.VISIBLE);
                }
                setItemViewListener(containerView, position);
            }
        } catch (ClassNotFoundException e) {
            // Reflection failures are only logged, so a bad class name or constructor simply
            // leaves the row invisible.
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

    /**
     * @param holder
     * @param position
     * @param bean
     */
    private void buildConversationView(RecyclerViewHolder holder, final int position, CTNSession bean) {
        //chat item view
        View containerView = holder.getViewHolder().get(R.id.rl_container);
        ShapeImageView msgChatIcon = (ShapeImageView) holder.getViewHolder().get(R.id.im_chat_icon);
        final DragBubbleView msgNumDragBubble = (DragBubbleView) holder.getViewHolder().get(R.id.drag_bubble_corner_mark);

        TextView msgTime = (TextView) holder.getViewHolder().get(R.id.tv_time);
        TextView msgName = (TextView) holder.getViewHolder().get(R.id.tv_name);
        TextView msgBody = (TextView) holder.getViewHolder().get(R.id.tv_message);
        //customization
        initCustomization(msgName, msgBody, msgTime);
        ImageView msgSendStatus = (ImageView) holder.getViewHolder().get(R.id.iv_chat_send_status);

        View lineShort = holder.getViewHolder().get(R.id.line_short);

        if (null != bean) {
            msgName.setText(null == bean.getTitle() ? bean.getTopic() : bean.getTitle());
            // getLastTime is treated as seconds and converted to milliseconds, then passed as a
            // string; for example, 1500000000 becomes "1500000000000".
            msgTime.setText(DateUtils.getCommonTime(String.valueOf(bean.getLastTime() * 1000L)));
            //置顶背景
            setItemTopAction(bean, containerView);
            //设置头像
            setItemHeadIconAction(bean, msgChatIcon, msgName);
            //设置会话首条消息
            setItemDescriceAction(bean, msgBody);
            //设置会话发送状态，发送中和已发送，发送失败
            setItemSendStatusAction(bean, msgSendStatus);
            //显示气泡数
            setItemUnReadAndDisturb(bean, msgNumDragBubble, msgTime);
            //设置气泡颜色
            setNumDragBubbleColor(bean, msgNumDragBubble);
        }

        //通用 listener
        setItemSeparationLine(position, lineShort);
        // The click listener captures the bound position; after inserts or removals without a
        // rebind, the click can resolve to a different session.
        setItemViewListener(containerView, position);
    }

    private void convertSize(ShapeImageView msgChatIcon, TextView msgName, TextView msgBody) {
        String assetsPath = "DX1";
        RelativeLayout.LayoutParams chatParams =
                (RelativeLayout.LayoutParams) msgChatIcon.getLayoutParams();
        chatParams.height = FontConvertUtil.getRealDpToPxValue(assetsPath, 50);
        chatParams.width = FontConvertUtil.getRealDpToPxValue(assetsPath, 50);
        msgChatIcon.setLayoutParams(chatParams);
        msgName.setTextSize(FontConvertUtil.getRealFloatValue(assetsPath, 16));
        msgBody.setTextSize(FontConvertUtil.getRealFloatValue(assetsPath, 13));
    }

    private void setItemViewListener(View containerView, final int position) {
        containerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Reads mDataList at the captured position, so it throws if the list has
                    // shrunk since this row was bound.
                    mListener.onItemClick(v, mDataList.get(position), position);
                }
            }
        });

        containerView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (null != mListener) {
                    mListener.onItemLongClick(v, mDataList.get(position), position);
                }
                // Returning true consumes the long press, so no click is delivered after it.
                return true;
            }
        });
    }

    private void setItemSeparationLine(int position, View lineShort) {
        if (position == getItemCount() - 1) {
            lineShort.setVisibility(View.GONE);
        } else {
            lineShort.setVisibility(View.VISIBLE);
        }
    }

    private void setItemUnReadAndDisturb(CTNSession bean, final DragBubbleView msgNumDragBubble, TextView msgTime) {
        if (bean.getUnreadCount() > 0) {
            // Counts above 99 are capped to the text "99+"; for example, 150 shows "99+".
            if (bean.getUnreadCount() > 99) {
                msgNumDragBubble.setMsg("99+");
            } else {
                msgNumDragBubble.setMsg(String.valueOf(bean.getUnreadCount()));
            }

            setNumDragBubbleLayoutParams(msgNumDragBubble, msgTime, NUM_BUBBLE_TOP_MARGIN_8);

            msgNumDragBubble.setVisibility(View.VISIBLE);
        } else {
            msgNumDragBubble.setVisibility(View.GONE);
        }

        // The bubble listeners are rebound on every bind, replacing those of the session the
        // recycled view showed before.
        msgNumDragBubble.setClickBubbleViewListener(new DragBubbleView.ClickBubbleViewListener() {
            @Override
            public void clickBubble() {
                msgNumDragBubble.setVisibility(View.GONE);
            }
        });

        msgNumDragBubble.setOnClickBeforeListener(new DragBubbleView.onClickBeforeListener() {
            @Override
            public void beforeBurst() {
                // mListener is not null-checked here, unlike in the click listeners.
                mListener.onBubbleDisappear(bean);
            }
        });

        // The do-not-disturb branch runs after the unread branch, overriding its text and top
        // margin; "-1" is passed to the bubble view as a marker value and tapping is disabled for
        // these rows.
        if (bean.isNoDisturb() && bean.getUnreadCount() > 0) {
            msgNumDragBubble.setMsg("-1");

            setNumDragBubbleLayoutParams(msgNumDragBubble, msgTime, NUM_BUBBLE_TOP_MARGIN_16);
            msgNumDragBubble.setVisibility(View.VISIBLE);

            msgNumDragBubble.setClickBubbleViewListener(null);
        }
    }

    private void setNumDragBubbleLayoutParams(DragBubbleView msgNumDragBubble, TextView msgTime, int topMargin) {
        // A fresh 150 dp square layout is applied each time, placed below the time view on the
        // right (start and end alike).
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ScreenUtil.dp2px(NUM_BUBBLE_SIZE_150), ScreenUtil.dp2px(NUM_BUBBLE_SIZE_150));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.BELOW, msgTime.getId());
        layoutParams.topMargin = ScreenUtil.dp2px(topMargin);
        layoutParams.rightMargin = ScreenUtil.dp2px(NUM_BUBBLE_RIGHT_MARGIN_16);

        msgNumDragBubble.setLayoutParams(layoutParams);
    }

    private void setNumDragBubbleColor(CTNSession bean, DragBubbleView msgNumDragBubble) {
        if (null == bean || null == msgNumDragBubble) {
            return;
        }

        switch (bean.getType()) {
            //系统通知消息、系统重要消息
            case 2001:
            case 2002:
                int color = mContext.getResources().getColor(R.color.color_business_notice_important);
                msgNumDragBubble.setBubbleColor(color);
                break;
            default:
                msgNumDragBubble.setBubbleColor(mContext.getResources().getColor(R.color.bubble));
                break;
        }
    }

    private void setItemSendStatusAction(CTNSession bean, ImageView msgSendStatus) {
        switch (bean.getLastMsgSendStatus()) {
            // sending
            case 1:
                msgSendStatus.setVisibility(View.VISIBLE);
                msgSendStatus.setBackgroundResource(R.drawable.recent_conversation_chat_sending);
                break;
            // send failed
            case 3:
                msgSendStatus.setVisibility(View.VISIBLE);
                msgSendStatus.setBackgroundResource(R.drawable.recent_conversation_chat_fail);
                break;
            default:
                msgSendStatus.setVisibility(View.GONE);
                break;
        }
    }

    private void setItemDescriceAction(CTNSession bean, TextView msgBody) {
        msgBody.setText(bean.getLastMsg() == null ? "" : bean.getLastMsg());
    }

    /**
     * 设置头像
     */
    private void setItemHeadIconAction(CTNSession bean, ShapeImageView msgChatIcon, TextView msgName) {
        msgChatIcon.setFrameStrokeWidth(0);
        // The session type picks the second argument passed to showAvatar; unknown types fall back
        // to 3, the same value as type 103.
        switch (bean.getType()) {
            //应用服务号
            case 50:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 2, msgChatIcon);
                break;
            //平台服务号
            case 101:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 4, msgChatIcon);
                break;
            //应用通知消息
            case 102:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 1, msgChatIcon);
                break;
            //系统提示消息
            case 103:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 3, msgChatIcon);
                break;
            //系统通知消息
            case 2001:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 7, msgChatIcon);
                break;
            //系统重要消息
            case 2002:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 8, msgChatIcon);
                break;
            default:
                MessageModel.getInstance().showAvatar(bean.getAvatarId(), 3, msgChatIcon);
                break;
        }
    }

    /**
     * 设置置顶
     */
    private void setItemTopAction(CTNSession bean, View containerView) {
        if (bean.isTop()) {
            containerView.setBackground(mContext.getResources().getDrawable(R.drawable.top_chat_bg_selector));
        } else {
            containerView.setBackground(mContext.getResources().getDrawable(R.drawable.tab_contacts_layout));
        }
    }

    /**
     * 替换对应位置的item数据
     *
     * @param position
     */
    public void replaceItem(CTNSession viewBean, int position) {
        // Out-of-range positions are ignored rather than appended.
        if (0 == getItemCount() || position < 0 || position >= mDataList.size()) {
            return;
        }

        mDataList.set(position, viewBean);
        notifyItemChanged(position);
    }

    /**
     * 删除对应位置的item数据
     *
     * @param position
     */
    public void deleteItem(int position) {
        if (0 == getItemCount() || position < 0 || position >= mDataList.size()) {
            return;
        }
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 替换列表数据源
     *
     * @param list
     */
    public void replaceList(List<CTNSession> list) {
        // The contents are copied, so later changes to the caller's list do not affect the
        // adapter; a null list simply clears it.
        mDataList.clear();
        if (null != list) {
            mDataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * 初始化字体，颜色
     *
     * @param time
     */
    private void initCustomization(TextView title, TextView text, TextView time) {
        // Any failure while applying the customisation is only logged, and the views keep their
        // earlier styling.
        try {
            IMCustomizationUtils.customizationTextConfig(title, "9_0_text_title_color",
                    R.color.color_business_notice_title, "9_0_text_title_font", 16f);
            IMCustomizationUtils.customizationTextConfig(text, "9_0_text_subtitle_color",
                    R.color.color_business_notice_subtitle_and_time, "9_0_text_subtitle_font", 13f);
            // The time text gets an empty font key, unlike title and subtitle.
            IMCustomizationUtils.customizationTextConfig(time, "9_1_text_time_color",
                    R.color.color_business_notice_subtitle_and_time, "", 11f);
        } catch (Exception e) {
            IMLog.log_w(TAG, "initSearchCustomization is failed");
        }
    }
}
