/*
 * Static file helpers for local web app files: hashing a string or file to lowercase hex MD5,
 * reading and writing UTF-8 text, and checking for or deleting a path. Read and hash methods
 * return null on failure; the write method prints the error and returns.
 */
package syvero.com.appmanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * webapp 本地文件的读写和校验
 */
public class FileHelper {

    /** url 最后一个 "/" 之后的部分 */
    public static String getLastString(String url) {
        // Example: "a/b/c.zip" gives "c.zip". With no "/", lastIndexOf gives -1, so the whole
        // string comes back; a trailing "/" gives "".
        return url == null ? null : url.substring(url.lastIndexOf("/") + 1);
    }

    public static String getStringMD5String(String text) {
        // Hashes the UTF-8 bytes; a null text throws instead of returning null.
        return md5(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String getFileMD5(File file) {
        // Streams the file in 8 KB chunks so a large file is never held in memory. Any error,
        // including a missing file, returns null.
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                digest.update(buffer, 0, n);
            }
            return hex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isExist(String path) {
        return new File(path).exists();
    }

    public static String readFileByChars(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time. If the file shrinks, the loop
            // stops at end of stream and decodes only the off bytes read; if it grows, the extra
            // bytes are not read.
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) != -1) {
                off += n;
            }
            return new String(data, 0, off, StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static void writeNewFile(String dir, String name, String content) {
        File folder = new File(dir);
        folder.mkdirs();
        // Overwrites any existing file of that name. Errors are only printed, so a caller cannot
        // tell the write failed.
        try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static boolean delPath(String path) {
        // Returns false rather than throwing when the path is missing or is a non-empty directory.
        return new File(path).delete();
    }

    private static String md5(byte[] data) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(data));
        } catch (Exception e) {
            return null;
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // For a byte argument, %02x prints the unsigned value, so -1 becomes "ff" and a
            // 16-byte MD5 becomes 32 lowercase hex characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
