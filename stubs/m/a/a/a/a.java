// Stand-in for m.a.a.a.a.a(): the channel id, read from the app's R.string.channel.
package m.a.a.a;

import com.ixbebex.attendance.hseven.App;

public final class a {
    public static String a() {
        return App.getInstance().getString(com.cengxhg.ianoauy.dnga.R.string.channel);
    }
}
