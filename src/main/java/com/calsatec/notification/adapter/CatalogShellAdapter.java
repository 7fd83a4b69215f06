/*
 * Feeds a ListView with the notice messages of one session and picks one of three self-rendering
 * item views by each message's content type. updateData copies the caller's list and refreshes.
 * getView then creates or reuses the matching item view, gives a new view the session name and
 * menu listener, and asks it to refresh with the message. callItemLongClick routes a long press to
 * the item view's own handler for the same type. Call setMenuListener before any views are
 * created, because the listener is passed only to new views.
 */
package com.calsatec.notification.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsatec.module.MsgConstants;
import com.calsatec.notification.contract.NotifyItemMenuListener;
import com.calsatec.notification.view.NoticeCustomMsgItemView;
import com.calsatec.notification.view.NoticeMsgItemView;
import com.calsatec.notification.view.NoticeUnknownMsgItemView;
import com.calsatec.sdk.message.CTNMessage;

import java.util.ArrayList;
import java.util.List;

public class CatalogShellAdapter extends BaseAdapter {
    /**
     * These are the row type ids returned by getItemViewType. getViewTypeCount reports three of
     * them.
     */
    private static final int ITEM_UNKNOWN_NOTICE_TYPE = -1;
    private static final int ITEM_NORMAL_NOTICE_TYPE = 0;
    private static final int ITEM_CUSTOM_NOTICE_TYPE = 1;

    private static final int ITEM_TYPE_COUNT = 3;

    private Context mContext;
    /**
     * Stays null until the first updateData. Until then, getCount returns 0.
     */
    private List<CTNMessage> mDataList;
    private String mSessionName;
    private NotifyItemMenuListener mMenuListener;

    public CatalogShellAdapter(Context context, String sessionName) {
        this.mContext = context;
        this.mSessionName = sessionName;
    }

    /**
     * The instanceof checks mean a view that does not match the position's type is ignored.
     */
    public void callItemLongClick(View itemView, int position) {
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                if (itemView instanceof NoticeMsgItemView) {
                    ((NoticeMsgItemView) itemView).onItemLongClick(getItem(position));
                }
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                if (itemView instanceof NoticeCustomMsgItemView) {
                    ((NoticeCustomMsgItemView) itemView).onItemLongClick(getItem(position));
                }
                break;
            case ITEM_UNKNOWN_NOTICE_TYPE:
            default:
                if (itemView instanceof NoticeUnknownMsgItemView) {
                    ((NoticeUnknownMsgItemView) itemView).onItemLongClick(getItem(position));
                }
                break;
        }
    }

    public void setMenuListener(NotifyItemMenuListener menuListener) {
        this.mMenuListener = menuListener;
    }

    /**
     * The list is allocated once, then cleared and refilled on every call. A null or empty input
     * leaves it empty.
     */
    public void updateData(List<CTNMessage> dataList) {
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        mDataList.clear();
        if (dataList != null && dataList.size() > 0) {
            mDataList.addAll(dataList);
        }

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public CTNMessage getItem(int position) {
        // Returns null only before the first updateData.
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across updateData calls.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return ITEM_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // MSG_NOTICES maps to the normal view and MSG_RICH_NOTICE_CONTENT to the custom view.
        // Every other content type maps to the unknown view.
        int type = mDataList.get(position).getContentType();
        // 按消息内容类型区分普通通知和自定义通知
        switch (type) {
            case MsgConstants.MsgType.MSG_NOTICES:
                return ITEM_NORMAL_NOTICE_TYPE;
            case MsgConstants.MsgType.MSG_RICH_NOTICE_CONTENT:
                return ITEM_CUSTOM_NOTICE_TYPE;
            default:
                return ITEM_UNKNOWN_NOTICE_TYPE;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CTNMessage msg = getItem(position);
        switch (getItemViewType(position)) {
            case ITEM_NORMAL_NOTICE_TYPE:
                NoticeMsgItemView normalItemView;
                // The casts on reuse rely on the ListView passing back a convertView of the same
                // type as this position.
                if (convertView == null) {
                    normalItemView = new NoticeMsgItemView(mContext, mSessionName);
                    // The menu listener is set only on creation, so a later setMenuListener
                    // reaches only views created after it.
                    normalItemView.setMenuListener(mMenuListener);
                    convertView = normalItemView;
                } else {
                    normalItemView = (NoticeMsgItemView) convertView;
                }
                normalItemView.refreshView(msg, true);
                break;
            case ITEM_CUSTOM_NOTICE_TYPE:
                NoticeCustomMsgItemView customItemView;
                if (convertView == null) {
                    customItemView = new NoticeCustomMsgItemView(mContext, mSessionName);
                    customItemView.setMenuListener(mMenuListener);
                    convertView = customItemView;
                } else {
                    customItemView = (NoticeCustomMsgItemView) convertView;
                }
                // Unlike the other two views, the custom view's refresh also takes the context.
                customItemView.refreshView(mContext, msg, true);
                break;
            case ITEM_UNKNOWN_NOTICE_TYPE:
            default:
                NoticeUnknownMsgItemView unknownCustomItemView;
                if (convertView == null) {
                    unknownCustomItemView = new NoticeUnknownMsgItemView(mContext);
                    unknownCustomItemView.setMenuListener(mMenuListener);
                    convertView = unknownCustomItemView;
                } else {
                    unknownCustomItemView = (NoticeUnknownMsgItemView) convertView;
                }
                unknownCustomItemView.refreshView(msg, true);
                break;
        }

        return convertView;
    }

    /**
     * Callback that receives the long-pressed message.
     */
    public interface OnNoticeItemLongClickListener {
        void onItemLongClick(CTNMessage message);
    }
}
