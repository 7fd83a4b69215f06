/*
 * Appends queued log lines to a dated text file under a folder on external storage, each line
 * prefixed with the time of day. The constructor picks the folder from the last segment of the
 * package name. run then loops: initPrint sets the day and file name and closes any open streams,
 * the inherited mPrintStreamOutList is drained through buildStream, and stop is called.
 * buildStream opens one append-mode FileOutputStream and PrintStream keyed by the log directory,
 * and PrintStreamToFile writes each line, re-running initPrint when the day of year differs from
 * currDay. DIR_APP_NAME is static, so every instance shares the directory set by the latest
 * constructor given a non-empty package name.
 */
package com.syvero.tlog;

import android.os.Environment;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public class TLogRunnable extends LogRunnable {

    /**
     * 当前日,-1表示当前还没开始写
     */
    private int currDay;
    /**
     * Set once from Calendar.getInstance() in the constructor; both initPrint and
     * PrintStreamToFile read the day of year from this object.
     */
    private Calendar mDate;

    /**
     * Formats the per-line prefix, for example 14:03:07.
     */
    private SimpleDateFormat mDateFormat;
    private static String DIR_APP_NAME;
    private String mFileName;

    /**
     * buildStream always uses DIR_APP_NAME as the key, so each of these maps holds at most one
     * stream.
     */
    private ArrayMap<String, FileOutputStream> mFileOutStreamMap = null;
    private ArrayMap<String, PrintStream> mPrintStreamMap = null;
    /**
     * When false, run calls stop and writes nothing.
     */
    private boolean isPrintToFile;

    TLogRunnable(String packageName, boolean iSPrintToFile) {
        mFileOutStreamMap = null;
        mPrintStreamMap = null;
        this.mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        // A value of -1 means no file has been opened yet.
        this.currDay = -1;
        this.isPrintToFile = iSPrintToFile;
        this.mDate = Calendar.getInstance();

        if (!TextUtils.isEmpty(packageName)) {

            StringBuilder builder = new StringBuilder();
            // For "a.b.demo" the last dot gives the substring "demo", so builder becomes "/demo".
            // A name with no dot, such as "demo", also gives "/demo".
            int index = packageName.lastIndexOf(".");

            if (index == -1){
                builder.append("/").append(packageName);
            }else{
                builder.append("/").append(packageName.substring(index + 1, packageName.length()));
            }

            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + builder.toString());
            if (!file.exists()) {
                // mkdir creates only this single level, and a failure is only logged.
                boolean mkdir = file.mkdir();
                if (!mkdir) {
                    Log.e(TLogRunnable.class.getSimpleName(), "mk dir fail");
                }
            }

            // builder now ends in "/log", so for "a.b.demo" the path is the storage root plus
            // "/demo/log". With an empty package name this assignment is skipped, and DIR_APP_NAME
            // keeps whatever value it already had.
            DIR_APP_NAME = Environment.getExternalStorageDirectory().getAbsolutePath() + builder.append("/log").toString();

        }
    }

    /**
     * mFileName comes from the current clock as yyyy-MM-dd plus ".txt", while currDay comes from
     * mDate. Any open streams are closed so that the next buildStream reopens them under the new
     * name.
     */
    private void initPrint() {
        this.currDay = mDate.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFileName = dfm.format(System.currentTimeMillis()) + ".txt";

        if (mFileOutStreamMap == null) {
            mFileOutStreamMap = new ArrayMap<>();
        }

        if (mPrintStreamMap == null) {
            mPrintStreamMap = new ArrayMap<>();
        }

        //说明不是第一次进来
        if (mPrintStreamMap.size() > 0 || mFileOutStreamMap.size() > 0)
            stopThread();
    }

    private void buildStream(String stream) throws FileNotFoundException {
        String keys = DIR_APP_NAME;
        // A missing entry means the file is opened here. FileNotFoundException propagates to run,
        // which ends the write loop.
        FileOutputStream outputStream = mFileOutStreamMap.get(keys);
        if (outputStream == null) {
            File bufDir = new File(keys);
            if (!bufDir.exists()) {
                boolean mkdir = bufDir.mkdir();
                if (!mkdir) {
                    Log.e(TLogRunnable.class.getSimpleName(), "mk dir fail");
                }
            }

            // Append mode lets later writes on the same day continue the existing file instead of
            // truncating it.
            outputStream = new FileOutputStream(keys + File.separator + mFileName, true);
            mFileOutStreamMap.put(keys, outputStream);
        }


        PrintStream printStream1 = mPrintStreamMap.get(keys);
        if (printStream1 == null) {
            // The PrintStream wraps the FileOutputStream stored under the same key.
            printStream1 = new PrintStream(outputStream);
            mPrintStreamMap.put(keys, printStream1);
        }

        PrintStreamToFile(printStream1, stream);
    }

    /**
     * Flushes and closes each print stream and removes it from its map. An IOException is only
     * printed.
     */
    @Override
    protected void stopThread() {
        try {

            if (mPrintStreamMap != null) {

                Iterator<PrintStream> iterator = mPrintStreamMap.values().iterator();
                while (iterator.hasNext()) {
                    PrintStream next = iterator.next();
                    if (next != null) {
                        next.flush();
                        next.close();
                        iterator.remove();
                    }
                }
                mFileOutStreamMap.clear();
            }

            if (mFileOutStreamMap != null) {
                Iterator<FileOutputStream> iterator = mFileOutStreamMap.values().iterator();
                while (iterator.hasNext()) {
                    FileOutputStream next = iterator.next();
                    if (next != null) {
                        next.close();
                        iterator.remove();
                    }
                }
                mPrintStreamMap.clear();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Any exception thrown while writing leaves the loop; it is printed, and then the inherited
     * start is called.
     */
    @Override
    public void run() {
        if (isPrintToFile) {
            try {
                while (true) {
                    initPrint();
                    while (!mPrintStreamOutList.isEmpty()) {
                        // Taking index 0 writes the lines in the order they were queued.
                        String remove = mPrintStreamOutList.remove(0);
                        if (remove != null)
                            buildStream(remove);
                    }

                    // Afterwards it stops and loops back to drain the queue again.
                    stop();
                }

            } catch (Exception e) {
                e.printStackTrace();
                try {
                    start();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } else {
            try {
                stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void PrintStreamToFile(PrintStream printStream, String stream) {
        StringBuilder builder = new StringBuilder();

        int day = mDate.get(Calendar.DAY_OF_YEAR);

        // A mismatch runs initPrint, which switches the file name and closes the open streams.
        if (day != currDay) {
            initPrint();
        }

        if (printStream != null) {
            String time = mDateFormat.format(System.currentTimeMillis());
            // A message "ok" written at 14:03:07 becomes the line "14:03:07:ok".
            builder.append(time).append(":").append(stream);
            printStream.println(builder.toString());
            printStream.flush();
        }
    }
}
