/*
 * A TextView that animates its own visibility with ViewPropertyAnimator. showCancel stops any
 * running fade, prepares the view and fades alpha to 1 or 0 over DURATION. When hiding, GONE is
 * set only once the fade ends, so the button stays laid out while it fades. An optional listener
 * is forwarded the start and end events.
 */
package com.syvero.tcontact;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The cancel button beside the search field: it fades in when search starts and out when it ends.
 */
public class ViewSwitcher extends TextView {

    /**
     * Milliseconds; the same length is used for fading in and fading out.
     */
    private static final long DURATION = 200;

    public ViewSwitcher(Context context) {
        // Delegates with null attributes so the default-text step in the main constructor always
        // runs.
        this(context, null);
    }

    public ViewSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Text given through XML attributes is kept; only an empty text gets the default cancel
        // label.
        if (getText().length() == 0) {
            setText(R.string.contact_cancel);
        }
    }

    public void showCancel(boolean show) {
        showCancel(show, null);
    }

    /**
     * The listener hears the fade's start and end; hiding ends with the button gone.
     */
    public void showCancel(final boolean show, final Animator.AnimatorListener listener) {
        // Stops an unfinished earlier fade so that only the new one drives alpha from here on.
        animate().cancel();
        if (show) {
            // Starting at alpha 0 with the view visible makes a show always fade in from
            // transparent, even if the view was half faded or GONE.
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(show ? 1f : 0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // show is captured as final, so this end step acts on the request that started
                // this particular fade.
                if (!show) {
                    setVisibility(GONE);
                }
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        }).start();
    }
}
