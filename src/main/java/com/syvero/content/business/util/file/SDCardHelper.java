/*
 * Helpers around device storage: whether external storage is mounted, which base directory to use
 * and its free space, and whether a directory accepts writes. fileChannelCopy and
 * saveBitmapToSDCardPrivateDir build on these to write into an app-private backup folder,
 * returning the new path or null on failure. The rest derive a file suffix, test for a regular
 * file and delete one.
 */
package com.syvero.content.business.util.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.syvero.content.business.oldeditor.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

/**
 * SD卡辅助工具类
 */
public class SDCardHelper {
    /**
     * 确定SDCard是否存在
     *
     * @return true 可读可写，false 不可读写
     */
    public static boolean isSDCardMounted() {
        // Only a read-write mount counts; a read-only mount returns false.
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }

    /**
     * 得到SD卡根目录，没有sdCard，则返回/data/目录
     */
    public static String getSDCardBaseDir() {
        if (isSDCardMounted()) {
            return Environment.getExternalStorageDirectory().getAbsolutePath();
        }
        return Environment.getDataDirectory().getAbsolutePath();
    }

    /**
     * 得到SD卡可用空间大小，没有sdCard，则返回/data/下的存储空间大小
     */
    public static long getSDCardAvailableSize() { //获得sd卡剩余容量，单位byte

        String path = SDCardHelper.getSDCardBaseDir();

        StatFs stat = new StatFs(path);

        long availableBlocks = stat.getAvailableBlocks();

        long blocSize = stat.getBlockSize();

        // Multiplied as longs so large volumes do not overflow, e.g. 1,000,000 available blocks of
        // 4096 bytes give 4,096,000,000, beyond the int range.
        return availableBlocks * blocSize;

    }
    public static final String PREFFIX_JPG= "picture_";
    public static final String PUBLISH_TEMP = "publish_temp";

    /**
     * 此接口获取磁盘根目录，获取失败返回为null
     *
     * @param context context
     */
    public static String getBackcupDir(Context context) {
        if (context == null) return null;
        try {
            // Uses the app-specific external files directory when storage is mounted, otherwise
            // internal files; both lie in the app's own storage.
            String baseDir = isSDCardMounted() ? context.getExternalFilesDir("") + File.separator : context.getFilesDir() + File.separator;
            File backCup = new File(baseDir, PUBLISH_TEMP);
            if (!backCup.exists()) {
                backCup.mkdirs();
            }
            return backCup.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断能否写入该目录
     */
    public static boolean sdCardCanWrite(String pathVar) {

        boolean isCan = false;

        if (pathVar == null) {
            return isCan;
        }

        File SdCardRoot = new File(pathVar);

        if (SdCardRoot.canWrite()) {

            // From KitKat on, canWrite alone is not enough: a probe directory with a timestamped
            // name must be created, and it is deleted right after.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                File testPath = new File(new File(pathVar), ".testwrite" + String.valueOf(System.currentTimeMillis()));
                if (testPath.mkdirs()) {
                    testPath.delete();
                    isCan = true;
                }
            } else {
                isCan = true;
            }
        }
        return isCan;
    }

    /**
     * 将文件放入备份目录，备份目录是应用私有目录
     *
     * @param filePath      文件路径
     * @param newFileName   新的文件名称
     * @param context
     * @return 返回新的文件路径
     */
    public static String fileChannelCopy(String filePath, String newFileName, Context context) {

        // Any null or empty argument, or a source that is not a regular file, gives null without
        // touching the disk.
        if (TextUtils.isEmpty(filePath) || context == null || TextUtils.isEmpty(newFileName)) {
            return null;
        }
        if (!isFileExist(filePath)) {
            return null;
        }
        String newFilePath = null;

        String rootDir = SDCardHelper.getBackcupDir(context);
        long length = 0;
        File file = new File(filePath);
        length = file.length();

        // Refuses when free space on the base storage is below the source size or the backup
        // folder fails the write probe; newFilePath is still null here, so this returns null.
        if (SDCardHelper.getSDCardAvailableSize() < length || !SDCardHelper.sdCardCanWrite(rootDir)) {
            if (!isFileExist(newFilePath)) {
                newFilePath = null;
            }
            return newFilePath;
        }

        FileInputStream fi = null;
        FileOutputStream fo = null;
        FileChannel in = null;
        FileChannel out = null;
        try {
            String suffix = getFileSuffix(filePath);
            fi = new FileInputStream(filePath);
            if (rootDir == null) return null;
            // The target is the backup folder plus the given name and a suffix from getFileSuffix;
            // an existing file of that name is truncated.
            newFilePath = rootDir + File.separator + newFileName+suffix;
            fo = new FileOutputStream(new File(newFilePath));
            in = fi.getChannel();//得到对应的文件通道
            out = fo.getChannel();//得到对应的文件通道
            if (in != null) {
                // Copies the whole source in one transferTo call, from offset 0 for in.size()
                // bytes.
                in.transferTo(0, in.size(), out);//连接两个通道，并且从in通道读取，然后写入out通道
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Deletes any partly written target and reports the failure as null.
            removeFileFromSDCard(newFilePath);
            newFilePath = null;
        } finally {
            try {
                if (null != fi) fi.close();
                if (null != in) in.close();
                if (null != fo) fo.close();
                if (null != out) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Success is judged by the target existing as a file; a copy that threw has already
        // removed its partial target and cleared newFilePath.
        if (!isFileExist(newFilePath)) {
            newFilePath = null;
        }
        return newFilePath;
    }

    /**
     * 存储bitmap到app的备份目录下，失败返回null
     */
    public static String saveBitmapToSDCardPrivateDir(Context context, Bitmap data) {
        if (context == null) return null;
        String file = null;
        String baseDir = SDCardHelper.getBackcupDir(context);
        if (data == null || !sdCardCanWrite(baseDir)) {
            return file;
        }

        long datatake = System.currentTimeMillis();
        // The name comes from the current time in milliseconds, so two saves within one
        // millisecond share a name and the second overwrites the first.
        file = baseDir + File.separator + PREFFIX_JPG + datatake + ".jpg";
        FileOutputStream fout = null;
        BufferedOutputStream bos = null;
        try {
            fout = new FileOutputStream(file);
            bos = new BufferedOutputStream(fout);
            // Always JPEG at quality 100, whatever the bitmap came from.
            data.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            file = null;
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    /**
     * Any image MIME type maps to .jpg whatever its real format; otherwise the text from the last
     * dot is used, e.g. clip.mp4 gives .mp4, and a path with no dot, or a MIME lookup that throws
     * IOException, keeps .jpg.
     */
    public static String getFileSuffix(String filePath) {
        String suffix = ".jpg";
        try {
            String mimeType = FileUtils.getMimeType(filePath);
            if (mimeType.startsWith("image")) {
                suffix = ".jpg";
            } else if (filePath.contains(".")) {
                suffix = filePath.substring(filePath.lastIndexOf("."));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return suffix;
    }

    public static boolean isFileExist(String filePath) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(filePath)) {
            // isFile, so a directory or missing path counts as absent.
            isExist = new File(filePath).isFile();
        }
        return isExist;
    }

    /**
     * 从sd卡中清除某一文件
     */
    public static boolean removeFileFromSDCard(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        boolean isDeleted = false;
        File file = new File(filePath);

        // A missing file, or a delete that fails or throws, gives false; the exception is
        // swallowed.
        if (file.exists()) {
            try {
                isDeleted = file.delete();
            } catch (Exception e) {
            }
        }

        return isDeleted;
    }
}
