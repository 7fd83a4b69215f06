/*
 * Reads device memory and storage figures through ActivityManager, /proc/meminfo and StatFs, and
 * the app's version through PackageManager. getAvailSystemMemory is the shared base for the two
 * memory checks. Each check compares free memory against its own threshold and shows a toast
 * through ToastUtils when memory is short. Results are either raw byte counts or strings formatted
 * by android.text.format.Formatter. Every method is static except getTotalMemory, which needs an
 * instance.
 */
package com.syvero.toongine.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.syvero.adapter.R;
import com.valsalin.tmwap.configs.ToonMetaData;
import com.syvero.toongine.utils.log.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class SystemUtils {

    private static final String TAG = SystemUtils.class.getSimpleName();

    /**
     * 系统剩余内存最低临界值（单位：字节）
     */
    private static final int MEM_MIN = 409600;

    /**
     * Returns free memory as a readable size string, or null when the activity manager service is
     * unavailable; the raw byte count is logged first.
     */
    public static String getAvailMemory(Activity act) {
        ActivityManager am = (ActivityManager) act.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }

        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // mi.availMem; 当前系统的可用内存
        LogUtils.e(TAG, "系统剩余内存：%d", mi.availMem);
        return Formatter.formatFileSize(act.getBaseContext(), mi.availMem);// 将获取的内存大小规格化
    }

    /**
     * 获取当前系统空闲内存
     */
    public static long getAvailSystemMemory(Context context) {
        // Unlike getAvailMemory, a missing ActivityManager does not give null: the MemoryInfo
        // stays unfilled and its default availMem of 0 is returned, which both checks below treat
        // as low memory.
        ActivityManager am = (ActivityManager) context.getSystemService(Activity.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        if (am != null) {
            am.getMemoryInfo(mi);
        }
        return mi.availMem;
    }

    /**
     * 判断手机是否有足够可用内存
     */
    public static boolean isMemoryAvail(Activity act) {
        // The threshold of 4000000 bytes is about ten times MEM_MIN (409600) used by checkMemory,
        // so 2,000,000 free bytes fails here but passes checkMemory.
        boolean flag = true;
        if (getAvailSystemMemory(act) < 4000000L) {
            flag = false;
            // The toast is shown here as a side effect, so callers only need to act on the false
            // result.
            ToastUtils.makeText(act, act.getString(R.string.os_no_save), Toast.LENGTH_LONG).show();
        }
        return flag;
    }

    // 获得系统总内存
    public String getTotalMemory(Activity act) {
        // The first line of /proc/meminfo looks like "MemTotal: 3951228 kB"; splitting on
        // whitespace puts the number at index 1.
        String memInfoPath = "/proc/meminfo";// 系统内存信息文件
        String firstLine;
        String[] arrayOfString;
        long initial_memory = 0;

        BufferedReader localBufferedReader = null;
        FileReader fr;
        try {
            fr = new FileReader(memInfoPath);
            localBufferedReader = new BufferedReader(fr, 8192);
            firstLine = localBufferedReader.readLine();// 读取meminfo第一行，系统总内存大小

            if (firstLine != null) {
                arrayOfString = firstLine.split("\\s+");
                for (String num : arrayOfString) {
                    // Logs each field with the whole line as the log tag.
                    Log.i(firstLine, num + "\t");
                }
                // Multiplying by 1024L makes the product long, so 3951228 kB becomes 4,046,057,472
                // bytes without int overflow. A non-numeric field throws NumberFormatException,
                // which the IOException catch does not cover.
                initial_memory = Integer.valueOf(arrayOfString[1])
                        .intValue() * 1024L;// 获得系统总内存，单位是KB，乘以1024转换为Byte
            }
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Runs on both paths, so the reader is closed even when reading throws.
            if (localBufferedReader != null) {
                try {
                    localBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // If the file cannot be read, initial_memory stays 0 and a formatted zero size is returned
        // rather than null.
        return Formatter.formatFileSize(act.getBaseContext(),
                initial_memory);// Byte转换为KB或者MB，内存大小规格化
    }

    /**
     * 获取app编译版本号
     * 返回值要么为null，要么为版本号
     * @param context
     * @return
     */
    public static String getVersionCode(Context context) {
        // Returns null when the package manager is null or the lookup fails; otherwise the integer
        // versionCode as text, for example 42 becomes "42".
        String version = null;
        try {
            PackageManager p = context.getPackageManager();
            if (null != p) {
                PackageInfo pi = p.getPackageInfo(context.getPackageName(), 0);
                if (null != pi) {
                    version = String.valueOf(pi.versionCode);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return version;
    }

    /**
     * Same lookup as getVersionCode but for versionName; String.valueOf turns a null versionName
     * into the text "null" rather than null.
     */
    public static String getVersionName(Context context) {
        String version = null;
        try {
            PackageManager p = context.getPackageManager();
            if (null != p) {
                PackageInfo pi = p.getPackageInfo(context.getPackageName(), 0);
                if (null != pi) {
                    version = String.valueOf(pi.versionName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.e(TAG, "%s", e.getMessage());
        }
        return version;
    }

    /**
     * Returns the domain constant from the ToonMetaData configuration.
     */
    public static String getToonDomain() {
        return ToonMetaData.TOON_DOMAIN;
    }

    /**
     * 判断手机可用内存是否低于临界值
     * @param mContext
     */
    public static boolean checkMemory(Activity mContext) {
        // Returns true only when at least MEM_MIN bytes (409600) are free; any exception, such as
        // from the toast or string lookup, is printed and leaves the result false.
        boolean isOk = false;
        try {
            long memory = getAvailSystemMemory(mContext);
            if (memory < MEM_MIN) {// 低于临界值
                ToastUtils.makeText(mContext, mContext.getString(R.string.os_no_save), Toast.LENGTH_LONG).show();
            } else {
                isOk = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOk;
    }

    /**
     * Total external storage in bytes, from block size times block count. Both are held as long
     * before multiplying, so 4096 × 1,000,000 = 4,096,000,000 does not overflow int.
     */
    public static long getSDTotalSize(Context context) {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();
        long sd_total_size = blockSize * totalBlocks;
        LogUtils.d(TAG, Formatter.formatFileSize(context, sd_total_size));
        return sd_total_size;
    }

    /**
     * Same calculation as getSDTotalSize but counts only the blocks available to applications.
     */
    public static long getSDAvailableSize(Context context) {
        File path = Environment.getExternalStorageDirectory(); // 取得sdcard文件路径
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long sd_available_size = blockSize * availableBlocks;
        LogUtils.d(TAG, Formatter.formatFileSize(context, sd_available_size));
        return sd_available_size;
    }
}
