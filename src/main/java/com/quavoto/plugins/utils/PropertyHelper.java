/*
 * Looks up a single key in the config.properties asset, loading the file afresh on every call.
 */
package com.quavoto.plugins.utils;

import android.content.Context;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.Properties;

/**
 * Reads the plug-in settings from the asset config.properties.
 */
public class PropertyHelper {
    public static String readConfig(Context context, String key, String def) {
        Properties properties = new Properties();
        // The reader decodes the file as UTF-8.
        try (Reader reader = new InputStreamReader(context.getAssets().open("config.properties"), "UTF-8")) {
            properties.load(reader);
        } catch (Exception e) {
            // A missing or unreadable file leaves properties empty, so the default is returned.
            LogHelper.printE("readConfig failed: " + e.getMessage());
        }
        return properties.getProperty(key, def);
    }
}
