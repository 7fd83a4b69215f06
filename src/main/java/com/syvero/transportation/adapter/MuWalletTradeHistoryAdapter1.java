/*
 * RecyclerView version of the transaction history adapter, with the same signed-amount and
 * month-header rules. A tap on any row opens the trade detail screen for that record's flow
 * number. Data is set through setDatas, grows through addDatas and is emptied by clearDatas, which
 * also resets the header records. None of these methods notify the RecyclerView, so the caller
 * must. Header placement depends on the order in which rows are bound, since a month's header
 * sticks to the first position bound with that month.
 */
package com.syvero.transportation.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.mutual.OpenMuWalletAssisent;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.tutils.ui.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账户交易明细
 */
public class MuWalletTradeHistoryAdapter1 extends RecyclerView.Adapter<MuWalletTradeHistoryAdapter1.VH> {
    private List<MuGetListTransactRecordOutput> datas;
    /**
     * 已经显示了的月份
     */
    private HashSet<String> existMonths = new HashSet<>();
    private HashMap<String, Integer> existMs = new HashMap<>();


    /**
     * This stores the caller's list itself, so later addDatas and clearDatas change that same
     * list.
     */
    public void setDatas(List<MuGetListTransactRecordOutput> datas) {
        this.datas = datas;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_muwallet_trade_history, parent, false));
    }

    @Override
    public void onBindViewHolder(VH vh, int position) {
        // A null datas never reaches here, because getItemCount then reports zero.
        vh.bindView(datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Items are appended only when a list was set before; with no list, the new items are dropped.
     */
    public void addDatas(List<MuGetListTransactRecordOutput> data) {
        if (datas != null) {
            datas.addAll(data);
        }
    }

    /**
     * Holds the row's views, looked up once when the holder is created and reused on every bind.
     */
    class VH extends RecyclerView.ViewHolder {

        final View itemView;
        final View vHeader;
        final TextView tvMonth;
        final TextView tvTitle;
        final TextView tvAmount;
        final TextView tvTime;
        final TextView tvFeedBack;

        VH(View itemView) {
            super(itemView);
            this.itemView = itemView;
            vHeader = ViewHolder.get(itemView, R.id.trade_history_item_header);
            tvMonth = ViewHolder.get(itemView, R.id.trade_history_item_month);
            tvTitle = ViewHolder.get(itemView, R.id.trade_history_item_title);
            tvAmount = ViewHolder.get(itemView, R.id.trade_history_item_amount);
            tvTime = ViewHolder.get(itemView, R.id.trade_history_item_time);
            tvFeedBack = ViewHolder.get(itemView, R.id.trade_history_item_feedback);
        }

        void bindView(final MuGetListTransactRecordOutput item, int position) {
            // A null item is skipped, leaving the holder's previous content in place.
            if (null != item) {
                // A fresh listener on each bind ties a recycled row to its current item.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("transaction_id", item.getTradeFlowNo());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // The trade flow number selects which transaction the detail screen shows.
                        OpenMuWalletAssisent.openTradeDetailActivity(view.getContext(), item.getTradeFlowNo());
                    }
                });
                tvTitle.setText(item.getSubject());
                String pri = "";
                // Type "2" gets a plus sign; any other type gets a minus sign.
                if ("2".equalsIgnoreCase(item.getTradeType())) {
                    pri = "+";
                } else {
                    pri = "-";
                }
                tvAmount.setText(new StringBuilder(pri).append(MuWalletUtils.countShowAmount(item.getAmount())));


                SimpleDateFormat originalForm = new SimpleDateFormat("yyyyMMddHHmmss");
                SimpleDateFormat headForm = new SimpleDateFormat("yyyy年MM月");
                SimpleDateFormat timeForm = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                try {
                    Date date = originalForm.parse(item.getTradeTime());
                    String headTime = headForm.format(date);

                    // This follows the same first-position rule as the ListView adapter: if a
                    // month is first bound at position 3, only position 3 shows its header, and
                    // later rows of that month hide it.
                    if (existMonths.contains(headTime)) {
                        if (position == existMs.get(headTime)) {
                            vHeader.setVisibility(View.VISIBLE);
                            tvMonth.setText(headTime);
                        } else {
                            vHeader.setVisibility(View.GONE);
                        }
                        Log.d("jtcx", "existMonths contains headTime =" + headTime);
                    } else {
                        tvMonth.setText(headTime);
                        vHeader.setVisibility(View.VISIBLE);
                        existMonths.add(headTime);
                        existMs.put(headTime, position);
                        Log.d("jtcx", "existMonths no contains headTime add " + headTime);
                    }
                    String itemTime = timeForm.format(date);
                    tvTime.setText(itemTime);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The month header maps are reset here too, so reloaded data records its own first-positions.
     */
    public void clearDatas() {
        if (null != datas) {
            datas.clear();
        }
        existMonths.clear();
        existMs.clear();
    }
}
