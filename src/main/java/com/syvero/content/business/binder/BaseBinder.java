/*
 * Abstract base for list item binders. Each one holds a fixed data bean, a removed flag and at
 * most one change listener. Subclasses fill views in onBindViewHolder and report their changes
 * through notifyBinderChange. The list that owns the binder hears those changes through the
 * listener it sets with setChangedListener. remove does not take the view out itself. It flips the
 * flag and sends -1 so the owning list can act. Images use one shared display config unless
 * getImageConfig is overridden.
 */
package com.syvero.content.business.binder;

import android.graphics.Bitmap;

import com.syvero.content.business.R;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.ContentBinder;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;

public abstract class BaseBinder<T> implements ContentBinder<T> {
    private ChangedListener<T> mChangedListener;
    private final T mItem;
    private boolean mIsRemoved;

    protected BaseBinder(T bean) {
        mItem = bean;
    }

    /**
     * 设置变化监听
     * @param listener
     */
    @Override
    public void setChangedListener(ChangedListener<T> listener) {
        mChangedListener = listener;
    }

    /**
     * @param adapterPosition 所有列表的item的位置，不建议子类覆盖
     * @param innerPosition 其他内部类的位置
     */
    @Override
    public void onBindViewHolder(ContentViewHolder viewHolder, int adapterPosition, int innerPosition) {

    }

    @Override
    public void onRecycleViewHolder(ContentViewHolder viewHolder) {

    }

    /**
     * @return 布局容器的ResID
     */
    @Override
    public int getLayoutResId() {
        return R.layout.content_base_binder;
    }

    @Override
    public boolean isRemoved() {
        return mIsRemoved;
    }

    @Override
    public T getItemBean() {
        return mItem;
    }

    /**
     * 如果覆写了此类，且有其他监听或Bean，请在此方法释放
     */
    @Override
    public void onDestroy() {
        mChangedListener = null;
    }

    /**
     * @param innerPosition 内容触发者自己定义的Position，其中-1表示该binder被移除
     * 
     */
    public final void notifyBinderChange(int innerPosition) {
        // Without a listener, meaning before setChangedListener or after onDestroy, the change is
        // dropped silently.
        if (mChangedListener != null) {
            mChangedListener.onContentChanged(this, innerPosition);
        }
    }

    /**
     * 中介方法，代表自己不进行改变，需要列表进行改变
     *
     * @param isRemove 保存该Binder的状态是否为移除
     * @return isRemove是否与原状态不同
     */
    public final boolean remove(boolean isRemove) {
        // A notification of -1 goes out only when the state changes. For example, remove(true) on
        // a fresh binder sets the flag, notifies -1 and returns true, while a second remove(true)
        // returns false and sends nothing.
        if (mIsRemoved != isRemove){
            mIsRemoved = isRemove;
            notifyBinderChange(-1);
            return true;
        }
        return false;
    }

    protected ToonDisplayImageConfig getImageConfig() {
        return IMAGE_CONFIG;
    }

    /**
     * This static instance is shared by every binder. It decodes images as RGB_565, shows the same
     * drawable while loading and on failure, and caches in memory and on disk.
     */
    private static final ToonDisplayImageConfig IMAGE_CONFIG = new ToonDisplayImageConfig.Builder()
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageOnFail(R.drawable.default_app_iamge)
            .showImageOnLoading(R.drawable.default_app_iamge)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .build();
}
