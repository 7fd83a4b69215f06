/*
 * Static helpers for file, Base64, bitmap and JSON work. App data goes under the internal files
 * directory in "toongine", with a "stream" subdirectory for stored data. Most methods catch I/O
 * and parse errors and return "", null, 0 or an empty collection instead of throwing. ApiUtils
 * relies on toHashMap to turn page JSON into router parameters.
 */
package com.syvero.toongine.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;

import com.syvero.toongine.common.utils.AppContextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * toongine 的文件、Base64 与 JSON 工具；应用文件放在 files/toongine 下，按 appId 分目录
 */
public class FileHelper {

    private static final String ROOT_DIR = "toongine";
    private static final String STREAM_DIR = "stream";

    private FileHelper() {
    }

    /** 各应用下载文件的根目录 */
    public static String getFileDir() {
        File dir = new File(AppContextUtils.getAppContext().getFilesDir(), ROOT_DIR);
        // mkdirs runs on every call and its result is ignored. The path is returned whether or not
        // the directory already existed.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 各应用存储数据（storage）的根目录 */
    public static String getStreamDir() {
        // Building on getFileDir makes sure the parent directory exists as well.
        File dir = new File(getFileDir(), STREAM_DIR);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean isExist(String path) {
        // A null or empty path returns false without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void mkDir(String path) {
        new File(path).mkdirs();
    }

    public static long getFileSize(String path) {
        File file = new File(path);
        // A directory or a missing path reports 0.
        return file.isFile() ? file.length() : 0;
    }

    /** 删除文件或整个目录 */
    public static boolean delPath(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or an unreadable directory. In that case only the
        // file itself is deleted.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are removed first because File.delete fails on a non-empty directory.
                // Their results are ignored, and the return value reflects only the top-level
                // delete.
                delete(child);
            }
        }
        return file.delete();
    }

    public static String readFileByChars(String path) {
        try {
            // The whole file is read into memory as UTF-8. On failure the result is "", which
            // looks the same as an empty file.
            return new String(java.nio.file.Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void writeNewFile(String path, String content) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        // append=false truncates an existing file. Write errors are only printed.
        try (FileOutputStream out = new FileOutputStream(file, false)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** 路径规范化后的文件（去掉 "."、".."） */
    public static File getrelativePathFile(String path) {
        try {
            // Resolves ".", ".." and symbolic links. Returns null if the file system cannot be
            // queried.
            return new File(path).getCanonicalFile();
        } catch (IOException e) {
            return null;
        }
    }

    public static List<File> scanFiles(String dirPath) {
        List<File> list = new ArrayList<>();
        // Non-recursive: subdirectories are skipped. A path that is not a directory gives an empty
        // list.
        File[] files = new File(dirPath).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    list.add(f);
                }
            }
        }
        return list;
    }

    public static String getFileType(File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Takes the text after the last dot, lowercased. For example, "a.TAR.GZ" gives "gz" and a
        // name with no dot gives "".
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase();
    }

    public static String getFileNameFormUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** 文本长度：中文等非 ASCII 字符计 2 */
    public static int getRealLength(String text) {
        int len = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                // Counts UTF-16 chars. For example, "ab中" counts as 4. A character stored as a
                // surrogate pair counts as 4, since both halves are at least 128.
                len += text.charAt(i) < 128 ? 1 : 2;
            }
        }
        return len;
    }

    public static String getStringMD5String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            // A signum of 1 keeps the number positive. %032x restores the leading zeros that
            // BigInteger drops, so the result is always 32 hex digits. Any failure, such as null
            // text, returns null.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return null;
        }
    }

    public static String stringToBase64(String text) {
        if (text == null) {
            return null;
        }
        // NO_WRAP gives a single line with no line breaks.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64ToString(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return "";
        }
        try {
            // Decoding rejects malformed input with IllegalArgumentException, and that case
            // returns "".
            return new String(Base64.decode(base64, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    public static Bitmap base64ToBitmap(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        // Everything up to the first comma is dropped, so input like
        // "data:image/png;base64,<data>" decodes just the payload.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a supported image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static String bitmapToBase64(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        // DEFAULT inserts line breaks, unlike the NO_WRAP output of stringToBase64. For PNG the
        // quality argument has no effect.
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            // The drawable's own bitmap is returned, so recycling it also affects the drawable.
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Intrinsic size is -1 for drawables with no natural size, such as plain colors. The max
        // keeps the bitmap at least 1x1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** 存入相册目录并通知媒体库 */
    public static boolean saveImageToGallery(Context context, String fileName, Bitmap bitmap, boolean recycle) {
        // On Android 10 and later the image goes through MediaStore into Pictures, with no direct
        // file path. Whenever writing fails, the inserted row is deleted so no empty entry is left
        // behind.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            ContentResolver resolver = context.getContentResolver();
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = resolver.openOutputStream(uri)) {
                if (out == null) {
                    resolver.delete(uri, null, null);
                    return false;
                }
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                e.printStackTrace();
                resolver.delete(uri, null, null);
                return false;
            }
            // The bitmap is recycled only on success. On any failure path the caller still owns a
            // usable bitmap.
            if (recycle) {
                bitmap.recycle();
            }
            return true;
        }
        // Before Android 10 the file goes in the app-specific external Pictures directory, falling
        // back to internal storage. A scanner broadcast then announces it.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        if (recycle) {
            bitmap.recycle();
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    public static String getFileAbsolutePath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            // File URIs already hold the path. Other schemes are queried for the DATA column,
            // which may be missing, so the result can be null.
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /** JSON 对象字符串转为 Map；不是 JSON 时为空 Map */
    public static HashMap<String, Object> toHashMap(String json) {
        HashMap<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            // Input that is not a JSON object, such as an array, throws here and leaves the map
            // empty.
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Values keep their org.json types: nested objects stay JSONObject, arrays stay
                // JSONArray, and JSON null becomes JSONObject.NULL.
                map.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return map;
    }

    public static JSONArray toJsonArray(String json) throws JSONException {
        // Unlike toHashMap, a parse error goes to the caller.
        return new JSONArray(json);
    }
}
