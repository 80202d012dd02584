/*
 * Lets the user edit an existing booking application that arrives in the launching intent as a
 * serialized BookingApplyHead. initView pre-fills the form from it. Clicks open a department list,
 * for which the result comes back in onActivityResult, or date and time wheel pickers, whose
 * callbacks check the picked value before writing it into the text views. apply runs checkData,
 * builds a fresh head from the form, and posts it as JSON to the "orderApplyUpdate" request
 * through GetAllJson. The activity registers itself with ActivityControlUtils on create and
 * unregisters on destroy, where any open picker is also dismissed.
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
import com.synotor.app.kscustoms.other.ListenerManager;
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
 * One click listener serves every clickable view and dispatches on the view id in onClick.
 */
public class YuYueModifyActivity extends BaseActivity implements View.OnClickListener {


    // 科室
    private YuYueSQDepartment yuYueSQDepartment;
    // 预约日期
    private DatePicker vBookingDate;
    // 预约日期
    private TextView tvBookingDate;
    // 预约时间段选择器
    private TimePicker vBookingPeriod;
    // 预约起始时间段
    private TextView tvBookingPeriodBegin;
    // 预约结束时间段
    private TextView tvBookingPeriodEnd;
    // 加班事由
    private EditText edOvertimeReason;
    // 货主
    private EditText edGoodsOwner;
    // 代理公司
    private EditText edAgentName;
    // 科室
    private TextView tvDepartment;
    // 检索修改实体
    private BookingApplyHead applyHead;
    // 菜单
    private String menuType;

    /**
     * Read only by onBackPressed, where true makes the activity report result code 10 before
     * closing.
     */
    private boolean saveSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout of the add screen; initView replaces the title text so the same form
        // reads as an edit.
        setContentView(R.layout.activity_yu_yue_add);
        // Paired with removeActivity in onDestroy so the registry does not keep a finished
        // activity.
        ActivityControlUtils.addActivity(this);

        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        initView();
    }

    private void initView() {

        Intent intent = getIntent();
        // Defaults to an empty string when the extra is absent, so menuType is never null.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");
        // Null when the extra is missing; the form is then left empty, because loadSetData runs
        // only for a non-null head.
        applyHead = (BookingApplyHead)intent.getSerializableExtra("BookingApplyHead");
        TextView textView = (TextView) findViewById(R.id.title);

        tvDepartment = (TextView) findViewById(R.id.tv_department);
        tvBookingDate = (TextView) findViewById(R.id.tv_booking_date);
        tvBookingPeriodBegin = (TextView) findViewById(R.id.tv_booking_period_begin);
        tvBookingPeriodEnd = (TextView) findViewById(R.id.tv_booking_period_end);
        edOvertimeReason = (EditText) findViewById(R.id.ed_overtime_reason);
        edGoodsOwner = (EditText) findViewById(R.id.ed_goods_owner);
        edAgentName = (EditText) findViewById(R.id.ed_agent_name);
        textView.setText("预约申请修改");

        // Both the row containers and the text views inside them are wired, so tapping either
        // opens the same picker; the department can be chosen only through its row.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.ll_department).setOnClickListener(this);
        findViewById(R.id.tv_booking_date).setOnClickListener(this);
        findViewById(R.id.ll_booking_date).setOnClickListener(this);
        findViewById(R.id.ll_booking_period_begin).setOnClickListener(this);
        findViewById(R.id.ll_booking_period_end).setOnClickListener(this);
        findViewById(R.id.tv_booking_period_begin).setOnClickListener(this);
        findViewById(R.id.tv_booking_period_end).setOnClickListener(this);
        findViewById(R.id.btn_shenqin).setOnClickListener(this);

        if (applyHead != null) {
            loadSetData();
        }


    }

    /**
     * 修改加载数据
     */
    private void loadSetData() {
        // Rebuilds the department from the code and name stored on the head, so checkData passes
        // and apply resends the same department unless the user picks another.
        yuYueSQDepartment = new YuYueSQDepartment();
        yuYueSQDepartment.setCode(applyHead.getDEPARTMENT());
        yuYueSQDepartment.setName(applyHead.getDEPARTMENT_NAME());
        tvDepartment.setText(yuYueSQDepartment.getName());

        tvBookingDate.setText(applyHead.getBOOKING_DATE());

        // Expects a value of the shape "yyyy-MM-dd HH:mm:ss": it takes the part after the first
        // space and keeps its first five characters, so "… 08:30:00" shows "08:30". A value with
        // no space or a shorter time part throws.
        String periodBegin = applyHead.getBEGIN_TIME().split(" ")[1].substring(0,5);
        String periodEnd = applyHead.getEND_TIME().split(" ")[1].substring(0,5);
        tvBookingPeriodBegin.setText(periodBegin);
        tvBookingPeriodEnd.setText(periodEnd);
        edOvertimeReason.setText(applyHead.getOVERTIME_REASON());
        edGoodsOwner.setText(applyHead.getGOODS_OWNER());
        edAgentName.setText(applyHead.getAGENCY_COMPANY_NAME());
    }

    @Override
    public void onClick(View v) {
        // 隐藏键盘
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {

            case R.id.title_back:
                onBackPressed();
                break;
            case R.id.ll_department:

                Intent intent = new Intent(this, DepartMentListActivity.class);
                // Request code 10 must match the check in onActivityResult.
                startActivityForResult(intent, 10);
                break;
            case R.id.ll_booking_date:
            case R.id.tv_booking_date:
                // 预约日期
                openBookingDate(tvBookingDate);
                break;
            case R.id.ll_booking_period_begin:
            case R.id.tv_booking_period_begin:
                // 开始时间段
                openBookingPeriod(tvBookingPeriodBegin);
                break;
            case R.id.ll_booking_period_end:
            case R.id.tv_booking_period_end:
                // 结束时间段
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

        // Both the request code and the result code must be 10. Any other result, such as the list
        // closing without a choice, leaves the current department unchanged.
        if (requestCode == 10 && resultCode == 10
                && data != null) {
            // The list returns the chosen department under the "selectedDepart" extra.
            yuYueSQDepartment = (YuYueSQDepartment) data.getSerializableExtra("selectedDepart");
            tvDepartment.setText(yuYueSQDepartment.getName());
        }

    }

    /**
     * 弹选预约日期
     * @param textView
     */
    private void openBookingDate(TextView textView) {
        int width = ScreenUtils.getDeviceSmallWidth(this);

        final TextView textView1 = textView;

        // The current text, or ToolUtils.getDate() when it is empty, is split on '-' into year,
        // month and day. Any text not in "yyyy-MM-dd" shape throws while parsing.
        String currentdate = textView.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getDate();
        }
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].toString());
        // A new picker is built on every open; the field keeps the latest one so onDestroy can
        // dismiss it.
        vBookingDate = new DatePicker(this, 0);
        // 小屏幕适配
        if (width <= 600) {
            vBookingDate.setMyPadding(13, 8, 13, 8);
        } else {
            // 大屏幕
            vBookingDate.setTextSize(17);
            vBookingDate.setTextOptionSize(19);
        }
        vBookingDate.setSelectedItem(year, month, day);
        vBookingDate.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                String selectDate = year + "-" + month + "-" + day;

                // Compares the picked date with today's "yyyy-MM-dd" as strings, which follows
                // calendar order only when month and day are zero-padded like the format. Earlier
                // dates are rejected, while today is accepted.
                if(selectDate.compareTo(getYYYYMMDD(new Date())) < 0) {
                    showWarmMsg("不可以选择之前的日期");
                } else {
                    // Writes into the view that was passed in, captured as a final local so the
                    // anonymous listener can use it.
                    textView1.setText(year + "-" + month + "-" + day);

                }

            }
        });
        vBookingDate.show();
    }

    /**
     * 弹选时间段
     */
    private void openBookingPeriod(final TextView view) {
        int width = ScreenUtils.getDeviceSmallWidth(this);

        String currentdate = view.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getHHMMTime();
        }
        // The current text, or ToolUtils.getHHMMTime() when it is empty, is split on ':' into hour
        // and minute.
        String hour = currentdate.split(":")[0];
        String minutes = currentdate.split(":")[1];
        vBookingPeriod = new TimePicker(this, 0);
        // 小屏幕适配
        if (width <= 600) {
            vBookingPeriod.setMyPadding(13, 8, 13, 8);
        } else {
            // 大屏幕
            vBookingPeriod.setTextSize(17);
            vBookingPeriod.setTextOptionSize(19);
        }
        vBookingPeriod.setSelectedItem(hour, minutes);
        vBookingPeriod.setOnTimePickListener(new TimePicker.OnTimePickListener() {

            @Override
            public void onTimePicked(String hour, String minute) {
                String selectTime = hour + ":" + minute;
                // Tells whether the begin or the end field is being edited by comparing view ids,
                // because one listener serves both.
                if (view.getId() == tvBookingPeriodBegin.getId()) {

                    // Zero-padded "HH:mm" strings compare in time order. For example, a begin of
                    // "09:30" against an end of "09:00" gives a positive result and is rejected. A
                    // begin equal to the end is allowed, and an empty end is never checked.
                    if(!TextUtils.isEmpty(tvBookingPeriodEnd.getText()) &&
                               selectTime.compareTo(tvBookingPeriodEnd.getText().toString()) > 0) {
                        showWarmMsg("开始时间不可晚于结束时间");
                    } else {
                        tvBookingPeriodBegin.setText(selectTime);
                    }
                } else {
                    // Mirrors the begin check: an end earlier than a filled-in begin is rejected,
                    // while an equal time is accepted.
                    if(!TextUtils.isEmpty(tvBookingPeriodBegin.getText()) &&
                            selectTime.compareTo(tvBookingPeriodBegin.getText().toString()) < 0) {
                        showWarmMsg("结束时间不可早于开始时间");
                    } else {
                        tvBookingPeriodEnd.setText(selectTime);

                    }
                }
            }
        });
        vBookingPeriod.show();
    }


    /**
     * 申请预约
     */
    private void apply() {
        if (checkData()) {
            // Builds a new head instead of changing applyHead; only GATEJOB_NO is copied from the
            // original, and it identifies the record to update.
            BookingApplyHead head = new BookingApplyHead();
            head.setGATEJOB_NO(applyHead.getGATEJOB_NO());
            head.setBOOKING_DATE(tvBookingDate.getText().toString().trim());
            // Joins the date and "HH:mm" with a space, the same space-separated shape that
            // loadSetData splits, but without seconds.
            head.setBEGIN_TIME(tvBookingDate.getText().toString().trim() + " " + tvBookingPeriodBegin.getText().toString().trim());
            head.setEND_TIME(tvBookingDate.getText().toString().trim() + " " + tvBookingPeriodEnd.getText().toString().trim());
            head.setDEPARTMENT(yuYueSQDepartment.getCode());
            head.setDEPARTMENT_NAME(yuYueSQDepartment.getName());
            head.setOVERTIME_REASON(edOvertimeReason.getText().toString().trim());
            head.setGOODS_OWNER(edGoodsOwner.getText().toString().trim());
            head.setAGENCY_COMPANY_NAME(edAgentName.getText().toString().trim());
            // 预约时段
            head.setBOOKING_PERIOD(tvBookingPeriodBegin.getText().toString().trim() +"-"+ tvBookingPeriodEnd.getText().toString().trim());
            HashMap<String, String> pa = new HashMap<String, String>();
            // The whole head travels as one JSON string under the single "JsonData" parameter.
            pa.put("JsonData", JsonParseUtil.getInstance().toJson(head));
            new GetAllJson(YuYueModifyActivity.this,
                    pa,
                    "orderApplyUpdate")
                    .setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
                        @Override
                        public void OnDataUserSuccess(Result result) {
                            // A null result and a result whose success flag is false both count as
                            // a failed update.
                            if (result != null && result.getSuccess()) {
                                showInfoMsg("修改成功");
                                finish();
                                // After the screen closes, the ListenerManager broadcast tells
                                // registered listeners that data changed.
                                ListenerManager.getInstance().sendBroadCast();
                            } else {
                                showInfoMsg("修改失败");
                            }

                        }

                        @Override
                        public void OnDataUserFailure(String errMsg) {
                            showInfoMsg("修改失败");
                        }
                    }).execute();

        }
    }


    /**
     * 检查修改内容
     * @return
     */
    private boolean checkData() {
        // Checks run in a fixed order and only the first problem is reported. Goods owner and
        // agent name are optional.
        boolean flag = false;
        if (yuYueSQDepartment == null || TextUtils.isEmpty(yuYueSQDepartment.getCode())) {
            showWarmMsg("请选择科室");
        } else if (TextUtils.isEmpty(tvBookingDate.getText().toString().trim())) {
            showWarmMsg("请选择预约日期");
        } else if (TextUtils.isEmpty(tvBookingPeriodBegin.getText().toString().trim())) {
            showWarmMsg("请选择预约开始时段");
        } else if (TextUtils.isEmpty(tvBookingPeriodEnd.getText().toString().trim())) {
            showWarmMsg("请选择预约结束时段");
        } else if (TextUtils.isEmpty(edOvertimeReason.getText().toString().trim())) {
            showWarmMsg("请输入加班事由");
        } else {
            // The current time counts only when the booking date is today. With the clock at
            // 10:15, a begin of "10:15" gives a comparison of zero and is rejected, while "10:16"
            // passes.
            String selectBeginTime = getHHmm(new Date());

            if (getYYYYMMDD(new Date()).equals(tvBookingDate.getText().toString().trim()) &&
                           selectBeginTime.compareTo(tvBookingPeriodBegin.getText().toString().trim()) >= 0) {
                showWarmMsg("预约开始时间不可早于现在哦");
            } else {
                flag = true;
            }

        }

        return flag;
    }

    /**
     * @return 日期转换成 yyyy-MM-dd 格式字符串
     */
    private String getYYYYMMDD(Date date) {
        return getTime(date, "yyyy-MM-dd");
    }


    /**
     * @return 日期转换成 HH:mm 格式字符串
     */
    private String getHHmm(Date date) {
        return getTime(date, "HH:mm");
    }

    /**
     * Formats with a new SimpleDateFormat on every call, using the device's default locale and
     * time zone.
     */
    private String getTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = sdf.format(date);
        return str;
    }

    @Override
    public void onBackPressed() {
        if (saveSuccess) {
            setResult(10);
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Dismisses any picker still showing so its window does not outlive the activity, then
        // drops the reference.
        InputUtil.hideKeyboard(this);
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
