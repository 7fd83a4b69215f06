/*
 * Binds contact search results for an address book list, showing avatar and display name and
 * highlighting the search key in the remark, the title or a phone number. It relies on mSearchKey,
 * getItem and commonDividerLine from ContactCurrentPageSearchAdapter. hightLightPhoneNumbers walks
 * the phone list for the first match.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.utils.AddressBookToolUtil;
import com.syvero.tcontact.utils.ContactSearchResultUtil;
import com.syvero.tcontactcommon.base.BaseViewHolder;
import com.syvero.toon.view.ShapeImageView;

import java.util.List;

public class AddressBookSearchAdapter extends ContactCurrentPageSearchAdapter {


    public AddressBookSearchAdapter(Context context, List<ContactPersonBean> data) {
        super(context, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ShapeImageView avatarImage = holder.get(R.id.iv_item_view_feed_contact_avatar);
        TextView name = holder.get(R.id.tv_item_view_feed_contact_basic_name);
        TextView subtitle = holder.get(R.id.tv_item_view_feed_contact_basic_subtitle);
        ImageView imageViewStar = holder.get(R.id.t_contact_star_iv);

        // The star is hidden for every row.
        imageViewStar.setVisibility(View.GONE);

        View dividerShort = holder.get(R.id.v_item_contact_divider_short);

        holder.getConvertView().setBackgroundResource(R.drawable.tab_contacts_layout);
        ContactPersonBean feed = getItem(position);
        if (feed != null){
            // 头像
            Bitmap avatarPhoto = AddressBookToolUtil.Bytes2Bimap(feed.getPhoto());
            if (avatarPhoto != null) {
                avatarImage.setImageBitmap(avatarPhoto);
            } else {
                avatarImage.setImageResource(R.drawable.t_contact_header_default);
            }

            // The remark wins over the title when it is non-empty, both for display and for the
            // first highlight attempt.
            name.setText(!TextUtils.isEmpty(feed.getRemark()) ? feed.getRemark() : feed.getTitle());
            name.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.GONE);

            // Matching is tried in order and stops at the first hit: the remark first, then the
            // title whenever it is non-empty (the next two branches differ only on whether a
            // remark exists), then phone numbers. For remark "Boss" and title "Li Wei" with key
            // "li", the remark attempt fails and the title branch for rows with a remark runs.
            if (null != mSearchKey){
                if (!TextUtils.isEmpty(feed.getRemark()) && ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                        feed.getRemark(), mSearchKey,"",12)) {
                        name.setVisibility(View.VISIBLE);
                        subtitle.setVisibility(View.GONE);
                } else if (!TextUtils.isEmpty(feed.getRemark()) && !TextUtils.isEmpty(feed.getTitle()) &&
                        ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                                feed.getTitle(), mSearchKey,"",12)) {
                        name.setVisibility(View.VISIBLE);
                        subtitle.setVisibility(View.GONE);
                } else if (TextUtils.isEmpty(feed.getRemark()) &&
                        !TextUtils.isEmpty(feed.getTitle()) &&
                        ContactSearchResultUtil.hightLightKeyWordsWithPinyin(name,
                                feed.getTitle(), mSearchKey,"",12)) {
                        name.setVisibility(View.VISIBLE);
                        subtitle.setVisibility(View.GONE);
                } else if (feed.getPhoneNumbers() != null && hightLightPhoneNumbers(feed.getPhoneNumbers(), mSearchKey, subtitle)) {
                    // The name is set again because the earlier highlight calls were handed the
                    // name view; the matching number goes into the now visible subtitle.
                    name.setText(!TextUtils.isEmpty(feed.getRemark()) ? feed.getRemark() : feed.getTitle());
                    name.setVisibility(View.VISIBLE);
                    subtitle.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs for every position, including null items.
        commonDividerLine(position, dividerShort);
    }

    /**
     * Returns true at the first phone number the highlight call accepts, leaving later numbers
     * untried; an empty list returns false.
     */
    private boolean hightLightPhoneNumbers(List<String> phoneNumbers, String key, TextView textView){
        for (String phoneNumber : phoneNumbers){
            if (ContactSearchResultUtil.hightLightKeyWordsWithPinyin(textView, phoneNumber, mSearchKey,"",12)) {
                return true;
            }
        }
        return false;
    }
}
