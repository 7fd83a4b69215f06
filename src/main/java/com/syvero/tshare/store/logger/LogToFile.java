/*
 * Writes logs to local storage by formatting each message and queuing it on a LogRunnable, whose
 * thread does the writing. Subclasses provide the runnable through reBuildRunnable, which the
 * constructor calls before openPrint starts it. Messages that arrive while the runnable is missing
 * or stopped are dropped. The print and output methods are synchronized on this writer.
 */
package com.syvero.tshare.store.logger;

public abstract class LogToFile implements ILogToLocal {

    protected LogRunnable mLogRunnable;

    protected boolean isOpen = true;

    public LogToFile() {
        // Receives the still-null field, so the subclass must create and assign the runnable
        // itself, and it runs before subclass field initializers.
        reBuildRunnable(mLogRunnable);
        openPrint();
    }

    @Override
    public void openPrint() {
        try {
            if (isOpen) {
                if (mLogRunnable != null) {
                    // Guarded so that a second open does not start a second thread.
                    if (!mLogRunnable.isRun()) {
                        mLogRunnable.start();
                    }
                }
            }
        } catch (Exception e) {
            // Start and stop failures are only printed, so callers never see them.
            e.printStackTrace();
        }
    }

    @Override
    public void closePrint() {
        try {
            if (isOpen) {
                if (mLogRunnable != null) {
                    if (mLogRunnable.isRun()) {
                        mLogRunnable.stop();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public synchronized void startPrint(String tag, String msg) {
        if (isOpen) {
            output(tag, msg);
        }
    }

    @Override
    public synchronized void startPrint(String tag, String msg, Throwable e) {
        if (isOpen) {
            output(tag, msg, e);
        }

    }

    @Override
    public synchronized void output(String tag, String msg) {
        if (isOpen) {
            if (mLogRunnable != null && mLogRunnable.isRun()) {
                mLogRunnable.addLog("[" + tag + "] " + msg);
            }
        }
    }

    @Override
    public synchronized void output(String tag, String msg, Throwable e) {
        if (isOpen) {
            // The entry holds the tagged message, the throwable's class and localized message, and
            // one tab-indented "at" line per stack frame, each ending in a newline.
            StringBuffer buf = new StringBuffer(msg);
            buf.append("[");
            buf.append(tag);
            buf.append("] ").append(" : ").append(msg).append("\n");
            buf.append(e.getClass()).append(" : ");
            buf.append(e.getLocalizedMessage());
            buf.append("\n");
            StackTraceElement[] stack = e.getStackTrace();
            for (StackTraceElement trace : stack) {
                buf.append("\t at ").append(trace.toString()).append("\n");
            }
            // Formatting happens even when the runnable is stopped; the entry is then discarded.
            if (mLogRunnable != null && mLogRunnable.isRun()) {
                mLogRunnable.addLog(buf.toString());
            }
        }
    }
}
