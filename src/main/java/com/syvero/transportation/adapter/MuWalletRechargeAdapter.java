/*
 * Adapter for the list of recharge amount choices. Each product shows its amount in yuan and is
 * styled as selected or unselected. An unselected product is enabled or disabled by checking its
 * value against the balance passed at construction and the configured maximum balance, so that
 * balance stays fixed for the adapter's lifetime.
 */
package com.syvero.transportation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syvero.transportation.R;
import com.syvero.transportation.bean.LocalRechargeProductBean;
import com.syvero.transportation.config.MuWalletConfig;
import com.syvero.transportation.utils.MuWalletUtils;
import com.syvero.transportation.view.ProductItemTextView;

import java.util.List;

public class MuWalletRechargeAdapter extends BaseMuWalletAdapter {

    private Context mContext;
    private List<LocalRechargeProductBean> mList;
    /**
     * Balance snapshot used for the allowed-amount check; nothing here updates it after
     * construction.
     */
    private int curBalance;

    public MuWalletRechargeAdapter(Context context, List<LocalRechargeProductBean> list , int balance) {
        mContext = context;
        mList = list;
        curBalance = balance;
    }

    @Override
    public int getCount() {
        return null == mList ? 0 : mList.size();
    }

    @Override
    public LocalRechargeProductBean getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = View.inflate(mContext, R.layout.item_muwallet_recharg, null);
        }
        ProductItemTextView tradeMoneyTv = (ProductItemTextView) convertView.findViewById(R.id.tv_trade_money);
        LinearLayout rechargingLl = (LinearLayout) convertView.findViewById(R.id.ll_item_recharge);

        final LocalRechargeProductBean rechargingBean = getItem(position);

        // A null item leaves the row exactly as it was inflated or last bound.
        if(null != rechargingBean){

            // Every ".00" in the formatted amount is removed, so an amount formatted as 50.00
            // shows as 50, while 50.50 keeps its cents.
            tradeMoneyTv.setText(mContext.getString(R.string.muwallet_common_many_yuan,
                    MuWalletUtils.countShowAmount(rechargingBean.getRechargeValue()).replace(".00","")));//填充充值产品金额数据

            // Selected products get the red background and highlight colour; the enable check is
            // applied only to unselected ones.
            if(rechargingBean.isCheck()){
                rechargingLl.setBackgroundResource(R.drawable.shape_muwallet_btn_bg_red);
                tradeMoneyTv.setTextColor(mContext.getResources().getColor(R.color.c20));
            }else{
                rechargingLl.setBackgroundResource(R.drawable.shape_muwallet_btn_bg_gray_rect);
                tradeMoneyTv.setProductEnable(MuWalletUtils.isRechargeValueAllowed(
                        curBalance, rechargingBean.getRechargeValue(), MuWalletConfig.MAX_BALANCE));
            }

        }
        return convertView;
    }
}
