/*
 * Shows a contact's phone numbers as clickable rows, followed by a gray separator row and a cancel
 * row. For n numbers, positions 0 to n-1 are numbers, position n is the gray row and position n+1
 * is cancel. The click listener is handed to each clickable holder when it is created, so
 * setOnItemClickListener has to be called before holders are made.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.config.ContactConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * [电话号码列表展示adapter]
 */
public class ContactPersonInfoPhoneAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<String> mPhoneNumberList;
    private int mPhoneNumberAmount;
    private OnItemClickListener mClickListener;

    public ContactPersonInfoPhoneAdapter(Context context, List<String> phoneNumberList) {
        mContext = context;
        // A null list is replaced by an empty one, which still gives the gray and cancel rows.
        mPhoneNumberList = phoneNumberList == null ? new ArrayList<String>() : phoneNumberList;
        mPhoneNumberAmount = mPhoneNumberList != null ? mPhoneNumberList.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Captured when the holder is created, so a listener set later does not reach existing
         * holders.
         */
        OnItemClickListener mListener;
        View line;
        TextView buttonText;
        public ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            line = itemView.findViewById(R.id.id_line);
            buttonText = (TextView) itemView.findViewById(R.id.t_contact_person_info_phone_text);
            mListener = listener;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Reports the holder's position, where indexes below n are numbers and n+1 is cancel.
            mListener.onItemClick(v, getPosition());
        }
    }

    static class GrayHolder extends RecyclerView.ViewHolder {
        public GrayHolder(View itemView) {
            super(itemView);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The gray row gets its own layout and no click listener.
        if (viewType == ContactConfig.ITEM_PERSON_INFO_PHONE_GRAY) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_person_info_phone_gray, parent, false);
            holder = new GrayHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_person_info_phone, parent, false);
            holder = new ViewHolder(view, mClickListener);
        }
        return  holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Position n is the gray holder and matches neither branch, so it is never cast to
        // ViewHolder.
        if (position < mPhoneNumberAmount) {
            ((ViewHolder) holder).line.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).buttonText.setText(mPhoneNumberList.get(position));
        } else if (position == mPhoneNumberAmount + 1){
            ((ViewHolder) holder).line.setVisibility(View.GONE);
            ((ViewHolder) holder).buttonText.setText(mContext.getString(R.string.contact_cancel));
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the gray separator and cancel, for example 3 numbers give 5 rows.
        return mPhoneNumberAmount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position n is gray; every other position, cancel included, uses the button layout.
        return position == mPhoneNumberAmount ? ContactConfig.ITEM_PERSON_INFO_PHONE_GRAY : ContactConfig.ITEM_PERSON_INFO_PHONE_BUTTON;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Updates the list and count but calls no notify method here.
     */
    public void resetData(List<String> resetPhoneNumberList) {
        if (resetPhoneNumberList == null) {
            resetPhoneNumberList = new ArrayList<>();
        }
        mPhoneNumberList = resetPhoneNumberList;
        mPhoneNumberAmount = mPhoneNumberList.size();
    }
}
