package com.syvero.content.topline.topline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;

public class ToplineItemDecoration extends RecyclerView.ItemDecoration {

    private int mLineHeight;
    private int mLineColor;
    private int mLineBackColor;

    /**
     * Set only in getItemOffsets when the adapter is a ContentAdapterWrapper, and read again by
     * onDraw. While it is null, the header row gets no special 10dp gap.
     */
    private ContentAdapterWrapper mRecycleViewAdapter;
    private boolean mNewsFirstMatchPartent;
    private Paint mPaint;

    public ToplineItemDecoration(int bgLineHeight, @ColorInt int backColor, @ColorInt int lineColor, boolean matchPartent){
        mLineHeight = bgLineHeight;
        mLineColor = lineColor;
        mLineBackColor = backColor;

        mPaint = new Paint();
        mPaint.setColor(mLineColor);
        mNewsFirstMatchPartent = matchPartent;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (outRect == null || view == null || parent == null || parent.getLayoutManager() == null) {
            return;
        }

        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof ContentAdapterWrapper) {
            mRecycleViewAdapter = (ContentAdapterWrapper) adapter;
        }

        // Counts items through the layout manager rather than visible children, so only the last
        // item in the whole data set skips the separator.
        int childCount = parent.getLayoutManager().getItemCount();
        int index = parent.getChildAdapterPosition(view);

        // Views with no adapter position, such as rows being removed, keep the zeroed offsets
        // RecyclerView passes in.
        if(index >= 0){
            // Example: with 3 header rows, position 2 gets a 10dp gap, positions 3 onward get
            // mLineHeight, and the final item gets 0.
            if(mRecycleViewAdapter != null && index == mRecycleViewAdapter.getHeadCount() - 1){
                //这里先固定写死
                outRect.bottom = ScreenUtils.dp2px(10);
                return;
            }

            outRect.bottom = (index < (childCount - 1) ? mLineHeight : 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (c == null || parent == null || parent.getLayoutManager() == null) {
            return;
        }

        int childCount = parent.getLayoutManager().getItemCount();
        int visibleCount = parent.getChildCount();

        View child;
        for (int i = 0; i < visibleCount; i++) {

            child = parent.getChildAt(i);
            if (child == null) {
                continue;
            }

            int index = parent.getChildAdapterPosition(child);
            if (index < 0) {
                continue;
            }

            int left = parent.getLeft() + parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();

            if (index < (childCount - 1)) {
                int top = child.getBottom();
                int bottom = top;
                if(mRecycleViewAdapter != null && index == mRecycleViewAdapter.getHeadCount() - 1){
                    //这里先固定写死
                    bottom = top + ScreenUtils.dp2px(10);
                }else{
                    bottom = top + mLineHeight;
                }

                // The full band is painted in the background colour first and the line colour is
                // drawn over it, so when the line is inset the side margins keep the background
                // colour.
                mPaint.setColor(mLineBackColor);
                c.drawRect(left, top, right, bottom, mPaint);

                mPaint.setColor(mLineColor);
                if(!mNewsFirstMatchPartent && mRecycleViewAdapter != null && index > mRecycleViewAdapter.getHeadCount()){
                    left += ScreenUtils.dp2px(16);
                    right -= ScreenUtils.dp2px(16);
                }

                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
