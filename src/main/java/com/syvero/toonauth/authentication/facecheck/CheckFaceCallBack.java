/*
 * Every living check ends in exactly one of these two calls.
 */
package com.syvero.toonauth.authentication.facecheck;

/**
 * Result of a living check: the best face picture, or a failure.
 */
public interface CheckFaceCallBack {

    void onSuccess(byte[] bestFaceByte);

    void onFail();
}
