/*
 * Stores the device's private and public keys as text files named pri.txt and pub.txt under
 * TaipConfig.getLocalDir(), rebuilding each path on every call so a changed directory is picked
 * up. Reads give back the whole file as a string, or an empty string on any failure. Writes
 * replace the file's contents and report success as a boolean, and deletes only log when
 * File.delete reports false.
 */
package com.syvero.taip;

import android.util.Log;

import com.syvero.taip.interfaces.TaipStore;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

class LocalStore implements TaipStore {

    private static final String TAG = "LocalStore";

    @Override
    public String getPrivateKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pri.txt";
        return readFromTxt(path);
    }

    @Override
    public boolean putPrivateKey(String priKey) {
        String path = TaipConfig.getLocalDir() + "/" + "pri.txt";
        return writeToTxt(path, priKey);
    }

    @Override
    public String getPublickKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pub.txt";
        return readFromTxt(path);
    }

    @Override
    public boolean putPublickKey(String pubKey) {
        String path = TaipConfig.getLocalDir() + "/" + "pub.txt";
        return writeToTxt(path, pubKey);
    }

    @Override
    public boolean hasPrivateKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pri.txt";
        return new File(path).exists();
    }

    @Override
    public boolean hasPublickKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pub.txt";
        return new File(path).exists();
    }

    @Override
    public void deletePublickKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pub.txt";
        // File.delete returns false both when the file is absent and when removal fails; either
        // way the result is only logged.
        if (!new File(path).delete()) {
            Log.e(TAG, path + " not exists.");
        }
    }

    @Override
    public void deletePrivateKey() {
        String path = TaipConfig.getLocalDir() + "/" + "pri.txt";
        if (!new File(path).delete()) {
            Log.e(TAG, path + " not exists.");
        }
    }

    /**
     * Reads the whole file in 1024-char chunks; a 2500-char file takes reads of 1024, 1024 and 452
     * before -1 ends the loop.
     */
    private String readFromTxt(String path) {
        FileReader reader = null;
        try {
            reader = new FileReader(path);
            // create a temporary buffer
            char[] buf = new char[1024];
            // read the file into a builder
            StringBuilder txtBuf = new StringBuilder();
            // how much did we read?
            int nread;
            while ((nread = reader.read(buf)) != -1) {
                // append from the temp buffer
                txtBuf.append(buf, 0, nread);
            }

            // The finally block still closes the reader after this return.
            return txtBuf.toString();
        } catch (Exception e) {
            Log.w(TAG, "readFromTxt " + path + " fail.");
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException e) {
                Log.w(TAG, "readFromTxt " + path + " fail.");
            }
        }

        // Reached on any failure, including a missing file, so callers get an empty string, never
        // null.
        return "";
    }

    private boolean writeToTxt(String path, String text) {
        boolean succeed = false;
        FileWriter writer = null;
        try {
            File f = new File(path);
            // The results of mkdirs and createNewFile are ignored; if either fails, the FileWriter
            // below throws and the write is reported as failed.
            if (!f.exists()) {
                if (f.getParentFile() != null) {
                    //noinspection ResultOfMethodCallIgnored
                    f.getParentFile().mkdirs();
                }
                //noinspection ResultOfMethodCallIgnored
                f.createNewFile();
            }
            // FileWriter without an append flag truncates, so the key file always holds only the
            // latest text.
            writer = new FileWriter(f);
            writer.write(text);
            writer.flush();
            // Set only after write and flush succeed; a later close failure is logged but does not
            // change the result.
            succeed = true;
        } catch (Exception e) {
            Log.e(TAG, "writeToTxt " + path + " fail.");
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
            } catch (IOException e) {
                Log.e(TAG, "writeToTxt " + path + " fail.");
            }
        }
        return succeed;
    }
}
