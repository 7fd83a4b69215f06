/*
 * Placeholder binder whose only behaviour is to supply its own layout resource. Binding, recycling
 * and destroying are all no-ops, so it holds no view state and needs no cleanup; the class is
 * final, so this cannot be overridden.
 */
package com.syvero.content.business.list.base.binder;

import com.syvero.content.business.R;
import com.syvero.content.business.binder.BaseBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.list.bean.ContentListItemBean;

public final class EmptyBinder extends BaseBinder<ContentListItemBean> {

    public EmptyBinder(ContentListItemBean data) {
        super(data);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int partial) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.content_list_binder_empty;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder holder) {

    }

}
