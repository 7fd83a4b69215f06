/*
 * File helpers built on FileUtils: existence checks, deletion, single-level directory creation,
 * renaming with a media-scan notice, tolerant bitmap decoding and file-name extraction. renameFile
 * relies on fileIsExists and refreshingMediaScanner. Most failures come back as false or are
 * ignored instead of being thrown.
 */
package com.syvero.content.business.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.syvero.tutils.FileUtils;

import java.io.File;

public class ContentFileUtil extends FileUtils {


    /**
     * 删除老文件
     * @param path
     */
    public static void deleteFile(String path){
        // Does nothing when the path is missing or null, since fileIsExists then returns false.
        if (fileIsExists(path)){
            File file = new File(path);
            delete(file);
        }
    }

    /**
     * 判断文件目录是否存在，不存在则新建
     * @return
     */
    public static boolean judeAndMakeDir(String path){
        try{
            File destDir = new File(path);
            if (!destDir.exists()) {
                // mkdir creates only the last segment of the path, so it returns false when a
                // parent directory is missing.
                return destDir.mkdir();
            }else{
                // A path that exists as a plain file counts as a failure.
                if (!destDir.isDirectory()){
                    return  false;
                }
            }
            return true;
        }catch (Exception e){
            return false;
        }
    }
    public static boolean fileIsExists(String strFile)
    {
        try
        {
            // A null path throws inside new File and lands in the catch, which returns false.
            File f=new File(strFile);
            if(f.exists())
            {
                return true;
            }

        }
        catch (Exception e)
        {
            return false;
        }

        return false;
    }

    /**
     * 修改文件名称，并通知媒体中心更新
     * @param oldFileName
     * @param newFileName
     */
    public static void renameFile(Context context, String oldFileName, String newFileName){
        // Skips nulls and renaming a file onto itself. It also does nothing when the source is
        // missing or the target already exists.
        if (oldFileName == null || newFileName == null || TextUtils.equals(oldFileName, newFileName)) {
            return;
        }
        File oldFile = new File(oldFileName);
        File newFile = new File(newFileName);
        if (fileIsExists(oldFileName) && !fileIsExists(newFileName)) {
            oldFile.renameTo(newFile); //修改文件名称
            //通知媒体中心更新本地图库名称
            refreshingMediaScanner(context, newFileName);
        }
    }

    /**
     * 通知媒体中心更新
     * @param context
     * @param pathName
     */
    public static void refreshingMediaScanner(Context context, String pathName) {
        if (!TextUtils.isEmpty(pathName)) {
            File file = new File(pathName);
            Uri localUri = Uri.fromFile(file);
            // Sends the scan broadcast twice: once with a URI built from the raw path string and
            // once with Uri.fromFile.
            context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.parse("file://" + pathName)));
            Intent localIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", localUri);
            context.sendBroadcast(localIntent);
        }
    }


    /**
     * 解码图片，内存不足时按一半尺寸重试
     * @param path
     * @return
     */
    public static Bitmap getBitmap(String path){
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel, half of ARGB_8888.
        newOpts.inPreferredConfig = Bitmap.Config.RGB_565;
        newOpts.inSampleSize = 1;// 设置缩放比例
        newOpts.inJustDecodeBounds = false;
        newOpts.inPurgeable = true;// 在内存不足时，图片自动被回收

        newOpts.inInputShareable = true;
        Bitmap scaleBitmap = null;
        try
        {
            scaleBitmap = BitmapFactory.decodeFile(path, newOpts);
        }
        catch (OutOfMemoryError e)
        {

            // On OutOfMemoryError it decodes again with inSampleSize 2, which halves each side and
            // so uses a quarter of the pixels: 4000x3000 becomes 2000x1500. A second
            // OutOfMemoryError is not caught.
            newOpts.inSampleSize = newOpts.inSampleSize * 2;
            scaleBitmap = BitmapFactory.decodeFile(path, newOpts);
        }
        return scaleBitmap;
    }

    /**
     * 获取文件名字
     * @param filePath
     * @return
     */
    public static String getFileName(String filePath){
        String reault = "";
        if (!TextUtils.isEmpty(filePath)){
            // "/a/b/c.jpg" gives "c.jpg". A path with no slash, or one that ends in a slash, gives
            // an empty result.
            int doIndex = filePath.lastIndexOf("/");

            if (doIndex != -1 && filePath.length() >= doIndex + 1){
                reault = filePath.substring(doIndex + 1);
            }
        }
        return reault;
    }
}
