// Stand-in for the time picker f.a.a.a.b: a 24-hour TimePickerDialog reporting the picked hour and minute as two digits each.
package f.a.a.a;

import android.app.Activity;
import android.app.TimePickerDialog;

public class b {
    public interface a {
        void a(String hour, String minute);
    }

    private final Activity activity;
    private int hour;
    private int minute;
    private a listener;

    public b(Activity activity) {
        this.activity = activity;
    }

    public void b0(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void a0(a listener) {
        this.listener = listener;
    }

    public void j() {
        new TimePickerDialog(activity, (view, h, m) -> {
            if (listener != null) {
                listener.a(String.format("%02d", h), String.format("%02d", m));
            }
        }, hour, minute, true).show();
    }
}
