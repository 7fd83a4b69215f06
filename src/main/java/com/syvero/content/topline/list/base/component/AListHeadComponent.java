/*
 * Base for a head row of ContentAdapterWrapper that takes typed data through setData and reports
 * its own changes upward. The wrapper installs its listener when the component is added. After
 * that, removeSelf and bindView ask the wrapper to drop the row or rebind it at its current
 * position. Until a listener is set, both calls do nothing.
 */
package com.syvero.content.topline.list.base.component;

import android.content.Context;

/**
 * id数据和显示绑定类
 */

public abstract class AListHeadComponent<T> implements IListComponent {

    protected final Context mContext;
    /**
     * Set by ContentAdapterWrapper.addHeadView; null until then.
     */
    private IComponentChangeListener<AListHeadComponent> mChangeListener;

    public AListHeadComponent(Context context) {
        mContext = context;
    }

    public void setChangeListener(IComponentChangeListener<AListHeadComponent> changeListener) {
        mChangeListener = changeListener;
    }

    /**
     * 将自身彻底移除
     */
    protected void removeSelf() {
        notifyHeadChange(IComponentChangeListener.COMPONENT_CHANGE_REMOVE);
    }

    /**
     * 绑定重新数据进行显示
     */
    protected void bindView() {
       notifyHeadChange(IComponentChangeListener.COMPONENT_CHANGE_UPDATE);
    }

    /**
     * 通知上级还这个头部状态变更
     * @param partial 变更状态
     * @see IComponentChangeListener#COMPONENT_CHANGE_REMOVE
     * @see IComponentChangeListener#COMPONENT_CHANGE_UPDATE
     */
    protected void notifyHeadChange(int partial){
        if(mChangeListener != null) mChangeListener.onChangeState(this, partial);
    }

    /**
     * 填充数据
     * @param data 实体类
     */
    protected abstract void setData(T data);
}
