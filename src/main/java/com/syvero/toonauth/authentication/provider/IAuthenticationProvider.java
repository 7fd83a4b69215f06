/*
 * Contract for opening the real-name level page and the real-name capture screen from a given
 * activity.
 */
package com.syvero.toonauth.authentication.provider;

import android.app.Activity;

public interface IAuthenticationProvider {

    /**
     * 实名认证等级页
     */
    public void openAuthenticationLevelPage(Activity activity);

    /**
     * 实名认证拍摄页
     */
    public void openBJCameraActivity(Activity activity, String fromId, int aspectX, int aspectY);
}
