/*
 * Reads the gzip stream in 4096-byte chunks into a growing buffer and decodes the whole result as
 * UTF-8 at the end.
 */
package com.syvero.content.business.tnetwork.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * Inflates a gzip response body into UTF-8 text.
 */
public class GzipDecompressor implements Decompressor {

    @Override
    public String uncompress(byte[] data) throws IOException {
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        try (InputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data))) {
            byte[] chunk = new byte[4096];
            // read gives -1 at the end of the stream, which ends the loop; corrupt data throws
            // IOException, and the stream is closed either way.
            for (int n = gzip.read(chunk); n > 0; n = gzip.read(chunk)) {
                text.write(chunk, 0, n);
            }
        }
        // Decoding once at the end keeps intact a multibyte character split across two chunks.
        return text.toString("UTF-8");
    }
}
