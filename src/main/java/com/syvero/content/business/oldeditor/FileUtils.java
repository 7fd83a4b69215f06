/*
 * Static file helpers; getMimeType judges the type from the file's content, not from its name.
 */
package com.syvero.content.business.oldeditor;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

/**
 * File helpers of the content layer.
 */
public class FileUtils {

    /** The MIME type the file's first bytes show, or the generic one when they show none. */
    public static String getMimeType(String path) throws IOException {
        // BufferedInputStream supports mark and reset, which guessContentTypeFromStream needs to
        // read the first bytes, and the stream is closed on return. A file that cannot be opened
        // throws rather than giving the generic type.
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            String type = URLConnection.guessContentTypeFromStream(in);
            return type != null ? type : "application/octet-stream";
        }
    }
}
