/*
 * Extracts a zip archive into a directory using a shared 1 KB copy buffer. Entries whose canonical
 * path would land outside the destination are skipped. The public unZip returns false on bad
 * arguments, on a directory it cannot create, or on an archive it cannot read.
 */
package com.syvero.tcontactnetwork.utils;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipUtil {
    /**
     * 解压前清空目标文件夹内的所有文件；压缩包只有一个条目时解压到目标文件夹的上级目录
     * @param zipFilePath  Zip文件路径
     * @param targetFileDir  目标文件目录
     * @return 解压是否成功
     */
    public static boolean unZip(String zipFilePath, File targetFileDir) {
        if (TextUtils.isEmpty(zipFilePath) || targetFileDir == null) {
            return false;
        }
        // The target is cleared after this check but before the archive is opened, so a later read
        // failure still leaves it emptied.
        if (!targetFileDir.exists() && !targetFileDir.mkdirs()) {
            return false;
        }
        FileUtil.deleteFile(targetFileDir, false);

        try {
            ZipFile zipFile = new ZipFile(new File(zipFilePath));
            if (zipFile.size() == 1) {
                // For example, with target /a/b and a single entry x.txt, the file lands at
                // /a/x.txt.
                unZip(zipFile, targetFileDir.getParentFile());
                FileUtil.deleteFile(targetFileDir, true);
            } else {
                unZip(zipFile, targetFileDir);
            }
            return true;
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            return false;
        }
    }

    private static final int CACHE_SIZE = 1024;

    private static boolean unZip(ZipFile zipFile, File targetFileDir) throws IOException {
        Enumeration<?> entries = zipFile.entries();
        byte[] buffer = new byte[CACHE_SIZE];
        while (entries.hasMoreElements()) {
            ZipEntry entry = (ZipEntry) entries.nextElement();
            // The entry stream is opened before the path check, which is why the skip branch
            // closes it.
            final BufferedInputStream bis = new BufferedInputStream(zipFile.getInputStream(entry));
            File tempFile = new File(targetFileDir, entry.getName());
            // 跳过会解压到目标目录之外的条目
            if (!tempFile.getCanonicalPath().startsWith(targetFileDir.getCanonicalPath() + File.separator)) {
                bis.close();
                continue;
            }
            FileUtil.fileProber(tempFile);
            // 开始解压
            if (entry.isDirectory()) {
                // Directory entries only create folders; file entries are written in full below.
                tempFile.mkdirs();
            } else {
                writeTo(tempFile, buffer, bis);
            }
            bis.close();
        }
        return true;
    }

    private static void writeTo(File tempFile, byte[] buffer, BufferedInputStream zin) throws IOException {
        int count;
        // FileOutputStream truncates any existing file of that name, so extracted entries
        // overwrite earlier files.
        BufferedOutputStream bout = new BufferedOutputStream(new FileOutputStream(tempFile));
        int bufferLength = buffer.length;
        while ((count = zin.read(buffer, 0, bufferLength)) != -1) {
            bout.write(buffer, 0, count);
        }
        bout.flush();
        bout.close();
    }

    private ZipUtil() {}
}
