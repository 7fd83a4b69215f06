/*
 * Shows the fixed list of address suffixes as a drop-down and marks the one stored under
 * current_select in its PanelParam. initItemData rebuilds the rows from the addressSuffix array on
 * each call, flagging the match as "check" and the rest as "uncheck", and pushes them into the
 * adapter once it exists. The adapter draws each row's text and check image from that flag.
 * setPanelParam lets the caller swap in a new selection for the next rebuild.
 */
package com.calsatec.module.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.tuser.common.base.view.BaseRecyclerAdapter;
import com.syvero.tuser.common.base.view.BaseViewHolder;
import com.calsatec.common.view.panel.ListPanel;
import com.calsatec.common.view.panel.PanelItem;
import com.calsatec.common.view.panel.PanelParam;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择tmail地址后缀的面板
 *
 */
public class RegisterSelectTmailAddressListPanel extends ListPanel {

    /**
     * The activity given to the constructor, handed to the adapter built in getPanelAdapter for
     * resources.
     */
    private Context mContext;
    public static final String PARAM_KEY_CURRENT_SELECT = "current_select";
    public static final String PARAM_KEY_IS_CHECK = "key_is_check";

    /**
     * Refreshed from panelParam at the start of every initItemData run, so the constructor's value
     * is overwritten.
     */
    private String currentSuffix;
    private PanelParam panelParam;
    private RegisterTmailSelectRecyclerAdapter adapter;
    /**
     * Array order is the row order in the list.
     */
    private String[] addressSuffix = {"@mail.company.example", "@mail.example", "@company.example"};

    public RegisterSelectTmailAddressListPanel(Activity activity, PanelParam param) {
        super(activity, param);
        currentSuffix = param.getParamValue(PARAM_KEY_CURRENT_SELECT);
        panelParam = param;
        mContext = activity;
    }

    /**
     * This constructor takes panelParam from the given param; setPanelParam may replace it later.
     */
    public RegisterSelectTmailAddressListPanel(Activity activity, PanelParam param, int animationStyle, int backColor) {
        super(activity, param, animationStyle, backColor);
        currentSuffix = param.getParamValue(PARAM_KEY_CURRENT_SELECT);
        panelParam = param;
        mContext = activity;
    }

    @Override
    public BaseRecyclerAdapter getPanelAdapter(PanelParam param) {
        // Stored so that later initItemData calls can replace the list shown by this same adapter.
        adapter = new RegisterTmailSelectRecyclerAdapter(mContext, initItemData(), param);
        return adapter;
    }

    /**
     * Only swaps the param; the check marks change when initItemData runs again.
     */
    public void setPanelParam(PanelParam panelParam) {
        this.panelParam = panelParam;
    }

    @Override
    public List<PanelItem> initItemData() {

        List<PanelItem> panelItems = new ArrayList<>();

        List<String> addressList = getAddressSuffix();
        // With current "@mail.example", the second row is flagged check and the others uncheck; an
        // empty or unknown suffix leaves every row unchecked.
        currentSuffix = panelParam.getParamValue(PARAM_KEY_CURRENT_SELECT);
        for (String address : addressList) {
            PanelItem panelItem = new PanelItem();
            panelItem.setArgId(address);

            if (TextUtils.equals(address, currentSuffix)) {
                panelItem.putParamValue(PARAM_KEY_IS_CHECK, "check");
            } else {
                panelItem.putParamValue(PARAM_KEY_IS_CHECK, "uncheck");
            }
            panelItems.add(panelItem);
        }
        // The adapter is null until getPanelAdapter first assigns it; in that call the returned
        // list seeds the new adapter instead.
        if (adapter != null) {
            adapter.replaceList(panelItems);
        }
        return panelItems;
    }

    /**
     * Copies the array into a fresh list on each call, so changes to the list never reach
     * addressSuffix.
     */
    private List<String> getAddressSuffix() {
        List<String> addressSuffixs = new ArrayList<>();
        for (int i = 0; i < addressSuffix.length; i++) {
            addressSuffixs.add(addressSuffix[i]);
        }
        return addressSuffixs;
    }

    @Override
    public void dismissPanel() {
        dismiss();
    }

    private static class RegisterTmailSelectRecyclerAdapter extends BaseRecyclerAdapter<PanelItem> {

        private PanelParam panelParam;

        public RegisterTmailSelectRecyclerAdapter(Context context) {
            super(context);
        }

        public RegisterTmailSelectRecyclerAdapter(Context context, List<PanelItem> dataList, PanelParam panelParam) {
            super(context, dataList);
            this.panelParam = panelParam;
        }

        @Override
        public int onCreateViewLayoutID(int viewType) {
            return R.layout.item_register_address_suffix;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {

            // A null item or missing row views skip binding and leave the row as it was.
            PanelItem item = mList.get(position);
            if (item == null) {
                return;
            }

            TextView textView = (TextView) holder.get(R.id.txt_item_register_address);
            View imageView = holder.get(R.id.img_item_register_check);
            if (textView == null || imageView == null) {
                return;
            }

            textView.setText(item.getArgId());

            // Checked rows get the blue color and a visible check; other rows use c12 and
            // INVISIBLE, so the icon keeps its space.
            if (TextUtils.equals("check", item.getParamValue(PARAM_KEY_IS_CHECK))) {
                textView.setTextColor(mContext.getResources().getColor(R.color.color_007aff));
                imageView.setVisibility(View.VISIBLE);
            } else {
                textView.setTextColor(mContext.getResources().getColor(R.color.c12));
                imageView.setVisibility(View.INVISIBLE);
            }
        }

        public interface OnPanelSelectTmailListener {
            void onItemClick(PanelItem panelItem);

            void onSelectedSetting();
        }
    }

    @Override
    public String viewContentDescription() {
        return null;
    }
}
