/*
 * Holds one shared pool of four fixed threads; tasks beyond four wait in its queue.
 */
package com.calsatec.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The message module's shared background thread pool.
 */
public class IMThreadPool {

    public static final ExecutorService mThreadPoolExecutor = Executors.newFixedThreadPool(4);
}
