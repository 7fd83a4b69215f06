/*
 * Shows visibleItems children rebuilt from the adapter around currentItem, with the centre one
 * opaque and the rest faded. Every change goes through rebuildItems, whether it comes from
 * setCurrentItem, a drag in onTouchEvent or the adapter's observer. rebuildItems removes all
 * children and asks the adapter again, passing the old views back for reuse. setCurrentItem is the
 * only path that tells change listeners; an adapter change that clamps currentItem does not.
 */
package com.syvero.toon.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.view.wheel.wheelAdapter.IWheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直显示当前项及其上下各若干项（来自IWheelAdapter），上下拖动时每移动一项高度切换一项，
 * 当前项变化时通知OnWheelChangedListener，拖动开始/结束时通知OnWheelScrollListener
 */
public class WheelView extends LinearLayout {

    /**
     * Five rows: the current item plus two above and two below.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private IWheelAdapter viewAdapter;
    /**
     * Index into the adapter, kept within 0..count-1 by setCurrentItem, setViewAdapter and the
     * data observer.
     */
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean cyclic;
    private float lastTouchY;
    /**
     * Drag not yet turned into item steps; it carries over between move events so that slow drags
     * still add up.
     */
    private float dragDistance;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();
    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Clamps without notifying changing listeners; for example, index 30 becomes 27 when
            // the count drops to 28.
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            rebuildItems();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setViewAdapter(IWheelAdapter adapter) {
        // Unregistering stops the old adapter from rebuilding this wheel after it is replaced.
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
            // Same silent clamp as the data observer; the new adapter's items are then drawn
            // around the kept index.
            if (currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
        }
        rebuildItems();
    }

    public IWheelAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * 显示的项数（奇数，当前项在中间）
     */
    public void setVisibleItems(int count) {
        // An even count shows one more row, because half rounds down; for example, 4 gives half 2
        // and five rows.
        visibleItems = count;
        rebuildItems();
    }

    /**
     * 是否首尾相接循环滚动
     */
    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        rebuildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps negative indexes too; for example, count 12 and index -1 give ((-1 % 12) + 12)
            // % 12 = 11.
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            // Without cyclic, an out-of-range index is ignored, leaving currentItem unchanged and
            // no listener called.
            return;
        }
        // Listeners run after the rebuild, so they already see the new item; setting the same
        // index does nothing.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            rebuildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private void rebuildItems() {
        // Old children are collected before removal so the adapter can reuse them, in order, as
        // convert views.
        List<View> old = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            old.add(getChildAt(i));
        }
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        int half = visibleItems / 2;
        for (int i = -half; i <= half; i++) {
            // Trace: currentItem 0, five rows, not cyclic, gives indexes -2..2, so the first two
            // slots get empty items.
            int index = currentItem + i;
            if (cyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View convert = old.isEmpty() ? null : old.remove(0);
            View item = index >= 0 && index < count ? viewAdapter.getItem(index, convert, this)
                    : viewAdapter.getEmptyItem(convert, this);
            if (item != null) {
                // Only the centre row is fully opaque; the rows around it are drawn at 0.4 alpha.
                item.setAlpha(i == 0 ? 1f : 0.4f);
                addView(item);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Intercepting every event keeps touches away from the item views, so all drags land in
        // onTouchEvent.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragDistance = 0;
                // Stops a scrolling parent from taking over the drag once it starts on the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragDistance += event.getY() - lastTouchY;
                lastTouchY = event.getY();
                // Item height is estimated as the wheel's height divided by its rows; for example,
                // 500px over five rows is 100.
                int itemHeight = getChildCount() == 0 ? 0 : getHeight() / getChildCount();
                if (itemHeight > 0) {
                    // Trace: dragDistance 250 with item height 100 gives 2 steps, moves to
                    // currentItem - 2 and keeps 50. At an end without cyclic the move is ignored,
                    // but the distance is still used up.
                    int steps = (int) (dragDistance / itemHeight);
                    if (steps != 0) {
                        dragDistance -= steps * itemHeight;
                        setCurrentItem(currentItem - steps);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Each scrolling listener gets onScrollingJustify and then onScrollingFinished,
                // with no settling animation between them.
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingJustify(this);
                    listener.onScrollingFinished(this);
                }
                return true;
            default:
                // Other actions fall through to LinearLayout's default handling.
                return super.onTouchEvent(event);
        }
    }
}
