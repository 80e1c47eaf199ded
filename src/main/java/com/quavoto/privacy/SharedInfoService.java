package com.quavoto.privacy;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the user's privacy consent in the SharedPreferences file "privacy_info".
 */
public class SharedInfoService {
    private static SharedInfoService instance;
    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("privacy_info", Context.MODE_PRIVATE);
    }

    public static synchronized SharedInfoService getInstance(Context context) {
        if (instance == null) {
            instance = new SharedInfoService(context);
        }
        return instance;
    }

    public void setIsAgreeProtocl(boolean agree) {
        preferences.edit().putBoolean("isAgreeProtocol", agree).apply();
    }
}
