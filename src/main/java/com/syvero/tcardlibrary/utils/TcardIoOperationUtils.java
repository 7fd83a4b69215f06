/*
 * Small file helpers: an existence check, path trimming, reading a whole file as UTF-8 text, and
 * writing text to a file in a folder that is created when needed.
 */
package com.syvero.tcardlibrary.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the card library: the downloaded card files and the card.js written beside them.
 */
public class TcardIoOperationUtils {

    public static boolean FileExists(String path) {
        // A null path counts as missing instead of throwing.
        return path != null && new File(path).exists();
    }

    /**
     * The part of str before the last separator, e.g. the folder of a file path.
     */
    public static String cutOutString(String str, String separator) {
        int index = str.lastIndexOf(separator);
        // For example, "/a/b/card.xml" with "/" gives "/a/b"; a string without the separator comes
        // back unchanged.
        return index < 0 ? str : str.substring(0, index);
    }

    public static String readTextFile(String path) throws IOException {
        return parseMultiple(new File(path));
    }

    /**
     * The whole text of a file (a vCard file may hold several cards).
     */
    public static String parseMultiple(File file) throws IOException {
        // Reads the whole file into memory at once.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    public static void saveAsFileOutputStream(String dirPath, String content, String fileName) throws IOException {
        File dir = new File(dirPath);
        // If the folder cannot be made, opening the stream on the next line throws
        // FileNotFoundException.
        dir.mkdirs();
        // An existing file of that name is overwritten, not appended to.
        FileOutputStream out = new FileOutputStream(new File(dir, fileName));
        try {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } finally {
            out.close();
        }
    }
}
