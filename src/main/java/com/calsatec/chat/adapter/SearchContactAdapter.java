/*
 * Binds contact search results to rows. Each item is either a TmailDetail or an
 * ITmailRelationDetail, whose passive side is shown. The name and tmail are shown with mSearchKey
 * highlighted in the theme color, and clicks and long clicks go to the base class's clickCallBack
 * with the item and its position. syncData fills in nicknames and avatars for relation items on a
 * background thread, writes them into the items themselves, then refreshes the list on the main
 * thread.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.tutils.ThreadPool;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.TextHighLightUtils;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.TmailDetail;

public class SearchContactAdapter extends ABaseSearchAdapter {
    public SearchContactAdapter(Context context) {
        // Sets the base class's context field, which onCreateViewHolder needs for inflating rows.
        mContext = context;
    }

    /**
     * Fields are filled in onCreateViewHolder, not in this constructor.
     */
    class ContactSearchHolder extends RecyclerView.ViewHolder {
        RelativeLayout mContainerView;//跟布局(包含点击事件)
        ShapeImageView mAvatar;//头像
        TextView mTitle;//标题
        TextView mSubtitle;//子标题
        View mLineShort;//短分割线
        ShapeImageView mRightFeedIcon;//右图
        LinearLayout mRightFeedLin;//右侧图片容器

        ContactSearchHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@Nullable ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_view_feed_contact, parent, false);
        ContactSearchHolder holder = new ContactSearchHolder(view);
        holder.mContainerView = (RelativeLayout) view.findViewById(R.id.feed_contact_root);
        // The background color is set once when the holder is created, not on each bind.
        holder.mContainerView.setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        holder.mAvatar = (ShapeImageView) view.findViewById(R.id.iv_item_view_feed_contact_avatar);
        holder.mTitle = (TextView) view.findViewById(R.id.tv_item_view_feed_contact_basic_name);
        holder.mSubtitle = (TextView) view.findViewById(R.id.tv_item_view_feed_contact_basic_subtitle);
        holder.mLineShort = view.findViewById(R.id.v_item_view_feed_contact_divider_short);
        holder.mRightFeedIcon = (ShapeImageView) view.findViewById(R.id.iv_item_view_feed_contact_other_avatar);
        holder.mRightFeedLin = (LinearLayout) view.findViewById(R.id.ll_item_view_feed_contact_right);
        return holder;
    }

    @Override
    public void onBindViewHolder(@Nullable RecyclerView.ViewHolder holder, int position) {
        // A null item returns without rebinding, so the holder keeps whatever it showed before.
        if (dataList != null && dataList.size() > 0 && holder != null) {
            Object item = dataList.get(position);
            if (item == null) {
                return;
            }
            if (holder instanceof ContactSearchHolder) {
                boolean isLastItem = position == getItemCount() - 1;
                ((ContactSearchHolder) holder).mLineShort.setVisibility(isLastItem ? View.GONE : View.VISIBLE);
                // Items of any other type leave bean null, and the row is not bound.
                TmailDetail bean = null;
                if (item instanceof TmailDetail) {
                    bean = (TmailDetail) item;
                } else if (item instanceof ITmailRelationDetail) {
                    bean = ((ITmailRelationDetail) item).getPassiveTmail();
                }
                if (bean != null) {
                    showContact(position, bean, (ContactSearchHolder) holder);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Reads dataList at the position again to choose the branch. A relation item needs both its
     * passive and active tmail; if either is missing, name, subName and avatarId stay empty, so
     * the title and subtitle are hidden and showAvatar gets an empty id.
     */
    private void showContact(final int position, TmailDetail tmailDetail, ContactSearchHolder holder) {
        if (tmailDetail == null || holder == null) {
            return;
        }
        String name = "";
        String subName = "";
        String avatarId = "";
        Object object = dataList.get(position);
        if (object != null && object instanceof ITmailRelationDetail) {
            ITmailRelationDetail contactBean = (ITmailRelationDetail) object;
            if (contactBean.getPassiveTmail() != null && contactBean.getActiveTmail() != null) {
                // Falls back to ChatUtils.getTmailRemark("", tmail) when the nickname is empty.
                name = TextUtils.isEmpty(contactBean.getPassiveTmail().getNickname()) ? ChatUtils.getTmailRemark("", contactBean.getPassiveTmail().getTmail()) : contactBean.getPassiveTmail().getNickname();
                avatarId = contactBean.getPassiveTmail().getAvatar();
                subName = contactBean.getPassiveTmail().getTmail();
            }
        } else {
            // Plain TmailDetail items take their avatarId from the bean itself.
            name = TextUtils.isEmpty(tmailDetail.getNickname()) ? ChatUtils.getTmailRemark("", tmailDetail.getTmail()) : tmailDetail.getNickname();
            avatarId = tmailDetail.getAvatar();
            subName = tmailDetail.getTmail();
        }
        if (holder.mTitle != null) {
            if (TextUtils.isEmpty(name)) {
                holder.mTitle.setVisibility(View.GONE);
            } else {
                holder.mTitle.setVisibility(View.VISIBLE);
                // matcherSearchContent highlights mSearchKey in the theme color. A null result
                // falls back to the plain name.
                Spannable title = TextHighLightUtils.matcherSearchContent(name, new String[]{mSearchKey}, IMThemeUtil.getThemeColor());
                if (title == null) {
                    holder.mTitle.setText(name);
                } else {
                    holder.mTitle.setText(title);
                }
            }
        }
        if (holder.mSubtitle != null) {
            if (TextUtils.isEmpty(subName)) {
                holder.mSubtitle.setVisibility(View.GONE);
            } else {
                holder.mSubtitle.setVisibility(View.VISIBLE);
                Spannable subTitle = TextHighLightUtils.matcherSearchContent(subName, new String[]{mSearchKey}, IMThemeUtil.getThemeColor());
                if (subTitle == null) {
                    holder.mSubtitle.setText(subName);
                } else {
                    holder.mSubtitle.setText(subTitle);
                }
            }
        }
        if (holder.mAvatar != null) {
            // Uses chat type 4, the same value MsgPolymerizationAdapter passes for TmailDetail
            // sessions.
            MessageModel.getInstance().showAvatar(avatarId, 4, holder.mAvatar);
        }
        if (holder.mContainerView != null) {
            holder.mContainerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured at bind time. The size check stops an out-of-range
                    // get if the list has shrunk since then.
                    if (clickCallBack != null && dataList != null && dataList.size() > position) {
                        clickCallBack.onItemClick(dataList.get(position), position);
                    }
                }
            });
            holder.mContainerView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (clickCallBack != null && dataList != null && dataList.size() > position) {
                        clickCallBack.onItemLongClick(dataList.get(position), position);
                        // Returns true, consuming the long press, only when the callback ran;
                        // otherwise it returns false and the system handles the event.
                        return true;
                    }
                    return false;
                }
            });
        }

    }


    @Override
    protected void syncData() {
        // Does nothing for an empty or null list, so no refresh is posted in that case.
        if (dataList != null && dataList.size() > 0) {
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Runs on a ThreadPool thread and reads and changes dataList items off the
                    // main thread.
                    for (int i = 0; i < dataList.size(); i++) {
                        Object item = dataList.get(i);
                        if (item instanceof ITmailRelationDetail) {
                            ITmailRelationDetail bean = (ITmailRelationDetail) item;
                            // Skips relation items with a missing side or an empty active tmail;
                            // their passive tmail keeps its current nickname and avatar.
                            if (bean.getPassiveTmail() == null || bean.getActiveTmail() == null) {
                                continue;
                            }
                            String myTmail = bean.getActiveTmail().getTmail();
                            if (TextUtils.isEmpty(myTmail)) {
                                continue;
                            }
                            String passiveTmail = bean.getPassiveTmail().getTmail();
                            // The result is used as info[0] for the nickname and info[1] for the
                            // avatar of the passive tmail. These are written into the item itself,
                            // so the next bind shows them.
                            String[] info = ChatUtils.getTmailRNT(myTmail, passiveTmail);
                            bean.getPassiveTmail().setAvatar(info[1]);
                            bean.getPassiveTmail().setNickname(info[0]);
                        }
                    }
                    // Adapter notifications must run on the UI thread, so the refresh is posted to
                    // the main handler after the loop, even if no item changed.
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }
    }

}
