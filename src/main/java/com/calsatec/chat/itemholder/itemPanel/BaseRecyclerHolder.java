/*
 * Generic view holder that hands each bound item to a panel typed for the same item, and does
 * nothing when the panel is null.
 */
package com.calsatec.chat.itemholder.itemPanel;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.calsatec.interfaces.ICustomImpl;

public abstract class BaseRecyclerHolder<T> extends RecyclerView.ViewHolder {

    private ICustomImpl<T> mPanel;
    private View mView;

    public BaseRecyclerHolder(View itemView, ICustomImpl<T> panel) {
        super(itemView);
        this.mView = itemView;
        this.mPanel = panel;
    }

    public void bindData(T data) {
        if (mPanel != null) {
            mPanel.bindData(data);
        }
    }
}
