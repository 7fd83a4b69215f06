/*
 * Base worker for queued log lines: addLog appends to a synchronized list and starts the worker
 * when it is not running. run and stopThread are empty hooks for subclasses.
 */
package com.syvero.tlog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LogRunnable implements Runnable{

    protected final List<String> mPrintStreamOutList = Collections.synchronizedList(new ArrayList<String>());
    private boolean isRun;

    protected Thread mThread;

    @Override
    public void run() {

    }

    protected void start(){
        if(!isRun){
            isRun = true;
            // The first start creates and starts a thread; later starts wake a thread waiting on
            // this object.
            if(mThread == null){
                mThread = new Thread(this);
                mThread.start();
            }else{
                synchronized (this){
                    notify();
                }
            }

        }
    }

    protected void stop() throws Exception {
        if(isRun){
            isRun = false;
            stopThread();

            // Blocks the caller until another thread calls notify on this object.
            synchronized (this){
                wait();
            }
        }
    }

    protected boolean isRun(){
        return isRun;
    }

    protected void stopThread()throws Exception{

    }

    protected void addLog(String message){
        mPrintStreamOutList.add(message);
        if(!isRun()){
            start();
        }
    }
}
