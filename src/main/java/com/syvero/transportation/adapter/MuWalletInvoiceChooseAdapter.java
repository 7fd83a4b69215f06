/*
 * Adapter for a checkable list of invoice-eligible records. Each row shows the subject, the
 * formatted amount in yuan and the trade time. Tapping the check icon flips that record's checked
 * flag in the shared list. The change is reported to the contract view before the list redraws, so
 * the view can react to the new selection. The checked flags live on the caller's list items,
 * which the adapter holds by reference.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.contract.InvoiceChooseContract;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;
import com.syvero.transportation.view.InvoiceCheckImageView;

import java.util.List;

/**
 * 发票选择适配器
 */
public class MuWalletInvoiceChooseAdapter extends BaseMuWalletAdapter {

    private static final String TAG = MuWalletInvoiceChooseAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * The caller's list itself, not a copy; the selection is stored on these items, so the caller
     * reads it back from the same list.
     */
    private List<MuGetListInvoiceOutput> data;
    private InvoiceChooseContract.View mView;

    public MuWalletInvoiceChooseAdapter(Context context,
                                        List<MuGetListInvoiceOutput> data,
                                        InvoiceChooseContract.View mView) {
        this.mContext = context;
        this.data = data;
        this.mView = mView;
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public MuGetListInvoiceOutput getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the old row is rebound
        // below.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_muwallet_invoice_choose, null);
        }

        if (null != data && data.size() > 0) {
            MuGetListInvoiceOutput item = data.get(position);

            InvoiceCheckImageView ivCheckIcon = ViewHolder.get(convertView, R.id.invoice_choose_check_flag);
            TextView tvTitle = ViewHolder.get(convertView, R.id.invoice_choose_item_title);
            TextView tvAmount = ViewHolder.get(convertView, R.id.invoice_choose_item_amount);
            TextView tvTime = ViewHolder.get(convertView, R.id.invoice_choose_item_time);

            tvTitle.setText(item.getSubject());
            tvAmount.setText(mContext.getString(
                    R.string.muwallet_common_many_yuan,
                    MuWalletUtils.countShowAmount(item.getAmount())));
            tvTime.setText(item.getTradeTime());
            // A new listener is installed on every bind, so a recycled row always toggles the item
            // at its current position.
            ivCheckIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    data.get(position).setChecked(!data.get(position).isChecked());
                    // The view is told first, then the adapter redraws so the icon shows the
                    // flipped flag.
                    mView.onItemCheckedChange();
                    notifyDataSetChanged();
                }
            });
            // The icon state is set from the item on every bind, so a recycled row never keeps
            // another row's check mark.
            ivCheckIcon.setIconChecked(item.isChecked());
        }

        return convertView;
    }
}
