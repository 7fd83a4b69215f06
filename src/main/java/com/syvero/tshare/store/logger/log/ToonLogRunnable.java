/*
 * Background writer that takes queued log lines and appends each one, stamped HH:mm:ss, to a text
 * file named for the day. Each line picks its directory from the last dot-separated part of its
 * first bracketed token, falling back to the toon log directory. One output stream and one print
 * stream per directory are cached in two maps keyed by that path. When the day of year changes,
 * initPrint renames the target file and release closes all cached streams, so the next write
 * reopens them for the new date.
 */
package com.syvero.tshare.store.logger.log;

import android.os.Environment;
import android.util.ArrayMap;

import com.syvero.tshare.store.logger.LogRunnable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToonLogRunnable extends LogRunnable {


    /**
     * Streams cached per directory path; the two maps are filled and emptied together, and each
     * print stream wraps the output stream under the same key.
     */
    private ArrayMap<String, FileOutputStream> mFileOutStreamMap = null;
    private ArrayMap<String, PrintStream> mPrintStreamMap = null;
    private SimpleDateFormat mDateFormat;
    private String mFileName;

    /**
     * Day of year that the current file name belongs to; it is -1 until run calls initPrint.
     */
    private int currDay = -1;
    /**
     * Refreshed to the current time before each line is written, so reading the day from it
     * gives the current day.
     */
    private Calendar mDate;

    ToonLogRunnable() {
        mDate = Calendar.getInstance();
        mDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    }

    /**
     * Recomputes the day and the yyyy-MM-dd.txt file name, then closes any cached streams so later
     * writes open the new file.
     */
    private void initPrint() {
        currDay = mDate.get(Calendar.DAY_OF_YEAR);

        SimpleDateFormat dfm = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        mFileName = dfm.format(System.currentTimeMillis()) + ".txt";

        if (mFileOutStreamMap == null) {
            mFileOutStreamMap = new ArrayMap<>();
        }

        if (mPrintStreamMap == null) {
            mPrintStreamMap = new ArrayMap<>();
        }
        if (mPrintStreamMap != null && mPrintStreamMap.size() > 0 || mFileOutStreamMap != null && mFileOutStreamMap.size() > 0) {
            release();
        }
    }

    private void buildStream(String print) throws FileNotFoundException {
        // the last package segment inside [...] selects the log directory
        String regex = "(?<=\\[)(\\S+)(?=\\])";
        Pattern p=Pattern.compile(regex);
        Matcher m=p.matcher(print);

        String key = ToonLogConfig.DIR_APP_LOG;
        if(m.find()) {
            String[] str = m.group().split("\\.");
            // For a line containing [com.app.store], the group splits into three parts and the key
            // becomes the external storage path plus /store/log.
            key = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + str[str.length - 1] + "/log";
        }

        // The calendar is refreshed before the day check; crossing midnight triggers initPrint,
        // which empties the maps, so the lookups below miss and open the new file.
        mDate.setTimeInMillis(System.currentTimeMillis());
        if (mDate.get(Calendar.DAY_OF_YEAR) != currDay) {
            initPrint();
        }

        FileOutputStream outputStream = mFileOutStreamMap.get(key);
        if (outputStream == null) {
            File file = new File(key);
            if (!file.exists()) {
                // If the directory cannot be created, the line is dropped without an error.
                if (!file.mkdirs()) {
                    return;
                }
            }
            // Append mode keeps the lines already written to the same day's file.
            outputStream = new FileOutputStream(key + File.separator + mFileName, true);
            mFileOutStreamMap.put(key, outputStream);
        }

        PrintStream printStream = mPrintStreamMap.get(key);;
        if (printStream == null) {
            printStream = new PrintStream(outputStream);
            mPrintStreamMap.put(key, printStream);
        }

        PrintStreamToFile(printStream, print);
    }


    @Override
    protected void release() {
        try {
            // Print streams are closed before their output streams; an IOException stops the
            // loops, and both maps are cleared afterwards either way.
            Iterator<PrintStream> printIterator = mPrintStreamMap.values().iterator();
            while (printIterator.hasNext()) {
                PrintStream printStream = printIterator.next();
                if (printStream != null) {
                    printStream.flush();
                    printStream.close();
                    printIterator.remove();
                }
            }
            Iterator<FileOutputStream> fileoutIterator = mFileOutStreamMap.values().iterator();
            while (fileoutIterator.hasNext()) {
                FileOutputStream fileOutputStream = fileoutIterator.next();
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                    fileoutIterator.remove();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        mFileOutStreamMap.clear();
        mPrintStreamMap.clear();
    }

    @Override
    public void run() {
        try {
            initPrint();
            while (isRun()) {
                // Taking a line from the queue and writing it both happen while holding this
                // object's monitor; an empty queue waits up to 100 ms before the next check.
                synchronized (this) {
                    if (!mPrintStreamOutList.isEmpty()) {
                        String print = mPrintStreamOutList.remove(0);
                        if (print == null) {
                            continue;
                        }

                        buildStream(print);
                    } else {
                        wait(100);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends the loop, after which start() is called, and a failure there is
            // only printed.
            try {
                start();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private void PrintStreamToFile(PrintStream printStream, String print) {
        int day = mDate.get(Calendar.DAY_OF_YEAR);
        if (day != currDay) {
            initPrint();
        }
        if (printStream != null) {
            printStream.println(mDateFormat.format(System.currentTimeMillis()) + ":" + print);
            printStream.flush();
        }
    }
}
