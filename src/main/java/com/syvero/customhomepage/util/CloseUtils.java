package com.syvero.customhomepage.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams, ignoring nulls and close failures.
 */
public class CloseUtils {

    public static void closeIO(Closeable... closeables) {
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
