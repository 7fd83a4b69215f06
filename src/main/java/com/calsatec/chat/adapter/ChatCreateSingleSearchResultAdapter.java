/*
 * Lists search results for creating a single chat in one of two layouts: nickname plus tmail, or
 * tmail alone. One mIsShowNickname flag picks the layout for every row, so getItemViewType returns
 * the same type at each position. onBindViewHolder then dispatches on that type to
 * showItemNickName or showItemTamil. replaceList sets the flag and the rows together, and a tap on
 * a row's container passes the item and the current flag to the registered listener.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.calsatec.chat.bean.CreateChatReceiverBean;
import com.calsatec.common.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class ChatCreateSingleSearchResultAdapter extends RecyclerView.Adapter<RecyclerViewHolder> {
    private List<CreateChatReceiverBean> mDataList = new ArrayList<>();
    private Context mContext;
    private OnSearchItemClickListener mOnSearchItemClickListener;
    private boolean mIsShowNickname;
    /**
     * View type values returned by getItemViewType. onCreateViewHolder treats any other value like
     * ITEM_VIEW_TYPE_SHOW_TMAIL.
     */
    private final int ITEM_VIEW_TYPE_SHOW_NICK_NAME = 0;
    private final int ITEM_VIEW_TYPE_SHOW_TMAIL = 1;

    /**
     * isShowNickname = true 显示昵称和Tmail（search_tmail_result_item_nickname.xml）
     * isShowNickname = false 显示Tmail（search_tmail_result_item.xml）
     *
     * @param context
     * @param isShowNickname
     */
    public ChatCreateSingleSearchResultAdapter(Context context, boolean isShowNickname) {
        this.mIsShowNickname = isShowNickname;
        this.mContext = context;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case ITEM_VIEW_TYPE_SHOW_NICK_NAME:
                // Inflated with no parent, so the item root's layout parameters from XML are not
                // applied.
                view = LayoutInflater.from(mContext).inflate(R.layout.search_tmail_result_item_nickname, null);
                break;
            case ITEM_VIEW_TYPE_SHOW_TMAIL:
                view = LayoutInflater.from(mContext).inflate(R.layout.search_tmail_result_item, null);
                break;
            default:
                view = LayoutInflater.from(mContext).inflate(R.layout.search_tmail_result_item, null);
                break;

        }
        return (new RecyclerViewHolder(view));
    }

    /**
     * Copies the given items into the adapter's own list, so later changes to the caller's list do
     * not reach the rows; a null list empties it. The flag is set first so the refresh binds with
     * the new layout.
     */
    public void replaceList(List<CreateChatReceiverBean> mList, boolean isShowNickname) {
        this.mIsShowNickname = isShowNickname;
        mDataList.clear();
        if (mList != null) {
            mDataList.addAll(mList);
        }
        notifyDataSetChanged();
    }

    public void clearList() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Depends only on the flag, so a change of layout takes effect only once the rows are
        // refreshed.
        return mIsShowNickname ? ITEM_VIEW_TYPE_SHOW_NICK_NAME : ITEM_VIEW_TYPE_SHOW_TMAIL;
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        final CreateChatReceiverBean item = mDataList.get(position);
        View container = holder.getViewHolder().get(R.id.container);
        if (container != null) {
            // The listener and the flag are read at tap time, not bind time. A listener set after
            // binding therefore still receives taps and reports the flag in force at that moment.
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnSearchItemClickListener != null) {
                        mOnSearchItemClickListener.onClick(item, mIsShowNickname);
                    }
                }
            });
        }
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            case ITEM_VIEW_TYPE_SHOW_NICK_NAME:
                showItemNickName(holder, item);
                break;
            case ITEM_VIEW_TYPE_SHOW_TMAIL:
                showItemTamil(holder, item);
                break;
            default:
                showItemTamil(holder, item);
                break;
        }
    }

    /**
     * Shows the tmail only and always hides the selection mark; a null item clears the text.
     */
    private void showItemTamil(RecyclerViewHolder holder, CreateChatReceiverBean item) {
        TextView tmailTextView = (TextView) holder.getViewHolder().get(R.id.panel_choose_tmail_item_tv);
        ImageView selectedImageView = (ImageView) holder.getViewHolder().get(R.id.panel_choose_tmail_selected_iv);
        if (item != null && tmailTextView != null) {
            tmailTextView.setText(item.getTmailId());
        } else if (tmailTextView != null) {
            tmailTextView.setText("");
        }
        if (selectedImageView != null) {
            selectedImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null item clears both texts, so a recycled row keeps no earlier values.
     */
    private void showItemNickName(RecyclerViewHolder holder, CreateChatReceiverBean item) {
        TextView nicknameTextView = (TextView) holder.getViewHolder().get(R.id.search_result_nickname);
        TextView tmailTextView = (TextView) holder.getViewHolder().get(R.id.search_result_tmail);
        if (item != null) {
            if (nicknameTextView != null) {
                nicknameTextView.setText(item.getNickName());
            }
            if (tmailTextView != null) {
                tmailTextView.setText(item.getTmailId());
            }
        } else {
            if (nicknameTextView != null) {
                nicknameTextView.setText("");
            }
            if (tmailTextView != null) {
                tmailTextView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Passing null stops tap callbacks, since the click handler checks for null.
     */
    public void setOnSearchItemClickListener(OnSearchItemClickListener onSearchItemClickListener) {
        this.mOnSearchItemClickListener = onSearchItemClickListener;
    }

    public interface OnSearchItemClickListener {
        void onClick(CreateChatReceiverBean item, boolean isShowNickname);
    }
}
