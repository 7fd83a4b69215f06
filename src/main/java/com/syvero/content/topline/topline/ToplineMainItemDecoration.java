/*
 * Separator decoration used by ToplineFragment that gives the last three header rows their own
 * gaps. The third from last gets none, the last two get 10dp each, and every other row except the
 * final item gets the configured line height. getItemOffsets caches the wrapped adapter and
 * reserves the gaps. onDraw applies the same position rules to paint a background band with a line
 * over it, inset 16dp per side past the header unless matchPartent is set.
 */
package com.syvero.content.topline.topline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.topline.list.base.component.ContentAdapterWrapper;

public class ToplineMainItemDecoration extends RecyclerView.ItemDecoration {

    private int mLineHeight;
    private int mLineColor;
    private int mLineBackColor;

    /**
     * Cached from the adapter in getItemOffsets and read by onDraw; while it is null, the header
     * count is taken as 0.
     */
    private ContentAdapterWrapper mRecycleViewAdapter;
    private boolean mNewsFirstMatchPartent;
    private Paint mPaint;

    public ToplineMainItemDecoration(int bgLineHeight, @ColorInt int backColor, @ColorInt int lineColor, boolean matchPartent){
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

        int childCount = parent.getLayoutManager().getItemCount();
        int index = parent.getChildAdapterPosition(view);

        if (index >= 0) {
            // Example: with headerCount 4, position 1 gets no gap, positions 2 and 3 get 10dp, and
            // positions 4 onward get mLineHeight except the final item. With headerCount 0 the
            // targets are -3, -2 and -1, which no valid position matches, so every row falls to
            // the line-height rule.
            int headerCount = mRecycleViewAdapter != null ? mRecycleViewAdapter.getHeadCount() : 0;
            if(index == headerCount - 3){
                outRect.bottom = 0;
            }else if(index == headerCount - 2){
                outRect.bottom = ScreenUtils.dp2px(10);
            }else if(index == headerCount - 1){
                //header里最后一个item，都用这个间距
                outRect.bottom = ScreenUtils.dp2px(10);
            }else{
                // Counts items through the layout manager, so only the final adapter item gets no
                // gap.
                outRect.bottom = (index < (childCount - 1) ? mLineHeight : 0);
            }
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

            // Skips the final item, matching the zero offset that getItemOffsets gives it.
            if (index < (childCount - 1)) {
                int top = child.getBottom();
                int bottom = top;
                int headerCount = mRecycleViewAdapter != null ? mRecycleViewAdapter.getHeadCount() : 0;
                if(index == headerCount - 3){
                    bottom = top + 0;
                }else if(index == headerCount - 2){
                    bottom = top + ScreenUtils.dp2px(10);
                }else if(index == headerCount - 1){
                    //header里最后一个item，都用这个间距
                    bottom = top + ScreenUtils.dp2px(10);
                }else{
                    bottom = top + mLineHeight;
                }

                // Paints the background band first, then draws the line colour over the same band,
                // narrowed when inset so the margins keep the background colour.
                mPaint.setColor(mLineBackColor);
                c.drawRect(left, top, right, bottom, mPaint);

                mPaint.setColor(mLineColor);
                // The test is index > headCount, so the first row after the header, whose index
                // equals headCount, draws its line full width.
                if(!mNewsFirstMatchPartent && mRecycleViewAdapter != null && index > mRecycleViewAdapter.getHeadCount()){
                    left += ScreenUtils.dp2px(16);
                    right -= ScreenUtils.dp2px(16);
                }

                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
