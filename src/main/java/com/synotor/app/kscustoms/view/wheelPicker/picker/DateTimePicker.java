package com.synotor.app.kscustoms.view.wheelPicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

/**
 * Picks a date and a 24-hour time down to the minute. The mode of the constructor is the caller's
 * layout flag; 3 (year, month, day, hour, minute) is the one this app uses and the only one
 * offered.
 */
public class DateTimePicker extends DatePicker {

    public interface OnYearMonthDayTimePickListener {
        void onDateTimePicked(String year, String month, String day, String hour, String minute);
    }

    private int selectedHour, selectedMinute;
    private WheelView hourWheel, minuteWheel;
    private OnYearMonthDayTimePickListener onDateTimePickListener;

    public DateTimePicker(Activity activity, int mode) {
        super(activity, mode);
    }

    /** month counts from 1, hour from 0 to 23. */
    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        setSelectedItem(year, month, day);
        selectedHour = hour;
        selectedMinute = minute;
    }

    public void setOnDateTimePickListener(OnYearMonthDayTimePickListener listener) {
        onDateTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        addDateWheels(row);
        hourWheel = newWheel(numbers(0, 23, true), Math.max(0, Math.min(23, selectedHour)));
        minuteWheel = newWheel(numbers(0, 59, true), Math.max(0, Math.min(59, selectedMinute)));
        addWheel(row, hourWheel, "时");
        addWheel(row, minuteWheel, "分");
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onDateTimePickListener != null) {
            onDateTimePickListener.onDateTimePicked(String.valueOf(pickedYear()), two(pickedMonth()), two(pickedDay()),
                    two(hourWheel.getSelectedIndex()), two(minuteWheel.getSelectedIndex()));
        }
    }
}
