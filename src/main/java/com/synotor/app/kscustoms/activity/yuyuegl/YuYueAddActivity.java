/*
 * Collects a booking request (department, date, start and end time, overtime reason, and optional
 * goods owner and agent) and submits it as JSON. Taps on the form rows open a department list for
 * a result, a date picker or a time picker, and each picker writes its choice back into the
 * matching TextView. Those TextViews and the selected department are the only state that apply()
 * reads: checkData() validates them, and then one "orderApplySave" request is sent. After a
 * successful save, saveSuccess makes onBackPressed() return result code 10 to the caller.
 */
package com.synotor.app.kscustoms.activity.yuyuegl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.domain.BookingApplyHead;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuYueSQDepartment;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonParseUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DatePicker;
import com.synotor.app.kscustoms.view.wheelPicker.picker.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 功能描述：预约管理 - 新增
 */

public class YuYueAddActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvDepartment;
    private TextView tvBookingDate;
    private TextView tvBookingPeriodBegin;
    private TextView tvBookingPeriodEnd;
    private EditText edOvertimeReason;
    private EditText edGoodsOwner;
    private EditText edAgentName;

    /**
     * Set only from the department list's result; stays null until a department is picked, which
     * checkData() rejects.
     */
    private YuYueSQDepartment yuYueSQDepartment;
    /**
     * Each open creates a new picker and keeps only the latest one here, so onDestroy() can
     * dismiss it.
     */
    private DatePicker vBookingDate;
    private TimePicker vBookingPeriod;

    /**
     * Becomes true only after the server reports success; onBackPressed() reads it to choose the
     * result code.
     */
    private boolean saveSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_add);
        // Registers with ActivityControlUtils; onDestroy() removes it again, so the two calls stay
        // paired.
        ActivityControlUtils.addActivity(this);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView() {
        TextView titleView = (TextView) findViewById(R.id.title);
        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvBookingDate = (TextView) findViewById(R.id.tv_booking_date);
        tvBookingPeriodBegin = (TextView) findViewById(R.id.tv_booking_period_begin);
        tvBookingPeriodEnd = (TextView) findViewById(R.id.tv_booking_period_end);
        edOvertimeReason = (EditText) findViewById(R.id.ed_overtime_reason);
        edGoodsOwner = (EditText) findViewById(R.id.ed_goods_owner);
        edAgentName = (EditText) findViewById(R.id.ed_agent_name);

        titleView.setText("预约申请新增");
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.ll_booking_date).setOnClickListener(this);
        findViewById(R.id.ll_booking_period_begin).setOnClickListener(this);
        findViewById(R.id.ll_booking_period_end).setOnClickListener(this);
        findViewById(R.id.btn_shenqin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so the keyboard is hidden before any picker or screen opens.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.ll_department:
                // Request code 10 must match the check in onActivityResult().
                startActivityForResult(new Intent(this, DepartMentListActivity.class), 10);
                break;
            case R.id.ll_booking_date:
                openBookingDate(tvBookingDate);
                break;
            case R.id.ll_booking_period_begin:
                openBookingPeriod(tvBookingPeriodBegin);
                break;
            case R.id.ll_booking_period_end:
                openBookingPeriod(tvBookingPeriodEnd);
                break;
            case R.id.btn_shenqin:
                apply();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 and result code 10 with non-null data are handled; cancelling the
        // list leaves any earlier department in place.
        if (requestCode == 10 && resultCode == 10 && data != null) {
            yuYueSQDepartment = (YuYueSQDepartment) data.getSerializableExtra("selectedDepart");
            tvDepartment.setText(yuYueSQDepartment.getName());
        }
    }

    private void openBookingDate(final TextView textView) {
        int width = ScreenUtils.getDeviceSmallWidth(this);
        // 取得已选日期，未选则取当前日期
        String currentdate = textView.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getDate();
        }
        // The text must split on "-" into at least three integer parts (year, month, day), or
        // parseInt or the array index throws.
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].toString());
        vBookingDate = new DatePicker(this, 0);
        // Screens whose small width is at most 600 get tighter padding, and wider ones get larger
        // text; the same split is used in openBookingPeriod().
        if (width <= 600) {
            vBookingDate.setMyPadding(13, 8, 13, 8);
        } else {
            vBookingDate.setTextSize(17);
            vBookingDate.setTextOptionSize(19);
        }
        vBookingDate.setSelectedItem(year, month, day);
        vBookingDate.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String selectDate = year + "-" + month + "-" + day;
                // The compare is lexicographic against today's "yyyy-MM-dd", so it follows
                // calendar order only when the picked parts have that same fixed width. Today
                // itself compares equal to 0 and is accepted.
                if (selectDate.compareTo(getYYYYMMDD(new Date())) < 0) {
                    showWarmMsg("不可以选择之前的日期");
                } else {
                    textView.setText(year + "-" + month + "-" + day);
                }
            }
        });
        vBookingDate.show();
    }

    private void openBookingPeriod(final TextView view) {
        int width = ScreenUtils.getDeviceSmallWidth(this);
        // An empty field falls back to the current time, which must split on ":" into hour and
        // minute.
        String currentdate = view.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getHHMMTime();
        }
        String hour = currentdate.split(":")[0];
        String minute = currentdate.split(":")[1];

        vBookingPeriod = new TimePicker(this, 0);
        if (width <= 600) {
            vBookingPeriod.setMyPadding(13, 8, 13, 8);
        } else {
            vBookingPeriod.setTextSize(17);
            vBookingPeriod.setTextOptionSize(19);
        }
        vBookingPeriod.setSelectedItem(hour, minute);
        vBookingPeriod.setOnTimePickListener(new TimePicker.OnTimePickListener() {
            @Override
            public void onTimePicked(String hour, String minute) {
                String selectTime = hour + ":" + minute;
                // One listener serves both fields, and the TextView passed in decides whether this
                // pick is the start or the end.
                if (view.getId() == tvBookingPeriodBegin.getId()) {
                    // 选的是开始时间，开始时间不可晚于结束时间
                    if (!TextUtils.isEmpty(tvBookingPeriodEnd.getText()) && selectTime.compareTo(tvBookingPeriodEnd.getText().toString()) > 0) {
                        showWarmMsg("开始时间不可晚于结束时间");
                        tvBookingPeriodBegin.setText("");
                    } else {
                        tvBookingPeriodBegin.setText(selectTime);
                    }
                } else {
                    // 选的是结束时间，结束时间不可早于开始时间
                    if (!TextUtils.isEmpty(tvBookingPeriodBegin.getText()) && selectTime.compareTo(tvBookingPeriodBegin.getText().toString()) < 0) {
                        showWarmMsg("结束时间不可早于开始时间");
                        tvBookingPeriodEnd.setText("");
                    } else {
                        tvBookingPeriodEnd.setText(selectTime);
                    }
                }
            }
        });
        vBookingPeriod.show();
    }

    private void apply() {
        if (checkData()) {
            BookingApplyHead bookingApplyHead = new BookingApplyHead();
            bookingApplyHead.setBOOKING_DATE(tvBookingDate.getText().toString().trim());

            // Start and end are each stored as the date, a space and the time, for example "<date>
            // 08:00". BOOKING_PERIOD below joins the two times as "08:00-09:30".
            bookingApplyHead.setBEGIN_TIME(tvBookingDate.getText().toString().trim() + " " + tvBookingPeriodBegin.getText().toString().trim());
            bookingApplyHead.setEND_TIME(tvBookingDate.getText().toString().trim() + " " + tvBookingPeriodEnd.getText().toString().trim());
            bookingApplyHead.setDEPARTMENT(yuYueSQDepartment.getCode());
            bookingApplyHead.setDEPARTMENT_NAME(yuYueSQDepartment.getName());
            bookingApplyHead.setOVERTIME_REASON(edOvertimeReason.getText().toString().trim());
            bookingApplyHead.setGOODS_OWNER(edGoodsOwner.getText().toString().trim());
            bookingApplyHead.setAGENCY_COMPANY_NAME(edAgentName.getText().toString().trim());
            bookingApplyHead.setBOOKING_PERIOD(tvBookingPeriodBegin.getText().toString().trim() + "-" + tvBookingPeriodEnd.getText().toString().trim());
            HashMap<String, String> pa = new HashMap<>();
            // The whole head is sent as one JSON string under the "JsonData" key.
            String str = JsonParseUtil.getInstance().toJson(bookingApplyHead);
            pa.put("JsonData", str);
            GetAllJson getAllJson = new GetAllJson(this, pa, "orderApplySave");
            getAllJson.setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {

                @Override
                public void OnDataUserSuccess(Result result) {
                    // A null result counts as a failure, the same as success being false.
                    if (result != null && result.getSuccess()) {
                        saveSuccess = true;
                        showInfoMsg("保存成功");
                        // onBackPressed() runs after saveSuccess is set, so the caller receives
                        // result code 10.
                        onBackPressed();
                    } else {
                        showInfoMsg("保存失败");
                    }
                }

                @Override
                public void OnDataUserFailure(String errMsg) {
                    showInfoMsg("保存失败");
                }
            }).execute();
        }
    }

    private boolean checkData() {
        // Checks run in order, and only the first missing field is reported. The goods owner and
        // agent name are never checked, so they may be empty.
        if (yuYueSQDepartment == null || TextUtils.isEmpty(yuYueSQDepartment.getCode())) {
            showWarmMsg("请选择科室");
            return false;
        } else if (TextUtils.isEmpty(tvBookingDate.getText().toString().trim())) {
            showWarmMsg("请选择预约日期");
            return false;
        } else if (TextUtils.isEmpty(tvBookingPeriodBegin.getText().toString().trim())) {
            showWarmMsg("请选择预约开始时段");
            return false;
        } else if (TextUtils.isEmpty(tvBookingPeriodEnd.getText().toString().trim())) {
            showWarmMsg("请选择预约结束时段");
            return false;
        } else if (TextUtils.isEmpty(edOvertimeReason.getText().toString().trim())) {
            showWarmMsg("请输入加班事项");
            return false;
        } else {
            String selectBeginTime = getHHmm(new Date());
            // This applies only when the booking date is today. It rejects a start at or before
            // the current minute: at 14:05, a start of 14:00 or 14:05 fails and 14:06 passes.
            if (getYYYYMMDD(new Date()).equals(tvBookingDate.getText().toString().trim()) && selectBeginTime.compareTo(tvBookingPeriodBegin.getText().toString().trim()) >= 0) {
                showWarmMsg("预约开始时间不可早于现在哦");
                return false;
            } else {
                return true;
            }
        }
    }

    private String getYYYYMMDD(Date date) {
        String time = getTime(date, "yyyy-MM-dd");
        return time;
    }

    private String getHHmm(Date date) {
        String time = getTime(date, "HH:mm");
        return time;
    }

    /**
     * Builds a new SimpleDateFormat on each call using the default locale and time zone, so
     * "today" and "now" follow the device clock.
     */
    private String getTime(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String time = format.format(date);
        return time;
    }

    @Override
    public void onBackPressed() {
        if (saveSuccess) {
            // The result must be set before super.onBackPressed() finishes the activity, or the
            // caller would not receive it. Without a save, the default result is left unchanged.
            setResult(10);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        InputUtil.hideKeyboard(this);
        // Dismissing any picker still on screen stops its window from outliving the activity;
        // nulling the fields drops the references.
        if (vBookingDate != null) {
            vBookingDate.dismiss();
            vBookingDate = null;
        }
        if (vBookingPeriod != null) {
            vBookingPeriod.dismiss();
            vBookingPeriod = null;
        }
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }


}
