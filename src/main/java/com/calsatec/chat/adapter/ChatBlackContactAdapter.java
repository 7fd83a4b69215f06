/*
 * Shows blocked contacts in a sectioned list by reusing the contact adapter's binding and then
 * filling the row's title and avatars. For each entry it needs both the passive and the active
 * tmail: the pair goes to ChatUtils.getTmailRNT, and the result's first element becomes the title
 * and its second the main avatar URL. The active tmail's own avatar goes into a second, smaller
 * avatar view.
 */
package com.calsatec.chat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.alphabetical.BaseViewHolder;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.module.MessageModel;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public class ChatBlackContactAdapter extends ChatContactAdapter {


    public ChatBlackContactAdapter(Context context, List<ITmailRelationDetail> data) {
        super(context, data);
        // Set after the super constructor has finished, so section headers are shown for this
        // list.
        isShowHeader = true;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_contact_view;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder baseViewHolder, int position) {
        // The parent binds the row first; everything below overrides its background, title and
        // avatars.
        super.onBindViewHolder(baseViewHolder, position);
        baseViewHolder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.c20));
        ShapeImageView contactAvatar = (ShapeImageView) baseViewHolder.get(R.id.item_contact_avatar);
        ShapeImageView replaceAvatar = (ShapeImageView) baseViewHolder.get(R.id.item_contact_replace_avatar);
        TextView titleView = (TextView) baseViewHolder.get(R.id.item_contact_title);
        final ITmailRelationDetail tailRelationDetail = getItem(position);
        // If the entry, its passive tmail or its active tmail is null, this method leaves the
        // title and avatars as the parent bound them.
        if (tailRelationDetail != null) {
            String[] ss = null;
            TmailDetail tMail = tailRelationDetail.getPassiveTmail();
            if (tMail != null) {
                TmailDetail mine = tailRelationDetail.getActiveTmail();
                if (mine != null) {
                    // ss[0] and ss[1] are read with no length check, so getTmailRNT must return at
                    // least two elements.
                    ss = ChatUtils.getTmailRNT(mine.getTmail(), tMail.getTmail());
                    if (titleView != null) {
                        titleView.setText(ss[0]);
                    }

                    // Each view is null-checked because the row layout may lack it.
                    if (contactAvatar != null) {
                        MessageModel.getInstance().showAvatar(ss[1], 4, contactAvatar);
                    }

                    if (replaceAvatar != null) {
                        if (tailRelationDetail.getActiveTmail() != null) {
                            replaceAvatar.setVisibility(View.VISIBLE);
                            // The small avatar uses style 0, while the main avatar uses 4.
                            MessageModel.getInstance().showAvatar(tailRelationDetail.getActiveTmail().getAvatar(), 0, replaceAvatar);
                        } else {
                            replaceAvatar.setVisibility(View.GONE);
                        }
                    }

                }
            }
        }
    }
}
