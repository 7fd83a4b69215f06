/*
 * Extracts zip archives into a target directory, either with the JDK ZipFile through unZip(String,
 * File) or with zip4j when a password may apply through unZip(String, File, String). Both public
 * entry points validate their arguments, create the target directory if it is missing, run
 * FileUtil.deleteFile on it, and report success as a boolean instead of throwing. Each entry's
 * destination is checked with isInsideDir before it is written, so names that resolve outside the
 * target directory abort extraction. The private unZip walks the entries and hands each file's
 * stream to writeTo, which copies it through a shared buffer.
 */
package com.syvero.tskin.network.utils;

import com.syvero.tnetwork.utils.FileUtil;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipUtil {
    /**
     * Buffer size in bytes that writeTo reads per call, shared by all entries of one archive.
     */
    private static final int CACHE_SIZE = 1024;
    private ZipUtil(){}

    /**
     * 解压
     * @param zipFilePath
     * @param targetFileDir
     * @return
     */
    public static boolean unZip(String zipFilePath, File targetFileDir) {
        boolean bl = false;
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return bl;
        }
        if (!targetFileDir.exists()) {
            if (!targetFileDir.mkdirs()) {
                return bl;
            }
        }
        // This runs before the archive is opened, so it takes effect even when the zip later
        // proves unreadable and false is returned.
        FileUtil.deleteFile(targetFileDir, false);

        try {
            ZipFile zipFile = new ZipFile(new File(zipFilePath));
            // 只有一个条目时解压到上级目录，并删除目标目录
            if (zipFile.size() == 1) {
                // For example, with target /data/skin and a single entry a.apk, the file lands at
                // /data/a.apk, and the containment check is made against /data instead of
                // /data/skin.
                bl = unZip(zipFile, targetFileDir.getParentFile());
                FileUtil.deleteFile(targetFileDir, true);
            } else {
                bl = unZip(zipFile, targetFileDir);
            }
        } catch (IOException e) {
            // An entry outside the target directory raises IOException in the private unZip and
            // ends up here as false.
            bl = false;
        }
        return bl;
    }

    /**
     * 解压
     * @param zipFilePath
     * @param targetFileDir
     * @return
     */
    public static boolean unZip(String zipFilePath, File targetFileDir,String defaultPassword) {
        boolean bl = false;

        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return bl;
        }
        if (!targetFileDir.exists()) {
            if (!targetFileDir.mkdirs()) {
                return bl;
            }
        }
        FileUtil.deleteFile(targetFileDir, false);

        String password = defaultPassword;

        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(new File(zipFilePath));
            if (!zipFile.isValidZipFile()) {
                return bl;
            } else {
                // The password is applied only to encrypted archives; for plain archives
                // defaultPassword is ignored.
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password);
                }
                // All names are checked before extractAll, so a single escaping entry rejects the
                // whole archive before anything is written.
                for (Object header : zipFile.getFileHeaders()) {
                    String name = ((FileHeader) header).getFileName();
                    if (!isInsideDir(targetFileDir, new File(targetFileDir, name))) {
                        return bl;
                    }
                }
                zipFile.extractAll(targetFileDir.getAbsolutePath());
                bl = true;
            }
        } catch (ZipException e) {
        } catch (IOException e) {
        }
        // The method reaches here with false when the zip is invalid, an entry escapes, or zip4j
        // throws; those exceptions are swallowed and not logged.
        return bl;
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links first. Appending the separator
     * keeps a sibling such as /data/skin2 from matching /data/skin. An entry named ../x under
     * /data/skin resolves to /data/x and fails.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        return filePath.equals(dirPath) || filePath.startsWith(dirPath + File.separator);
    }

    /**
     * Returns true only after every entry is processed; any IOException, including one for an
     * entry outside targetFileDir, propagates to the caller. zipFile is always closed here, so the
     * caller must not use it afterwards.
     */
    private static boolean unZip(ZipFile zipFile, File targetFileDir) throws IOException {
        InputStream inputStream = null;
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        BufferedInputStream bis = null;
        byte[] buffer = new byte[CACHE_SIZE];
        try {
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                inputStream = zipFile.getInputStream(entry);
                bis = new BufferedInputStream(inputStream);
                File tempFile = new File(targetFileDir, entry.getName());
                if (!isInsideDir(targetFileDir, tempFile)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                FileUtil.fileProber(tempFile);
                // Directory entries only create folders; file entries are copied through writeTo.
                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                } else {
                    writeTo(tempFile, buffer, bis);
                }
            }
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
                if (zipFile != null){
                    zipFile.close();
                }
            } catch (IOException ioe) {
                Log.d("unZip", "close stream fail!");
            }
        }
        return true;
    }

    /**
     * Copies zin into tempFile until read returns -1; with a null stream nothing is opened and no
     * file is created. Close failures are logged rather than rethrown, while read or write
     * failures still propagate.
     */
    private static void writeTo(File tempFile,  byte[] buffer, BufferedInputStream zin) throws IOException {
        BufferedOutputStream bout = null;
        if (zin != null) {
            try {
                bout = new BufferedOutputStream(new FileOutputStream(tempFile));
                int count;
                int bufferLength = buffer.length;
                while ((count = zin.read(buffer, 0, bufferLength)) != -1) {
                    bout.write(buffer, 0, count);
                }
            } finally {
                if (bout != null) {
                    try {
                        bout.flush();
                        bout.close();
                    } catch (IOException e) {
                        Log.d("unZip", "close stream fail!");
                    }
                }
            }
        }
    }
}
