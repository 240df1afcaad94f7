/*
 * Picks a date, and optionally a time, through the platform dialogs. The constructor parses the
 * start and end bounds, and show opens a date dialog limited to them. Its callback either opens a
 * 24-hour time dialog or goes straight to deliver. One Calendar per show call carries the value
 * through both dialogs, and deliver clamps it to the bounds before formatting it for the handler.
 */
package com.privorio.haotingche.ui.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间选择：系统日期对话框，需要时再接时间对话框，结果限定在 [开始, 结束] 之间，
 * 以 "yyyy-MM-dd HH:mm" 交给 ResultHandler。
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Shared by parse and deliver, so the bounds, the initial value and the result all use the
     * same minute-precision pattern.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private final Activity context;
    private final ResultHandler handler;
    private final Date startDate;
    private final Date endDate;
    private boolean showTime;

    public CustomDatePicker(Activity context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        this.startDate = parse(startDate);
        this.endDate = parse(endDate);
    }

    /**
     * Null and unparseable text both give null, which the callers treat as no bound or no initial
     * value.
     */
    private Date parse(String time) {
        try {
            return time == null ? null : format.parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 是否在选完日期后再选时和分 */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /** 系统对话框的滚轮本身可循环，这里无需设置 */
    public void setIsLoop(boolean isLoop) {
    }

    /** 以 time 为初始值弹出选择框，time 无法解析时用当前时间 */
    public void show(String time) {
        final Calendar calendar = Calendar.getInstance();
        Date initial = parse(time);
        if (initial != null) {
            calendar.setTime(initial);
        }
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, dayOfMonth) -> {
            // DatePicker months are 0-based like Calendar's; hour and minute are left as they
            // were, so a date-only pick keeps the initial time.
            calendar.set(year, month, dayOfMonth);
            if (showTime) {
                new TimePickerDialog(context, (timeView, hourOfDay, minute) -> {
                    calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                    calendar.set(Calendar.MINUTE, minute);
                    deliver(calendar);
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                deliver(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // Only the date wheels are bounded here; the time dialog has no limits, so deliver checks
        // the bounds again.
        if (startDate != null) {
            dialog.getDatePicker().setMinDate(startDate.getTime());
        }
        if (endDate != null) {
            dialog.getDatePicker().setMaxDate(endDate.getTime());
        }
        dialog.show();
    }

    private void deliver(Calendar calendar) {
        Date picked = calendar.getTime();
        // Example: with start at 09:00 on some day, picking that day while the initial time was
        // 08:30 falls before start, so the start itself is delivered.
        if (startDate != null && picked.before(startDate)) {
            picked = startDate;
        } else if (endDate != null && picked.after(endDate)) {
            picked = endDate;
        }
        handler.handle(format.format(picked));
    }
}
