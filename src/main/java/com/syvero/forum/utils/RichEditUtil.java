/*
 * Helpers for images and media items in rich-text editing: fixing file-name suffixes, deriving a
 * cache name from a file, hashing strings with MD5, and reading image size and EXIF rotation.
 * getImageWH relies on getBitmapDegree so that the width and height it returns match the image as
 * shown after rotation. All members are static and share only the fixed suffix table.
 */
package com.syvero.forum.utils;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.syvero.content.business.network.EncryptUtil;
import com.syvero.forum.content.lib.content.bean.ContentBean;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RichEditUtil {

    /**
     * Suffixes that count as an image extension. Matching is case-sensitive, so a path ending in
     * ".JPG" still gets a suffix appended.
     */
    private static final String[] IMAGE_FORMAT = {".jpg", ".jpeg", ".png", ".webp", ".bmp"};

    /**
     * 添加文件名后缀
     *
     * @param imgPath  路径
     * @param fileName 后缀，为空时使用.jpg
     */
    public static String addImageFormat(String imgPath, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            fileName = ".jpg";
        }
        boolean bimg = false;
        // The loop checks every entry even after a match. For example, "a/b.png" matches ".png"
        // and is returned as is, while "a/b" with an empty fileName becomes "a/b.jpg".
        for (String s : IMAGE_FORMAT) {
            if (imgPath.endsWith(s)) {
                bimg = true;
            }
        }
        if (!bimg) {
            imgPath += fileName;
        }
        return imgPath;
    }

    /**
     * 根据图片地址生成的压缩后的文件名
     */
    public static String generateLuBanName(String filePath) {
        String picName;
        File file = new File(filePath);
        // The name is the decimal hashCode of the absolute path joined with the file length, so
        // the same path gives a new name once the file size changes. A missing file has length 0,
        // and a negative hashCode gives a leading minus sign.
        picName = String.valueOf((file.getAbsolutePath() + file.length()).hashCode());
        return picName;
    }

    /**
     * 获取字符串MD5
     */
    public static String getMD5String(String str) {
        return EncryptUtil.getMD5String(str);
    }

    /**
     * 根据照片文件路径获取照片宽高
     */
    public static int[] getImageWH(String imgPath) {
        int[] resultWH = new int[2];
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight without allocating the bitmap's
        // pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int degree = getBitmapDegree(imgPath);
        // For 90 or 270 degrees, width and height swap: a 4000x3000 file tagged ROTATE_90 returns
        // {3000, 4000}.
        if (degree == 90 || degree == 270) {
            resultWH[0] = options.outHeight;
            resultWH[1] = options.outWidth;
        } else {
            resultWH[0] = options.outWidth;
            resultWH[1] = options.outHeight;
        }
        return resultWH;
    }

    /**
     * 读取图片属性：旋转的角度
     *
     * @param path 图片绝对路径
     * @return degree旋转的角度
     */
    public static int getBitmapDegree(String path) {
        int degree = 0;
        try {
            // 从指定路径下读取图片，并获取其EXIF信息
            ExifInterface exifInterface = new ExifInterface(path);
            // 获取图片的旋转信息
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags map to degrees; mirrored and transposed
            // orientations fall to default and report 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    break;
            }
        } catch (IOException e) {
            // 读取失败时按未旋转处理
        }
        return degree;
    }

    /**
     * 获取对应类型的媒体数量
     */
    public static int getMediaTypeCount(List<ContentBean> file, int mediaType) {
        int result = 0;
        // A null or empty list gives 0; each bean whose type equals mediaType adds one.
        if (file != null && file.size() > 0) {
            for (ContentBean bean : file) {
                if (bean.getType() == mediaType) {
                    result++;
                }
            }
        }
        return result;
    }
}
