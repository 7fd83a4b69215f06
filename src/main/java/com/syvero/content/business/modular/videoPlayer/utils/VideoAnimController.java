/*
 * Animates an AnimImageView between a given source rectangle and a target size centred on the
 * screen. showPicAnim grows it from the source into the centre over 350 ms on a decelerating
 * curve, and hidePicAnim runs the reverse over 300 ms. Width, height, x and y change together in
 * one AnimatorSet. The optional listener hears when each set ends, and also when the hide starts.
 */
package com.syvero.content.business.modular.videoPlayer.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

import com.syvero.content.business.modular.videoPlayer.widget.AnimImageView;
import com.syvero.content.business.util.ScreenUtils;

public class VideoAnimController {

    private static final int DURATION_350 = 350;
    private static final int DURATION_300 = 300;

    public void showPicAnim(final AnimImageView imageView, int imageViewWidth, int imageViewHeight, final int targetWidth, final int targetHeight, int xPosition, int yPosition, final AnimationListener animationListener) {
        // Top-left corner that centres the target: on a 1080-pixel-wide screen, a 720-wide target
        // gives 540 - 360 = 180, and integer division drops odd halves.
        int x = ScreenUtils.widthPixels / 2 - targetWidth / 2;
        int y = ScreenUtils.heightPixels / 2 - targetHeight / 2;

        ObjectAnimator animatorWidth = new ObjectAnimator();
        // ObjectAnimator finds the setter by property name, so AnimImageView must expose
        // setObjWidth and setObjHeight taking an int.
        animatorWidth = ObjectAnimator.ofInt(imageView, "objWidth", imageViewWidth, targetWidth);

        ObjectAnimator animatorHeight = new ObjectAnimator();
        animatorHeight = ObjectAnimator.ofInt(imageView, "objHeight", imageViewHeight, targetHeight);

        ObjectAnimator animatorX = new ObjectAnimator();
        // x and y are View coordinates, animated as floats from the source position to the centred
        // corner.
        animatorX = ObjectAnimator.ofFloat(imageView, "x", xPosition, x);

        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY = ObjectAnimator.ofFloat(imageView, "y", yPosition, y);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.playTogether(animatorWidth, animatorHeight, animatorX, animatorY);
        animatorSet.setDuration(DURATION_350);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }
        });
        animatorSet.start();
    }

    public void hidePicAnim(final AnimImageView imageView, int imageViewWidth, int imageViewHeight, int targetWidth, int targetHeight, int xPosition, int yPosition, final AnimationListener animationListener) {

        ObjectAnimator animatorWidth = new ObjectAnimator();
        // Same four properties as showPicAnim, but from the centred target back to the source size
        // and position; the start corner is recomputed here, so the target size must match the one
        // used to show.
        animatorWidth = ObjectAnimator.ofInt(imageView, "objWidth", targetWidth, imageViewWidth);

        ObjectAnimator animatorHeight = new ObjectAnimator();
        animatorHeight = ObjectAnimator.ofInt(imageView, "objHeight", targetHeight, imageViewHeight);

        ObjectAnimator animatorX = new ObjectAnimator();
        animatorX = ObjectAnimator.ofFloat(imageView, "x", ScreenUtils.widthPixels / 2 - targetWidth / 2, xPosition);

        ObjectAnimator animatorY = new ObjectAnimator();
        animatorY = ObjectAnimator.ofFloat(imageView, "y", ScreenUtils.heightPixels / 2 - targetHeight / 2, yPosition);

        AnimatorSet animatorSet = new AnimatorSet();
        // No interpolator is set here, so each animator keeps its default curve instead of the
        // decelerating one used on show.
        animatorSet.playTogether(animatorWidth, animatorHeight, animatorX, animatorY);
        animatorSet.setDuration(DURATION_300);
        animatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationEnd();
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                if (animationListener != null) {
                    animationListener.onAnimationStart();
                }
            }
        });
        animatorSet.start();
    }

    public interface AnimationListener {

        void onAnimationStart();

        void onAnimationEnd();
    }
}
