/*
 * Drives a RecyclerView from an ordered list of binders, one binder per row. Each binder supplies
 * its row's layout resource as the view type, binds its row with a scroll state, and is told when
 * its row is recycled. The editing methods first change the list and then send range notifications
 * computed from the old and new sizes, so the adapter contents and RecyclerView stay in step.
 * Every bound holder is also stamped with a parent position for nested lists.
 */
package com.syvero.content.business.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.interfaces.ContentBinder;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ContentAdapter<T extends ContentBinder<?>> extends RecyclerView.Adapter<ContentViewHolder> {
    private static final int NOTIFY_START_POSITION = 0;
    private static final int ROOT_PARENT_POSITION = -1;
    private int mParentPosition = ROOT_PARENT_POSITION;
    // Row order: the index of a binder in this list is its adapter position.
    private final List<T> mBinders;

    public ContentAdapter() {
        super();
        mBinders = new ArrayList<>(7);
    }

    @Override
    public int getItemViewType(int position) {
        // The layout resource ID doubles as the view type, so onCreateViewHolder can inflate it
        // directly, and binders sharing a layout share recycled holders.
        ContentBinder binder = mBinders.get(position);
        return binder.getLayoutResId();
    }

    @Override
    public ContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        //the view type is the layout resId
        int layoutResId = viewType;

        //inflate item view
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);

        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position) {
        onBindViewHolderInner(holder, position, RecyclerView.SCROLL_STATE_IDLE);
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void onBindViewHolder(@NonNull ContentViewHolder holder, int position, @NonNull List<Object> payloads) {
        if(payloads.isEmpty()) {
            onBindViewHolderInner(holder, position, RecyclerView.SCROLL_STATE_IDLE);
        } else {
            // Each payload causes one rebind: an Integer payload is used as the scroll state, any
            // other payload rebinds with SCROLL_STATE_IDLE. For example, payloads
            // [SCROLL_STATE_DRAGGING, "x"] bind twice, first dragging, then idle.
            for(Object event : payloads) {
                int scrollState = RecyclerView.SCROLL_STATE_IDLE;
                if(event instanceof Integer) {
                    scrollState = (int) event;
                }
                onBindViewHolderInner(holder,position,scrollState);
            }
        }
    }

    private void onBindViewHolderInner(ContentViewHolder holder, int position, int scrollState) {
        ContentBinder binder = mBinders.get(position);
        binder.onBindViewHolder(holder, position, scrollState);
        // The parent position stays -1 unless setParentAdapterPosition was called.
        holder.setParentPosition(mParentPosition);
    }

    @Override
    public int getItemCount() {
        return mBinders.size();
    }


    @Override
    public void onViewRecycled(ContentViewHolder holder) {
        super.onViewRecycled(holder);

        if(mBinders != null) {
            // The position can be RecyclerView.NO_POSITION (-1) or out of range during recycling,
            // so the bounds check skips notifying any binder then.
            int pos = holder.getAdapterPosition();
            if(pos >= 0 && pos < mBinders.size()) {
                ContentBinder<?> contentBinder = mBinders.get(pos);
                if(contentBinder != null) {
                    contentBinder.onRecycleViewHolder(holder);
                }
            }
        }
    }

    /**
     * 父级的Adapter位置位置, 适用于嵌套Adapter的情况(一般在几乎在二级Adapter中使用)
     */
    public void setParentAdapterPosition(int mParentPosition) {
        this.mParentPosition = mParentPosition;
    }

    /**
     * 设置Binders(页面刷新)
     *
     * @param binders binders
     */
    public void setBinders(List<T> binders) {
        if (binders == null || mBinders == null) {
            return;
        }

        //Clear current binders
        int previousSize = mBinders.size();
        // Replaces everything as a full removal followed by a full insertion. For example, 3 old
        // and 5 new binders give removed(0, 3) then inserted(0, 5). An empty list just clears the
        // adapter.
        mBinders.clear();
        notifyItemRangeRemoved(NOTIFY_START_POSITION, previousSize);

        //Add new binders
        mBinders.addAll(binders);
        notifyItemRangeInserted(NOTIFY_START_POSITION, mBinders.size());
    }

    /**
     * 添加Binders
     *
     * @param binders 需要添加的binders
     */
    public void appendBinders(List<T> binders) {
        if (binders == null || mBinders == null) {
            return;
        }
        int previousSize = mBinders.size();
        mBinders.addAll(binders);
        // The range starts at the old size. For example, 4 existing and 2 appended binders give
        // inserted(4, 2).
        notifyItemRangeInserted(previousSize, binders.size());
    }

    /**
     * 插入位置不能小于0, 也不能大于存储的大小
     *
     * @param index   index
     * @param binders binders
     */
    public void insertBinders(int index, List<T> binders) {
        // An index equal to the current size appends at the end. An empty list is ignored.
        if (binders == null || binders.size() <= 0 || mBinders == null || index < 0 || index > mBinders.size()) {
            return;
        }

        mBinders.addAll(index, binders);
        notifyItemRangeInserted(index, binders.size());
    }

    /**
     * 替换某位置后所有Binders为新的Binders, 适用于Refresh
     *
     * @param targetIndex 要替换位置的Binders起始位置
     * @param newBinders  新的Binders
     */
    public void replaceBinderAfter(int targetIndex, List<T> newBinders) {
        if (newBinders == null || newBinders.size() <= 0 || mBinders == null || targetIndex < 0 || targetIndex > mBinders.size()) {
            return;
        }
        int originSize = mBinders.size();
        // The old size is captured first because the tail is cleared in place. For example, size
        // 10, targetIndex 6 and 3 new binders give removed(6, 4), inserted(6, 3) and a final size
        // of 9.
        mBinders.subList(targetIndex, mBinders.size()).clear();
        mBinders.addAll(targetIndex, newBinders);

        notifyItemRangeRemoved(targetIndex, originSize - targetIndex);
        notifyItemRangeInserted(targetIndex, newBinders.size());
    }

    /**
     * 插入位置不能小于0, 也不能大于存储的大小
     *
     * @param index  index
     * @param binder binder
     */
    public void insertBinder(int index, T binder) {
        if (binder == null || mBinders == null || index < 0 || index > mBinders.size()) {
            return;
        }
        mBinders.add(index, binder);
        notifyItemInserted(index);
    }

    // Returns null for an out-of-range position, and no notification is sent in that case.
    public T remove(int position) {
        if (mBinders == null) {
            return null;
        }
        T binder = null;
        if (position >= 0 && position < mBinders.size()) {
            binder = mBinders.remove(position);
            if (binder != null) {
                notifyItemRemoved(position);
            }
        }
        return binder;
    }

    // Unlike remove, there is no bounds check, so an invalid position throws
    // IndexOutOfBoundsException.
    public final ContentBinder<?> getBinder(int position) {
        return mBinders.get(position);
    }

    // Matches by equals and returns -1 when the binder is absent.
    public final int indexOf(ContentBinder binder) {
        return mBinders.indexOf(binder);
    }
}
