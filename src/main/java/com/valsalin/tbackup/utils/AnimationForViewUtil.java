/*
 * Runs ObjectAnimator animations on a view for translation, alpha and rotation, reading their
 * settings from parameter objects. The translate helpers start from defaults (start 0, end 360,
 * 1000 ms) and replace a default only when the caller's value differs from it. Without a view they
 * only log a prompt. alptaAsy and rotationAsy take every setting straight from their parameter
 * object and do nothing when it is null. rotationAsy also returns its animator.
 */
package com.valsalin.tbackup.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.view.View;

import com.syvero.tlog.TLog;
import com.valsalin.tbackup.view.AlptaParams;
import com.valsalin.tbackup.view.RotationParams;
import com.valsalin.tbackup.view.TranslateParams;

/**
 * 进行动态属性的view移动。
 */
public class AnimationForViewUtil {
    /**
     * The strings below are property names that ObjectAnimator resolves to View properties by
     * name.
     */
    private static final String TAG = AnimationForViewUtil.class.getName();
    private static final String PROMPT = "没有传入需要移动的view!";
    private static final String TRANSLATION_X = "translationX";
    private static final String TRANSLATION_Y = "translationY";
    private static final String ALPHA = "alpha";
    private static final String ROTATION = "rotation";

    /**移动X坐标*/
    public static synchronized void translateXSyn(TranslateParams asyParams) {
        translateSyn(asyParams, TRANSLATION_X);
    }

    /**移动Y坐标*/
    public synchronized void translateYSyn(TranslateParams asyParams) {
        translateSyn(asyParams, TRANSLATION_Y);
    }

    /**移动XY坐标*/
    private static synchronized void translateSyn(TranslateParams translateParams, String tranType) {
        // 参数初始化
        float start = 0f;
        // 0 and 360 double as "not set" markers. For example, getEndX() of 120 gives end 120,
        // while 360 keeps the default, which is the same number anyway.
        float end = 360f;
        // TranslateParams is not asked for a duration, so translations always last 1000 ms.
        int duration = 1000;
        View needTranView = null;
        Animator.AnimatorListener translateAnimatorListen = null;

        // 赋值
        if (translateParams != null) {

            // 设置起始/结束值
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                start = translateParams.getStartY() != 0f ? translateParams.getStartY() : start;
                end = translateParams.getEndY() != 360f ? translateParams.getEndY() : end;
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                start = translateParams.getStartX() != 0f ? translateParams.getStartX() : start;
                end = translateParams.getEndX() != 360f ? translateParams.getEndX() : end;
            }

            // 赋值
            needTranView = translateParams.getView() != null ?
                    translateParams.getView() : needTranView;

            // A missing listener leaves the animator without one. No listener is ever required.
            translateAnimatorListen = translateParams.getTranslateAnimationListener() != null ?
                    translateParams.getTranslateAnimationListener() : translateAnimatorListen;
        }

        if (needTranView != null) {
            // A single PropertyValuesHolder on tranType gives the same animation as
            // ObjectAnimator.ofFloat on that property.
            PropertyValuesHolder transValues = PropertyValuesHolder.ofFloat(tranType, start, end);
            ObjectAnimator translateObjectAnimator = ObjectAnimator.ofPropertyValuesHolder(needTranView,
                    transValues);

            if (translateAnimatorListen != null) {
                translateObjectAnimator.addListener(translateAnimatorListen);
            }
            translateObjectAnimator.setDuration(duration).start();
        } else {
            TLog.logV(TAG, PROMPT);
        }
    }

    public void translateXAsy(TranslateParams asyParams) {
        translateAsy(asyParams, TRANSLATION_X);
    }

    public void translateYAsy(TranslateParams asyParams) {
        translateAsy(asyParams, TRANSLATION_Y);
    }

    /**
     * Applies the same defaults as translateSyn, but without the class lock.
     */
    private static void translateAsy(TranslateParams translateParams, String tranType) {
        // 参数初始化
        float start = 0f;
        float end = 360f;
        int duration = 1000;
        View needMoveView = null;
        Animator.AnimatorListener animListen = null;

        if (translateParams != null) {
            // 设置起始/结束值
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                start = translateParams.getStartY() != 0f ? translateParams.getStartY() : start;
                end = translateParams.getEndY() != 360f ? translateParams.getEndY() : end;
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                start = translateParams.getStartX() != 0f ? translateParams.getStartX() : start;
                end = translateParams.getEndX() != 360f ? translateParams.getEndX() : end;
            }

            // 赋值
            needMoveView = translateParams.getView() != null ?
                    translateParams.getView() : needMoveView;

            animListen = translateParams.getTranslateAnimationListener() != null ?
                    translateParams.getTranslateAnimationListener() : animListen;
        }

        if (needMoveView != null) {
            ObjectAnimator mObjectAnimator =
                    ObjectAnimator.ofFloat(needMoveView, tranType, start, end);
            mObjectAnimator.setDuration(1000).start();

            if (animListen != null) {
                mObjectAnimator.addListener(animListen);
            }
            mObjectAnimator.setDuration(duration).start();
        } else {
            TLog.logV(TAG, PROMPT);
        }
    }

    /**
     * Unlike the translate helpers there are no defaults here. Start alpha, end alpha and duration
     * all come from alptaParams.
     */
    public static void alptaAsy(AlptaParams alptaParams) {
        if (alptaParams != null) {
            ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(
                    alptaParams.getView(), ALPHA, alptaParams.getStartAlpha(), alptaParams.getEndAlpha());

            if (alptaParams.getAlphaAnimationListener() != null) {
                mObjectAnimator.addListener(alptaParams.getAlphaAnimationListener());
            }
            mObjectAnimator.setDuration(alptaParams.getDuration());
            mObjectAnimator.start();
        }
    }

    public static ObjectAnimator rotationAsy(RotationParams asyParams) {
        ObjectAnimator mObjectAnimator = null;
        if (asyParams != null) {
            // getView() is passed on unchecked, unlike the translate helpers.
            mObjectAnimator = ObjectAnimator.ofFloat(asyParams.getView(),
                    ROTATION, asyParams.getStartDegrees(), asyParams.getEndDegrees());

            if (asyParams.getRotationAnimationListener() != null) {
                mObjectAnimator.addListener(asyParams.getRotationAnimationListener());
            }

            // The repeat count and duration come only from the params object.
            mObjectAnimator.setRepeatCount(asyParams.getRepeatCount());
            mObjectAnimator.setDuration(asyParams.getDuration());
            mObjectAnimator.start();
        }
        // The returned value is null only when asyParams is null. Otherwise it is the already
        // started animator.
        return mObjectAnimator;
    }
}
