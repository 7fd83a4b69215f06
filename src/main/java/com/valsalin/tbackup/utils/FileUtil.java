/*
 * Copies, deletes and searches directory trees on local storage through java.io.File, logging each
 * step through TLog. The move and copy methods share one recursive copy, which creates the
 * destination directory and copies files byte for byte, descending into subdirectories. The two
 * delete methods remove a tree depth first, so children are deleted before their parent. The file
 * search walks a tree and collects the paths that contain a given string. The instance methods
 * keep no state between calls, and the search is static.
 */
package com.valsalin.tbackup.utils;

import android.text.TextUtils;

import com.syvero.tlog.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {
    final static String TAG = FileUtil.class.getSimpleName();

    /**
     * 整个文件夹内容移动
     * 功能描述: 整个文件夹内容移动
     *
     * @param oldPath 源地址
     * @param newPath 目标文件地址
     * @return
     */
    public boolean moveFolder(String oldPath, String newPath) {
        TLog.logD(TAG, "moveFolder");
        TLog.logD(TAG, "oldPath " + oldPath);
        TLog.logD(TAG, "newPath " + newPath);

        // The result is copyFolder's: true when the whole tree was copied or the source was
        // missing, false on any failure.
        boolean isOk = false;

        isOk = copyFolder(oldPath, newPath);

        return isOk;
    }

    /**
     * 复制整个文件夹内容
     * 方法名称: copyFolder
     * 功能描述: 复制整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     * @return boolean
     */
    public boolean copyFolder(String oldPath, String newPath) {

        FileInputStream input = null;
        FileOutputStream output = null;

        boolean isOk = false;
        try {
            File newDir = new File(newPath);
            // 创建目录。如果文件夹不存在会创建目录
            // 通过mkdir() 它不能创建多级目录
            // 如果父目录不存在，通过mkdirs() 可以创建一个或多个目录
            newDir.mkdirs();
            File oldDir = new File(oldPath);

            // A missing source counts as success, so a caller moving an empty or absent backup
            // folder gets true.
            if (!oldDir.exists()) {
                TLog.logD(TAG, "老文件夹不存在不需要移动");
                return true;
            }

            // list() returns null when oldPath is not a directory or cannot be read; that case
            // returns false below.
            String[] file = oldDir.list();
            File temp = null;

            if (file != null) {
                for (int i = 0; i < file.length; i++) {
                    // Avoids a doubled separator: "a/b" and "a/b/" with entry "x" both give
                    // "a/b/x".
                    if (oldPath.endsWith(File.separator)) {
                        temp = new File(oldPath + file[i]);
                    } else {
                        temp = new File(oldPath + File.separator + file[i]);
                    }

                    if (temp.isFile()) {
                        input = new FileInputStream(temp);
                        output = new FileOutputStream(newPath + "/"
                                + (temp.getName()));
                        // The stream is copied in 5120-byte chunks until read returns -1 at end of
                        // file.
                        byte[] b = new byte[5120];
                        int len;
                        while ((len = input.read(b)) != -1) {
                            output.write(b, 0, len);
                        }
                        output.flush();
                        output.close();
                        input.close();
                    }
                    if (temp.isDirectory()) {// 如果是子文件夹
                        // A failed subdirectory copy stops the whole copy at once and returns
                        // false, leaving whatever was already copied in place.
                        if (!copyFolder(oldPath + "/" + file[i], newPath + "/"
                                + file[i])) {
                            return false;
                        }
                    }


                    // These streams were already closed after the file copy, and closing them
                    // again is harmless; the closes here guard entries where that copy threw.
                    if (output != null) {
                        try {
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }

                    if (input != null) {
                        try {
                            input.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                TLog.logD(TAG, "file 为 空");
                return false;
            }
            isOk = true;
        } catch (Exception e) {
            TLog.logD(TAG, "复制整个文件夹内容操作出错");
            e.printStackTrace();
            return false;
        } finally {
            // 最终都要执行
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }

        TLog.logD(TAG, "移动完成");
        return isOk;
    }

    /**
     * 删除整个文件夹
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     */
    public void deletePath(String oldPath) {
        TLog.logD(TAG, "deletePath");
        // A regular file is deleted directly. A directory is emptied through deleteFile and then
        // deleted itself, because File.delete only removes empty directories.
        File file = new File(oldPath);
        if (file.exists()) {

            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                // If the directory cannot be listed, nothing is deleted and the directory stays.
                if (files == null) {
                    TLog.logD(TAG, "deletePath file == null");
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }

            file.delete();

        } else {
            TLog.logD(TAG, "文件不存在！");
        }
    }

    /**
     * 删除本文件夹
     * 功能描述: 删除本文件夹
     *
     * @param file 文件或文件夹
     */
    public void deleteFile(File file) {
        // Recurses into subdirectories so each child is removed before its parent; the return
        // values of delete are ignored, so a failed deletion is silent.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files == null) {
                    TLog.logD(TAG, "deleteFile file == null");
                    return;
                }
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            file.delete();

        } else {
            TLog.logD(TAG, "文件不存在！" + "\n");
        }
    }

    /**
     * Returns null when either argument is empty; otherwise returns a list, which is empty when
     * the folder is missing or holds no matches.
     */
    public static ArrayList<String> getFileList(String path, String fileName) {
        ArrayList<String> filelist = null;
        if (!TextUtils.isEmpty(path) && !TextUtils.isEmpty(fileName)) {
            filelist = new ArrayList<String>();//注意这个语句的位置
            File file = new File(path);

            if (file.exists() && file.isDirectory()) {
                File[] files = file.listFiles();
                if (null != files && files.length > 0) {
                    for (File file2 : files) {
                        if (file2.isDirectory()) {
                            TLog.logD(TAG, "发现目录：" + file2.getPath() + "嵌套调用");
                            // The recursive call gets a non-empty path and the same fileName, so
                            // it always returns a list and addAll never gets null.
                            filelist.addAll(FileUtil.getFileList(file2.getPath(), fileName));
                        } else {
                            TLog.logD(TAG, "发现文件：" + file2.getPath());
                            String line = file2.getPath();
                            // The match is a substring test on the full path, not only the name,
                            // so fileName "log" also keeps "/x/log/a.txt".
                            if (line.contains(fileName)) {
                                TLog.logD(TAG, "发现匹配文件，保存");
                                filelist.add(file2.getPath());
                            } else {
                                TLog.logD(TAG, "发现普通文件，丢弃");
                            }
                        }
                    }
                } else {
                    TLog.logD(TAG, "空文件夹！");
                }
            } else {
                TLog.logD(TAG, "文件夹不存在！" + "\n");
            }
        } else {
            TLog.logD(TAG, "参数为空！" + "\n");
        }

        return filelist;
    }
}
