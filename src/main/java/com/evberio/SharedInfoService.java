/*
 * Reads and writes the privacy-agreement flag in a private preferences file named shared_info.
 * Each getInstance call builds a new wrapper over the application context, so callers may pass any
 * Context.
 */
package com.evberio;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored flags, kept in SharedPreferences.
 */
public class SharedInfoService {
    private static final String KEY_AGREE_PROTOCOL = "isAgreeProtocol";

    private final SharedPreferences preferences;

    private SharedInfoService(Context context) {
        preferences = context.getSharedPreferences("shared_info", Context.MODE_PRIVATE);
    }

    public static SharedInfoService getInstance(Context context) {
        return new SharedInfoService(context.getApplicationContext());
    }

    public boolean getIsAgreeProtocol() {
        // An unset key reads as false, so a fresh install counts as not agreed.
        return preferences.getBoolean(KEY_AGREE_PROTOCOL, false);
    }

    public void setIsAgreeProtocl(boolean agree) {
        // apply() updates the in-memory value at once and writes to disk later, so a read straight
        // after sees the new flag.
        preferences.edit().putBoolean(KEY_AGREE_PROTOCOL, agree).apply();
    }
}
