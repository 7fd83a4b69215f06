/*
 * Unpacks emoji zip archives into local folders. upZipFile extracts the top-level files of an
 * archive on disk into a given folder. upDefaultEmoji copies the bundled "0.zip" asset into the
 * root folder given by EmojiConstants.EMOJI_ZIP_PATH. Both log IOExceptions through IMLog instead
 * of rethrowing them, so files written before a failure stay on disk.
 */
package com.calsatec.emoji.util;

import android.text.TextUtils;

import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.configs.EmojiConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class EmojiZIPUtils {
    private static final String TAG = EmojiZIPUtils.class.getSimpleName().toString();

    /**
     * Entries are handled one at a time. An IOException on one entry is logged and the loop moves
     * on to the next one, while a failure to open the archive ends the call with only a log line.
     */
    public static void upZipFile(File zipFile, String folderPath) throws Exception {
        try {
            File desDir = new File(folderPath);

            if (!desDir.exists()) {
                desDir.mkdirs();
            }

            ZipFile zf = new ZipFile(zipFile);
            try {
            Enumeration<?> entries = zf.entries();
            while (entries.hasMoreElements()) {
                InputStream in = null;
                OutputStream out = null;
                try {
                    ZipEntry entry = ((ZipEntry) entries.nextElement());

                    in = zf.getInputStream(entry);

                    // The entry stream is already open here, and each continue below still passes
                    // through the finally block, which closes it.
                    String fileName = entry.getName();
                    if (TextUtils.isEmpty(fileName)) {
                        continue;
                    }
                    // entries inside sub directories are skipped
                    if (fileName.contains(File.separator)) {
                        // On Android File.separator is "/", the same separator zip entry names
                        // use, so directory entries (names ending in "/") are skipped as well.
                        continue;
                    }
                    String str = folderPath + File.separator + fileName;
                    File desFile = new File(str);
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    out = new FileOutputStream(desFile);
                    byte buffer[] = new byte[1024];
                    int realLength;
                    // read returns -1 at the end of the entry, so a 2500-byte entry is copied as
                    // 1024, 1024 and then 452 bytes.
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                } catch (IOException e) {
                    IMLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
                } finally {
                    try {
                        if (in != null) {
                            in.close();
                        }
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        IMLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
                    }
                }
            }
            } finally {
                // Closing here releases the archive even when a non-IO exception escapes the loop.
                zf.close();
            }
        } catch (IOException e) {
            IMLog.log_e(TAG, "upZipFile exception (" + e.getMessage() + ") when handling file :" + zipFile.getAbsolutePath());
        }
    }

    public static void upDefaultEmoji() {
        try {
            InputStream in;
            ZipInputStream zin;
            byte[] buffer = new byte[1024 * 10];
            int count;
            // mkdirs also creates EMOJI_ZIP_PATH itself, which must exist before the ".nomedia"
            // file below can be created.
            File file1 = new File(EmojiConstants.EMOJI_ZIP_PATH + File.separator + "0");
            if (!file1.exists()) {
                file1.mkdirs();
            }
            // An empty ".nomedia" file tells the Android media scanner to leave this folder's
            // images out of media listings.
            File file2 = new File(EmojiConstants.EMOJI_ZIP_PATH + File.separator + ".nomedia");
            if (!file2.exists()) {
                file2.createNewFile();
            }
            in = TAppManager.getContext().getAssets().open("0.zip");
            zin = new ZipInputStream(in);
            ZipEntry entry = zin.getNextEntry();
            while (entry != null) {
                String name = entry.getName();
                if (!entry.isDirectory()) {
                    // Each entry is written by its full name under the root, so any folder in that
                    // name must already exist. A missing folder makes FileOutputStream throw, and
                    // the catch then ends the whole extraction.
                    FileOutputStream fout = new FileOutputStream(EmojiConstants.EMOJI_ZIP_PATH + File.separator + name);
                    // read returns -1 at the end of the current entry rather than the whole
                    // archive, so each file gets only its own bytes.
                    while ((count = zin.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                    zin.closeEntry();
                    fout.close();
                }
                entry = zin.getNextEntry();
            }
            zin.close();
        } catch (IOException e) {
            IMLog.log_e("EmojiZIPUtils", "upDefaultEmoji is failed:" + e.getMessage());
        }
    }

}
