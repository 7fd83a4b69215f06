/*
 * The long-click listener set in the constructor and onTouchEvent share mDragFrom: the listener
 * stores the pressed position, and while one is stored onTouchEvent swallows moves and, on
 * finger-up, compares it with the row under the finger. Finger-up and cancel both reset it to
 * INVALID_POSITION, so each drag reports at most once.
 */
package com.calsatec.emoji.view.dslv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * A list whose rows are moved by dragging: a long press picks a row up, and lifting the finger
 * over another row drops it there; the DropListener is told both positions.
 */
public class DragSortListView extends ListView {

    /**
     * Gets adapter positions; to is always a real row and always differs from from.
     */
    public interface DropListener {
        void drop(int from, int to);
    }

    private DropListener mDropListener;
    private int mDragFrom = INVALID_POSITION;

    public DragSortListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                mDragFrom = position;
                return true;
            }
        });
    }

    public void setDropListener(DropListener listener) {
        mDropListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mDragFrom != INVALID_POSITION) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP) {
                // Example: picked up at 2 and lifted over row 5 gives drop(2, 5); lifted over a
                // gap or over row 2 itself, the drag just ends.
                int to = pointToPosition((int) ev.getX(), (int) ev.getY());
                int from = mDragFrom;
                mDragFrom = INVALID_POSITION;
                if (to != INVALID_POSITION && to != from && mDropListener != null) {
                    mDropListener.drop(from, to);
                }
                return true;
            } else if (action == MotionEvent.ACTION_CANCEL) {
                mDragFrom = INVALID_POSITION;
            } else if (action == MotionEvent.ACTION_MOVE) {
                return true;
            }
        }
        return super.onTouchEvent(ev);
    }
}
