/*
 * Drives an editable contact form in a RecyclerView whose rows are not stored but worked out from
 * three counters. From the top the rows are: the fixed rows, a gray spacer, the phone rows, an
 * add-phone row, a second spacer, the email rows, and a final add-email row. The fixed rows are
 * the name, plus remark and tmail unless fromWhere equals CONTACT_FROM_WHERE_ADDRESS.
 * getItemViewType, onBindViewHolder and getItemCount all decode positions with the same offsets,
 * so a layout change must be made in all three. Add and delete clicks change the bean's lists and
 * the counters together, notify the RecyclerView, and report through OnItemChangedListener.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syvero.tcontact.R;
import com.syvero.tcontact.bean.ContactPersonBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontactcommon.utils.ToastUtil;
import com.syvero.tcontactcommon.view.ClearEditText;
import com.syvero.tutils.ThemeConfigUtil;

public class ContactEditInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * The bean is edited in place: add and delete clicks change its phone and email lists
     * directly.
     */
    private ContactPersonBean mData;
    /**
     * This is the number of fixed rows at the top: 1 (name only) for CONTACT_FROM_WHERE_ADDRESS, 3
     * (name, remark, tmail) otherwise.
     */
    private int mBaseItemAmount;
    /**
     * These row counters drive getItemCount and every position offset. When the bean's list is
     * null, the counters can differ from the list size, because adds and deletes change only the
     * counter.
     */
    private int mPhoneNumbersAmount;
    private int mEmailAmount;
    private String mFromWhere;
    /**
     * Both caps are 5 and are checked by the add rows; once a cap is reached, a toast shows
     * instead of a new row.
     */
    private int mMaxPhoneNumber;
    private int mMaxEmail;
    private OnItemChangedListener mItemChangedListener;


    public ContactEditInfoAdapter(Context context, ContactPersonBean contactPersonBean){
        this.mContext = context;
        this.mData = contactPersonBean;
        // The bean must be non-null; a null phone or email list counts as zero rows.
        this.mPhoneNumbersAmount = mData.getPhoneNumbers() != null ? mData.getPhoneNumbers().size() : 0;
        this.mEmailAmount = mData.getEmails() != null ? mData.getEmails().size() : 0;
        mMaxPhoneNumber = 5;
        mMaxEmail = 5;
        this.mFromWhere = contactPersonBean.getFromWhere();
        // Worked sizes: with 2 phones and 1 email, an address contact gets 1+4+2+1 = 8 rows and
        // any other contact gets 3+4+2+1 = 10.
        if(TextUtils.equals(mFromWhere,ContactConfig.CONTACT_FROM_WHERE_ADDRESS)){
            this.mBaseItemAmount = 1;
        }else {
            this.mBaseItemAmount = 3;
        }
    }

    /**
     * Returns the row count, which includes rows added and excludes rows deleted since
     * construction, even when the bean's list is null.
     */
    public int getPhoneNumbersAmount() {
        return mPhoneNumbersAmount;
    }

    public int getEmailAmount() {
        return mEmailAmount;
    }

    /**
     * The add-phone and add-email holders reuse the have-draw layout. Any other view type, which
     * here means only the two gray spacers, gets the gray layout.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == ContactConfig.ITEM_EDIT_INFO_NO_DRAW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_edit_info_no_draw, parent, false);
            holder = new NoDrawHolder(view);
        }else if(viewType == ContactConfig.ITEM_EDIT_INFO_HAVE_DRAW){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_edit_info_have_draw, parent, false);
            holder = new HasDrawHolder(view);
        }else if(viewType == ContactConfig.ITEM_EDIT_INFO_ADD_PHONE){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_edit_info_have_draw, parent, false);
            holder = new AddPhoneHolder(view);
        }else if(viewType == ContactConfig.ITEM_EDIT_INFO_ADD_EMAIL){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_edit_info_have_draw, parent, false);
            holder = new AddEmailHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_edit_info_gray, parent, false);
            holder = new GrayHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Binding decodes the holder's adapter position. The click listeners read the position
        // again at click time, so they follow rows that have moved since the bind.
        final int tmpIndex = holder.getAdapterPosition();
        // The branch order matches getItemViewType: fixed rows, the two spacers, then the last row
        // before the email range, since add-email also passes the email test, then add-phone
        // before the phone range. Example with 3 fixed rows, two phones and one email: 0-2 fixed,
        // 3 spacer, 4-5 phones, 6 add phone, 7 spacer, 8 email, 9 add email.
        if(tmpIndex == 0){
            ((NoDrawHolder)holder).editInfoTypeNoDraw.setText(mContext.getString(R.string.contact_type_name));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setText(mData.getTitle());
            ((NoDrawHolder)holder).editInfoTextNoDraw.setHint(mContext.getString(R.string.contact_import_name));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setMaxLines(40);
            ((NoDrawHolder)holder).editInfoTextNoDraw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Every focus change, gained or lost, calls the listener directly, so
                    // setItemChangedListener must have run before binding.
                    mItemChangedListener.onItemChanged();
                }
            });
            // Only CONTACT_FROM_WHERE_ADDRESS contacts can edit the name. For other contacts, the
            // remark row below sets focusable back to true, since a recycled NoDrawHolder may
            // still be unfocusable. The tmail row stays read-only and hides its divider as the
            // last fixed row.
            if(!TextUtils.equals(mFromWhere,ContactConfig.CONTACT_FROM_WHERE_ADDRESS)){
                ((NoDrawHolder)holder).editInfoTextNoDraw.setFocusable(false);
            }
            ((NoDrawHolder)holder).noDrawLine.setVisibility(View.VISIBLE);
        }else if(!TextUtils.equals(mFromWhere,ContactConfig.CONTACT_FROM_WHERE_ADDRESS) && tmpIndex == 1){
            ((NoDrawHolder)holder).editInfoTypeNoDraw.setText(mContext.getString(R.string.contact_type_subtitle));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setText(mData.getRemark());
            ((NoDrawHolder)holder).editInfoTextNoDraw.setHint(mContext.getString(R.string.contact_import_subtitle));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setFocusable(true);
            ((NoDrawHolder)holder).editInfoTextNoDraw.setFocusableInTouchMode(true);
            ((NoDrawHolder)holder).editInfoTextNoDraw.setMaxLines(40);
            ((NoDrawHolder)holder).editInfoTextNoDraw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mItemChangedListener.onItemChanged();
                }
            });
            ((NoDrawHolder)holder).noDrawLine.setVisibility(View.VISIBLE);
        }else if(!TextUtils.equals(mFromWhere,ContactConfig.CONTACT_FROM_WHERE_ADDRESS)  && tmpIndex == 2 ){
            ((NoDrawHolder)holder).editInfoTypeNoDraw.setText(mContext.getString(R.string.contact_type_tmail));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setText(mData.getTmail());
            ((NoDrawHolder)holder).editInfoTextNoDraw.setHint(mContext.getString(R.string.contact_import_tmail));
            ((NoDrawHolder)holder).editInfoTextNoDraw.setFocusable(false);
            ((NoDrawHolder)holder).noDrawLine.setVisibility(View.GONE);
        }else if(tmpIndex == mBaseItemAmount || tmpIndex == mBaseItemAmount + 2 + mPhoneNumbersAmount){
            //灰色分隔项，无需绑定数据
        } else if(tmpIndex == getItemCount() - 1){
            ((AddEmailHolder)holder).editInfoImage.setBackgroundResource(R.drawable.icon_t_contact_green_plus);
            ((AddEmailHolder)holder).editInfoType.setText(mContext.getString(R.string.contact_add_email));
            ((AddEmailHolder)holder).editInfoText.setVisibility(View.GONE);
            ((AddEmailHolder)holder).contactHasDrawLine.setVisibility(View.GONE);
            // A tap on add-email either shows the five-email toast or inserts a row at this row's
            // own position. That pushes the add button down, so the new empty email sits just
            // above it, and an empty string is added at the end of the bean's email list to match.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v) {
                        if(mEmailAmount >= mMaxEmail){
                            ToastUtil.showTextViewPrompt(mContext.getString(R.string.contact_hint_max_five_email));
                        }else{
                            notifyItemInserted(holder.getPosition());
                            // With a null list only the counter grows; the bound field then shows
                            // empty because the list size check fails.
                            if (mData.getEmails() != null) {
                                mData.getEmails().add("");
                            }
                            mEmailAmount ++;
                        }
                        // The listener is notified even when the cap stopped the add.
                        mItemChangedListener.onItemChanged();
                    }
                });
        }else if(tmpIndex >= mBaseItemAmount + 3 + mPhoneNumbersAmount){
            //Email
            ((HasDrawHolder)holder).editInfoImage.setBackgroundResource(R.drawable.icon_t_contact_red_minus);
            ((HasDrawHolder)holder).editInfoType.setText(mContext.getString(R.string.contact_type_email));
            ((HasDrawHolder)holder).editInfoText.setVisibility(View.VISIBLE);
            ((HasDrawHolder)holder).editInfoText.setText(mData.getEmails()!=null&&
                    mData.getEmails().size() > (tmpIndex - (mBaseItemAmount + 3 + mPhoneNumbersAmount))?
                    mData.getEmails().get(tmpIndex - (mBaseItemAmount + 3 + mPhoneNumbersAmount)):"");
            ((HasDrawHolder)holder).editInfoText.setHint(mContext.getString(R.string.contact_import_email));
            ((HasDrawHolder)holder).editInfoText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            //焦点改变时通知修改
            ((HasDrawHolder)holder).editInfoText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mItemChangedListener.onItemChanged();
                }
            });
            ((HasDrawHolder)holder).contactHasDrawLine.setVisibility(View.VISIBLE);
            ((HasDrawHolder)holder).editInfoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time. Example with 3 fixed rows and two
                    // phones: the email at position 8 maps to list index 8 - (3 + 3 + 2) = 0.
                    int index = holder.getPosition();
                    int tmp = index - (mBaseItemAmount + 3 + mPhoneNumbersAmount);
                    // The list removal is skipped when the list is null or shorter than the rows,
                    // but the counter still drops so the row goes away.
                    if (mData.getEmails() != null && mData.getEmails().size() > tmp) {
                        mData.getEmails().remove(tmp);
                    }
                    mEmailAmount--;
                    notifyItemRemoved(index);
                    mItemChangedListener.onItemChanged();
                }
            });
        }else if(tmpIndex == mBaseItemAmount + 1 + mPhoneNumbersAmount){
            ((AddPhoneHolder)holder).editInfoImage.setBackgroundResource(R.drawable.icon_t_contact_green_plus);
            ((AddPhoneHolder)holder).editInfoType.setText(mContext.getString(R.string.contact_add_phone));
            ((AddPhoneHolder)holder).editInfoText.setVisibility(View.GONE);
            ((AddPhoneHolder)holder).contactHasDrawLine.setVisibility(View.GONE);
            // This works like add-email: the new phone row is inserted at the add button's
            // position, and an empty string is added at the end of the phone list, the index that
            // row reads from.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mPhoneNumbersAmount>=mMaxPhoneNumber){
                        ToastUtil.showTextViewPrompt(mContext.getString(R.string.contact_hint_max_five_phone_number));
                    }else{
                        notifyItemInserted(holder.getPosition());
                        if (mData.getPhoneNumbers() != null) {
                            mData.getPhoneNumbers().add("");
                        }
                        mPhoneNumbersAmount++;
                    }
                    // The listener is notified whether or not the cap allowed the add.
                    mItemChangedListener.onItemChanged();
                }
            });
        }else if(tmpIndex >= mBaseItemAmount + 1){
            //Phone
            ((HasDrawHolder)holder).editInfoImage.setBackgroundResource(R.drawable.icon_t_contact_red_minus);
            ((HasDrawHolder)holder).editInfoType.setText(mContext.getString(R.string.contact_type_phone));
            ((HasDrawHolder)holder).editInfoText.setVisibility(View.VISIBLE);
            ((HasDrawHolder)holder).editInfoText.setText((mData.getPhoneNumbers() != null && mData.getPhoneNumbers().size() > (tmpIndex - mBaseItemAmount - 1))? mData.getPhoneNumbers().get(tmpIndex - mBaseItemAmount - 1):"");
            ((HasDrawHolder)holder).editInfoText.setHint(mContext.getString(R.string.contact_import_phone));
            ((HasDrawHolder)holder).editInfoText.setInputType(InputType.TYPE_CLASS_NUMBER);
            ((HasDrawHolder)holder).editInfoText.setKeyListener(DigitsKeyListener.getInstance(mContext.getString(R.string.contact_phone_number_input_characters)));
            //焦点改变时通知修改
            ((HasDrawHolder)holder).editInfoText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    mItemChangedListener.onItemChanged();
                }
            });
            ((HasDrawHolder)holder).contactHasDrawLine.setVisibility(View.VISIBLE);
            ((HasDrawHolder)holder).editInfoImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Maps the clicked row to its list index: with 3 fixed rows, the first phone
                    // at position 4 gives 4 - 3 - 1 = 0. Here the removal is announced before the
                    // list and the counter change.
                    int index = holder.getPosition();
                    notifyItemRemoved(index);
                    int tmp = index - mBaseItemAmount - 1;
                    if( mData.getPhoneNumbers() != null && mData.getPhoneNumbers().size() > tmp) {
                        mData.getPhoneNumbers().remove(tmp);
                    }
                    mPhoneNumbersAmount--;
                    mItemChangedListener.onItemChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // The constants are 1 for the first spacer and 3 for add-phone, the second spacer and
        // add-email. For example, 3 + 1 + 3 + 2 phones + 1 email = 10.
        return mBaseItemAmount + 1 + 3 + mPhoneNumbersAmount + mEmailAmount ;
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The last position is tested before the email range because getItemCount() - 1 is also at
        // least mBaseItemAmount + 3 + the phone count. The add-phone position is tested before the
        // final else that covers phone rows.
        if(position < mBaseItemAmount){
            type = ContactConfig.ITEM_EDIT_INFO_NO_DRAW;
        }else if(position == mBaseItemAmount){
            //非编辑项为空。
            type = ContactConfig.ITEM_EDIT_INFO_GRAY;
        }else if(position == getItemCount() - 1){
            type = ContactConfig.ITEM_EDIT_INFO_ADD_EMAIL;
        }else if(position >= mBaseItemAmount + 3 + mPhoneNumbersAmount){
            type = ContactConfig.ITEM_EDIT_INFO_HAVE_DRAW;
        }else if(position == mBaseItemAmount + 2 + mPhoneNumbersAmount){
            type = ContactConfig.ITEM_EDIT_INFO_GRAY;
        }else if(position == mBaseItemAmount + 1 + mPhoneNumbersAmount){
            type = ContactConfig.ITEM_EDIT_INFO_ADD_PHONE;
        }
        else {
            // The remaining positions, from mBaseItemAmount + 1 to mBaseItemAmount + the phone
            // count, are phone rows.
            type = ContactConfig.ITEM_EDIT_INFO_HAVE_DRAW;
        }
        return type;
    }


    /**
     * A spacer row with nothing to bind.
     */
    static class GrayHolder extends RecyclerView.ViewHolder{

        GrayHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Used for the fixed text rows. The edit cursor is tinted only when the theme lookup for
     * com_cursorColor returns something other than -1.
     */
    static class NoDrawHolder extends RecyclerView.ViewHolder{
        TextView editInfoTypeNoDraw;
        ClearEditText editInfoTextNoDraw;
        View noDrawLine;


        NoDrawHolder(View itemView) {
            super(itemView);
            editInfoTypeNoDraw = (TextView)itemView.findViewById(R.id.tv_edit_info_no_draw);
            editInfoTextNoDraw = (ClearEditText)itemView.findViewById(R.id.cet_edit_info_no_draw);
            noDrawLine = itemView.findViewById(R.id.no_draw_line);

            int resId = ThemeConfigUtil.getColor("com_cursorColor");

            if (resId != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(editInfoTextNoDraw, resId);
            }
        }
    }

    static class HasDrawHolder extends RecyclerView.ViewHolder{
        ImageView editInfoImage;
        TextView editInfoType;
        ClearEditText editInfoText;
        View contactHasDrawLine;

        HasDrawHolder(View itemView) {
            super(itemView);
            editInfoImage = (ImageView)itemView.findViewById(R.id.iv_edit_info_have_draw);
            editInfoType = (TextView)itemView.findViewById(R.id.tv_edit_info_have_draw);
            editInfoText = (ClearEditText)itemView.findViewById(R.id.cet_edit_info_have_draw);
            contactHasDrawLine = itemView.findViewById(R.id.contact_has_draw_line);

            int resId = ThemeConfigUtil.getColor("com_cursorColor");
            if (resId != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(editInfoText, resId);
            }
        }
    }
    /**
     * Uses the same view ids as HasDrawHolder because it inflates the same layout. Binding hides
     * the edit field, and the cursor is not tinted.
     */
    static class AddPhoneHolder extends RecyclerView.ViewHolder{
        ImageView editInfoImage;
        TextView editInfoType;
        ClearEditText editInfoText;
        View contactHasDrawLine;

        AddPhoneHolder(View itemView) {
            super(itemView);
            editInfoImage = (ImageView)itemView.findViewById(R.id.iv_edit_info_have_draw);
            editInfoType = (TextView)itemView.findViewById(R.id.tv_edit_info_have_draw);
            editInfoText = (ClearEditText)itemView.findViewById(R.id.cet_edit_info_have_draw);
            contactHasDrawLine = itemView.findViewById(R.id.contact_has_draw_line);
        }
    }

    static class AddEmailHolder extends RecyclerView.ViewHolder{
        ImageView editInfoImage;
        TextView editInfoType;
        ClearEditText editInfoText;
        View contactHasDrawLine;

        AddEmailHolder(View itemView) {
            super(itemView);
            editInfoImage = (ImageView)itemView.findViewById(R.id.iv_edit_info_have_draw);
            editInfoType = (TextView)itemView.findViewById(R.id.tv_edit_info_have_draw);
            editInfoText = (ClearEditText)itemView.findViewById(R.id.cet_edit_info_have_draw);
            contactHasDrawLine = itemView.findViewById(R.id.contact_has_draw_line);
        }
    }

    /**
     * Must be called before any row can gain focus or be clicked, because the listeners call it
     * without a check.
     */
    public void setItemChangedListener(OnItemChangedListener listener) {
        this.mItemChangedListener = listener;
    }

    /**
     * Called when bound edit fields change focus and after each add or delete click on the phone
     * and email rows.
     */
    public interface OnItemChangedListener {
        void onItemChanged();
    }

}
