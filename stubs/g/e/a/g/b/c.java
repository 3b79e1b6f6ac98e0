// Stand-in for the photo engine's holder of the context it runs in (MainActivity sets it).
package g.e.a.g.b;

import android.content.Context;

public class c {
    public static Context a;
}
