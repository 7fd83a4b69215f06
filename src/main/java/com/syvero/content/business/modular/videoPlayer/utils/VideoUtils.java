/*
 * Extracts a preview frame from a video through a MediaMetadataRetriever created by reflection,
 * moves downloaded video files into the video storage directory under names derived from their
 * source URL, and computes the size at which a bitmap fits the screen without distortion. The
 * methods are independent static helpers. A caller runs createVideoThumbnail off the main thread
 * and passes the resulting bitmap to getFixWH to get a display width and height.
 */
package com.syvero.content.business.modular.videoPlayer.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Pair;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.util.ContentFileUtil;
import com.syvero.content.business.util.ContentLog;
import com.syvero.content.business.util.ScreenUtils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * @Description: 关于视频的一些工具类
 */
public class VideoUtils {

    /**
     * Extension given to every file that renameVideoFile moves into the video storage directory.
     */
    public static String MAP4_SUFFIX = ".mp4";

    /**
     * 通过反射获取视频的第一帧,所以这个过程中的图片获取是一个比较费时的过程
     *
     * @param filePath
     * @return
     */
    public static Bitmap createVideoThumbnail(String filePath) {
        Class<?> clazz = null;
        Object instance = null;
        try {
            clazz = Class.forName("android.media.MediaMetadataRetriever");
            instance = clazz.newInstance();
            final Method method = clazz.getMethod("setDataSource", String.class);
            method.invoke(instance, filePath);

            // Up to Gingerbread the single captureFrame call supplies the frame. Later API levels
            // first try the picture embedded in the file, and fall back to getFrameAtTime when
            // there is none or it fails to decode.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD) {
                return (Bitmap) clazz.getMethod("captureFrame").invoke(instance);
            } else {
                final byte[] data = (byte[]) clazz.getMethod("getEmbeddedPicture").invoke(instance);
                if (data != null) {
                    Bitmap bre = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bre != null) {
                        return bre;
                    }
                }
                return (Bitmap) clazz.getMethod("getFrameAtTime").invoke(instance);
            }
        } catch (IllegalArgumentException ex) {
        } catch (RuntimeException ex) {
        } catch (InstantiationException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (InvocationTargetException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (ClassNotFoundException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (NoSuchMethodException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } catch (IllegalAccessException ex) {
            ContentLog.log_e("createVideoThumbnail", ex.getMessage());
        } finally {
            // The retriever is released whether a bitmap was returned or an exception was caught.
            // An error during release is ignored, so it cannot replace the result.
            try {
                if (instance != null) {
                    clazz.getMethod("release").invoke(instance);
                }
            } catch (Exception ignored) {
            }
        }
        // Reached after any caught exception. IllegalArgumentException and other runtime
        // exceptions arrive here without a log entry; the reflective failures arrive after their
        // message is logged.
        return null;
    }

    /**
     * 将缓存的视频文件重命名并且移动到相应的文件夹,重新命名文件的规则，使用该文件的response的url的hashcode作为file name
     *
     * @param context
     * @param fileInfoList
     */
    public static void renameVideoFileList(Context context, List<Pair<String, String>> fileInfoList) {
        // Each pair holds the current file path first and the source URL second.
        for (int i = 0; i < fileInfoList.size(); i++) {
            renameVideoFile(context, fileInfoList.get(i).first, fileInfoList.get(i).second);
        }
    }

    /**
     * 重命名单个文件，根据url
     *
     * @param context
     * @param filePath
     * @param url
     */
    public static void renameVideoFile(Context context, String filePath, String url) {
        // With a null path or a null URL nothing is created or moved.
        if (filePath != null && url != null) {
            File file = new File(CommonFilePathConfig.VIDEO_STORAGE_PATH);
            //先判断本地的文件夹是否存在，如果不存在则创建
            if (!file.exists()) {
                file.mkdirs();
            }
            //然后将文件重命名并修改缓存文件的路径
            StringBuilder filePathStringBuilder = new StringBuilder();
            filePathStringBuilder.append(CommonFilePathConfig.VIDEO_STORAGE_PATH).append(File.separator);
            // The name is the URL's int hash code, which can be negative, so a URL hashing to
            // -12345 becomes VIDEO_STORAGE_PATH/-12345.mp4. The same URL always yields the same
            // name.
            filePathStringBuilder.append(url.hashCode()).append(VideoUtils.MAP4_SUFFIX);
            ContentFileUtil.renameFile(context, filePath, filePathStringBuilder.toString());
        }
    }


    /*
    *
    * 该方法主要用于换算出视频图片和全屏时候显示的宽高，因为视频图片和activity所显示的屏幕存在差异吧，
    * 所以要考虑到屏幕高度占满的时候根据屏幕的高度算出宽度，(如果这里直接做拉伸的话会没有等比的问题)
    *
    * */
    public static int[] getFixWH(Bitmap b) {
        int[] re = new int[2];
        int width = 0;
        int height = 0;
        if (b != null) {
            int w = b.getWidth();
            int h = b.getHeight();
            double ratio = h / (double) w;
            double standardRatio = ScreenUtils.heightPixels / (double) ScreenUtils.widthPixels;
            // A bitmap proportionally taller than the screen is pinned to the screen height; any
            // other bitmap is pinned to the screen width. On a 1080x1920 screen the standard ratio
            // is 1.78. A 1280x720 frame has ratio 0.5625, giving width 1080 and height (int) 607.5
            // = 607. A 720x1600 frame has ratio 2.22, giving height 1920 and width 864.
            if (ratio > standardRatio) {
                height = ScreenUtils.heightPixels;
                width = (int) (ScreenUtils.heightPixels / ratio);
            } else {
                width = ScreenUtils.widthPixels;
                height = (int) (ScreenUtils.widthPixels * ratio);
            }
        }
        // A null bitmap yields {0, 0}.
        re[0] = width;
        re[1] = height;
        return re;
    }

}
