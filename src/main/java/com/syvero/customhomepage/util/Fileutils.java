/*
 * Loads a text asset from the application context's assets into a single String.
 */
package com.syvero.customhomepage.util;

import android.content.res.AssetManager;

import com.syvero.toongine.common.utils.AppContextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class Fileutils {
    public static String getJSONFromAsset(String fileName) {
        String json = null;

        InputStream is = null;
        InputStreamReader reader = null;
        BufferedReader bReader = null;
        try {
            AssetManager assets = AppContextUtils.getAppContext().getResources().getAssets();
            is = assets.open(fileName);
            reader = new InputStreamReader(is);
            bReader = new BufferedReader(reader);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = bReader.readLine()) != null) {
                // Each line gets '\n' appended, so "a\r\nb" reads back as "a\nb\n", with a
                // trailing newline.
                sb.append(line).append('\n');
            }
            json = sb.toString();
        } catch (IOException ex) {
            // On a missing asset or a read error, the stack trace is printed and null is returned.
            ex.printStackTrace();
        } finally {
            // Closes all three streams whether or not reading succeeded.
            CloseUtils.closeIO(is, reader, bReader);
        }
        return json;
    }
}
