// Plain stand-in for Umeng's UMConfigure (com.umeng.umsdk:common is not served): preInit does nothing.
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {
    /**
     * Ignores both arguments, whereas Umeng's preInit keeps the app key and channel for a later
     * init.
     */
    public static void preInit(Context context, String appKey, String channel) {
    }
}
