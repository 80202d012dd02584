/*
 * Holds a year range and a selected year, month and day, and turns them into three wheels when the
 * dialog is first built. A year is startYear plus its index on the year wheel, while month and day
 * indexes are the value minus one. A change on the year or month wheel refills the day wheel with
 * the days of the newly picked month. On submit the three indexes are turned back into text for
 * the listener.
 */
package com.synotor.app.kscustoms.view.wheelPicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.synotor.app.kscustoms.view.wheelPicker.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a year, month and day. The mode of the constructor is the caller's layout flag; 0 (year,
 * month, day) is the one this app uses and the only one offered. Picked values come back as text,
 * month and day with two digits ("2019", "05", "01").
 */
public class DatePicker extends ConfirmPicker {

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    protected int startYear, endYear;
    protected int selectedYear, selectedMonth, selectedDay;
    protected WheelView yearWheel, monthWheel, dayWheel;
    private OnYearMonthDayPickListener onDatePickListener;

    public DatePicker(Activity activity, int mode) {
        super(activity);
        Calendar now = Calendar.getInstance();
        selectedYear = now.get(Calendar.YEAR);
        selectedMonth = now.get(Calendar.MONTH) + 1;
        selectedDay = now.get(Calendar.DAY_OF_MONTH);
        // By default the years run 50 either side of the current year.
        startYear = selectedYear - 50;
        endYear = selectedYear + 50;
    }

    public void setRange(int startYear, int endYear) {
        // Reversed bounds are swapped: setRange(2030, 2000) keeps 2000 to 2030.
        this.startYear = Math.min(startYear, endYear);
        this.endYear = Math.max(startYear, endYear);
    }

    /** month counts from 1. */
    public void setSelectedItem(int year, int month, int day) {
        selectedYear = year;
        selectedMonth = month;
        selectedDay = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        onDatePickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = newRow();
        addDateWheels(row);
        return row;
    }

    protected void addDateWheels(LinearLayout row) {
        // Widens the range to take the selected year, so its index is never negative or past the
        // end: range 2000 to 2030 with 1995 selected starts at 1995, index 0.
        if (selectedYear < startYear) {
            startYear = selectedYear;
        }
        if (selectedYear > endYear) {
            endYear = selectedYear;
        }
        yearWheel = newWheel(numbers(startYear, endYear, false), selectedYear - startYear);
        monthWheel = newWheel(numbers(1, 12, true), Math.max(0, Math.min(11, selectedMonth - 1)));
        // Built at index 0, then moved; WheelView clamps the day to the month's last, so day 31 in
        // a 30-day month lands on index 29.
        dayWheel = newWheel(numbers(1, daysOf(selectedYear, selectedMonth), true), 0);
        dayWheel.setSelectedIndex(Math.max(0, selectedDay - 1));
        WheelView.OnWheelListener daysFollow = new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index, String item) {
                // The day index is kept across the refill and clamped by both calls, so day 31
                // becomes the last day of a shorter month; neither call notifies, so no listener
                // loop starts.
                int keep = dayWheel.getSelectedIndex();
                dayWheel.setItems(numbers(1, daysOf(pickedYear(), pickedMonth()), true));
                dayWheel.setSelectedIndex(keep);
            }
        };
        yearWheel.setOnWheelListener(daysFollow);
        monthWheel.setOnWheelListener(daysFollow);
        addWheel(row, yearWheel, "年");
        addWheel(row, monthWheel, "月");
        addWheel(row, dayWheel, "日");
    }

    protected int pickedYear() {
        // Relies on startYear still being the value the year wheel was built with.
        return startYear + yearWheel.getSelectedIndex();
    }

    protected int pickedMonth() {
        return monthWheel.getSelectedIndex() + 1;
    }

    protected int pickedDay() {
        return dayWheel.getSelectedIndex() + 1;
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(pickedYear()), two(pickedMonth()), two(pickedDay()));
        }
    }

    static int daysOf(int year, int month) {
        Calendar cal = Calendar.getInstance();
        // clear drops the current time fields so only year and month count; Calendar counts months
        // from 0, hence month - 1, and month 2 of a leap year gives 29.
        cal.clear();
        cal.set(year, month - 1, 1);
        return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        // Both ends are included; a from above to gives an empty list.
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? two(i) : String.valueOf(i));
        }
        return list;
    }
}
