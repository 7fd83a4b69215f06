/*
 * Callbacks for photo taps and for the video viewer's back and more buttons.
 */
package com.calsatec.chat.interfaces;

public interface PhotoTapListener {

    void onPhotoTap(int color, boolean fullScreen);

    void onVideoBackPress();

    void onVideoMorePress(String url, String localUrl);
}
