/*
 * Base for a background log writer. start launches a thread running run, at most once until stop
 * is called, and addLog queues lines in a list that is locked for each add.
 */
package com.syvero.tshare.store.logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 输出打印日志线程
 */
public class LogRunnable implements Runnable {


    private boolean isRun;

    protected final List<String> mPrintStreamOutList = new ArrayList<String>();

    protected void start() throws Exception {
        if (!isRun) {
            new Thread(this).start();
            isRun = true;
        }
    }

    protected void stop() throws Exception {
        if (isRun) {
            release();
            isRun = false;
        }
    }

    protected boolean isRun() {
        return isRun;
    }

    /**
     * Hook called by stop before the running flag clears.
     */
    protected void release() throws Exception {

    }

    @Override
    public void run() {

    }

    protected void addLog(String str) {
        synchronized (mPrintStreamOutList) {
            mPrintStreamOutList.add(str);
        }
    }
}
