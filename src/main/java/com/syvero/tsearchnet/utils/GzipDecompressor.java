/*
 * Reads a gzip stream from memory in 2048-byte chunks into a buffer and decodes the whole as UTF-8
 * text.
 */
package com.syvero.tsearchnet.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

/**
 * Inflates a gzip body into UTF-8 text.
 */
public class GzipDecompressor implements Decompressor {
    @Override
    public String uncompress(byte[] bytes) throws IOException {
        GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(bytes));
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[2048];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closing in finally frees the inflater even when a corrupt stream throws mid-read.
            in.close();
        }
    }
}
