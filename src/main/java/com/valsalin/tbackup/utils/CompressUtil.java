/*
 * Wraps zip4j in both directions. zip uses deflate at normal level, adds AES-256 encryption only
 * for a non-empty password, and packs a single file, a whole folder, or a folder's direct
 * children; on a ZipException it logs and returns null. unzip validates the archive, sets the
 * password only for encrypted archives, extracts everything, and lists the extracted files from
 * the archive's headers; its failures are thrown to the caller.
 */
package com.valsalin.tbackup.utils;

import android.text.TextUtils;

import com.syvero.tlog.TLog;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 压缩/解压工具（zip4j），密码不为空时压缩包加密
 */
public class CompressUtil {
    private static final String TAG = CompressUtil.class.getSimpleName();

    /**
     * 压缩文件或文件夹，文件夹本身也放进压缩包
     *
     * @param src    源文件或文件夹
     * @param dest   压缩包全路径
     * @param passwd 密码，为空则不加密
     * @return 压缩包路径，失败返回null
     */
    public static String zip(String src, String dest, String passwd) {
        return zip(src, dest, true, passwd);
    }

    /**
     * 压缩文件或文件夹
     *
     * @param src         源文件或文件夹
     * @param dest        压缩包全路径
     * @param isCreateDir 是否把文件夹本身放进压缩包，false时只压缩文件夹里的内容
     * @param passwd      密码，为空则不加密
     * @return 压缩包路径，失败返回null
     */
    public static String zip(String src, String dest, boolean isCreateDir, String passwd) {
        File srcFile = new File(src);
        File destFile = new File(dest);
        // Creates the archive's parent folders first; a bare file name has no parent, so nothing
        // is created.
        if (destFile.getParentFile() != null) {
            destFile.getParentFile().mkdirs();
        }
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
        if (!TextUtils.isEmpty(passwd)) {
            parameters.setEncryptFiles(true);
            parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_AES);
            parameters.setAesKeyStrength(Zip4jConstants.AES_STRENGTH_256);
            parameters.setPassword(passwd.toCharArray());
        }
        try {
            ZipFile zipFile = new ZipFile(destFile);
            if (srcFile.isDirectory()) {
                if (isCreateDir) {
                    zipFile.addFolder(srcFile, parameters);
                } else {
                    // With isCreateDir false, each child goes in at the top level: for a source
                    // holding b.txt and folder c, the archive gets b.txt and c/... instead of
                    // a/b.txt and a/c/....
                    File[] subFiles = srcFile.listFiles();
                    // listFiles returns null when the listing fails; nothing is added then, and
                    // the path is still returned.
                    if (subFiles != null) {
                        for (File sub : subFiles) {
                            if (sub.isDirectory()) {
                                zipFile.addFolder(sub, parameters);
                            } else {
                                zipFile.addFile(sub, parameters);
                            }
                        }
                    }
                }
            } else {
                zipFile.addFile(srcFile, parameters);
            }
            // The absolute path is returned only after every add succeeded; any ZipException falls
            // through to null.
            return destFile.getAbsolutePath();
        } catch (ZipException e) {
            TLog.logD(TAG, "zip error:" + e.getMessage());
        }
        return null;
    }

    /**
     * 解压压缩包到目标文件夹
     *
     * @param zip    压缩包全路径
     * @param dest   目标文件夹
     * @param passwd 密码，压缩包加密时使用
     * @return 解压出的文件（不含文件夹）
     * @throws ZipException 压缩包不合法或密码错误
     */
    public static File[] unzip(String zip, String dest, String passwd) throws ZipException {
        ZipFile zipFile = new ZipFile(zip);
        // Validity is checked before any folder is created, so a bad archive leaves dest
        // untouched.
        if (!zipFile.isValidZipFile()) {
            throw new ZipException("压缩文件不合法,可能被损坏.");
        }
        File destDir = new File(dest);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        // Unencrypted archives never receive the password, so passwd may be null for them.
        if (zipFile.isEncrypted()) {
            zipFile.setPassword(passwd == null ? new char[0] : passwd.toCharArray());
        }
        zipFile.extractAll(dest);

        List<File> extractedFiles = new ArrayList<>();
        // Paths are built from header names under dest, so an entry x/y.txt becomes dest/x/y.txt;
        // folder headers are skipped.
        for (Object header : zipFile.getFileHeaders()) {
            FileHeader fileHeader = (FileHeader) header;
            if (!fileHeader.isDirectory()) {
                extractedFiles.add(new File(destDir, fileHeader.getFileName()));
            }
        }
        return extractedFiles.toArray(new File[extractedFiles.size()]);
    }
}
