/*
 * Keeps one boolean in the private "notice_settings" file, reached through App.getInstance, so App
 * must exist before either method is called.
 */
package com.ixbebex.attendance.hseven.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixbebex.attendance.hseven.App;

/**
 * The personalised recommendation switch of the settings tab, kept in SharedPreferences.
 */
public final class NoticeSettings {
    private static final String KEY = "notice_enabled";

    private NoticeSettings() {
    }

    private static SharedPreferences prefs() {
        return App.getInstance().getSharedPreferences("notice_settings", Context.MODE_PRIVATE);
    }

    public static boolean isEnabled() {
        // A switch that was never set reads as on.
        return prefs().getBoolean(KEY, true);
    }

    public static void setEnabled(boolean enabled) {
        // apply writes to disk in the background. A read right after already sees the new value in
        // memory.
        prefs().edit().putBoolean(KEY, enabled).apply();
    }
}
