/*
 * Slides a view sideways by animating a negative left margin between 0 and the hp_px_92 dimension.
 * It also records whether the view was last hidden or shown. The public animHeightToView(int,
 * listener) picks the direction from the requested state and hands it to the private animator.
 * That animator updates the layout on every frame; when it ends, it stores the new state, clears
 * the busy flag and notifies the listener.
 */
package com.syvero.customhomepage.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.syvero.customhomepage.R;

public class AnimatorUtil {

    public static final long DURATION = 100;

    private Context context;

    //隐藏子频道动画高度
    private int mHeaderWidth;

    //动画状态
    private int mStatus;

    //当前自频道展开/折叠状态
    public static final int A_HIDDEN = 1;

    public static final int A_SHOW = 2;

    private View view;

    //动画是否执行完成
    private boolean isFinished = true;

    private AnimStatusListener animStatusListener;

    public AnimatorUtil(Context context, View view) {
        this.context = context;
        this.view = view;
        // Pixel offset used as the full slide distance for both hiding and showing.
        mHeaderWidth = context.getResources().getDimensionPixelOffset(R.dimen.hp_px_92);
    }

    private void animHeightToView(final int start, final int end,
            final AnimStatusListener animStatusListener) {

        ValueAnimator va = ValueAnimator.ofInt(start, end);
        va.setInterpolator(new DecelerateInterpolator());
        // The view's parent must be a LinearLayout, otherwise this cast throws ClassCastException
        // before the animation starts.
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view
                .getLayoutParams();

        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int h = (Integer) animation.getAnimatedValue();
                // Negates the animated value. Hiding runs h from 0 up to mHeaderWidth, so the left
                // margin goes from 0 to -mHeaderWidth and the view moves left by that many pixels;
                // showing runs it back to 0.
                layoutParams.setMargins(-h, 0, 0, 0);
                view.setLayoutParams(layoutParams);
                view.requestLayout();
            }
        });

        va.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (animStatusListener != null) {
                    animStatusListener.onStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A falling range is the show direction (mHeaderWidth down to 0); a rising range
                // is the hide direction.
                if (start > end) {
                    mStatus = A_SHOW;
                } else {
                    mStatus = A_HIDDEN;
                }
                isFinished = true;
                if (animStatusListener != null) {
                    animStatusListener.onFinished();
                }
            }

        });
        va.setDuration(DURATION);
        va.start();
    }

    public void animHeightToView(int isToShow, AnimStatusListener animStatusListener) {
        if (isFinished) {
            // Acts only when no animation is running and the requested state differs from the
            // recorded one. Otherwise the call is dropped, and its listener gets no callback.
            if (mStatus != isToShow) {
                // Marks the helper busy until onAnimationEnd of the started animation sets
                // isFinished back to true.
                isFinished = false;
                if (isToShow == A_HIDDEN) {
                    animHeightToView(0, mHeaderWidth, animStatusListener);
                } else if (isToShow == A_SHOW) {
                    animHeightToView(mHeaderWidth, 0, animStatusListener);
                }
            }
        }
    }

    public boolean isFinished() {
        return isFinished;
    }

    public interface AnimStatusListener {
        void onStart();

        void onFinished();
    }

    public void setAnimStatusListener(
            AnimStatusListener animStatusListener) {
        this.animStatusListener = animStatusListener;
    }

}
