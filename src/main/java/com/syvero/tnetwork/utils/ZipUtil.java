/*
 * Extracts zip archives into a directory, with java.util.zip or, in the overload that takes a
 * password, with zip4j. Both public entry points first create the target if needed and empty it,
 * so earlier contents are lost, then check each entry's canonical path against the target before
 * writing; I/O and zip failures are returned as false rather than thrown. The java.util.zip path
 * goes through the private unZip, which creates parent directories with FileUtil.fileProber and
 * copies bytes with writeTo through one shared buffer.
 */
package com.syvero.tnetwork.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipUtil {
    /**
     * Size in bytes of the copy buffer allocated once per archive and reused for every entry.
     */
    private static final int CACHE_SIZE = 1024;

    private ZipUtil() {

    }

    /**
     * 将zip解压到指定文件夹
     *
     * @param zipFilePath   zip文件全路径
     * @param targetFileDir 指定文件夹
     */
    public static boolean unZip(String zipFilePath, File targetFileDir) {
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return false;
        }
        if (!targetFileDir.exists()) {
            if (!targetFileDir.mkdirs()) {
                return false;
            }
        }
        // Passing false empties the directory but keeps it.
        FileUtil.deleteFile(targetFileDir, false);
        try {
            ZipFile zipFile = new ZipFile(new File(zipFilePath));
            // A one-entry archive is extracted into the target's parent and the target is then
            // deleted: target /x/out with entry a.txt leaves /x/a.txt and no out directory.
            if (zipFile.size() == 1) {
                boolean result = unZip(zipFile, targetFileDir.getParentFile());
                FileUtil.deleteFile(targetFileDir, true);
                return result;
            } else {
                return unZip(zipFile, targetFileDir);
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 将zip解压到指定文件夹
     *
     * @param zipFilePath   zip文件全路径
     * @param targetFileDir 指定文件夹
     * @param password      zip密码
     */
    public static boolean unZip(String zipFilePath, File targetFileDir, String password) {
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return false;
        }
        if (!targetFileDir.exists()){
            if(!targetFileDir.mkdirs()){
                return false;
            }
        }
        FileUtil.deleteFile(targetFileDir, false);
        boolean unZipSuccess = false;
        try {
            net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(new File(zipFilePath));
            // An invalid archive returns false without extracting anything.
            if (!zipFile.isValidZipFile()) {
                unZipSuccess = false;
            } else {
                if (zipFile.isEncrypted()) {
                    zipFile.setPassword(password);
                }
                // The trailing separator stops a sibling such as /x/out2 from matching the prefix
                // /x/out.
                String targetPath = targetFileDir.getCanonicalPath() + File.separator;
                List<?> fileHeaders = zipFile.getFileHeaders();
                if (fileHeaders != null) {
                    for (Object header : fileHeaders) {
                        FileHeader fileHeader = (FileHeader) header;
                        File tempFile = new File(targetFileDir, fileHeader.getFileName());
                        // 跳过解压后会落到目标目录之外的条目
                        if (!tempFile.getCanonicalPath().startsWith(targetPath)) {
                            continue;
                        }
                        zipFile.extractFile(fileHeader, targetFileDir.getAbsolutePath());
                    }
                }
                // Reached only after the loop completes, so a ZipException partway through leaves
                // the result false; skipped entries do not make it false.
                unZipSuccess = true;
            }
        } catch (ZipException e) {
        } catch (IOException e) {
            unZipSuccess = false;
        }
        return unZipSuccess;
    }

    private static boolean unZip(ZipFile zipFile, File targetFileDir) throws IOException {
        Enumeration<?> entries = zipFile.entries();
        byte[] buffer = new byte[CACHE_SIZE];
        ZipEntry entry;
        BufferedInputStream bis = null;
        try {
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                bis = new BufferedInputStream(zipFile.getInputStream(entry));
                File tempFile = new File(targetFileDir, entry.getName());
                // 跳过解压后会落到目标目录之外的条目
                if (targetFileDir != null && !tempFile.getCanonicalPath()
                        .startsWith(targetFileDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                // Parents must exist before writeTo opens the file, since FileOutputStream does
                // not create directories.
                FileUtil.fileProber(tempFile);
                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                    continue;
                }
                writeTo(tempFile, buffer, bis);
            }
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    Log.d("unZip", "close stream fail!");
                }
            }
        }
        // Returns true whenever no exception escapes; skipped entries do not change the result.
        return true;
    }

    /**
     * The input stream is read but not closed here; the caller closes it.
     */
    private static void writeTo(File tempFile, byte[] buffer, BufferedInputStream input) throws IOException {
        BufferedOutputStream bout = null;
        // A null stream returns before the output file is created.
        if (input == null) {
            return;
        }
        try {
            bout = new BufferedOutputStream(new FileOutputStream(tempFile));
            int readResult = 0;
            int bufferSize = buffer.length;
            // Copies in chunks of at most the buffer length until read returns -1: a 2500-byte
            // entry with the 1024-byte buffer is written as 1024, 1024 and 452 bytes.
            while ((readResult = input.read(buffer, 0, bufferSize)) != -1) {
                bout.write(buffer, 0, readResult);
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
