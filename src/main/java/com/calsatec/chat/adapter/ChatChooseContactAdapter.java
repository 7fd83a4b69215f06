/*
 * Lists tmail contacts grouped by the first letter of their nickname spelling, for picking
 * contacts. Whenever the list is replaced or an item removed, it rebuilds two derived structures:
 * a section indexer with each first letter and its count, and the set of tmail addresses that
 * occur more than once. Rows whose address is in that set show an extra right-hand panel with the
 * avatar repeated. The indexer is null for an empty list.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatChooseContactAdapter extends ClassifyBaseAdapter<TmailDetail> {
    /**
     * Null when the current list is null or empty, and getSectionIndexer returns it as is.
     */
    private ContactsSectionIndexer mSectionIndex;
    //重复出现的tmail
    private Set<String> mUniqueTmailSet;


    public ChatChooseContactAdapter(Context context) {
        this(context, null);
    }

    /**
     * Only the indexer is built here; the repeated-tmail set starts empty and is filled only on
     * replaceList or remove.
     */
    public ChatChooseContactAdapter(Context context, List<TmailDetail> data) {
        super(context, data);
        isShowHeader = true;
        mUniqueTmailSet = new HashSet<>();
        mSectionIndex = createContactsSectionIndexer(data);
    }

    @Override
    public void replaceList(List<TmailDetail> list) {
        // Both derived structures are rebuilt from the new list before the base class takes it, so
        // they match the data when rows bind.
        mSectionIndex = createContactsSectionIndexer(list);
        getUniqueTmail(list);
        super.replaceList(list);
    }

    @Override
    public void remove(TmailDetail tmailDetail) {
        if (tmailDetail != null) {
            // Rebuilds and refreshes only when the item was really in the list; removing an absent
            // item changes nothing.
            if (mList.remove(tmailDetail)) {
                mSectionIndex = createContactsSectionIndexer(mList);
                getUniqueTmail(mList);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 获取列表中重复出现的tmail地址
     */
    private void getUniqueTmail(List<TmailDetail> lists) {
        // Adding an address already in tmails returns false, which marks it as repeated. Example:
        // addresses a, b, a, a give {a}; b appears once, so it is left out.
        Set<String> tmails = new HashSet<>();
        mUniqueTmailSet.clear();
        for (TmailDetail t : lists) {
            boolean result = tmails.add(t.getTmail());
            if (!result) {
                mUniqueTmailSet.add(t.getTmail());
            }
        }
    }

    /**
     * 把传入的list中的联系人按首字母分组 得到分组之后的信息
     *
     * @param list 传入的联系人list
     */
    private ContactsSectionIndexer createContactsSectionIndexer(List<TmailDetail> list) {
        // Returns null rather than an empty indexer, so callers must handle a missing index.
        if (list == null || list.size() == 0)
            return null;
        List<String> sectionList = new ArrayList<>();
        List<Integer> countList = new ArrayList<>();

        for (TmailDetail contacts : list) {
            String pyStr = contacts.getNicknamespell();
            String firstLetter = "";
            // A null or empty spelling falls through to "#", so every contact lands in some
            // section.
            if (!TextUtils.isEmpty(pyStr) && pyStr.length() > 0) {
                firstLetter = pyStr.substring(0, 1);
            }
            if (TextUtils.isEmpty(firstLetter)) {
                firstLetter = "#";
            }
            // Sections are kept in order of first appearance, not sorted. Example: spellings
            // zhang, li, zhao, empty give sections z, l, # with counts 2, 1, 1.
            int index = sectionList.indexOf(firstLetter);
            if (index == -1) {
                sectionList.add(firstLetter);
                countList.add(1);
            } else {
                countList.set(index, countList.get(index) + 1);
            }
        }
        // counts[i] belongs to sectionStrs[i]; the two lists grew together, so the arrays have the
        // same length.
        String[] sectionStrs = new String[sectionList.size()];
        int[] counts = new int[countList.size()];
        sectionList.toArray(sectionStrs);
        if (counts.length > 0) {
            for (int i = 0; i < counts.length; i++) {
                counts[i] = countList.get(i);
            }
        }
        return new ContactsSectionIndexer(sectionStrs, counts);
    }

    @Override
    public ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_view_feed_contact;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        super.onBindViewHolder(baseViewHolder, position);
        ShapeImageView icon;
        LinearLayout rightTmailLin;
        ShapeImageView view;
        View topLongLine;
        View normalLine;
        View shortLine;
        TextView msgName;
        TextView msgSubtitle;
        TextView header;
        TmailDetail tmail;
        rightTmailLin = (LinearLayout) baseViewHolder.get(R.id.ll_item_view_feed_contact_right);
        baseViewHolder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        icon = (ShapeImageView) baseViewHolder.get(R.id.iv_item_view_feed_contact_avatar);
        view = (ShapeImageView) baseViewHolder.get(R.id.iv_item_view_feed_contact_other_avatar);
        msgName = (TextView) baseViewHolder.get(R.id.tv_item_view_feed_contact_basic_name);
        msgSubtitle = (TextView) baseViewHolder.get(R.id.tv_item_view_feed_contact_basic_subtitle);

        // These views are found by tag, not id, and used without null checks, so the row layout
        // must contain views tagged topLongLine, header, normalLine and shortLine.
        topLongLine = baseViewHolder.getConvertView().findViewWithTag("topLongLine");
        header = (TextView) baseViewHolder.getConvertView().findViewWithTag("header");
        normalLine = baseViewHolder.getConvertView().findViewWithTag("normalLine");
        shortLine = baseViewHolder.getConvertView().findViewWithTag("shortLine");
        // All three divider lines are hidden on every bind.
        topLongLine.setVisibility(View.GONE);
        normalLine.setVisibility(View.GONE);
        shortLine.setVisibility(View.GONE);

        tmail = getItem(position);
        if (tmail != null) {
            // The subtitle and the right panel are reset first, since a recycled row may hold
            // values from another contact.
            msgSubtitle.setVisibility(View.VISIBLE);
            rightTmailLin.setVisibility(View.GONE);
            // A null or empty nickname or subtitle shows as an empty string.
            msgName.setText(!TextUtils.isEmpty(tmail.getNickname()) ? tmail.getNickname() : "");
            msgSubtitle.setText(!TextUtils.isEmpty(tmail.getSubTitle()) ? tmail.getSubTitle() : "");
            // The icon is set on every bind (an empty avatar gives the default picture), so a reused
            // row never keeps the avatar of the contact it showed before.
            MessageModel.getInstance().showAvatar(tmail.getAvatar(), 1, icon);
            // When the contact has an avatar, the header and the subtitle just shown are both
            // hidden.
            if (!TextUtils.isEmpty(tmail.getAvatar())) {
                header.setVisibility(View.GONE);
                msgSubtitle.setVisibility(View.GONE);
            }

            //需要多个tmail地址的用户
            if (mUniqueTmailSet.contains(tmail.getTmail())) {
                rightTmailLin.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightTmailLin.getLayoutParams();
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rightTmailLin.setLayoutParams(layoutParams);

                // The same avatar URL and style as the main icon go into the panel's avatar view.
                MessageModel.getInstance().showAvatar(tmail.getAvatar(), 1, view);
            } else {
                // Hidden again here, since the same row may have shown the panel for another
                // contact.
                rightTmailLin.setVisibility(View.GONE);
            }
        }
    }
}
