/*
 * Runs property animations on views from parameter objects: translation along X or Y, fade by
 * alpha, and rotation. The translate entry points funnel into two private helpers. These read
 * start, end, view and listener from TranslateParams, fall back to 0, 360 and a 1000 ms duration,
 * and only log a prompt when no view is given. The alpha and rotation methods take view, values,
 * duration and listener straight from their params; rotation also applies a repeat count and
 * returns its animator.
 */
package com.syvero.tframeview.uitls;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;

import com.syvero.tframeview.basic.views.dialog.AlptaParams;
import com.syvero.tframeview.basic.views.dialog.RotationParams;
import com.syvero.tframeview.basic.views.dialog.TranslateParams;
import com.syvero.tlog.TLog;

public class AnimationForViewUtil {
    private static final String TAG = AnimationForViewUtil.class.getName();
    /**
     * Property names handed to ObjectAnimator; they also select which TranslateParams getters the
     * helpers read.
     */
    private static final String TRANSLATION_Y="translationY";
    private  static final String TRANSLATION_X="translationX";
    private static final String ROTATION ="rotation" ;
    private static final String ALPHA = "alpha";
    private static final String PROMPT = "没有传入需要移动的view!";

    /**
     * Static and synchronized on the class, while translateYSyn is an instance method synchronized
     * on its object, so the two do not share a lock.
     */
    public static  synchronized void translateXSyn(final TranslateParams params) {
        translateSyn(params,TRANSLATION_X);
    }

    public synchronized  void translateYSyn(final TranslateParams params) {
        translateSyn(params,TRANSLATION_Y);
    }

    /**
     * tranType picks the axis: translationY reads startY and endY, translationX reads startX and
     * endX, and any other string keeps 0 and 360. A start of 0 or an end of 360 equals the
     * default, so params with startY 50 and endY 360 animate from 50 to 360.
     */
    private static synchronized void translateSyn(final TranslateParams params,String tranType) {
        float pointY1 = 0;
        float pointY2 = 360;
        View mAnimalView = null;//需要移动的view
        int duringTime = 1000;
        Animator.AnimatorListener listener = null;
        if (params != null) {
            if(TextUtils.equals(TRANSLATION_Y,tranType)) {
                pointY1 = params.getStartY() != 0 ? params.getStartY() : pointY1;
                pointY2 = params.getEndY() != 360 ? params.getEndY() : pointY2;
            }else if(TextUtils.equals(tranType,TRANSLATION_X)){
                pointY1 = params.getStartX() != 0 ? params.getStartX() : pointY1;
                pointY2 = params.getEndX() != 360 ? params.getEndX() : pointY2;
            }
            mAnimalView = params.getView() != null ? params.getView() : mAnimalView;
            listener = params.getTranslateAnimationListener() != null ? params.getTranslateAnimationListener()
                    : listener;
        }

        if (mAnimalView != null) {
            // Built through a PropertyValuesHolder, while translateAsy calls ofFloat with the
            // property name; both animate tranType from pointY1 to pointY2.
            PropertyValuesHolder translation = PropertyValuesHolder.ofFloat(tranType, pointY1, pointY2);
            ObjectAnimator yTranslate = ObjectAnimator.ofPropertyValuesHolder(mAnimalView, translation);
            if (listener != null) {
                yTranslate.addListener(listener);
            }
            // Duration stays at 1000 ms; no duration is read from params.
            yTranslate.setDuration(duringTime).start();
        } else {
            TLog.logV(TAG, PROMPT);
        }
    }

    public  void translateXAsy(final TranslateParams params) {
        translateAsy(params,TRANSLATION_X);
    }

    public void translateYAsy(final TranslateParams params) {
        translateAsy(params,TRANSLATION_Y);
    }

    /**
     * Reads params exactly as translateSyn does, but without a lock.
     */
    private static void translateAsy(final TranslateParams params,String tranType) {
        float pointY1 = 0;
        float pointY2 = 360;
        View mAnimalView = null;//需要移动的view
        int duringTime = 1000;
        Animator.AnimatorListener listener = null;
        if (params != null) {
            if(TextUtils.equals(TRANSLATION_Y,tranType)) {
                pointY1 = params.getStartY() != 0 ? params.getStartY() : pointY1;
                pointY2 = params.getEndY() != 360 ? params.getEndY() : pointY2;
            }else if(TextUtils.equals(tranType,TRANSLATION_X)){
                pointY1 = params.getStartX() != 0 ? params.getStartX() : pointY1;
                pointY2 = params.getEndX() != 360 ? params.getEndX() : pointY2;
            }
            mAnimalView = params.getView() != null ? params.getView() : mAnimalView;
            listener = params.getTranslateAnimationListener() != null ? params.getTranslateAnimationListener()
                    : listener;
        }

        if (mAnimalView != null) {

            ObjectAnimator yTranslate = ObjectAnimator.
                    ofFloat(mAnimalView, tranType, pointY1,
                            pointY2);
            yTranslate.setDuration(1000).start();
            if (listener != null) {
                yTranslate.addListener(listener);
            }
            yTranslate.setDuration(duringTime).start();

        } else {
            TLog.logV(TAG, PROMPT);
        }
    }

    /**
     * Does nothing when params is null; otherwise fades the view from startAlpha to endAlpha over
     * the params' duration, attaching the listener only if one is set.
     */
    public static void alptaAsy(AlptaParams params) {
        if (params != null) {
            ObjectAnimator alaphaAnimator = ObjectAnimator.ofFloat(params.getView(), ALPHA, params.getStartAlpha(), params.getEndAlpha());
            if (params.getAlphaAnimationListener() != null) {
                alaphaAnimator.addListener(params.getAlphaAnimationListener());
            }
            alaphaAnimator.setDuration(params.getDuration());
            alaphaAnimator.start();
        }
    }

    /**
     * Returns the started animator, or null when params is null; the repeat count and duration
     * come from params.
     */
    public static ObjectAnimator rotationAsy(RotationParams params) {
        if (params != null) {
            ObjectAnimator rotation = ObjectAnimator.ofFloat(params.getView(), ROTATION, params.getStartDegrees(), params.getEndDegrees());
            if (params.getRotationAnimationListener() != null) {
                rotation.addListener(params.getRotationAnimationListener());
            }
            rotation.setRepeatCount(params.getRepeatCount());
            rotation.setDuration(params.getDuration());
            rotation.start();
            return rotation;
        }else{
            return null;
        }
    }
}
