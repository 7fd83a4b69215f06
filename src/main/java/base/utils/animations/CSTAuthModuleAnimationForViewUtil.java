/*
 * Builds and starts ObjectAnimator instances for a view's translationX or translationY, alpha and
 * rotation, taking the view, values, durations and listeners from parameter objects. The translate
 * methods share one rule set: start defaults to 0, end to 360, and duration is 1000 ms. With no
 * view, nothing animates and a verbose log line is written. The alpha and rotation methods take
 * every value from their parameter object and do nothing when it is null.
 */
package base.utils.animations;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

public class CSTAuthModuleAnimationForViewUtil {

    private static final String TAG = CSTAuthModuleAnimationForViewUtil.class.getName();
    private static final String PROMPT = "没有传入需要移动的view!";

    private static final String TRANSLATION_Y = "translationY";
    private static final String TRANSLATION_X = "translationX";
    private static final String ALPHA = "alpha";
    private static final String ROTATION = "rotation";

    /**
     * Locks the instance, while translateXSyn and translateSyn lock the class; the locks cover
     * only building and starting the animator, since the animation itself runs on the animator's
     * timing.
     */
    public synchronized void translateYSyn(CSTAuthModuleTranslateParams translateParams) {
        translateSyn(translateParams, TRANSLATION_Y);
    }

    public static synchronized void translateXSyn(CSTAuthModuleTranslateParams translateParams) {
        translateSyn(translateParams, TRANSLATION_X);
    }

    /**
     * 同步移动view
     */
    private synchronized static void translateSyn(CSTAuthModuleTranslateParams translateParams, String tranType) {

        // A parameter equal to its default counts as unset, so the default applies. Example:
        // startY 0 and endY 200 animate translationY from 0 to 200 over 1000 ms.
        float start = 0;
        float end = 360;
        View view = null;
        int duration = 1000;

        if (null != translateParams) {
            // tranType comes only from the two wrappers above, so it is always one of the
            // translation property names.
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != 0) {
                    start = translateParams.getStartY();
                }
                if (translateParams.getEndY() != 360) {
                    end = translateParams.getEndY();
                }
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != 0) {
                    start = translateParams.getStartX();
                }
                // The X translation takes its end value from getEndX.
                if (translateParams.getEndX() != 360) {
                    end = translateParams.getEndX();
                }
            }
            if (null != translateParams.getView()) {
                view = translateParams.getView();
            }
        }

        if (null != view) {
            // The name also serves as the animated property, so the view's setTranslationY or
            // setTranslationX receives the values.
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(tranType, start, end);
            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view, pvhY);
            // translateParams is non-null here, because view is only set from it.
            if (null != translateParams.getTranslateAnimationListener()) {
                anim.addListener(translateParams.getTranslateAnimationListener());
            }
            anim.setDuration(duration).start();
        } else {
            Log.v(TAG, PROMPT);
        }
    }

    public void translateXAsy(CSTAuthModuleTranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_X);
    }

    public void translateYAsy(CSTAuthModuleTranslateParams translateParams) {
        translateAsy(translateParams, TRANSLATION_Y);
    }

    /**
     * 异步移动view
     */
    private static void translateAsy(CSTAuthModuleTranslateParams translateParams, String tranType) {

        float start = 0;
        float end = 360;
        View view = null;
        int duration = 1000;

        if (null != translateParams) {
            if (TextUtils.equals(TRANSLATION_Y, tranType)) {
                if (translateParams.getStartY() != 0) {
                    start = translateParams.getStartY();
                }
                if (translateParams.getEndY() != 360) {
                    end = translateParams.getEndY();
                }
            } else if (TextUtils.equals(TRANSLATION_X, tranType)) {
                if (translateParams.getStartX() != 0) {
                    start = translateParams.getStartX();
                }
                if (translateParams.getEndX() != 360) {
                    end = translateParams.getEndX();
                }
            }
            if (null != translateParams.getView()) {
                view = translateParams.getView();
            }
        }

        if (null != view) {
            // Same defaults and X/Y selection as translateSyn, but the animator is built directly
            // from the property name.
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, tranType, start, end);
            anim.setDuration(1000).start();
            if (null != translateParams.getTranslateAnimationListener()) {
                anim.addListener(translateParams.getTranslateAnimationListener());
            }
            anim.setDuration(duration).start();
        } else {
            Log.v(TAG, PROMPT);
        }

    }

    /**
     * 使指定view对象异步渐变
     */
    public static void alptaAsy(CSTAuthModuleAlptaParams alptaParams) {
        if (null != alptaParams) {
            // Animates alpha from getStartAlpha to getEndAlpha over getDuration milliseconds; the
            // listener is added before start, so it receives the start callback.
            ObjectAnimator anim = ObjectAnimator.ofFloat(alptaParams.getView(), ALPHA, alptaParams.getStartAlpha(), alptaParams.getEndAlpha());
            if (null != alptaParams.getAlphaAnimationListener()) {
                anim.addListener(alptaParams.getAlphaAnimationListener());
            }
            anim.setDuration(alptaParams.getDuration());
            anim.start();
        }
    }

    /**
     * 旋转Tips
     */
    public static ObjectAnimator rotationAsy(CSTAuthModuleRotationParams rotationParams) {
        // Returns the started animator so the caller can cancel it, which matters when the repeat
        // count keeps it running; the result is null when rotationParams is null.
        ObjectAnimator objectAnimator = null;

        if (null != rotationParams) {
            objectAnimator = ObjectAnimator.ofFloat(rotationParams.getView(), ROTATION, rotationParams.getStartDegrees(), rotationParams.getEndDegrees());
            if (null != rotationParams.getRotationAnimationListener()) {
                objectAnimator.addListener(rotationParams.getRotationAnimationListener());
            }
            // The repeat count counts extra plays: a count of 2 plays the rotation three times in
            // total.
            objectAnimator.setRepeatCount(rotationParams.getRepeatCount());
            objectAnimator.setDuration(rotationParams.getDuration());
            objectAnimator.start();
        }
        return objectAnimator;
    }


}
