/*
 * Host callback receiving an integer status and a refresh request.
 */
package com.syvero.customhomepage.listener;

public interface HeadFragmentCallback {
    void  setStatus(int status);
    void onRefresh();
}
