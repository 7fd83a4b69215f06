/*
 * Static helpers that build and start ObjectAnimators on views from parameter objects: translation
 * along X or Y, alpha fade and rotation. The translation paths read start, end, view and listener
 * from TranslateParams, fall back to 0..360, always use 1000 ms, and log instead of animating when
 * no view is given. The alpha and rotation paths use the values in their params directly, and only
 * rotation returns its animator so callers can cancel it later, as IssLoadingDialog does.
 */
package com.syvero.toongine.common.utils.dialog.animal;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.syvero.tframeview.basic.views.dialog.AlptaParams;
import com.syvero.tframeview.basic.views.dialog.RotationParams;
import com.syvero.tframeview.basic.views.dialog.TranslateParams;

public class AnimationForViewUtil {
    /**
     * These names must match View property setters such as setTranslationY, since ObjectAnimator
     * finds the setter from the name at runtime.
     */
    private static final String TRANSLATION_Y = "translationY";
    private static final String TRANSLATION_X = "translationX";
    private static final String ALPHA = "alpha";
    private static final String ROTATION = "rotation";
    private static final String TAG = AnimationForViewUtil.class.getName();
    /**
     * Logged at verbose level whenever a translation is requested without a view.
     */
    private static final String PROMPT = "没有传入需要移动的view!";

    /**
     * 同步-在水平方向移动view
     */
    public static synchronized void translateXSyn(TranslateParams translateParams) {
        translateSyn(translateParams, TRANSLATION_X);
    }

    /**
     * 同步-在垂直方向移动view
     */
    public synchronized void translateYSyn(TranslateParams translateParams) {
        translateSyn(translateParams, TRANSLATION_Y);
    }

    /**
     * Starts from 0 to 360, and a params value replaces a default only when it differs, which ends
     * up the same as copying it; for example startY 0 and endY 200 give translationY 0 to 200 over
     * 1000 ms. A tranType other than the two constants keeps 0..360, and the duration is never
     * taken from the params.
     */
    private static synchronized void translateSyn(TranslateParams translateParams, String tranType) {
        float start = 0;
        float end = 360;
        View view = null;
        int duration = 1000;
        Animator.AnimatorListener animationListener = null;
        if (translateParams != null) {
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != start) {
                    start = translateParams.getStartY();
                }
                if (translateParams.getEndY() != end) {
                    end = translateParams.getEndY();
                }
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != start) {
                    start = translateParams.getStartX();
                }
                if (translateParams.getEndX() != end) {
                    end = translateParams.getEndX();
                }
            }
            if (translateParams.getView() != null) {
                view = translateParams.getView();
            }
            if (translateParams.getTranslateAnimationListener() != null) {
                animationListener = translateParams.getTranslateAnimationListener();
            }
        }
        if (view != null) {
            // The listener is attached before start, so it receives the start callback.
            PropertyValuesHolder pvhTY = PropertyValuesHolder.ofFloat(tranType, start, end);
            ObjectAnimator translateY = ObjectAnimator.ofPropertyValuesHolder(view, pvhTY);
            if (animationListener != null) {
                translateY.addListener(animationListener);
            }
            translateY.setDuration(duration).start();
        } else {
            Log.v(TAG, PROMPT);
        }
    }

    /**
     * 异步-在水平方向移动view
     */
    public void translateXAsy(TranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_X);
    }

    /**
     * 异步-在垂直方向移动view
     */
    public void translateYAsy(TranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_Y);
    }

    /**
     * Reads its params the same way as translateSyn but takes no lock and builds the animator with
     * ObjectAnimator.ofFloat.
     */
    private static void translateAsy(TranslateParams translateParams, String tranType) {
        float start = 0;
        float end = 360;
        int duration = 1000;
        View view = null;
        Animator.AnimatorListener animationListener = null;
        if (translateParams != null) {
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != start) {
                    start = translateParams.getStartY();
                }
                if (translateParams.getEndY() != end) {
                    end = translateParams.getEndY();
                }
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != start) {
                    start = translateParams.getStartX();
                }
                if (translateParams.getEndX() != end) {
                    end = translateParams.getEndX();
                }
            }
            if (translateParams.getView() != null) {
                view = translateParams.getView();
            }

            if (translateParams.getTranslateAnimationListener() != null) {
                animationListener = translateParams.getTranslateAnimationListener();
            }
        }
        if (view != null) {
            ObjectAnimator translateY = ObjectAnimator.ofFloat(view, tranType, start, end);
            translateY.setDuration(1000).start();
            if (animationListener != null) {
                translateY.addListener(animationListener);
            }
            translateY.setDuration(duration).start();
        } else {
            Log.v(TAG, PROMPT);
        }
    }

    /**
     * @des 异步-实现透明度渐变
     */
    public static void alptaAsy(AlptaParams alptaParams) {
        // Only a null params object is skipped, and silently; the view, alpha range and duration
        // are used exactly as given.
        if (alptaParams != null) {
            ObjectAnimator objAnimator = ObjectAnimator.ofFloat(alptaParams.getView(), ALPHA, alptaParams.getStartAlpha(), alptaParams.getEndAlpha());
            if (alptaParams.getAlphaAnimationListener() != null) {
                objAnimator.addListener(alptaParams.getAlphaAnimationListener());
            }
            objAnimator.setDuration(alptaParams.getDuration());
            objAnimator.start();
        }

    }

    /**
     * 异步-实现view的旋转
     */
    public static ObjectAnimator rotationAsy(RotationParams rotationParams) {
        // Returns null when params is null, so a caller that keeps the result must check before
        // canceling it.
        ObjectAnimator objAnimator = null;
        if (rotationParams != null) {
            objAnimator = ObjectAnimator.ofFloat(rotationParams.getView(), ROTATION, rotationParams.getStartDegrees(), rotationParams.getEndDegrees());
            if (rotationParams.getRotationAnimationListener() != null) {
                objAnimator.addListener(rotationParams.getRotationAnimationListener());
            }
            // The repeat count is set before start; with ValueAnimator.INFINITE, as
            // IssLoadingDialog passes, the 0 to 360 turn repeats every 2000 ms until cancel is
            // called.
            objAnimator.setRepeatCount(rotationParams.getRepeatCount());
            objAnimator.setDuration(rotationParams.getDuration());
            objAnimator.start();
        }
        return objAnimator;
    }
}
