/*
 * Makes sure a directory exists, creating any missing parent directories, and leaves an existing
 * one untouched.
 */
package com.syvero.phoenix.uitls;

import java.io.File;

/**
 * 备份文件目录
 */
public class FilePathUtils {

    /**
     * 创建当前用户的备份文件目录
     */
    public static void initPath(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }
}
