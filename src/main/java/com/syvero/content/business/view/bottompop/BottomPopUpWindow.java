/*
 * A popup anchored at the bottom of the screen. It lists BottomPopUpBean entries in a
 * RecyclerView, with an optional separate last item below them, and is configured through Builder.
 * The constructor inflates the layout, connects the adapter and divider, installs the
 * tap-above-to-dismiss handler and applies the padded or flat style. Showing plays a fade-in of
 * the backdrop and a slide-up of the content. dismiss plays the reverse and closes the window only
 * when the slide ends. The adapter reads mList on every bind, so the list passed in is used
 * directly.
 */
package com.syvero.content.business.view.bottompop;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.content.business.R;

import java.util.List;

public class BottomPopUpWindow extends PopupWindow {

    private final Context mContext;
    private final List<BottomPopUpBean> mList;
    /**
     * The container that slides in and out. Its top edge is also the line above which a tap
     * dismisses.
     */
    private final View mLinear;
    private final TextView mLastItemView;
    /**
     * The full-size backdrop that fades in and out. It is transparent or translucent depending on
     * the Builder flag.
     */
    private final View mBgView;

    private RecyclerView mRecyclerView;
    private ViewGroup mRootView;
    /**
     * 0 means the gravity from the layouts is kept, both for list items and for the last item.
     */
    private final int mGravity;

    private BottomPopUpWindow(Context context, List<BottomPopUpBean> list, final BottomPopUpBean lastItem,
                              boolean needPadding, boolean transparentBg, int gravity) {
        super(context);
        this.mContext = context;
        this.mList = list;
        this.mGravity = gravity;

        // Inflated with no root, so the popup's size comes from setWidth and setHeight below.
        mRootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.content_widget_bottom_pop, null);
        mLinear = mRootView.findViewById(R.id.content_widget_bottom_op_linear);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.content_widget_bottom_op_rv);


        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRecyclerView.addItemDecoration(new CustomDivider());

        mRecyclerView.setAdapter(new CustomAdapter());

        //touch outside to dismiss
        mRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_UP is checked, and its y is compared with mLinear's top edge. For
                // example, a lift at y 300 with the top at 900 dismisses. The handler returns
                // true, so the root consumes every touch that reaches it.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getY() < mLinear.getTop()) {
                        // 坐标在区域之外
                        dismiss();
                    }
                }
                return true;
            }
        });

        // With no last item, the view stays as inflated and gets no text or click handler.
        final boolean hasCancel = lastItem != null;
        mLastItemView = (TextView) mRootView.findViewById(R.id.content_widget_bottom_op_last);
        if (hasCancel) {
            mLastItemView.setText(lastItem.content);
            mLastItemView.setVisibility(View.VISIBLE);
            mLastItemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callback forms are called when present, the deprecated one first.
                    // Neither form closes the popup by itself.
                    if (lastItem.itemClickListener != null) {
                        lastItem.itemClickListener.onItemClick(v);
                    }
                    if (lastItem.onItemClickListener != null) {
                        lastItem.onItemClickListener.onItemClick(v, BottomPopUpWindow.this);
                    }
                }
            });

            if (mGravity != 0) {
                mLastItemView.setGravity(mGravity);
            }
        }

        //set padding when show like a list dialog,wo need some padding and background.
        if (needPadding) {
            // A dimension resource pads the container left and right, and at the bottom only when
            // a last item exists. Both blocks get the item background drawable.
            int padding = (int) mContext.getResources().getDimension(R.dimen.dimen_10);
            mLinear.setPadding(padding, 0, padding, hasCancel ? padding : 0);
            mRecyclerView.setBackgroundResource(R.drawable.content_pop_item_bg);
            mLastItemView.setBackgroundResource(R.drawable.content_pop_item_bg);
        } else {
            // Without padding, the list and the last item share one flat color and sit edge to
            // edge.
            int color = ContextCompat.getColor(mContext, R.color.c4);
            mRecyclerView.setBackgroundColor(color);
            mLastItemView.setBackgroundColor(color);
        }

        // Full width, with height sized to the content.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        //设置popwindow范围外可点击
        this.setOutsideTouchable(true);

        mBgView = mRootView.findViewById(R.id.content_widget_bottom_op_bg);
        // The backdrop is fully transparent or translucent according to the Builder flag.
        mBgView.setBackgroundResource(transparentBg ? R.color.transparent : R.color.translucent);

        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transparent)));

        // 设置弹出窗体的布局
        this.setContentView(mRootView);
    }

    /**
     * Does nothing for a null activity. When the content view is a FrameLayout, an empty full-size
     * view is added on top of it and used as the anchor; otherwise the content view itself is the
     * anchor. Both paths go through the overridden showAtLocation, so the entry animation plays.
     */
    public void showAtBottom(Activity context) {
        if (context == null) {
            return;
        }

        ViewGroup view = (ViewGroup) context.getWindow().findViewById(android.R.id.content);

        if (view instanceof FrameLayout) {
            final View popView = new View(context.getApplicationContext());
            FrameLayout.LayoutParams layoutparams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            view.addView(popView, view.getChildCount(), layoutparams);
            this.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        } else {
            this.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // The animation starts after super has put the content on screen.
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        withAnimation(true, null);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        // Same order as in showAsDropDown: show first, then animate in.
        super.showAtLocation(parent, gravity, x, y);
        withAnimation(true, null);
    }

    @Override
    public void dismiss() {
        // The window is closed only from onAnimationEnd of the slide-out. The listener is attached
        // to the translate animation only, which has the same 150 ms duration as the fade.
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                BottomPopUpWindow.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        withAnimation(false, listener);
    }

    /**
     * The entry lasts 200 ms: the backdrop fades from 0 to 1 alpha, and mLinear slides from one of
     * its own heights below its place to 0. The exit lasts 150 ms and runs in reverse. For
     * example, a 600 px tall mLinear enters at an offset of +600 and ends at 0.
     */
    private void withAnimation(boolean in, Animation.AnimationListener listener) {
        int duration = in ? 200 : 150;
        //alpha animation
        AlphaAnimation alphaAnimation = new AlphaAnimation(in ? 0 : 1, in ? 1 : 0);
        alphaAnimation.setDuration(duration);
        //translate animation
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, in ? 1f : 0f,
                Animation.RELATIVE_TO_SELF, in ? 0f : 1f);
        translateAnimation.setDuration(duration);
        translateAnimation.setAnimationListener(listener);
        //start
        mBgView.startAnimation(alphaAnimation);
        mLinear.startAnimation(translateAnimation);
    }

    /**
     * Collects options and builds a popup only in createPopWindow. Each call builds a new window
     * from the current settings.
     */
    public static class Builder {

        private List<BottomPopUpBean> dataList;
        private BottomPopUpBean lastItem;
        private final Context context;
        private boolean transparentBg;
        /**
         * Defaults to 0, which leaves the gravity from the layouts unchanged.
         */
        private int textGravity;
        private boolean needPadding;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setList(List<BottomPopUpBean> list) {
            this.dataList = list;
            return this;
        }

        public Builder needTransparentBg(boolean b) {
            this.transparentBg = b;
            return this;
        }

        public Builder setDividerHeight(int height) {
            this.mDividerHeight = height;
            return this;
        }

        public Builder setMaxHeight(int maxHeight) {
            this.maxHeight = maxHeight;
            return this;
        }

        public Builder setMaxLine(int maxLine) {
            this.maxLine = maxLine;
            return this;
        }

        public Builder setLastItem(BottomPopUpBean lastItem) {
            this.lastItem = lastItem;
            return this;
        }

        public Builder setTextGravity(int textGravity) {
            this.textGravity = textGravity;
            return this;
        }

        /**
         * 设置padding会被做成list样式，不然就是底部SheetUp的样式
         *
         * @param needPadding 需要padding
         */
        public Builder needPadding(boolean needPadding) {
            this.needPadding = needPadding;
            return this;
        }


        private int maxHeight;

        private int mDividerHeight;

        private int maxLine;

        //使用方法{@link Builder#setList(List)}.{@link Builder#createPopWindow()}
        public BottomPopUpWindow createPopWindow() {
            // A null dataList gives an empty list, because the adapter treats a null mList as zero
            // items.
            BottomPopUpWindow popUpWindow = new BottomPopUpWindow(context, dataList, lastItem, needPadding, transparentBg, textGravity);
            return popUpWindow;
        }
    }

    /**
     * Item count and binding both read the enclosing window's mList.
     */
    private class CustomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.content_widget_bottom_pop_item, parent, false);
            return new CustomViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            View itemView = holder.itemView;
            TextView itemTv = (TextView) itemView.findViewById(R.id.content_widget_bottom_pop_tv);
            // The null checks let the adapter work with a null mList or a missing TextView; such a
            // row is left unbound.
            BottomPopUpBean bean = mList != null ? mList.get(position) : null;
            if (itemTv != null && bean != null) {
                itemTv.setText(bean.getContent());
                // Listeners are read again on each bind, so a recycled row always calls the
                // callbacks of the bean now in it.
                final BottomPopUpBean.ItemClickListener itemClickListener = bean.getItemClickListener();
                final BottomPopUpBean.OnItemClickListener onItemClickListener = bean.getOnItemClickListener();
                itemTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(v);
                        }
                        if (onItemClickListener != null) {
                            //external choice,decide to dismiss by user.
                            onItemClickListener.onItemClick(v, BottomPopUpWindow.this);
                        }
                    }
                });

                // Gravity is applied only when one was configured.
                if (mGravity != 0) {
                    itemTv.setGravity(mGravity);
                }
            }
        }

        @Override
        public int getItemCount() {
            return mList != null ? mList.size() : 0;
        }
    }

    private class CustomViewHolder extends RecyclerView.ViewHolder {

        public CustomViewHolder(View itemView) {
            super(itemView);
        }
    }

    private class CustomDivider extends RecyclerView.ItemDecoration {

        /**
         * One resource value sets both the reserved gap and the drawn divider height, so the two
         * always match.
         */
        private final int dividerHeight = (int) mContext.getResources().getDimension(R.dimen.dimen_1);
        private final Paint paint;

        public CustomDivider() {
            paint = new Paint();
            final int color = ContextCompat.getColor(mContext, R.color.c6);
            paint.setColor(color);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            RecyclerView.Adapter adapter = parent.getAdapter();
            int currentItemIndex = parent.getChildAdapterPosition(view);
            // Every item except the last reserves space below it. With 3 items, positions 0 and 1
            // get the gap and position 2 does not. A view with no adapter position (-1) also gets
            // the gap.
            if (currentItemIndex < adapter.getItemCount() - 1) {
                outRect.bottom = dividerHeight;
            }
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            // The divider spans from the left padding to the right edge minus the right padding.
            int left = parent.getPaddingLeft();
            int right = parent.getRight() - parent.getPaddingRight();
            int childCount = parent.getAdapter().getItemCount();
            // Only attached children are visited, while the last-item test uses the adapter's full
            // count.
            for (int i = 0, len = parent.getChildCount(); i < len; i++) {
                View child = parent.getChildAt(i);
                if (child != null) {
                    //最后一个item不绘制分割线
                    int position = parent.getChildAdapterPosition(child);
                    if (position < childCount - 1) {
                        // Fills exactly the gap that getItemOffsets reserved below the child.
                        int top = child.getBottom();
                        int bottom = child.getBottom() + dividerHeight;
                        c.drawRect(left, top, right, bottom, paint);
                    }
                }
            }
        }
    }

}
