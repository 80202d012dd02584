package com.synotor.app.kscustoms.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.FunctionBean;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DatePicker;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DateTimePicker;
import com.synotor.app.kscustoms.view.wheelPicker.picker.OptionPicker;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 常用工具类: text checks, dates in the app's "yyyy-MM-dd HH:mm:ss" layout, menus of the logged-in
 * user and small pickers that write into a TextView.
 */
public class ToolUtils {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    /** year, month, day and an optional hour, minute, second, in any separators (T, /, -, space) */
    private static final Pattern DATE_PARTS = Pattern.compile(
            "(\\d{4})\\D(\\d{1,2})\\D(\\d{1,2})(?:\\D+(\\d{1,2})\\D(\\d{1,2})(?:\\D(\\d{1,2}))?)?");
    /** JSON dates of .NET services: "/Date(1556668800000)/" or "/Date(1556668800000+0800)/" */
    private static final Pattern MS_DATE = Pattern.compile("/Date\\((-?\\d+)");

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.trim().length() == 0;
    }

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Now as "yyyy-MM-dd HH:mm", the text shown as a list's last update.
     */
    public static String getCurrentTime() {
        return format("yyyy-MM-dd HH:mm", new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getTime() {
        return format(DATE_TIME, new Date());
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getDate() {
        return format(DATE, new Date());
    }

    /**
     * Now as "HH:mm".
     */
    public static String getHHMMTime() {
        return format("HH:mm", new Date());
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * The month of today counted from 1 (January is 1).
     */
    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Today's weekday, e.g. "星期一".
     */
    public static String getWeekByDate() {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        return weeks[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * A random number from 0 to max - 1.
     */
    public static int getRandom(int max) {
        return new Random().nextInt(max);
    }

    /**
     * The last day of a month as "yyyy-MM-dd"; month counts from 1 like getMonth() (0 is the December
     * before), so that the tax calculation's month before the end date, getLastDayOfMonth(y, m - 1), holds.
     */
    public static String getLastDayOfMonth(int year, int month) {
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Calendar.YEAR, year);
        cal.set(Calendar.MONTH, month - 1);
        cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        return format(DATE, cal.getTime());
    }

    /**
     * Reads a date text with or without a time ("2019-05-01", "2019-05-01 08:30:00",
     * "2019-05-01T08:30:00", "2019/5/1", "/Date(1556668800000)/"). Returns null when the text holds no date.
     */
    public static Date strToDate(String text) {
        if (isNullOrEmpty(text)) {
            return null;
        }
        Matcher ms = MS_DATE.matcher(text);
        if (ms.find()) {
            return new Date(Long.parseLong(ms.group(1)));
        }
        Matcher m = DATE_PARTS.matcher(text.trim());
        if (!m.find()) {
            try {
                return new SimpleDateFormat(DATE, Locale.CHINA).parse(text.trim());
            } catch (ParseException e) {
                return null;
            }
        }
        Calendar cal = Calendar.getInstance();
        cal.clear();
        cal.set(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)) - 1, Integer.parseInt(m.group(3)),
                m.group(4) == null ? 0 : Integer.parseInt(m.group(4)),
                m.group(5) == null ? 0 : Integer.parseInt(m.group(5)),
                m.group(6) == null ? 0 : Integer.parseInt(m.group(6)));
        return cal.getTime();
    }

    /**
     * A server date text shown as "yyyy-MM-dd" (the time is dropped). Null stays null; text that
     * holds no date is returned unchanged.
     */
    public static String dateToStr(String text) {
        if (text == null) {
            return null;
        }
        Date date = strToDate(text);
        return date == null ? text : format(DATE, date);
    }

    /**
     * A date text for a list row: "yyyy-MM-dd", or "" for no date.
     */
    public static String parseDate(String text) {
        String date = dateToStr(text);
        return date == null ? "" : date;
    }

    /**
     * The logged-in user's functions whose permission key (URL) starts with the module code, e.g.
     * "YYGL" gives YYGL-SQ, YYGL-SL, YYGL-CX. Null when the user has none of them.
     */
    public static List<FunctionBean> getMenu(String code) {
        if (Config.userBean == null || Config.userBean.getUserFunAll() == null || code == null) {
            return null;
        }
        List<FunctionBean> menus = new ArrayList<>();
        for (FunctionBean bean : Config.userBean.getUserFunAll()) {
            if (bean.getURL() != null && bean.getURL().startsWith(code)) {
                menus.add(bean);
            }
        }
        return menus.isEmpty() ? null : menus;
    }

    /**
     * The app's versionName, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Deletes a file, or a folder with everything in it.
     */
    public static void deleteFile(String path) {
        if (path != null) {
            deleteFile(new File(path));
        }
    }

    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        if (file.exists() && !file.delete()) {
            LogUtil.e("ToolUtils cannot delete " + file);
        }
    }

    private static boolean isSmallScreen(Context context) {
        return ScreenUtils.getDeviceSmallWidth(context) < 600;
    }

    /**
     * Lets the user pick one of the options; the pick is written into the text view.
     */
    public static void popOptionData(final TextView textView, Context context, ArrayList<String> options) {
        if (options == null || options.isEmpty() || !(context instanceof Activity)) {
            return;
        }
        OptionPicker picker = new OptionPicker((Activity) context, options.toArray(new String[0]));
        if (!isSmallScreen(context)) {
            picker.setTextSize(17);
            picker.setTextOptionSize(19);
        }
        String current = textView.getText().toString();
        if (!isNullOrEmpty(current)) {
            picker.setSelectedItem(current);
        }
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                textView.setText(option);
            }
        });
        picker.show();
    }

    /**
     * Options are "code|name": the picker offers the names; the picked name becomes the text
     * and its code the view's tag.
     */
    public static void popOptionDataKeyValue(final TextView textView, Context context, ArrayList<String> options) {
        if (options == null || options.isEmpty() || !(context instanceof Activity)) {
            return;
        }
        final String[] codes = new String[options.size()];
        String[] names = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            String option = options.get(i);
            int bar = option.indexOf('|');
            codes[i] = bar < 0 ? option : option.substring(0, bar);
            names[i] = bar < 0 ? option : option.substring(bar + 1);
        }
        OptionPicker picker = new OptionPicker((Activity) context, names);
        if (!isSmallScreen(context)) {
            picker.setTextSize(17);
            picker.setTextOptionSize(19);
        }
        String current = textView.getText().toString();
        if (!isNullOrEmpty(current)) {
            picker.setSelectedItem(current);
        }
        picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                textView.setText(option);
                textView.setTag(codes[position]);
            }
        });
        picker.show();
    }

    /**
     * Picks a date and time, written as "yyyy-MM-dd HH:mm:ss" (seconds 00). Starts from the
     * text's date if it holds one, else from now.
     */
    public static void popTime(final TextView textView, Activity activity) {
        Calendar cal = Calendar.getInstance();
        Date shown = strToDate(textView.getText().toString());
        if (shown != null) {
            cal.setTime(shown);
        }
        DateTimePicker picker = new DateTimePicker(activity, 3);
        int year = cal.get(Calendar.YEAR);
        picker.setRange(year - 30, year + 30);
        if (isSmallScreen(activity)) {
            picker.setMyPadding(13, 8, 13, 8);
        } else {
            picker.setTextSize(17);
            picker.setTextOptionSize(19);
        }
        picker.setSelectedItem(year, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH),
                cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                textView.setText(year + "-" + month + "-" + day + " " + hour + ":" + minute + ":00");
            }
        });
        picker.show();
    }

    /**
     * Picks a date, written as "yyyy-MM-dd". Starts from the text's date if it holds one.
     */
    public static void popDate(final TextView textView, Activity activity) {
        Calendar cal = Calendar.getInstance();
        Date shown = strToDate(textView.getText().toString());
        if (shown != null) {
            cal.setTime(shown);
        }
        DatePicker picker = new DatePicker(activity, 0);
        int year = cal.get(Calendar.YEAR);
        picker.setRange(year - 30, year + 30);
        if (isSmallScreen(activity)) {
            picker.setMyPadding(13, 8, 13, 8);
        } else {
            picker.setTextSize(17);
            picker.setTextOptionSize(19);
        }
        picker.setSelectedItem(year, cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
        picker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                textView.setText(year + "-" + month + "-" + day);
            }
        });
        picker.show();
    }
}
