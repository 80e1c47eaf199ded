package com.quavoto.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's privacy consent in the SharedPreferences file "privacy_info".
 */
public class SharedInfoService {
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        // The application context keeps no activity alive through this service.
        preferences = context.getApplicationContext().getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
    }

    /**
     * Android caches each preferences file, so a service made per call is cheap and always writes to
     * the given context's application.
     */
    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context);
    }

    public void setIsAgreeProtocl(boolean agree) {
        // apply writes to disk in the background, so a crash right after may lose the value.
        preferences.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
