/*
 * Drives a sectioned, filterable list for picking tmail contacts, with optional per-row check
 * marks. The caller's list is kept twice: mRawList is a private copy that MyFilter searches, and
 * mFilterList holds the rows currently shown and is what getItem and getItemCount read. A filter
 * pass builds a new list on a worker thread, and publishResults swaps it in on the main thread.
 * syncData fills in each contact's nickname and avatar from ChatUtils.getTmailRNT on a ThreadPool
 * worker, then refreshes on the main handler. setSearchKey only changes the highlighting done in
 * onBindViewHolder, so a search needs both setSearchKey and getFilter().filter.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.TextHighLightUtils;
import com.calsatec.chat.utils.xmlparse.FontConvertUtil;
import com.calsatec.module.MessageModel;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.notification.utils.TmailSearchUtil;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * tmail用户选择页面adapter
 */

public class TmailSelectAdapter extends ChatClassifyBaseAdapter<TmailDetail>
        implements Filterable {

    /**
     * Rows on screen. publishResults replaces this field with a new list object, so a reference
     * taken from it before filtering stops tracking the adapter.
     */
    private List<TmailDetail> mFilterList = new ArrayList<>();
    private Filter mFilter;
    /**
     * Returned by getSectionIndexer. It stays null until setOtherData supplies it.
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer mSectionIndex;
    /**
     * Substring highlighted in the title and subtitle. It does not affect which rows are shown;
     * MyFilter takes its query from the filter constraint.
     */
    private String searchKey;
    //是否显示右上角的check框
    private boolean mIsShowCheckView;
    //选中状态 key:tmail value:是否选中
    private Map<String, Boolean> mCheckList;
    /**
     * Unfiltered source for MyFilter; it is a copy of the list the caller passed in.
     */
    private List<TmailDetail> mRawList;
    /**
     * syncData starts a worker only while this is false. The main-thread callback sets it back to
     * false.
     */
    private volatile boolean mIsSync = false;
    /**
     * When true, every bound row gets the tab_contacts_layout background.
     */
    protected boolean mChangeBackground;
    //自己tmail
    private String mMyTmail;

    /**
     * datas reaches the base adapter, mFilterList and a copy in mRawList. checkList is kept as the
     * same map object, so the caller's later changes to it show on the next bind.
     */
    public TmailSelectAdapter(Context context, String myTmail,
                                   List<TmailDetail> datas,
                                   Map<String, Boolean> checkList,
                                   boolean isShowCheckView) {
        super(context, datas);
        mRawList = datas == null ? null : new ArrayList<>(datas);
        mMyTmail = myTmail;
        mFilterList.clear();
        if (datas != null) {
            mFilterList.addAll(datas);
            // Runs only for a non-empty list; the guard inside syncData also rejects an empty one.
            syncData();
        }
        this.mIsShowCheckView = isShowCheckView;
        this.mCheckList = checkList;
    }

    public void setChangeBackground(boolean changeBackground) {
        mChangeBackground = changeBackground;
    }

    /**
     * Replaces the source, the visible rows and the check map together, so any earlier filter
     * result is dropped and every row of list is shown again. A null list leaves mRawList null.
     */
    public void replaceList(List<TmailDetail> list, Map<String, Boolean> checkList) {
        mCheckList = checkList;
        mRawList = list == null ? null : new ArrayList<>(list);
        mFilterList.clear();
        if (list != null) {
            mFilterList.addAll(list);
            syncData();
        }
        // The base adapter gets the same list only after both local lists are rebuilt.
        super.replaceList(list);
    }

    public void setOtherData(ClassifyBaseAdapter.ContactsSectionIndexer sectionIndex) {
        this.mSectionIndex = sectionIndex;
    }


    @Override
    public int getItemCount() {
        // Counts mFilterList, not the base adapter's list, so the count always matches what
        // getItem can return.
        return mFilterList == null ? 0 : mFilterList.size();
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_tmail_contact_forum;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ImageView checkView = ((ImageView) holder
                .get(R.id.iv_item_feed_contact_forum_checked));
        ShapeImageView avatarView = ((ShapeImageView) holder
                .get(R.id.iv_item_feed_contact_forum_avatar));
        ImageView ivExchange = ((ImageView) holder
                .get(R.id.iv_item_feed_contact_forum_exchange));
        ShapeImageView ivOtherAvatar = ((ShapeImageView) holder
                .get(R.id.iv_item_feed_contact_forum_other_avatar));
        TextView titleView = ((TextView) holder
                .get(R.id.tv_item_feed_contact_forum_name));
        TextView subTitleView = (TextView) holder
                .get(R.id.tv_item_feed_contact_forum_subtitle);
        View shortDivider = holder
                .get(R.id.v_item_feed_contact_forum_divider_short);
        // getItem indexes mFilterList directly, so position must be below getItemCount().
        final TmailDetail contact = getItem(position);
        if (contact != null) {
            if (mChangeBackground) {
                holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
            }
            // Each size takes a dp value, converts it to px with ScreenUtil.dp2px, scales it by
            // FontConvertUtil under the "DX2" key and rounds it. The check box is 22×22 dp, the
            // avatar 50×50, the exchange icon 20 wide by 12 high, and the second avatar 32×32.
            ViewGroup.LayoutParams rr = checkView.getLayoutParams();
            rr.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (22)));
            rr.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (22)));
            checkView.setLayoutParams(rr);

            ViewGroup.LayoutParams rrAvatar = avatarView.getLayoutParams();
            rrAvatar.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (50)));
            rrAvatar.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (50)));
            avatarView.setLayoutParams(rrAvatar);


            // Text sizes of 16 sp for the title and 13 sp for the subtitle are scaled under the
            // "DX1" key and rounded before being applied as sp.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round
                    (FontConvertUtil.getRealFloatValue("DX1", 16)));
            subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Math.round
                    (FontConvertUtil.getRealFloatValue("DX1", 13)));

            ViewGroup.LayoutParams rrDX2 = ivExchange.getLayoutParams();
            rrDX2.height =  Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (12)));
            rrDX2.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (20)));
            ivExchange.setLayoutParams(rrDX2);

            ViewGroup.LayoutParams rrAvatarDX2 = ivOtherAvatar.getLayoutParams();
            rrAvatarDX2.height = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (32)));
            rrAvatarDX2.width = Math.round(FontConvertUtil.getRealFloatValue("DX2", ScreenUtil.dp2px
                    (32)));
            ivOtherAvatar.setLayoutParams(rrAvatarDX2);

            if (mIsShowCheckView) {
                // A tmail without an entry in mCheckList shows the row unchecked.
                if (Boolean.TRUE.equals(mCheckList.get(contact.getTmail()))) {
                    checkView.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(mContext.getResources().getDrawable(R.drawable.icon_select_right_corner_blue)));
                } else {
                    checkView.setImageDrawable(mContext.getResources().getDrawable(R.drawable.icon_feed_corner_uncheck));
                }
                checkView.setVisibility(View.VISIBLE);
            } else {
                checkView.setVisibility(View.GONE);
            }

            searchKey = searchKey == null ? "" : searchKey;

            // The title uses the nickname when it is non-empty, and otherwise the remark for this
            // tmail as seen by mMyTmail. In both title and subtitle, matches of searchKey are
            // coloured with the theme color.
            titleView.setText(TextHighLightUtils.matcherSearchContent(TextUtils.isEmpty
                    (contact.getNickname()) ? ChatUtils.getTmailRemark(mMyTmail, contact
                    .getTmail()) : contact.getNickname(), new String[]{searchKey},
                    IMThemeUtil.getThemeColor()));
            subTitleView.setText(TextHighLightUtils.matcherSearchContent(contact.getTmail(),
                    new String[]{searchKey}, IMThemeUtil.getThemeColor()));
            // The short divider shows only when headers are off and the row is not the last.
            if (isShowHeader) {
                shortDivider.setVisibility(View.GONE);
            } else {
                if (position == getItemCount() - 1) {
                    shortDivider.setVisibility(View.GONE);

                } else {
                    shortDivider.setVisibility(View.VISIBLE);
                }
            }
            //设置头像
            MessageModel.getInstance().showAvatar(contact.getAvatar(), 4, avatarView);
            // Called after the row is filled in, so that whatever the base adapter does in its
            // bind runs on top of these settings.
            super.onBindViewHolder(holder, position);
        }

    }

    @Override
    public ClassifyBaseAdapter.ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so repeated getFilter calls share one Filter instance.
        if (mFilter == null)
            mFilter = new MyFilter();
        return mFilter;
    }

    @Override
    public TmailDetail getItem(int position) {
        return mFilterList.get(position);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    private class MyFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the Filter's worker thread. Matching is a case-sensitive contains on three
            // fields. For example, "ab" matches a nickname "Tab", but "AB" does not.
            String charString = constraint.toString();
            List<TmailDetail> filteredList = new ArrayList<>();
            if (charString.isEmpty()) {
                // An empty query restores the whole raw list into a new list object.
                filteredList.addAll(mRawList);
            } else {
                for (TmailDetail contact : mRawList) {
                    String remarkName = ChatUtils.getTmailRemark(mMyTmail,
                            contact.getTmail());
                    String nickName = contact.getNickname();
                    // The tmail is matched with its mail suffix removed, so typing the suffix part
                    // does not select every row.
                    String searchTmail = TmailSearchUtil.removeMailSuffix(contact.getTmail());
                    if (remarkName.contains(charString) || (nickName != null &&
                                nickName.contains(charString)) || searchTmail.contains(charString)) {
                        filteredList.add(contact);
                    }
                }
            }

            FilterResults filterResults = new FilterResults();
            // The new list is handed to publishResults, which makes it the list getItem reads.
            filterResults.values = filteredList;
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Refills the base adapter's list and replaces mFilterList on the main thread.
            getList().clear();
            if (results.values != null) {
                mFilterList = (List<TmailDetail>) results.values;
                getList().addAll(mFilterList);
            }
            notifyDataSetChanged();

        }
    }

    /**
     * Rebuilds nickname and avatar for every listed contact. The worker walks a snapshot, but it
     * changes the TmailDetail objects themselves, and those same objects sit in mRawList and the
     * base list. The update therefore shows in every list.
     */
    private void syncData() {
        if (mFilterList!=null && mFilterList.size() > 0 && !mIsSync){
            final List<TmailDetail> syncList = new ArrayList<>(mFilterList);
            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    // Walks a copy of mFilterList on a worker thread while the main thread may
                    // replace or filter it.
                    for (int i = 0; i < syncList.size(); i++) {
                        TmailDetail detail = syncList.get(i);
                        if (detail != null && !TextUtils.isEmpty(mMyTmail)) {
                            // Element 0 becomes the nickname and element 1 the avatar. A contact
                            // is skipped when mMyTmail is empty.
                            String[] showInfo = ChatUtils.getTmailRNT(mMyTmail, detail.getTmail());
                            detail.setAvatar(showInfo[1]);
                            detail.setNickname(showInfo[0]);
                        }
                    }
                    // notifyDataSetChanged must run on the main thread, so it is posted only after
                    // the whole loop ends.
                    ThreadPool.getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            notifyDataSetChanged();
                            mIsSync = false;
                        }
                    });
                }
            });
        }
    }
}
