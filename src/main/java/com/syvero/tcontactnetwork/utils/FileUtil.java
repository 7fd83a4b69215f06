/*
 * Recursive helpers on java.io.File: one empties a directory tree, and the other creates missing
 * parent directories from the top down.
 */
package com.syvero.tcontactnetwork.utils;

import java.io.File;

/**
 * 文件操作工具类
 */
public class FileUtil {

    /**
     * 删除文件夹中的所有文件 如果deleteSelf的值为true，删除自身
     */
    public static void deleteFile(File file, boolean deleteSelf) {
        if (file == null) {
            return;
        }
        // listFiles gives null for a plain file or an unreadable directory, and then only
        // deleteSelf applies.
        File[] result = file.listFiles();
        if (result != null) {
            for (File item : result) {
                if (item.isDirectory()) {
                    deleteFile(item, true);
                } else {
                    item.delete();
                }
            }
        }
        if (deleteSelf) {
            file.delete();
        }
    }

    /**
     * 如果上层目录不存在，逐级创建上层目录
     */
    public static void fileProber(File file) {
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            // Recursing before mkdir creates the outermost missing directory first, so each mkdir
            // finds its own parent already in place.
            fileProber(parentFile);
            parentFile.mkdir();
        }
    }
}
