package com.quavoto.privacy;

import android.content.Context;

public class UiHelper {
    /**
     * Looks a resource up by name in the app's package, so a host app's merged resources are found.
     */
    public static int getId(String name, String type, Context context) {
        // Returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
