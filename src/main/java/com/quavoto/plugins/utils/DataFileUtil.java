package com.quavoto.plugins.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class DataFileUtil {
    /**
     * Returns the text of an asset, or null when the asset is missing or unreadable.
     */
    public static String readToString(Context context, String name) {
        // The stream is closed on every path, and the text is decoded as UTF-8.
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end and may return fewer than 4096 bytes at a time.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            LogHelper.printE("readToString failed: " + name);
            return null;
        }
    }
}
