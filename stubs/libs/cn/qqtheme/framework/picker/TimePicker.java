/*
 * Stand-in for AndroidPicker's TimePicker (not served by any registry): shows the platform's
 * 24-hour time dialog and hands the choice on as zero-padded strings.
 */
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.TimePickerDialog;

public class TimePicker {
    private final Activity activity;
    private int hour, minute;
    private OnTimePickListener listener;

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    public TimePicker(Activity activity) {
        this.activity = activity;
    }

    /** The platform dialog has no top line to hide. */
    public void setTopLineVisible(boolean visible) {
    }

    public void setSelectedItem(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        this.listener = listener;
    }

    public void show() {
        new TimePickerDialog(activity, (view, h, m) -> {
            if (listener != null) {
                listener.onTimePicked(String.format("%02d", h), String.format("%02d", m));
            }
        }, hour, minute, true).show();
    }
}
