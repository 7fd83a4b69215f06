/*
 * Loading dialog fragment that inflates a Lottie animation view and starts it as soon as the view
 * is created; the overridden dismiss() cancels it before closing.
 */
package com.syvero.toon.view.dialog;

import android.app.DialogFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.syvero.toon.view.R;

public class ToonLoadingDialog extends DialogFragment {

    private LottieAnimationView mAnimationView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container, since the dialog adds the returned view itself.
        View rootView = inflater.inflate(R.layout.dialog_common_loading, container, false);
        mAnimationView = (LottieAnimationView) rootView.findViewById(R.id.lav_dialog_loading);
        mAnimationView.playAnimation();
        return rootView;
    }

    @Override
    public void dismiss() {
        // Stops the animation before dismissing, if onCreateView has set mAnimationView.
        if (mAnimationView != null) {
            mAnimationView.cancelAnimation();
        }
        super.dismiss();
    }
}
