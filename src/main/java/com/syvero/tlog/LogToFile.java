/*
 * Local writer that formats tagged lines and hands them to a LogRunnable, guarded by an isOpen
 * flag. The constructor calls reBuildRunnable, which subclasses use to assign mLogRunnable; if it
 * stays null, nothing is queued.
 */
package com.syvero.tlog;

public abstract class LogToFile implements ILogToLocal{

    protected LogRunnable mLogRunnable;

    protected boolean isOpen = true;
    public LogToFile() {
        // mLogRunnable is still null here and isOpen is already true, since field initializers run
        // before this body.
        reBuildRunnable(mLogRunnable);
    }

    @Override
    public void openPrint() {
        try {
            if (isOpen && mLogRunnable != null && !mLogRunnable.isRun()) {
                mLogRunnable.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closePrint() {
        try {
            if (isOpen && mLogRunnable != null && mLogRunnable.isRun()) {
                mLogRunnable.stop();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public synchronized void startPrint(String tag, String log) {
        if(isOpen){
            output(tag, log);
        }
    }

    @Override
    public synchronized void startPrint(String tag, String log, Throwable ex) {
        if(isOpen){
            output(tag, log, ex);
        }
    }

    @Override
    public synchronized void output(String tag, String log) {
        if(isOpen && mLogRunnable != null){
            // Queued as "[tag] message"; addLog starts the runnable if it is stopped.
            mLogRunnable.addLog("[" + tag + "] " + log);
        }
    }

    @Override
    public synchronized void output(String tag, String log, Throwable ex) {
        if (isOpen) {
            StringBuffer buf = new StringBuffer();
            // Builds the tag and message line, then the throwable's class and message, then one
            // tab-indented line per stack frame.
            buf.append("[").append(tag).append("] ").append(" : ").append(log).append("\n");
            buf.append(ex.getClass()).append(" : ").append(ex.getLocalizedMessage()).append("\n");
            StackTraceElement[] stacks = ex.getStackTrace();
            for (StackTraceElement s : stacks) {
                buf.append("\t").append(" at ").append(s.toString()).append("\n");
            }
            // Unlike the two-argument output, this only queues when the runnable is already
            // running, and it never starts it.
            if(mLogRunnable != null && mLogRunnable.isRun())
                mLogRunnable.addLog(buf.toString());
        }
    }
}
