/*
 * Shows relation details as contact rows grouped into sections by the first character of each
 * passive tmail's nickname spelling, then fills in nicknames and avatars in the background.
 * replaceList and remove both rebuild the section indexer from the current list before starting
 * syncData. syncData copies the list, resolves each row on a pool thread through
 * ChatUtils.getTmailRNT, and posts one main-thread pass that writes the results onto the passive
 * TmailDetail objects and refreshes the rows. mSyncGeneration is shared between remove and running
 * passes, so a pass begun before a removal gives up.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;
import com.syvero.tutils.ThreadPool;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.TmailDetail;

import java.util.ArrayList;
import java.util.List;

public class ChatContactAdapter extends ChatClassifyBaseAdapter<ITmailRelationDetail> {

    /**
     * Rebuilt whenever the list changes. It stays null for a null or empty list, since
     * createContactsSectionIndexer returns null then.
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer mSectionIndex;
    /**
     * Bumped by remove() so a sync pass already running stops; each pass keeps the value it
     * started with.
     */
    private volatile int mSyncGeneration = 0;

    public ChatContactAdapter(Context context, List<ITmailRelationDetail> list) {
        super(context, list);
        isShowHeader = true;
        if (list != null) {
            mSectionIndex = createContactsSectionIndexer(list);
        }
    }

    @Override
    public void setHeadLayout(int headLayout) {
        super.setHeadLayout(headLayout);
    }

    @Override
    public ClassifyBaseAdapter.ContactsSectionIndexer getSectionIndexer() {
        return mSectionIndex;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_view;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public void replaceList(List<ITmailRelationDetail> list) {
        // The indexer is rebuilt before the base class swaps the list, so it matches the new
        // contents. A null list gives a null indexer and no sync pass.
        mSectionIndex = createContactsSectionIndexer(list);
        super.replaceList(list);
        if (list != null) {
            syncData();
        }
    }

    @Override
    public void remove(ITmailRelationDetail relationDetail) {
        // Bumped even when nothing is removed, so any running sync stops early and its closing
        // refresh is skipped.
        mSyncGeneration++;
        // Only a real removal rebuilds the indexer, refreshes the rows and starts a new sync pass.
        // A null item, a null list or an item not in the list changes nothing beyond the
        // generation.
        if (relationDetail != null && this.mList != null && this.mList.remove(relationDetail)) {
            mSectionIndex = createContactsSectionIndexer(this.mList);
            notifyDataSetChanged();
            syncData();
        }
    }

    /**
     * Counts rows per first character in order of first appearance, without sorting. For example,
     * spellings "zhang", "li", "zhao" and "" give sections [z, l, #] with counts [2, 1, 1]. Rows
     * whose passive tmail is null are not counted at all, so the counts can sum to less than the
     * list size.
     */
    private ClassifyBaseAdapter.ContactsSectionIndexer createContactsSectionIndexer(List<ITmailRelationDetail> list) {
        ClassifyBaseAdapter.ContactsSectionIndexer sectionIndexer = null;
        if (list != null && list.size() != 0) {
            List<String> firstLetters = new ArrayList();
            List<Integer> counts = new ArrayList();
            String title;
            int index;

            for (ITmailRelationDetail relationDetail : list) {
                TmailDetail tmail = relationDetail.getPassiveTmail();
                if (tmail != null) {
                    title = tmail.getNicknamespell();
                    String firstLetter = "";
                    if (!TextUtils.isEmpty(title) && title.length() > 0) {
                        firstLetter = title.substring(0, 1);
                    }

                    // A null or empty spelling falls into the "#" section.
                    if (TextUtils.isEmpty(firstLetter)) {
                        firstLetter = "#";
                    }

                    // Keeps firstLetters and counts in step: position k of each list describes the
                    // same section.
                    index = firstLetters.indexOf(firstLetter);
                    if (index == -1) {
                        firstLetters.add(firstLetter);
                        counts.add(1);
                    } else {
                        counts.set(index, counts.get(index) + 1);
                    }
                }
            }

            String[] sections = new String[firstLetters.size()];
            int[] counts2 = new int[counts.size()];
            firstLetters.toArray(sections);
            if (counts2.length > 0) {
                for(int i = 0; i < counts2.length; ++i) {
                    counts2[i] = counts.get(i);
                }
            }

            sectionIndexer = new ClassifyBaseAdapter.ContactsSectionIndexer(sections, counts2);
        }

        return sectionIndexer;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.getConvertView().setBackgroundColor(this.mContext.getResources().getColor(R.color.c20));
        ShapeImageView icon = (ShapeImageView) holder.get(R.id.item_contact_avatar);
        ShapeImageView replaceIcon = (ShapeImageView) holder.get(R.id.item_contact_replace_avatar);
        ImageView replaceIcons = (ImageView) holder.get(R.id.itemc_contact_replace_icon);
        TextView title = (TextView) holder.get(R.id.item_contact_title);
        TextView desc = (TextView) holder.get(R.id.item_contact_tmail);
        View line = holder.get(R.id.item_line);
        // The header view is found by its "header" tag. The divider is hidden on rows whose header
        // is visible and on rows with no header view.
        TextView header = (TextView) holder.getConvertView().findViewWithTag("header");
        if (header != null) {
            line.setVisibility(header.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            line.setVisibility(View.GONE);
        }
        ITmailRelationDetail bean = getItem(position);
        if (bean != null) {
            TmailDetail tMail = bean.getPassiveTmail();
            if (tMail != null) {
                TmailDetail mine = bean.getActiveTmail();
                // Text and avatars are bound only when both the passive and the active tmail are
                // present.
                if (mine != null) {
                    if (title != null) {
                        // Falls back to ChatUtils.getTmailSuffix of the tmail address when the
                        // nickname is empty.
                        title.setText(TextUtils.isEmpty(tMail.getNickname()) ? ChatUtils.getTmailSuffix(tMail.getTmail()) : tMail.getNickname());
                    }

                    if (desc != null) {
                        if (TextUtils.isEmpty(tMail.getTmail())) {
                            desc.setVisibility(View.GONE);
                        } else {
                            desc.setVisibility(View.VISIBLE);
                            desc.setText(tMail.getTmail());
                        }
                    }

                    icon.setVisibility(View.VISIBLE);
                    MessageModel.getInstance().showAvatar(tMail.getAvatar(), 4, icon);
                    if (replaceIcon != null) {
                        // The second avatar, taken from the active tmail, and its icon appear only
                        // when the relation's tag equals "show". Any other tag, including null,
                        // hides both.
                        if (TextUtils.equals(bean.getTag(), "show")) {
                            replaceIcon.setVisibility(View.VISIBLE);
                            MessageModel.getInstance().showAvatar(mine.getAvatar(), 4, replaceIcon);
                            if (replaceIcons != null) {
                                replaceIcons.setVisibility(View.VISIBLE);
                            }
                        } else {
                            replaceIcon.setVisibility(View.GONE);
                            if (replaceIcons != null) {
                                replaceIcons.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }

    }

    private void syncData() {
        if (this.mList != null && this.mList.size() > 0) {
            // Runs on a pool thread over a copy of mList taken here, so a list replaced or
            // shortened mid-pass does not affect the loop.
            final List<ITmailRelationDetail> items = new ArrayList<ITmailRelationDetail>(this.mList);
            // Captured before the task is queued, so a remove() that happens even before the pass
            // starts is seen at the first check.
            final int generation = mSyncGeneration;
            ThreadPool.execute(new Runnable() {
                public void run() {
                    final List<String[]> infos = new ArrayList<String[]>();
                    for(int i = 0; i < items.size(); ++i) {
                        // An interrupted sync stops without refreshing the list
                        if (generation != mSyncGeneration) {
                            // The pass that sees a newer generation exits without posting a
                            // refresh.
                            return;
                        }

                        ITmailRelationDetail detail = items.get(i);
                        String[] info = null;
                        // Both tmails and a non-empty active tmail address are required; any other
                        // item yields null.
                        if (detail != null && detail.getPassiveTmail() != null && detail.getActiveTmail() != null && !TextUtils.isEmpty(detail.getActiveTmail().getTmail())) {
                            info = ChatUtils.getTmailRNT(detail.getActiveTmail().getTmail(), detail.getPassiveTmail().getTmail());
                        }
                        // A null is still added so that infos.get(i) always belongs to
                        // items.get(i) in the main-thread pass.
                        infos.add(info);
                    }

                    ThreadPool.getMainHandler().post(new Runnable() {
                        public void run() {
                            for (int i = 0; i < infos.size(); ++i) {
                                String[] info = infos.get(i);
                                // Null results are skipped, leaving that row's current nickname
                                // and avatar unchanged.
                                TmailDetail passive = info == null ? null : items.get(i).getPassiveTmail();
                                if (passive != null) {
                                    // Index 1 of the result is written as the avatar and index 0
                                    // as the nickname.
                                    passive.setAvatar(info[1]);
                                    passive.setNickname(info[0]);
                                }
                            }
                            notifyDataSetChanged();
                        }
                    });
                }
            });
        }

    }
}
