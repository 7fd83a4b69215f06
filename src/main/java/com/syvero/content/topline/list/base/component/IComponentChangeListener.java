package com.syvero.content.topline.list.base.component;

/**
 * 组件变更监听器
 * 
 */
public interface IComponentChangeListener<T extends IListComponent>{

    /**
     * 在{@link ContentAdapterWrapper}内表示该组件移除
     */
    int COMPONENT_CHANGE_REMOVE = 0;

    /**
     * 在{@link ContentAdapterWrapper}内表示更新该组件
     */
    int COMPONENT_CHANGE_UPDATE = 1;

    /**
     * 状态发生改变时调用
     * @param component 组件
     * @param partial 变更状态
     * @see IComponentChangeListener#COMPONENT_CHANGE_REMOVE
     * @see IComponentChangeListener#COMPONENT_CHANGE_UPDATE
     */
    void onChangeState(T component, int partial);
}
