/*
 * Starts property animations on Android views from parameter objects: translation along X or Y,
 * alpha fades and rotation. The two translation helpers start from defaults of 0 to 360 over 1000
 * ms, take start, end, view and listener from the params where given, and only log a message when
 * no view is available. The public translate methods just pick the property name and delegate to
 * one of these helpers. The alpha and rotation methods read every value from their params and do
 * nothing when the params are null; only rotation returns its animator.
 */
package com.syvero.phoenix.uitls;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;

import com.syvero.phoenix.basic.view.dialog.AlptaParams;
import com.syvero.phoenix.basic.view.dialog.RotationParams;
import com.syvero.phoenix.basic.view.dialog.TranslateParams;
import com.syvero.tlog.TLog;

public class AnimationForViewUtil {
    private static final String ROTATION = "rotation";
    private static final String TRANSLATION_Y = "translationY";
    private static final String TRANSLATION_X = "translationX";
    private static final String ALPHA = "alpha";
    /**
     * Fully qualified class name, since getName is used here rather than getSimpleName.
     */
    private static final String TAG = AnimationForViewUtil.class.getName();
    private static final String PROMPT = "没有传入需要移动的view!";

    /**
     * 控制view在x方向上移动
     */
    public static synchronized void translateXSyn(TranslateParams translateParams) {
        translateSyn(translateParams, TRANSLATION_X);
    }

    /**
     * 控制view在y方向上移动
     */
    public synchronized void translateYSyn(TranslateParams translateParams) {
        // This method is synchronized on the instance, unlike the static translateXSyn, but
        // translateSyn itself locks the class, so concurrent calls still take turns inside the
        // helper.
        translateSyn(translateParams, TRANSLATION_Y);
    }

    /**
     * 同步方式
     */
    private static synchronized void translateSyn(TranslateParams translateParams, String tranType) {
        // Defaults used when the params are null or hold these same values; the checks below
        // replace a default only with a different value, so startY 50 and endY 360 give an
        // animation from 50 to 360.
        float start = 0;
        float end = 360;
        View view = null;
        int duration = 1000;
        Animator.AnimatorListener translateAnimationListener = null;
        if (translateParams != null) {
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != start)
                    start = translateParams.getStartY();
                if (translateParams.getEndY() != end)
                    end = translateParams.getEndY();
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != start)
                    start = translateParams.getStartX();
                // The X branch reads getEndX, so for TRANSLATION_X the end position comes from the
                // X end value.
                if (translateParams.getEndX() != end)
                    end = translateParams.getEndX();
            }
            if (translateParams.getView() != null)
                view = translateParams.getView();
            if (translateParams.getTranslateAnimationListener() != null)
                translateAnimationListener = translateParams.getTranslateAnimationListener();
        }
        // Without a view the method only logs PROMPT; nothing is animated and the listener is
        // never attached.
        if (view != null) {
            PropertyValuesHolder holder = PropertyValuesHolder.ofFloat(tranType, start, end);
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, holder);
            // The listener is added before start so that it also receives the start event.
            if (translateAnimationListener != null)
                animator.addListener(translateAnimationListener);
            // start returns right away and the animation runs on later frames, so the class lock
            // is held only while the animator is built.
            animator.setDuration(duration).start();
        } else
            TLog.logV(TAG, PROMPT);
    }

    /**
     * 移动动画，可以监听动画移动的事件
     * 异步方式
     */
    public void translateXAsy(TranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_X);
    }

    /**
     * 移动动画，可以监听动画移动的事件
     * 异步方式
     */
    public void translateYAsy(TranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_Y);
    }

    /**
     * 异步方式
     */
    private static void translateAsy(TranslateParams translateParams, String tranType) {
        // Same defaults and override rules as translateSyn, but this variant is not synchronized
        // and builds the animator with ObjectAnimator.ofFloat instead of a PropertyValuesHolder.
        float start = 0;
        float end = 360;
        View view = null;
        int duration = 1000;
        Animator.AnimatorListener translateAnimationListener = null;
        if (translateParams != null) {
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != start)
                    start = translateParams.getStartY();
                if (translateParams.getEndY() != end)
                    end = translateParams.getEndY();
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != start)
                    start = translateParams.getStartX();
                // As in the synchronized variant, the X case takes its end value from getEndX.
                if (translateParams.getEndX() != end)
                    end = translateParams.getEndX();
            }
            if (translateParams.getView() != null)
                view = translateParams.getView();
            if (translateParams.getTranslateAnimationListener() != null)
                translateAnimationListener = translateParams.getTranslateAnimationListener();
        }
        if (view != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, tranType, start, end);
            animator.setDuration(1000).start();
            if (translateAnimationListener != null)
                animator.addListener(translateAnimationListener);
            animator.setDuration(duration).start();
        } else
            TLog.logV(TAG, PROMPT);
    }

    /**
     * 渐现/渐降
     */
    public static void alptaAsy(AlptaParams alptaParams) {
        // Null params skip the animation with no log, unlike the translate helpers.
        if (alptaParams != null) {
            ObjectAnimator objectAnimator_alpha = ObjectAnimator.ofFloat(alptaParams.getView(), ALPHA, alptaParams.getStartAlpha(), alptaParams.getEndAlpha());
            if (alptaParams.getAlphaAnimationListener() != null)
                objectAnimator_alpha.addListener(alptaParams.getAlphaAnimationListener());
            // Duration comes entirely from the params; there is no 1000 ms default here.
            objectAnimator_alpha.setDuration(alptaParams.getDuration());
            objectAnimator_alpha.start();
        }
    }

    /**
     * 功能描述：单一动画
     */
    public static ObjectAnimator rotationAsy(RotationParams rotationParams) {
        // Stays null and is returned as null when rotationParams is null, so callers must check it
        // before cancelling.
        ObjectAnimator objectAnimator_rotation = null;
        if (rotationParams != null) {
            objectAnimator_rotation = ObjectAnimator.ofFloat(rotationParams.getView(), ROTATION, rotationParams.getStartDegrees(), rotationParams.getEndDegrees());
            if (rotationParams.getRotationAnimationListener() != null)
                objectAnimator_rotation.addListener(rotationParams.getRotationAnimationListener());
            // A repeat count of ValueAnimator.INFINITE keeps the rotation running until it is
            // cancelled, and the returned animator is the caller's handle for doing that.
            objectAnimator_rotation.setRepeatCount(rotationParams.getRepeatCount());
            objectAnimator_rotation.setDuration(rotationParams.getDuration());
            objectAnimator_rotation.start();
        }
        return objectAnimator_rotation;
    }
}
