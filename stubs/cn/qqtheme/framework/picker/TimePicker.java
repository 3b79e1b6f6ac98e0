// Stand-in for AndroidPicker's TimePicker: a 24-hour TimePickerDialog reporting the picked hour and minute as two digits each.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

public class TimePicker {
    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private final Activity activity;
    private int hour;
    private int minute;
    private OnTimePickListener listener;

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        // Opens the platform TimePickerDialog, whereas AndroidPicker shows its own wheel picker
        // popup.
        new TimePickerDialog(activity, (view, h, m) -> {
            if (listener != null) {
                listener.onTimePicked(String.format("%02d", h), String.format("%02d", m));
            }
        }, hour, minute, true).show();
    }
}
