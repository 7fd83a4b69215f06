/*
 * Extracts zip archives into a target directory and reports success as a boolean instead of
 * throwing. The plain path opens a java.util.zip.ZipFile and hands it to the private unZip. That
 * method streams each entry through writeTo with one shared buffer and then closes the archive.
 * The password path leaves extraction to zip4j's extractAll. Both public methods create the target
 * directory if needed and call FileUtil.deleteFile on it before extracting.
 */
package com.syvero.tconfigcenter.network.utils;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import com.syvero.tnetwork.utils.FileUtil;

import net.lingala.zip4j.exception.ZipException;

/**
 * 解压工具类
 *
 */

public class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Size of the copy buffer; each read in writeTo pulls at most 1024 bytes.
     */
    private static final int CACHE_SIZE = 1024;

    /**
     * 解压zip文件
     * @param zipFilePathString zip文件地址
     * @param targetFileDir 目标文件夹
     * @return 是否成功
     */
    public static boolean unZip(String zipFilePathString, File targetFileDir) {
        boolean result = false;
        // An empty path or a null directory skips all work and returns false.
        if (!TextUtils.isEmpty(zipFilePathString) && targetFileDir != null) {
            // Fails only when the directory is missing and cannot be created; an existing
            // directory is reused.
            if (!targetFileDir.exists() && !targetFileDir.mkdirs()) {
                return false;
            }

            //删除缓存文件
            FileUtil.deleteFile(targetFileDir,false);

            try {
                ZipFile tempZipFile = new ZipFile(new File(zipFilePathString));
                // A single-entry archive is extracted into the parent directory, and deleteFile is
                // then called on the target with true. For example, target /data/cfg with one
                // entry a.json writes /data/a.json.
                if (tempZipFile.size() == 1) {
                    result = unZip(tempZipFile, targetFileDir.getParentFile());
                    FileUtil.deleteFile(targetFileDir,true);
                } else {
                    result = unZip(tempZipFile, targetFileDir);
                }
            } catch (FileNotFoundException e) {
                result = false;
            } catch (IOException e) {
                // Failures to open or read the archive end as false, including IOException thrown
                // from the private unZip.
                result = false;
            }
        }
        return result;
    }

    /**
     * 使用zip4j解压加密压缩包
     * @param zipFilePathString zip文件地址
     * @param targetFileDir 目标文件夹
     * @param password 解压密码
     * @return 是否成功
     */
    public static boolean unZip(String zipFilePathString, File targetFileDir, String password) {
        boolean result = false;
        if (!TextUtils.isEmpty(zipFilePathString) && targetFileDir != null) {
            if (!targetFileDir.exists() && !targetFileDir.mkdirs()) {
                return false;
            }

            //删除缓存文件
            FileUtil.deleteFile(targetFileDir,false);
            try {
                net.lingala.zip4j.core.ZipFile zipFile = new net.lingala.zip4j.core.ZipFile(new File(zipFilePathString));
                // A file that zip4j does not recognise as a zip returns false without extracting
                // anything.
                if(!zipFile.isValidZipFile()){
                    result = false;
                } else {
                    // The password is applied only when the archive reports encryption.
                    if (zipFile.isEncrypted()) {
                        zipFile.setPassword(password);
                    }
                    zipFile.extractAll(targetFileDir.getAbsolutePath());
                    result = true;
                }

            } catch (ZipException e) {
                // Any zip4j failure during validation or extraction yields false.
                result = false;
            }
        }
        return result;
    }

    /**
     * 解压zip文件
     * @param zipFile zip文件
     * @param targetFileDir 目标文件夹
     * @return 是否成功
     * @throws IOException
     */
    private static boolean unZip(ZipFile zipFile, File targetFileDir) throws IOException {
        // Walks the entries in archive order, creating folders for directory entries and copying
        // file entries. The finally block closes the archive, so callers must not reuse it.
        Enumeration<?> entries = zipFile.entries();

        ZipEntry entry = null;
        BufferedInputStream bis = null;
        InputStream is = null;
        byte[] mBuffer = null;
        try {
            mBuffer = new byte[CACHE_SIZE];
            while (entries.hasMoreElements()) {
                entry = (ZipEntry) entries.nextElement();
                //通过ZipEntry获取相关的输入流
                is = zipFile.getInputStream(entry);
                bis = new BufferedInputStream(is);
                File tempFile = new File(targetFileDir, entry.getName());
                //跳过路径超出目标文件夹的条目
                if (!tempFile.getCanonicalPath().startsWith(targetFileDir.getCanonicalPath() + File.separator)) {
                    continue;
                }
                FileUtil.fileProber(tempFile);
                //判断是否目录,是则创建
                if (entry.isDirectory()) {
                    tempFile.mkdirs();
                    continue;
                }
                writeTo(tempFile, mBuffer, bis);
            }
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
                if (zipFile != null) {
                    // 关闭ZipFile
                    zipFile.close();
                }
            } catch (IOException e) {
                Log.d("unZip", "close stream fail!");
            }
        }

        // Reaching here means no entry threw; a failing entry instead propagates IOException to
        // the public unZip, which turns it into false.
        return true;
    }

    /**
     * 将输入流写入文件
     *
     * @param srcFile 目标文件
     * @param mBuffer 缓冲区
     * @param zin 输入流
     * @throws IOException
     */
    private static void writeTo(File srcFile,
                                byte[] mBuffer,
                                BufferedInputStream zin) throws IOException {
        BufferedOutputStream bout = null;
        try {
            if (zin != null) {
                bout = new BufferedOutputStream(new FileOutputStream(srcFile));
                int b = -1;
                // Each read fills at most the whole buffer and returns -1 at the end of the entry;
                // only the b bytes actually read are written.
                int contentLength = mBuffer.length;
                while ((b = zin.read(mBuffer, 0, contentLength)) != -1) {
                    bout.write(mBuffer, 0, b);
                }
            }
        } finally {
            if (bout != null) {
                try {
                    // Flushing before close writes out the last buffered bytes; a failure here is
                    // only logged.
                    bout.flush();
                    bout.close();
                } catch (IOException e) {
                    Log.d("unZip", "close stream fail!");
                }
            }
        }

    }
}
