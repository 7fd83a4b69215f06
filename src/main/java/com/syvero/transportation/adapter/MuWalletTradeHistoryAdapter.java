/*
 * ListView adapter for account transaction history that groups rows under month headers. Each row
 * shows the subject, a signed amount and the trade time, reformatted from a compact timestamp. A
 * month's header is shown only on the row where that month was first bound, which is tracked in
 * two collections shared across binds. Because those records keep the positions of earlier binds,
 * clearHeaders must be called whenever the data is replaced or reordered, or headers will appear
 * at stale positions.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * 账户交易明细
 */
public class MuWalletTradeHistoryAdapter extends BaseMuWalletAdapter {

    private static final String TAG = MuWalletTradeHistoryAdapter.class.getSimpleName();

    private Context mContext;
    private List<MuGetListTransactRecordOutput> data;

    /**
     * 已经显示了的月份
     */
    private HashSet<String> existMonths = new HashSet<>();
    /**
     * Maps each month label to the position that first displayed it; it is kept in step with
     * existMonths, which gets the same key at the same moment.
     */
    private HashMap<String, Integer> existMs = new HashMap<>();

    public MuWalletTradeHistoryAdapter(Context context, List<MuGetListTransactRecordOutput> data) {
        this.mContext = context;
        this.data = data;
    }

    /**
     * 清空已显示月份header的记录
     */
    public void clearHeaders() {
        existMonths.clear();
        existMs.clear();
    }

    @Override
    public int getCount() {
        return null == data ? 0 : data.size();
    }

    @Override
    public MuGetListTransactRecordOutput getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_muwallet_trade_history, null);
        }

        if (null != data && data.size() > 0) {
            MuGetListTransactRecordOutput item = data.get(position);

            View vHeader = ViewHolder.get(convertView, R.id.trade_history_item_header);
            TextView tvMonth = ViewHolder.get(convertView, R.id.trade_history_item_month);
            TextView tvTitle = ViewHolder.get(convertView, R.id.trade_history_item_title);
            TextView tvAmount = ViewHolder.get(convertView, R.id.trade_history_item_amount);
            TextView tvTime = ViewHolder.get(convertView, R.id.trade_history_item_time);
            TextView view = ViewHolder.get(convertView, R.id.trade_history_item_feedback);

            tvTitle.setText(item.getSubject());
            String pri = "";
            // Trade type "2" is shown as income with a plus sign; every other value, null
            // included, gets a minus sign.
            if ("2".equalsIgnoreCase(item.getTradeType())) {
                pri = "+";
            } else {
                pri = "-";
            }
            tvAmount.setText(new StringBuilder(pri).append(MuWalletUtils.countShowAmount(item.getAmount())));


            // The formatters are created on each bind; the trade time is expected as fourteen
            // digits running from year to seconds, and the header label combines year and month.
            SimpleDateFormat originalForm = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat headForm = new SimpleDateFormat("yyyy年MM月");
            SimpleDateFormat timeForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                Date date = originalForm.parse(item.getTradeTime());
                String headTime = headForm.format(date);

                // A month already seen shows its header only at its recorded first position, so
                // scrolling back to that row restores the header while every later row of that
                // month hides it.
                if (existMonths.contains(headTime)) {
                    if (position == existMs.get(headTime)) {
                        vHeader.setVisibility(View.VISIBLE);
                        tvMonth.setText(headTime);
                    } else {
                        vHeader.setVisibility(View.GONE);
                    }
                } else {
                    tvMonth.setText(headTime);
                    vHeader.setVisibility(View.VISIBLE);
                    existMonths.add(headTime);
                    existMs.put(headTime, position);
                }
                String itemTime = timeForm.format(date);
                tvTime.setText(itemTime);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return convertView;
    }
}
