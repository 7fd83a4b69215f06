/*
 * Gathers static helpers for editor media: adding an image extension to a URL, naming a file from
 * its path and size, MD5 through EncryptUtil, image size with EXIF rotation taken into account,
 * and counting content items of one type.
 */
package com.syvero.content.business.oldeditor;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.text.TextUtils;

import com.syvero.content.business.network.EncryptUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class RichEditUtil {

    private static final String[] IMAGE_FORMAT = {".jpg", ".jpeg", ".png", ".webp", ".bmp"};

    /**
     * 没有图片后缀时补上后缀（默认.jpg）
     */
    public static String addImageFormat(String url, String format) {
        // A null or empty format falls back to ".jpg", the first entry of IMAGE_FORMAT.
        if (TextUtils.isEmpty(format)) {
            format = IMAGE_FORMAT[0];
        }
        boolean needFormat = false;
        // The check is case-sensitive: "a.png" comes back unchanged, "a" with no format becomes
        // "a.jpg", and "a.JPG" becomes "a.JPG.jpg".
        for (String localFormat : IMAGE_FORMAT) {
            if (url.endsWith(localFormat)) {
                needFormat = true;
            }
        }
        if (!needFormat) {
            url += format;
        }
        return url;
    }

    public static String generateLuBanName(String filePath) {
        File file = new File(filePath);
        // Hashes the absolute path joined with the size in bytes, so a file rewritten with a new
        // length gets a new name. The result is a hashCode, so it can be negative and start with
        // "-".
        return String.valueOf((file.getAbsolutePath() + file.length()).hashCode());
    }

    public static String getMD5String(String content) {
        return EncryptUtil.getMD5String(content);
    }

    public static int[] getImageWH(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the dimensions without allocating pixels; if decoding fails, outWidth and
        // outHeight are left at -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int degree = getBitmapDegree(filePath);
        int[] wh = new int[2];
        // Swaps the sides so the result is width then height as shown, e.g. a stored 4000x3000
        // image tagged ROTATE_90 gives [3000, 4000].
        if (degree == 90 || degree == 270) {
            wh[0] = options.outHeight;
            wh[1] = options.outWidth;
        } else {
            wh[0] = options.outWidth;
            wh[1] = options.outHeight;
        }
        return wh;
    }

    public static int getBitmapDegree(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            // Only the three rotate tags map to a degree; normal, flipped, transposed or missing
            // tags leave 0.
            switch (exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException ignored) {
        }
        return degree;
    }

    public static int getMediaTypeCount(List<ContentBean> mContentBeanList, int type) {
        int count = 0;
        // A null or empty list gives 0.
        if (mContentBeanList != null && mContentBeanList.size() > 0) {
            for (ContentBean contentBean : mContentBeanList) {
                if (contentBean.getType().intValue() == type) {
                    count++;
                }
            }
        }
        return count;
    }
}
