/*
 * Holds constants read elsewhere. Only serverUrl can change: it comes from the "app.server" system
 * property when that is set.
 */
package com.ixbebex.attendance.hseven.base;

/**
 * App-wide settings. Ads are off in this build.
 */
public final class AppConfig {
    public static final String umengKey = "000000000000000000000000";
    public static final boolean adDisabled = true;
    public static final int adMode = 1;
    /** The server of the policy pages and the article tiles. */
    public static String serverUrl = System.getProperty("app.server", "http://203.0.113.10");

    private AppConfig() {
    }
}
