/*
 * Spinning loading icon. showPullDowning starts an endless counter-clockwise turn every 1500 ms,
 * showPullDowned starts an endless clockwise turn every 666 ms, and dismissPullDown stops and
 * hides the icon. The isLoading flag keeps showPullDowning from restarting a spin it already
 * started. Each animation object is built once and then reused with new settings, and a message
 * delivered to MyHandler also calls dismissPullDown.
 */
package com.syvero.forum.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.forum.R;

/**
 * @desc 加载动画视图，旋转显示加载图标
 */
public class ForumLoadingAnimDialogView extends LinearLayout {
    private ImageView loadImageView;

    private RotateAnimation rotateAnimationNi, rotateAnimationShun;
    private Context mContext;
    /**
     * Set only by showPullDowning; cleared by dismissPullDown and when either animation ends.
     */
    private boolean isLoading = false;

    public ForumLoadingAnimDialogView(Context context) {
        super(context, null);
        this.mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.mContext = context;
        initTestLoadingView();
    }

    public ForumLoadingAnimDialogView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initTestLoadingView();
    }

    private void initTestLoadingView() {
        // Inflated into this layout itself, which becomes the parent of the loaded views.
        View loadingView = LayoutInflater.from(mContext).inflate(R.layout.dialog_forum_loading_anmi_view, this);
        loadImageView = (ImageView) loadingView.findViewById(R.id.iv_loading);
    }

    /**
     * Any message dismisses the spinner; the no-argument Handler binds to the Looper of the thread
     * that creates it.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dismissPullDown();
        }
    }

    /**
     * toDegrees only takes effect when the animation is first built; later calls reuse the first
     * angle and only change the other settings.
     */
    private RotateAnimation showLoadingViewClockwise(float toDegrees, int repeat, long duration, Interpolator interpolatorTmp, Animation.AnimationListener listenerTmp) {
        if (rotateAnimationShun == null) {
            rotateAnimationShun = new RotateAnimation(0.0f, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationShun.setInterpolator(interpolatorTmp);
        rotateAnimationShun.setRepeatCount(repeat);
        // fillAfter keeps the last rotation angle on the icon after the animation ends.
        rotateAnimationShun.setFillAfter(true);
        rotateAnimationShun.setDuration(duration);
        rotateAnimationShun.setAnimationListener(listenerTmp);
        return rotateAnimationShun;
    }

    /**
     * Same caching as the clockwise builder, with repeat fixed at -1 (endless), so it stops only
     * through clearAnimation.
     */
    private RotateAnimation showLoadingView(float toDegrees, long duration, Interpolator interpolatorTmp) {
        if (rotateAnimationNi == null) {
            rotateAnimationNi = new RotateAnimation(0.0f, toDegrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        rotateAnimationNi.setInterpolator(interpolatorTmp);
        rotateAnimationNi.setRepeatCount(-1);
        rotateAnimationNi.setFillAfter(true);
        rotateAnimationNi.setDuration(duration);
        rotateAnimationNi.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isLoading = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return rotateAnimationNi;
    }

    public void showPullDowning() {
        // The flag is set after starting, so calling this again while spinning does nothing.
        if (!isLoading) {
            loadImageView.setVisibility(VISIBLE);
            loadImageView.startAnimation(showLoadingView(-359f, 1500, new LinearInterpolator()));
            isLoading = true;
        }

    }

    /**
     * Not guarded by isLoading and never sets it, so it always restarts the spin, and a later
     * showPullDowning can still replace it.
     */
    public void showPullDowned() {
        loadImageView.setVisibility(VISIBLE);
        loadImageView.startAnimation(showLoadingViewClockwise(359f, -1, 666, new LinearInterpolator(), new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isLoading = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }));
    }


    /**
     * Resets isLoading so the next showPullDowning starts again.
     */
    public void dismissPullDown() {
        loadImageView.clearAnimation();
        loadImageView.setVisibility(GONE);
        isLoading = false;
    }

}
