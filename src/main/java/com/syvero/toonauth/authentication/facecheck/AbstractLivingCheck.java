/*
 * Base of each liveness SDK wrapper: a subclass starts its check from an activity and reports
 * through the one static callback.
 */
package com.syvero.toonauth.authentication.facecheck;

import android.app.Activity;

/**
 * One face liveness SDK. Its pages report through the shared callback, which the caller sets
 * before startLivingCheck.
 */
public abstract class AbstractLivingCheck {

    /**
     * Static, so one callback serves every SDK and page; setting it again replaces the earlier
     * one.
     */
    public static CheckFaceCallBack mCallBack;

    public abstract void startLivingCheck(Activity activity);
}
