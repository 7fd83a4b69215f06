/*
 * Copies directory trees, deletes files or whole trees, and collects file paths that contain a
 * given extension, all through java.io.File. moveFolder only logs and calls copyFolder, which
 * recurses into subfolders and overwrites files of the same name at the destination. Removing the
 * source afterwards takes a separate deletePath call, which drives the recursive deleteFile.
 * getFileList walks a tree on its own and returns matches from every level in one list.
 */
package com.syvero.phoenix.uitls;

import android.text.TextUtils;

import com.syvero.tlog.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class FileUtil {
    static final String TAG = FileUtil.class.getSimpleName();

    /**
     * 拷贝目录  会覆盖
     */
    public  boolean moveFolder(String oldPath, String newPath) {
        TLog.logD(TAG, "moveFolder");
        TLog.logD(TAG, "oldPath " + oldPath);
        TLog.logD(TAG, "newPath " + newPath);

        boolean ret = copyFolder(oldPath, newPath);

        return ret;
    }

    /**
     * 拷贝整个文件夹内容
     *
     * @param oldPath String 原文件路径 如：c:/fqf
     * @param newPath String 复制后路径 如：f:/fqf/ff
     */
    public  boolean copyFolder(String oldPath, String newPath) {

        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            (new File(newPath)).mkdirs(); // 如果文件夹不存在 则建立新文件夹
            File a = new File(oldPath);
            if (!a.exists()) {
                TLog.logD(TAG, "老文件夹不存在不需要移动");
                // A missing source counts as a successful copy of nothing.
                return true;
            }

            String[] file = a.list();
            File temp = null;
            // list returns null when oldPath names a file rather than a directory or cannot be
            // read, so passing a single file to this method returns false.
            if (file == null) {
                TLog.logD(TAG, "file 为 空");
                return false;
            }

            for (int i = 0; i < file.length; i++) {
                if (oldPath.endsWith(File.separator)) {
                    temp = new File(oldPath + file[i]);
                } else {
                    temp = new File(oldPath + File.separator + file[i]);
                }

                if (temp.isFile()) {
                    input = new FileInputStream(temp);
                    // FileOutputStream truncates an existing file, and that is how same-named
                    // files at the destination get overwritten.
                    output = new FileOutputStream(newPath + "/" +
                            (temp.getName()));
                    // Copies in 5 KiB chunks until read returns -1 at the end of the file.
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ((len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                    output.flush();
                    output.close();
                    input.close();
                }
                if (temp.isDirectory()) {//如果是子文件夹
                    // A failure inside a subfolder makes this call return false as well.
                    if (!copyFolder(oldPath + "/" + file[i], newPath + "/" + file[i])) {
                        return false;
                    }
                }
                // Closing an already closed file stream has no effect, so these closes and those
                // in finally only repeat the closes done above.
                try {
                    if (output != null) {
                        output.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            TLog.logD(TAG, "复制整个文件夹内容操作出错");
            e.printStackTrace();
            // Any exception aborts the whole copy with false, and whatever was already copied
            // stays at the destination.
            return false;
        } finally {
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        TLog.logD(TAG, "移动完成");
        return true;

    }


    /**
     * 功能描述：拷贝 老文件夹的话， 删除文件夹里面的 内容及文件夹本身。
     *
     * @return void
     */
    public void deletePath(String oldPath) {
        TLog.logD(TAG, "deletePath");
        File file = new File(oldPath);
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // If the listing fails, the method returns before deleting anything, so the
                // directory and its contents are left in place.
                if (files == null) {
                    TLog.logD(TAG, "deletePath file == null");
                    return;
                } else {
                    for (int i = 0; i < files.length; i++) {
                        // Children are removed first because File.delete only removes a directory
                        // once it is empty.
                        deleteFile(files[i]);
                    }
                }
            }
            // The results of delete are ignored, so a failed delete is not reported to the caller.
            file.delete();
        } else {
            TLog.logD(TAG, "文件不存在！");
        }
    }

    /**
     * 删除文件夹内容 包括自身目录
     */
    public void deleteFile(File file) {
        // Same steps as deletePath but on a File, and it calls itself for each child, so a tree of
        // any depth is removed from the bottom up.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files == null) {
                    TLog.logD(TAG, "deleteFile file == null");
                    return;
                } else {
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            }
            file.delete();
        } else {
            TLog.logD(TAG, "文件不存在！" + "\n");
        }
    }

    /**
     * 功能描述：获取目标文件下的指定后缀的文件路径（嵌套获取）
     * @param path 需要检索的路径  fileExtensionName ,需要检索的文件后缀名（.jpg）
     * @return java.util.ArrayList<java.lang.String>
     */
    public static ArrayList<String> getFileList(String path, String fileExtensionName){
        // Empty arguments give null rather than an empty list.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(fileExtensionName)){
            TLog.logD(TAG, "参数为空！" + "\n");
            return null;
        }
        ArrayList<String> list = new ArrayList<>();
        File dir = new File(path);
        if (dir.exists() && dir.isDirectory()){
            File[] files = dir.listFiles();
            if (files==null || files.length <= 0){
                TLog.logD(TAG, "空文件夹！");
                return list;
            }
            for (File file : files) {
                if (file.isDirectory()) {
                    //递归遍历文件
                    TLog.logD(TAG,"发现目录："+ file.getPath() + "嵌套调用");
                    // The nested call always gets a non-empty path and extension, so it returns a
                    // list rather than null before addAll.
                    list.addAll(getFileList(file.getPath(), fileExtensionName));
                } else {
                    TLog.logD(TAG,"发现文件："+ file.getPath());
                    // Matching uses contains on the whole path, not endsWith: with .jpg, the paths
                    // /a/b.jpg, /a/b.jpg.bak and /x.jpg/notes.txt all match.
                    if (file.getPath().contains(fileExtensionName)) {
                        TLog.logD(TAG,"发现匹配文件，保存");
                        list.add(file.getPath());
                    } else {
                        TLog.logD(TAG,"发现普通文件，丢弃");
                    }
                }
            }
        }
        else{
            // A missing path or a plain file yields an empty list.
            TLog.logD(TAG, "文件夹不存在！" + "\n");
        }
        return list;
    }
}
