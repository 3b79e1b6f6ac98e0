// Stand-in for the permission helper g.c.a.j_2: d() is true only when every permission is granted.
package g.c.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

public final class j_2 {
    private static boolean debug;

    public static void i(boolean debug) {
        j_2.debug = debug;
    }

    public static boolean d(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                if (debug) {
                    Log.d("j_2", "not granted: " + permission);
                }
                return false;
            }
        }
        return true;
    }
}
