/*
 * Shows each BottomPopupListBean as a row of content_dialog_base_operate, with the bean's name
 * written into the dialog_operateTv TextView. It relies on the base adapter for holder creation,
 * view recycling and the list of items.
 */
package com.syvero.content.business.dependencies.widgets.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.dialog.bean.BottomPopupListBean;

import java.util.List;

public class BottomAdapter extends BaseAdapter<BottomPopupListBean, BaseAdapter.ToonBaseHolder> {

    public BottomAdapter(Context context, List<BottomPopupListBean> list) {
        super(context, list);
    }

    @Override
    protected ToonBaseHolder createViewHolder(int position, ViewGroup parent) {
        // Inflated without a parent. This runs only when the ListView has no recycled row to
        // offer.
        return new ToonBaseHolder(View.inflate(getContext(), R.layout.content_dialog_base_operate, null));
    }

    @Override
    protected void bindViewHolder(ToonBaseHolder holder, int position, BottomPopupListBean data) {
        // The lookup is cached in the holder after the first bind of this row view.
        TextView tv = (TextView) holder.getView(R.id.dialog_operateTv);
        tv.setText(data.getName());
    }
}
