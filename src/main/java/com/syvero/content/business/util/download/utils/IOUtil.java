/*
 * Closes any number of streams in the given order. Nulls are skipped, and an IOException is
 * printed instead of thrown, so one failed close never stops the rest.
 */
package com.syvero.content.business.util.download.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring nulls and close failures.
 */
public class IOUtil {

    public static void closeAll(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
