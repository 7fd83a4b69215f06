package com.syvero.content.business.binder;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.IBindDestroy;

/**
 * Bind and recycle come in pairs for the same holder; anything attached during bind should be
 * released on recycle.
 */
public interface IBindView extends IBindDestroy {
    /**
     * 当View被绑定的时候，进行填装通知
     * @param holder
     * @param adapterPosition 所有列表的item的位置
     * @param innerPosition 其他内部类的位置
     */
    void onBindViewHolder(ContentViewHolder holder, int adapterPosition, int innerPosition);

    /**
     * 当viewHolder因为缓存原因进行Recycler操作时进行回调
     *
     * @param viewHolder
     */
    void onRecycleViewHolder(ContentViewHolder viewHolder);
}
