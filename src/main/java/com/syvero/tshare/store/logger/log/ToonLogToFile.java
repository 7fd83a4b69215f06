/*
 * Gives Logger's file writer a new ToonLogRunnable each time reBuildRunnable is called, ignoring
 * the runnable passed in.
 */
package com.syvero.tshare.store.logger.log;

import com.syvero.tshare.store.logger.LogRunnable;
import com.syvero.tshare.store.logger.LogToFile;

public class ToonLogToFile extends LogToFile {

    @Override
    public void reBuildRunnable(LogRunnable runnable) {
        mLogRunnable = new ToonLogRunnable();
    }
}
