/*
 * Stand-in for com.youth.banner.listener.OnBannerListener (youth Banner library, not served by
 * Maven here).
 */
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
