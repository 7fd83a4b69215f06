/*
 * Lists a single contact's details as type and value rows: optional tmail and organization rows,
 * then one row per phone number, then one per email. The constructor works out the row boundaries
 * once from the bean. onBindViewHolder decides each row's kind by comparing the position against
 * those boundaries. setData replaces the bean without recomputing the boundaries, so resetAmount
 * has to follow it.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;

/**
 * [联系人详情展示适配器]
 */
public class ContactPersonInfoAdapter extends RecyclerView.Adapter<ContactPersonInfoAdapter.ViewHolder> {
    private Context mContext;
    private ContactPersonBean mData;
    private int mPhoneNumbersAmount;
    private int mEmailAmount;
    private String mFromWhere;
    private int mBaseItemAmount;
    /**
     * Exclusive end of the phone rows; equals the first email row's index.
     */
    private int mItemPhoneNumberIndex;
    /**
     * Exclusive end of the email rows, which is also the item count.
     */
    private int mItemEmailIndex;


    public ContactPersonInfoAdapter(Context context, ContactPersonBean bean) {
        mContext = context;
        mData = bean;
        // Row layout: [base rows][phone numbers][emails]. The base rows are 0 for address-book
        // contacts, 2 (tmail and organization) for org contacts with both filled, 1 when only one of
        // these rows has data, and 0 when neither has.
        // For example, base 1, 2 phones and 1 email give indices 3 and 4 and a count of 4.
        mPhoneNumbersAmount = mData.getPhoneNumbers() != null ? mData.getPhoneNumbers().size() : 0;
        mEmailAmount = mData.getEmails() != null ? mData.getEmails().size() : 0;
        mFromWhere = mData.getFromWhere();
        // TextUtils.equals is null-safe, so a null source is treated as not coming from the
        // address book.
        if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
            mBaseItemAmount = 0;
        } else if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG) && !TextUtils.isEmpty(mData.getTmail()) && !TextUtils.isEmpty(mData.getOrgName())) {
            mBaseItemAmount = 2;
        } else if (!TextUtils.isEmpty(mData.getTmail()) || (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG) && !TextUtils.isEmpty(mData.getOrgName()))) {
            mBaseItemAmount = 1;
        } else {
            mBaseItemAmount = 0;
        }
        mItemPhoneNumberIndex = mBaseItemAmount + mPhoneNumbersAmount;
        mItemEmailIndex = mItemPhoneNumberIndex + mEmailAmount;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView contactPersonInfoType;
        TextView contactPersonInfo;
        View dividerShort;

        ViewHolder(View itemView) {
            super(itemView);
            contactPersonInfoType = (TextView) itemView.findViewById(R.id.tv_item_contact_person_info_type);
            contactPersonInfo = (TextView) itemView.findViewById(R.id.tv_item_contact_person_info);
            dividerShort = itemView.findViewById(R.id.contact_person_info_short_line);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_person_info, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The tmail row is always position 0 whenever it exists.
        if (!TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ADDRESS) && position == 0 && !TextUtils.isEmpty(mData.getTmail())) {
            holder.contactPersonInfoType.setText(mContext.getString(R.string.contact_type_tmail));
            holder.contactPersonInfo.setText(mData.getTmail());
        } else if (TextUtils.equals(mFromWhere, ContactConfig.CONTACT_FROM_WHERE_ORG) && position == mBaseItemAmount - 1 && !TextUtils.isEmpty(mData.getOrgName())) {
            holder.contactPersonInfoType.setText(mContext.getString(R.string.contact_type_org_name));
            holder.contactPersonInfo.setText(mData.getOrgName());
        } else if (position < mItemPhoneNumberIndex) {
            holder.contactPersonInfoType.setText(mContext.getString(R.string.contact_type_phone));
            holder.contactPersonInfo.setText(mData.getPhoneNumbers().get(position - mBaseItemAmount));
        } else if (position < mItemEmailIndex) {
            holder.contactPersonInfoType.setText(mContext.getString(R.string.contact_type_email));
            holder.contactPersonInfo.setText(mData.getEmails().get(position - mItemPhoneNumberIndex));
        }
        commonDividerLine(position, holder.dividerShort);
    }

    private void commonDividerLine(int position, View dividerShort) {
        // Only the last row hides its short divider, whatever kind of row it is.
        if (position == getItemCount() - 1) {
            dividerShort.setVisibility(View.GONE);
        } else {
            dividerShort.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mItemEmailIndex;
    }

    public ContactPersonBean getData() {
        return mData;
    }

    /**
     * Counts and indices stay as they were until resetAmount is called.
     */
    public void setData(ContactPersonBean data) {
        mData = data;
    }

    /**
     * Recounts phones and emails from the current bean but keeps the source and base-row count
     * from the constructor.
     */
    public void resetAmount() {
        mPhoneNumbersAmount = mData.getPhoneNumbers() != null ? mData.getPhoneNumbers().size() : 0;
        mEmailAmount = mData.getEmails() != null ? mData.getEmails().size() : 0;
        mItemPhoneNumberIndex = mBaseItemAmount + mPhoneNumbersAmount;
        mItemEmailIndex = mItemPhoneNumberIndex + mEmailAmount;
    }
}
