// Stand-in for XXPermissions: isGranted() is true only when every permission is granted.
package com.hjq.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public final class XXPermissions {
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            // Every permission, special ones included, is checked with checkSelfPermission;
            // XXPermissions checks special permissions such as overlay or all-files access through
            // their own system calls.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (debugMode) {
                    Log.d("XXPermissions", "not granted: " + permission);
                }
                return false;
            }
        }
        return true;
    }
}
