/*
 * Base for view holders of one item type; subclasses must implement bind, and the other hooks are
 * empty defaults an adapter may forward its own callbacks to.
 */
package com.syvero.taccount.ui.component.listview;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that binds one item of type T; the view lifecycle hooks do nothing unless overridden.
 */
public abstract class BaseRecyclerViewHolder<T> extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void bind(T item);

    public void onViewRecycled() {
    }

    /**
     * False matches RecyclerView's default answer, so a view that fails to recycle is dropped.
     */
    public boolean onFailedToRecycleView() {
        return false;
    }

    public void onViewAttachedToWindow() {
    }

    public void onViewDetachedFromWindow() {
    }
}
