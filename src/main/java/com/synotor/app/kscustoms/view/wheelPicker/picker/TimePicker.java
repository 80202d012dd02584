package com.synotor.app.kscustoms.view.wheelPicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

import java.util.Calendar;

/**
 * Picks an hour (0-23) and a minute, returned with two digits ("08", "05"). The mode of the
 * constructor is the caller's layout flag; 0 (24-hour) is the one this app uses and the only one
 * offered.
 */
public class TimePicker extends ConfirmPicker {

    public interface OnTimePickListener {
        void onTimePicked(String hour, String minute);
    }

    private int selectedHour, selectedMinute;
    private WheelView hourWheel, minuteWheel;
    private OnTimePickListener onTimePickListener;

    public TimePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedHour = now.get(Calendar.HOUR_OF_DAY);
        selectedMinute = now.get(Calendar.MINUTE);
    }

    /** Texts such as "08" and "30"; text that is not a number keeps the current value. */
    public void setSelectedItem(String hour, String minute) {
        try {
            selectedHour = Integer.parseInt(hour.trim());
        } catch (RuntimeException ignored) {
        }
        try {
            selectedMinute = Integer.parseInt(minute.trim());
        } catch (RuntimeException ignored) {
        }
    }

    public void setOnTimePickListener(OnTimePickListener listener) {
        onTimePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        hourWheel = newWheel(DatePicker.numbers(0, 23, true), Math.max(0, Math.min(23, selectedHour)));
        minuteWheel = newWheel(DatePicker.numbers(0, 59, true), Math.max(0, Math.min(59, selectedMinute)));
        addWheel(row, hourWheel, "时");
        addWheel(row, minuteWheel, "分");
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onTimePickListener != null) {
            onTimePickListener.onTimePicked(two(hourWheel.getSelectedIndex()), two(minuteWheel.getSelectedIndex()));
        }
    }
}
