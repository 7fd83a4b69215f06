/*
 * Reads the gzip stream into memory in 4096-byte chunks and decodes the whole result at the end.
 */
package com.syvero.tuser.network.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Inflates a gzip response body into UTF-8 text.
 */
public class GzipDecompressor implements Decompressor {

    @Override
    public String uncompress(byte[] data) throws IOException {
        // Data that is not gzip fails here with an IOException; try-with-resources closes the
        // stream on every path.
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }
}
