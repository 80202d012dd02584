/*
 * Computes a count of months used and the share of a 60-month span left over, shown as a
 * percentage, from an import date and an end date picked as year/month/day. Both dates are chosen
 * through openDate, which opens a wheel DatePicker, checks that the end is not before the start,
 * and puts back the value held when the picker opened if a pick fails the check. A TextWatcher on
 * both date fields shows their clear buttons and wipes any old result whenever a date changes, so
 * a result is not left beside changed dates. onClick copies both fields into startTime and endTime
 * before dispatching, and the save branch does the arithmetic on those copies.
 */
package com.synotor.app.kscustoms.activity.home;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DatePicker;

import java.text.DecimalFormat;

/**
 * 税费计算
 */
public class TaxCalculationActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageButton title_back;
    private TextView title;
    private Button btn_save;
    private Button btn_cancel;
    private TextView tv_use_month_value;
    private TextView tv_bili_value;
    private TextView risk_approve_start;
    private TextView risk_approve_end;
    private ImageButton risk_start_clear;
    private ImageButton risk_end_clear;

    /**
     * Copies of the two date fields taken at the start of every onClick; the picker callback
     * checks startTime as it was when that click opened the picker.
     */
    private String startTime = "";
    private String endTime = "";
    private DatePicker datePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tax_calculation);
        //改变状态栏颜色
        StatusBarUtil.setStatusBarTranslucent(this, false, "");

        findViewById();
    }

    public void findViewById() {
        ActivityControlUtils.addActivity(this);
        //顶部内容
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("税费计算");

        btn_save = (Button) findViewById(R.id.btn_save);
        btn_save.setOnClickListener(this);

        btn_cancel = (Button) findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(this);

        tv_use_month_value = (TextView) findViewById(R.id.tv_use_month_value);
        tv_bili_value = (TextView) findViewById(R.id.tv_bili_value);

        findViewById(R.id.risk_start_picker).setOnClickListener(this);
        findViewById(R.id.risk_end_picker).setOnClickListener(this);

        risk_approve_start = (TextView) findViewById(R.id.risk_approve_start);
        risk_approve_end = (TextView) findViewById(R.id.risk_approve_end);
        risk_start_clear = (ImageButton) findViewById(R.id.risk_start_clear);
        risk_start_clear.setOnClickListener(this);
        risk_end_clear = (ImageButton) findViewById(R.id.risk_end_clear);
        risk_end_clear.setOnClickListener(this);

        risk_approve_start.addTextChangedListener(textWatcher);
        risk_approve_end.addTextChangedListener(textWatcher);
        risk_approve_start.setOnClickListener(this);
        risk_approve_end.setOnClickListener(this);
    }


    /**
     * Empties both result fields; called whenever either date changes or is cleared.
     */
    private void clearResult() {
        tv_use_month_value.setText("");
        tv_bili_value.setText("");
    }

    /**
     * 日期变化时显示清除按钮并清空计算结果
     */
    private TextWatcher textWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Runs for edits to either date field, including the setText calls made by the picker and
        // the clear buttons.
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            try {
                // Only shows the buttons; hiding them is left to the clear, cancel and picker
                // branches.
                if (risk_approve_start.getText().toString().length()>0){
                    findViewById(R.id.risk_start_clear).setVisibility(View.VISIBLE);
                }
                if (risk_approve_end.getText().toString().length()>0){
                    findViewById(R.id.risk_end_clear).setVisibility(View.VISIBLE);
                }
                clearResult();
            } catch (Exception e) {
            }
        }
    };


    @Override
    public void onClick(View v) {
        // Read before the switch, so the save branch and the picker opened by this click both see
        // the dates as they are now.
        startTime = risk_approve_start.getText().toString();
        endTime = risk_approve_end.getText().toString();

        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.risk_start_picker:
            case R.id.risk_approve_start:
                openDate(risk_approve_start);
                break;
            case R.id.risk_end_picker:
            case R.id.risk_approve_end:
                openDate(risk_approve_end);
                break;
            case R.id.risk_end_clear:
                risk_approve_end.setText("");
                risk_end_clear.setVisibility(View.GONE);
                clearResult();
                break;
            case R.id.risk_start_clear:
                risk_approve_start.setText("");
                risk_start_clear.setVisibility(View.GONE);
                clearResult();
                break;
            case R.id.btn_save:
                // Stops before parsing if either date is empty, since the split below needs three
                // parts.
                if (ToolUtils.isNullOrEmpty(startTime)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "请先选择进口日期", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                } else if (ToolUtils.isNullOrEmpty(endTime)) {
                    Toast toast = Toast.makeText(getApplicationContext(), "请先选择截至日期", Toast.LENGTH_SHORT);
                    toast.show();
                    return;
                }

                // Dates are stored as year/month/day, so parts 0, 1 and 2 are year, month and day.
                int  A2 = Integer.parseInt(startTime.split("/")[0].toString());
                int  B2 = Integer.parseInt(startTime.split("/")[1].toString());
                int  C2 = Integer.parseInt(startTime.split("/")[2].toString());

                int  A4 = Integer.parseInt(endTime.split("/")[0].toString());
                int  B4 = Integer.parseInt(endTime.split("/")[1].toString());
                int  C4 = Integer.parseInt(endTime.split("/")[2].toString());
                // Called with the end year and the month before the end month.
                String lastMonthDay = ToolUtils.getLastDayOfMonth(A4, B4-1);

                // 某月有多少天
                int a1 = Integer.parseInt(lastMonthDay.substring(lastMonthDay.lastIndexOf("-")+1));

                // a2 is the days from the start day to the end of that month (a1 - C2), plus the
                // end day, plus one.
                int a2 = (a1-C2) + C4+1;

                int a3;
                // a3 counts one extra month when that span reaches 15 days; it applies only when
                // the end day is not after the start day.
                if (a2 < 15)
                {a3 = 0;} else {a3 = 1;}

                // Integer division truncates first. Example: days 10 and 20 give (20-10+1)/15 = 0,
                // so a4 = 1; days 1 and 20 give 20/15 = 1, so a4 = 2.
                double a4=Math.floor((C4-C2+1)/15+1);

                // Whole years between the dates count 12 months each, and the month difference
                // adds more. Example: 2018/3/10 to 2019/5/20 gives 12*0 + (12+5-3-1) + a4 of 1 =
                // 14. With 2018/3/25 to 2018/6/5 and an a1 of 31, a2 = 6 + 5 + 1 = 12, so a3 = 0
                // and the result is -12 + 14 = 2.
                double B5=12*(A4-A2-1) + (12+B4-B2-1)+((C2<C4)?a4:a3);

                tv_use_month_value.setText(Integer.toString((int)B5));

                // Fraction of a 60-month span left over; 14 months gives 46/60.
                double B6=(60.0-B5)/60.0;

                DecimalFormat df=new DecimalFormat("0.00");

                // Shown with two decimals, so 46/60 appears as "76.67%".
                tv_bili_value.setText(df.format((100*B6)) + "%");

                Toast toast1 = Toast.makeText(getApplicationContext(),"计算完成", Toast.LENGTH_SHORT);
                toast1.show();
                break;

            case R.id.btn_cancel:
                // Resets both dates and their clear buttons along with the result.
                risk_approve_start.setText("");
                risk_approve_end.setText("");
                risk_end_clear.setVisibility(View.GONE);
                risk_start_clear.setVisibility(View.GONE);
                clearResult();

                break;
            default:
                break;
        }
    }

    private void openDate(final TextView textView) {
        // Values captured before the picker opens; the callback puts them back when a pick fails
        // the start/end order check.
        final String startDate = risk_approve_start.getText().toString();
        final String endDate = risk_approve_end.getText().toString();

        int width = ScreenUtils.getDeviceSmallWidth(TaxCalculationActivity.this);
        // 默认选中当前时间
        String currentdate=textView.getText().toString();
        // An empty field starts the picker at ToolUtils.getDate(); a stored date has its "/"
        // turned into "-" so one split covers both forms.
        if(ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate= ToolUtils.getDate();
        }else {
            currentdate=currentdate.replace("/", "-");
        }
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].toString());

        datePicker = new DatePicker(TaxCalculationActivity.this, 0);
        // Narrow screens get tighter padding, and wider screens get larger text.
        if (width <= 600) {
            datePicker.setMyPadding(13, 8, 13, 8);
        } else {
            datePicker.setTextSize(17);
            datePicker.setTextOptionSize(19);
        }
        datePicker.setSelectedItem(year, month, day);
        datePicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                // The pick is written first, and the checks below may then clear it or replace it.
                textView.setText(year + "/" + month + "/" + day);
                if (textView.getId() == risk_approve_end.getId()) {
                    // An end date cannot be kept until a start date exists, based on the startTime
                    // copy taken when the picker opened.
                    if (ToolUtils.isNullOrEmpty(startTime)) {
                        Toast.makeText(getApplicationContext(), "请先选择进口日期", Toast.LENGTH_SHORT).show();
                        risk_approve_end.setText("");
                        risk_end_clear.setVisibility(View.GONE);
                    } else {
                        // Both dates become numbers by joining their parts, e.g. "2019","05","20"
                        // gives 20190520, so ordering is a plain numeric comparison.
                        Double startTimeD = Double.parseDouble(risk_approve_start.getText().toString().replaceAll("/", ""));
                        Double endtTimeD = Double.parseDouble(year + month + day);
                        if (endtTimeD >= startTimeD) {
                            risk_approve_end.setText(year + "/" + month + "/" + day);
                        } else {
                            Toast.makeText(getApplicationContext(), "请选择截至日期大于进口日期", Toast.LENGTH_SHORT).show();
                            // Restores the end date from before the picker opened, and hides its
                            // clear button if that value was empty.
                            risk_approve_end.setText(endDate);
                            if (TextUtils.isEmpty(endDate)) {
                                risk_end_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {
                    // With no end date set, the start date written above is kept without a check.
                    Double startTimeD = Double.parseDouble(year + month + day);
                    if (!TextUtils.isEmpty(risk_approve_end.getText().toString())) {
                        Double endtTimeD = Double.parseDouble(risk_approve_end.getText().toString().replaceAll("/", ""));
                        if (startTimeD <= endtTimeD) {
                            risk_approve_start.setText(year + "/" + month + "/" + day);
                        } else {
                            Toast.makeText(getApplicationContext(), "请选择进口日期小于于截至日期", Toast.LENGTH_SHORT).show();
                            // Restores the earlier start date, and hides its clear button if it
                            // was empty.
                            risk_approve_start.setText(startDate);
                            if (TextUtils.isEmpty(startDate)) {
                                risk_start_clear.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        });
        datePicker.show();
    }

    @Override
    protected void onDestroy() {
        // Removes the activity from ActivityControlUtils, matching the addActivity call made
        // during setup.
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
