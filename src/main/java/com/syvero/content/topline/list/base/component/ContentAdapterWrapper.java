/*
 * Presents a RecyclerView adapter as three stacked groups: head components first, then an optional
 * title row, then the inner adapter's items. getGroupBelonged maps each position to its group.
 * Content positions are shifted by the head and title counts in both directions through
 * getContentIndex and getContentPositionInAdapter. getItemViewType records each view type's group
 * in mViewTypePool, which onCreateViewHolder reads later to decide how to build the holder.
 * Changes flow in through two listeners: head components report removal or update through
 * mHeadChangeListener, and mAdapterObserver re-sends the inner adapter's notifications at shifted
 * positions.
 */
package com.syvero.content.topline.list.base.component;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 包裹正文数据适配器类，供 {@link RecyclerView#setAdapter(RecyclerView.Adapter)} 使用
 *
 */

public class ContentAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Returned for positions outside every group and used as the pool's default, so a view type
     * that was never recorded gets a zero-height placeholder.
     */
    private static final int VIEW_TYPE_EMPTY = 0;
    /**
     * Group ids returned by getGroupBelonged and stored as values in mViewTypePool; they are not
     * themselves view types.
     */
    private static final int GROUP_TYPE_HEAD = 1;
    private static final int GROUP_TYPE_CONTENT_TITLE = 2;
    private static final int GROUP_TYPE_CONTENT = 3;
    private static final int GROUP_TYPE_FOOT = 4;

   /**
    * Head components in display order; since heads come first, a component's index here is also
    * its adapter position.
    */
   private final List<AListHeadComponent> mHeadViews = new ArrayList<>(5);
   /**
    * Maps a view type to the group that produced it, filled in getItemViewType and read in
    * onCreateViewHolder; a type shared by two groups maps to whichever group stored it last.
    */
   private final SparseIntArray mViewTypePool = new SparseIntArray();

    /**
     * Layout for the title row; 0 means there is no title row.
     */
    @LayoutRes
    private int mLayoutResId;

    /**
     * Null before setInnerAdapter and after onDestroy, in which case the content count is 0.
     */
    private RecyclerView.Adapter mInnerAdapter;

    /**
     * Content can only show after this call; registering mAdapterObserver is what re-sends later
     * inner notifications here at shifted positions.
     */
    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if(adapter == null) throw new IllegalArgumentException("InnerAdapter cannot be null.");
        mInnerAdapter = adapter;

        //注册适配器数据更变监听器
        mInnerAdapter.registerAdapterDataObserver(mAdapterObserver);
    }

    public void addHeadView(AListHeadComponent component) {
        addHeadView(Collections.singletonList(component));
    }

    /**
     * 添加组件
     * @param componentList 组件列表
     */
    public void addHeadView(List<AListHeadComponent> componentList){
        if(componentList != null){
            int addedSize = 0;
            for(AListHeadComponent component : componentList){
                // Null entries and components already present are skipped, so adding the same
                // component twice still leaves one row.
                if(component != null && !mHeadViews.contains(component)){
                    //注册组件变更监听器
                    component.setChangeListener(mHeadChangeListener);
                    mHeadViews.add(component);
                    ++addedSize;
                }
            }
            // The new heads follow the old ones, so, with two existing and three added,
            // positions 2 to 4 are inserted.
            if(addedSize > 0) notifyItemRangeInserted(mHeadViews.size() - addedSize, addedSize);
        }
    }

    /**
     * 设置内容标题布局
     * @param layoutResId 布局id
     */
    public void setContentTitle(@LayoutRes int layoutResId){
        mLayoutResId = layoutResId;
    }

    /**
     * Returns false for null or for a component not in the list; otherwise it removes the
     * component and notifies at its index, which equals its adapter position.
     */
    public boolean removeHeadView(AListHeadComponent component){
        boolean result = false;
        if(component != null) {
           final int headViewIndex = mHeadViews.indexOf(component);
            if(headViewIndex >= 0) {
                mHeadViews.remove(headViewIndex);
                notifyItemRemoved(headViewIndex);

                result = true;
            }
        }
       return result;
    }

    /**
     * Afterwards there are no heads and no content, so getItemCount drops to 0, and all recorded
     * view types are forgotten.
     */
    public void onDestroy(){
        mHeadViews.clear();
        mViewTypePool.clear();
        mInnerAdapter = null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Relies on getItemViewType having recorded this type first; an unrecorded type falls to
        // VIEW_TYPE_EMPTY and gets the empty holder.
        final int layoutType = mViewTypePool.get(viewType, VIEW_TYPE_EMPTY);
        if(layoutType == GROUP_TYPE_HEAD){
            //普通头布局
            holder = createDefaultHolder(parent, viewType);
        }else if(layoutType == GROUP_TYPE_CONTENT){
            //内部内容适配器类型的View
            if(mInnerAdapter != null)
                holder = mInnerAdapter.onCreateViewHolder(parent, viewType);
        }else if(layoutType == GROUP_TYPE_CONTENT_TITLE){
            //内容标题栏
            holder = createDefaultHolder(parent, mLayoutResId);
        }

        // Covers unknown types, a head or title with layout id 0, a missing inner adapter and a
        // null inner holder, so a holder is always returned.
        if(holder == null) holder = createEmptyHolder(parent);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The title row is not bound here, so it shows its layout as inflated; positions outside
        // every group are left unbound.
        final int groupBelonged = getGroupBelonged(position);
        switch (groupBelonged){
            case GROUP_TYPE_HEAD:
                // Heads come first, so the head index is the position itself.
                final int headIndex = getHeadIndex(position);
                if(headIndex >= 0){
                    final AListHeadComponent headLayout = mHeadViews.get(headIndex);
                    if(headLayout != null) headLayout.onBindViewHolder(holder, headIndex);
                }
                break;
            case GROUP_TYPE_CONTENT :
                // With two heads and a title row, position 4 binds inner item 1.
                final int contentIndex = getContentIndex(position);
                if(mInnerAdapter != null && contentIndex >= 0) {
                    mInnerAdapter.onBindViewHolder(holder, contentIndex);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = VIEW_TYPE_EMPTY;
        switch (getGroupBelonged(position)){
            case GROUP_TYPE_HEAD:
                final int headIndex = getHeadIndex(position);
                if(headIndex >= 0){
                    final AListHeadComponent headLayout = mHeadViews.get(headIndex);
                    if(headLayout != null) {
                        // A head's layout id doubles as its view type, so heads with the same
                        // layout share recycled holders.
                        viewType = headLayout.getResId();
                        //将头部布局类型存储到缓存中
                        mViewTypePool.put(headLayout.getResId(), GROUP_TYPE_HEAD);
                    }
                }
                break;
            case GROUP_TYPE_CONTENT_TITLE :
                // Like the heads, the title uses its layout resource id as its view type, so it
                // does not clash with the inner adapter's default view type 0.
                viewType = mLayoutResId;
                mViewTypePool.put(viewType, GROUP_TYPE_CONTENT_TITLE);//将标题布局类型存储到缓存中
                break;
            case GROUP_TYPE_CONTENT :
                final int contentIndex = getContentIndex(position);
                if(mInnerAdapter != null && contentIndex >= 0) {
                    // The inner adapter's own view types pass through unchanged, so its
                    // onCreateViewHolder receives the values it produced.
                    viewType = mInnerAdapter.getItemViewType(contentIndex);
                    //将内容布局类型存储到缓存中
                    mViewTypePool.put(viewType, GROUP_TYPE_CONTENT);
                }
                break;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        return getHeadCount() + getContentCount() + getTitleCount();
    }

    public int getHeadCount(){
        return mHeadViews.size();
    }

    public int getTitleCount(){
        // The title row appears only when a layout is set and the inner adapter has at least one
        // item.
        return (mLayoutResId == 0 || getContentCount() <= 0) ? 0 : 1;
    }

    public int getContentCount(){
        return (mInnerAdapter != null) ? mInnerAdapter.getItemCount() : 0;
    }

    /**
     * 判断值是否为头部视图
     * 若是返回头部组件在列表中的索引值,否则返回-1
     * @param position 当前adapter内的值
     */
    private int getHeadIndex(int position){
        return GROUP_TYPE_HEAD != getGroupBelonged(position) ? -1 : position;
    }

    private int getComponentPosition(AListHeadComponent component){
        return  mHeadViews.indexOf(component);
    }

    /**
     * With two heads and a title, position 3 gives index 0; any position outside the content group
     * gives -1.
     */
    private int getContentIndex(int position){
        return (GROUP_TYPE_CONTENT == getGroupBelonged(position)) ?
                position - getHeadCount() - getTitleCount() : -1;
    }

    /**
     * Inverse of getContentIndex, using the title count at the moment of the call; inner index 0
     * with two heads and a title gives 3.
     */
    private int getContentPositionInAdapter( int index){
        return getHeadCount() + index + getTitleCount();
    }


    /**
     * 获取当前位置所属的组
     */
    private int getGroupBelonged(int position){
        // With two heads, a title and three items, positions 0 and 1 are heads, 2 is the title,
        // and 3 to 5 are content; position 6 gives 6-2-1=3, which is not below 3, so -1.
        int result = -1;
        final int headSize = getHeadCount();
        if(headSize > 0 && position < headSize){
            result = GROUP_TYPE_HEAD;//属于头部
        }else if(getTitleCount() > 0 && position == headSize){
            result = GROUP_TYPE_CONTENT_TITLE;//内容标题
        } else {
            int contentSize = getContentCount();
            // Positions past the content range, and any non-head position when there is no
            // content, stay -1.
            if(contentSize > 0 && (position - headSize - getTitleCount()) < contentSize) result = GROUP_TYPE_CONTENT;//属于内容
        }
        return result;
    }

    private RecyclerView.ViewHolder createDefaultHolder(ViewGroup parent, @LayoutRes int layoutResId){
        DefaultViewHolder holder = null;
        // Layout id 0 yields null, and the caller then falls back to the empty holder.
        if(layoutResId != 0){
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            holder = new DefaultViewHolder(view);
        }
        return holder;
    }

    private RecyclerView.ViewHolder createEmptyHolder(ViewGroup parent){
        View emptyView = new View(parent.getContext());
        // Full width but zero height, so a row without a real holder takes no space.
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        return new DefaultViewHolder(emptyView);
    }

    private static final class DefaultViewHolder extends RecyclerView.ViewHolder{

        DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
      * 头部组件更新监听器
    */
    private final IComponentChangeListener mHeadChangeListener = new IComponentChangeListener<AListHeadComponent>() {
                @Override
                public void onChangeState(AListHeadComponent component, int partial) {
                    // A component that is no longer in the list, for example one already removed,
                    // is ignored.
                    final int componentPosition = getComponentPosition(component);
                    if(componentPosition >= 0) {
                        switch (partial){
                            case IComponentChangeListener.COMPONENT_CHANGE_REMOVE:
                                // removeHeadView already notifies the removal
                                removeHeadView(component);
                                break;
                            case IComponentChangeListener.COMPONENT_CHANGE_UPDATE:
                                // The component's index is its adapter position, so RecyclerView
                                // rebinds it through onBindViewHolder.
                                notifyItemChanged(componentPosition);
                                break;
                        }
                    }
                }
    };

    /**
     * {@link RecyclerView.Adapter} 更变数据监听器
     */
    private final RecyclerView.AdapterDataObserver mAdapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            // A full inner refresh may have changed the content count and with it the title row,
            // so the whole list is refreshed.
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // Inner positions are shifted past the heads and the title row; inner item 0 with one
            // head and a title becomes position 2.
            final int index = getContentPositionInAdapter(positionStart);
            notifyItemRangeChanged(index, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            final int index = getContentPositionInAdapter(positionStart);
            notifyItemRangeChanged(index, itemCount,payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            final int index = getContentPositionInAdapter(positionStart);
            // The title row shows only beside content, so it comes in, just before them, with the
            // first items.
            final int titleAdded = (getContentCount() == itemCount) ? getTitleCount() : 0;
            // With two heads, a title layout and an empty inner adapter that receives three items,
            // index is 3 and titleAdded is 1, so four rows are inserted from position 2.
            notifyItemRangeInserted(index - titleAdded, itemCount + titleAdded);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            // The title count is read after the removal; once the content is empty it is 0, so a
            // removal from inner 0 starts at the title's old position.
            final int index = getContentPositionInAdapter(positionStart);
            // The title row goes, just before them, with the last items.
            final int titleRemoved = (mLayoutResId != 0 && itemCount > 0 && getContentCount() == 0) ? 1 : 0;
            // With two heads, a title and three items all removed, index is 2, and four rows, the
            // title and three items, are removed from position 2.
            notifyItemRangeRemoved(index, itemCount + titleRemoved);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // Both ends are shifted by the same head and title offset.
            final int fromIndex = getContentPositionInAdapter(fromPosition);
            final int toIndex = getContentPositionInAdapter(toPosition);
            notifyItemMoved(fromIndex, toIndex);
        }
    };
}
