/*
 * Adapter for the list of invoices already applied for. Each row shows the invoice name, the
 * formatted amount in yuan, the issue time and a send-mail link. Tapping that link opens the
 * send-mail screen for the row's invoice flow number, using the context held from construction.
 * Rows are read by position from the caller's list, and a null list yields an empty list view.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.util.List;

/**
 * 已申请发票历史
 */
public class MuWalletInvoiceHistoryAdapter extends BaseMuWalletAdapter {

    private static final String TAG = MuWalletInvoiceHistoryAdapter.class.getSimpleName();

    private Context mContext;
    private List<MuGetListInvoiceRecordOutput> data;

    public MuWalletInvoiceHistoryAdapter(Context context, List<MuGetListInvoiceRecordOutput> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public MuGetListInvoiceRecordOutput getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given; otherwise the existing row is
        // rebound.
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_muwallet_invoice_history, null);
        }

        // With a null or empty list, getCount is zero, so in practice this branch runs only for
        // real positions.
        if (null != data && data.size() > 0) {
            // This is final so the anonymous listener can capture it; each bind installs a new
            // listener, so a recycled row always points at its current item.
            final MuGetListInvoiceRecordOutput item = data.get(position);

            final TextView tvTitle = ViewHolder.get(convertView, R.id.muwallet_invoice_history_title);
            final TextView tvAmount = ViewHolder.get(convertView, R.id.muwallet_invoice_history_amount);
            final TextView tvTime = ViewHolder.get(convertView, R.id.muwallet_invoice_history_time);
            final TextView tvSendMail = ViewHolder.get(convertView, R.id.muwallet_invoice_history_send_mail);

            tvSendMail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The invoice flow number tells the send-mail screen which invoice to send.
                    OpenMuWalletAssisent.openSendMailActivity(mContext, item.getInvoiceFlowNo());
                }
            });
            tvTitle.setText(item.getDrawInvoiceName());
            tvAmount.setText(mContext.getString(R.string.muwallet_common_many_yuan,
                    MuWalletUtils.countShowAmount(item.getAmount())));
            tvTime.setText(item.getDrawInvoiceTime());
        }

        return convertView;
    }
}
