package com.syvero.tcontactcommon.utils;

/**
 * The shared worker threads of the app (tutils' ThreadPool).
 */
public class ThreadPool extends com.syvero.tutils.ThreadPool {
}
