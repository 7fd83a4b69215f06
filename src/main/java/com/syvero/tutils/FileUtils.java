/*
 * Groups static helpers over java.io for opening and reading streams, reading a byte range,
 * writing or copying files, and recursive deletion. Failures come back as return values (null,
 * false, 0 or -1) instead of exceptions. Every helper that opens a stream closes it through the
 * private close, except openFile, whose caller must close what it returns.
 */
package com.syvero.tutils;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;

/**
 * 文件读写、复制与删除
 */
public class FileUtils {

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean checkSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Opens a file for reading; null when it cannot be opened.
     */
    public static InputStream openFile(String path) {
        return openFile(new File(path));
    }

    public static InputStream openFile(File file) {
        try {
            return new FileInputStream(file);
        } catch (IOException e) {
            // Covers a missing file, a folder or a denied read, since FileNotFoundException is an
            // IOException.
            return null;
        }
    }

    /**
     * Reads the rest of the stream as UTF-8 text; what was read before an error.
     */
    public static String getString(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        try {
            int n;
            // The stream is read to its end but never closed here; the caller keeps ownership of
            // it.
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            return out.toString("UTF-8");
        } catch (IOException e) {
            // UTF-8 is always supported, so this fallback to the platform charset is not expected
            // to run.
            return out.toString();
        }
    }

    /**
     * Length of the file in bytes, 0 when it is missing.
     */
    public static int decodeFileLength(String path) {
        // File.length gives 0 for a missing path, and the result is then cast to int.
        return (int) new File(path).length();
    }

    /**
     * Reads length bytes from offset; null when the file cannot be read.
     */
    public static byte[] readFlieToByte(String path, int offset, int length) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            byte[] data = new byte[length];
            file.seek(offset);
            // readFully needs all length bytes. A 10-byte file read with offset 8 and length 4
            // throws EOFException, an IOException, and so gives null.
            file.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            close(file);
        }
    }

    /**
     * Writes data to dir/name+suffix, making dir if needed. 0 on success, -1 on failure.
     */
    public static int copyFile(String dir, String name, String suffix, byte[] data) {
        if (data == null) {
            return -1;
        }
        File folder = new File(dir);
        // The result of mkdirs is not checked; if the folder is still missing, opening the file
        // fails and -1 comes back.
        folder.mkdirs();
        OutputStream out = null;
        try {
            // An existing file of that name is overwritten.
            out = new FileOutputStream(new File(folder, name + suffix));
            out.write(data);
            return 0;
        } catch (IOException e) {
            return -1;
        } finally {
            close(out);
        }
    }

    /**
     * Copies the file at from to the path to, making its folder. True when the copy is whole.
     */
    public static boolean saveFile(String from, String to) {
        File target = new File(to);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            // Bytes are copied in 8192-byte chunks until read returns -1; an existing target is
            // overwritten.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static boolean delete(File file) {
        return file.delete();
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteAllFiles(String path) {
        deleteAllFiles(new File(path));
    }

    public static void deleteAllFiles(File file) {
        // listFiles gives null for a plain file or an unreadable folder, which is then deleted
        // directly.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAllFiles(child);
            }
        }
        // Runs after the children are gone, because File.delete fails on a folder that is not
        // empty; its result is ignored.
        file.delete();
    }

    /**
     * Renames the file or folder first and deletes the renamed one, so a new file at the same
     * path can be made at once without meeting a half-deleted folder.
     */
    public static void deleteAllFilesSafely(String path) {
        deleteAllFilesSafely(new File(path));
    }

    public static void deleteAllFilesSafely(File file) {
        // Example: "/data/cache" becomes "/data/cache.<millis>.del". If the rename fails, the
        // original path is deleted in place.
        File renamed = new File(file.getAbsolutePath() + "." + System.currentTimeMillis() + ".del");
        deleteAllFiles(file.renameTo(renamed) ? renamed : file);
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
