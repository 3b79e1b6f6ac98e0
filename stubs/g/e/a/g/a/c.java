// Stand-in for the photo engine's take-photo listener.
package g.e.a.g.a;

import android.graphics.Bitmap;

public interface c {
    void a(Bitmap bitmap);
}
