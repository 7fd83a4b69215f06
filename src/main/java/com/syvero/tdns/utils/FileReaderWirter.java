/*
 * Reads a whole file into a String, or writes a String over a file, logging failures instead of
 * throwing. readToString returns an empty string on any failure, so an empty result may mean an
 * empty file or a failed read. writeToString returns true on success and false on any failure.
 */
package com.syvero.tdns.utils;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class FileReaderWirter {
    private static final String TAG = "FileReaderWirter";

    public static String readToString(String filePath){
        FileReader reader = null;
        try {
            reader = new FileReader(filePath);
            char[] buf = new char[1024];
            StringBuilder txtBuf = new StringBuilder();
            int len = 0;
            // read returns -1 at end of file, and appending only len chars keeps stale buffer
            // content from a shorter final read out of the result.
            while ((len = reader.read(buf)) != -1) {
                txtBuf.append(buf, 0, len);
            }
            return txtBuf.toString();
        } catch (Exception e) {
            ALog.w(TAG, "readToString " + filePath + " fail.", e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ALog.w(TAG, "readToString " + filePath + " fail.", e);
                }
            }
        }
        return "";
    }

    public static boolean writeToString(String filePath, String content){
        FileWriter writer = null;
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                // Parent directories are made first because createNewFile fails when they are
                // missing; FileWriter then replaces any existing content.
                f.getParentFile().mkdirs();
                f.createNewFile();
            }
            writer = new FileWriter(f);
            writer.write(content);
            writer.flush();
            return true;
        } catch (Exception e) {
            ALog.e(TAG, "writeToString " + filePath + " fail.", e);
        } finally {
            if (writer != null){
                try {
                    writer.close();
                } catch (IOException e) {
                    ALog.e(TAG, "writeToString " + filePath + " fail.", e);
                }
            }
        }
        return false;
    }
}
