/*
 * Form for publishing a new ordering item: food name, spec, one to three collection dates and an
 * application deadline, saved through the "OrderingReleaseSave" service. The second and third date
 * rows are shown in order by the add icon and hidden and emptied by their delete icons. getDate
 * joins only the visible rows. addOrdering checks the fields in a fixed order and sends the JSON
 * request only when every check passes. On success it broadcasts through ListenerManager and
 * closes. Dates are chosen through setDate, which fills the tapped row's text view.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DatePicker;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;

public class OrderAddActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_FOOD_NAME;
	private TextView tv_SPEC_NAME;
	private TextView tv_ORDERING_DL_DAT;
	private TextView tv_GET_DL_DATES1;
	private TextView tv_GET_DL_DATES2;
	private TextView tv_GET_DL_DATES3;
	private LinearLayout ll_date2;
	private LinearLayout ll_date3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_order_add);
		StatusBarUtil.setStatusBarTranslucent(this,false,"");
		this.initView();
	}

	private void initView() {
		((TextView) this.findViewById(R.id.title)).setText("订餐新增");
		ImageButton title_back = (ImageButton) this.findViewById(R.id.title_back);
		// 0 is View.VISIBLE.
		title_back.setVisibility(0);
		title_back.setOnClickListener(this);

		this.tv_FOOD_NAME = (TextView) this.findViewById(R.id.tv_FOOD_NAME);
		this.tv_SPEC_NAME = (TextView) this.findViewById(R.id.tv_SPEC_NAME);

		this.tv_GET_DL_DATES1 = (TextView) this.findViewById(R.id.tv_GET_DL_DATES1);
		this.findViewById(R.id.ll_GET_DL_DATES1).setOnClickListener(this);
		this.tv_GET_DL_DATES2 = (TextView) this.findViewById(R.id.tv_GET_DL_DATES2);
		this.findViewById(R.id.ll_GET_DL_DATES2).setOnClickListener(this);
		this.tv_GET_DL_DATES3 = (TextView) this.findViewById(R.id.tv_GET_DL_DATES3);
		this.findViewById(R.id.ll_GET_DL_DATES3).setOnClickListener(this);
		this.tv_ORDERING_DL_DAT = (TextView) this.findViewById(R.id.tv_ORDERING_DL_DAT);
		this.findViewById(R.id.ll_ORDERING_DL_DAT).setOnClickListener(this);

		this.findViewById(R.id.iv_dateAdd).setOnClickListener(this);
		this.findViewById(R.id.iv_delete2).setOnClickListener(this);
		this.findViewById(R.id.iv_delete3).setOnClickListener(this);
		this.ll_date2 = (LinearLayout) this.findViewById(R.id.ll_date2);
		this.ll_date3 = (LinearLayout) this.findViewById(R.id.ll_date3);

		this.findViewById(R.id.bt_add).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		InputUtil.hideKeyboard(this);
		switch(view.getId()) {
			case R.id.iv_delete2:
				// The text is cleared as well as the row hidden because addOrdering compares the
				// second and third dates whenever their text is non-empty, whatever their
				// visibility.
				this.tv_GET_DL_DATES2.setText("");
				this.ll_date2.setVisibility(View.GONE);
				break;
			case R.id.iv_delete3:
				this.tv_GET_DL_DATES3.setText("");
				this.ll_date3.setVisibility(View.GONE);
				break;
			case R.id.bt_add:
				this.addOrdering();
				break;
			case R.id.iv_dateAdd:
				// 8 is View.GONE. Row 2 is revealed first, then row 3; with both shown, the toast
				// reports the three-date limit.
				if (this.ll_date2.getVisibility() == 8) {
					this.ll_date2.setVisibility(View.VISIBLE);
				} else if (this.ll_date3.getVisibility() == 8) {
					this.ll_date3.setVisibility(View.VISIBLE);
				} else {
					showToash("目前最多可添加3个日期");
				}
				break;
			case R.id.ll_GET_DL_DATES1:
				this.setDate(this.tv_GET_DL_DATES1);
				break;
			case R.id.ll_GET_DL_DATES2:
				this.setDate(this.tv_GET_DL_DATES2);
				break;
			case R.id.ll_GET_DL_DATES3:
				this.setDate(this.tv_GET_DL_DATES3);
				break;
			case R.id.ll_ORDERING_DL_DAT:
				this.setDate(this.tv_ORDERING_DL_DAT);
				break;
			case R.id.title_back:
				super.onBackPressed();
			default:
				break;
		}

	}

	/**
	 * Seeds the picker from the field's text, or from ToolUtils.getTime when it is empty. The text
	 * must be "year-month-day" optionally followed by a space and a time, because it is split on
	 * "-" and then on " ". The year range is 30 years either side of the seed.
	 */
	private void setDate(final TextView tv) {
		int width = ScreenUtils.getDeviceSmallWidth(this);
		String currentdate = tv.getText().toString();
		if (ToolUtils.isNullOrEmpty(currentdate)) {
			currentdate = ToolUtils.getTime();
		}

		int year = Integer.parseInt(currentdate.split("-")[0].toString());
		int month = Integer.parseInt(currentdate.split("-")[1].toString());
		int day = Integer.parseInt(currentdate.split("-")[2].split(" ")[0]);
		DatePicker timepicker = new DatePicker(this, 0);
		timepicker.setRange(year - 30, year + 30);
		// Narrow screens (600 or less from getDeviceSmallWidth) get tighter padding; wider ones
		// get larger text.
		if (width <= 600) {
			timepicker.setMyPadding(13, 8, 13, 8);
		} else {
			timepicker.setTextSize(17);
			timepicker.setTextOptionSize(19);
		}

		timepicker.setSelectedItem(year, month, day);
		timepicker.setOnDatePickListener(new DatePicker.OnYearMonthDayPickListener() {
			public void onDatePicked(String year, String month, String day) {
				ToolUtils.getTime().split(":");
				// The picked parts are joined with "-" exactly as the picker returns them.
				tv.setText(year + "-" + month + "-" + day);
			}
		});
		timepicker.show();
	}

	/**
	 * Uses the platform DatePickerDialog, whose months are zero-based. One is subtracted when
	 * seeding and added back in the callback, and month and day are padded to two digits, so month
	 * 3 and day 7 become "03" and "07".
	 */
	public void popTime(final TextView tv) {
		String str = tv.getText().toString();
		int year;
		int month;
		int day;
		if (ToolUtils.isNullOrEmpty(str)) {
			year = ToolUtils.getYear();
			month = ToolUtils.getMonth() - 1;
			day = ToolUtils.getDay();
		} else {
			year = Integer.parseInt(str.substring(0, str.indexOf("-")));
			String str2 = str.substring(str.indexOf("-") + 1);
			month = Integer.parseInt(str2.substring(0, str2.indexOf("-"))) - 1;
			day = Integer.parseInt(str.substring(str.lastIndexOf("-") + 1));
		}

		(new DatePickerDialog(this, R.style.DataDialogTheme, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(android.widget.DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				++monthOfYear;
				String mon;
				if (monthOfYear < 10) {
					mon = "0" + monthOfYear;
				} else {
					mon = "" + monthOfYear;
				}

				String day;
				if (dayOfMonth < 10) {
					day = "0" + dayOfMonth;
				} else {
					day = "" + dayOfMonth;
				}

				tv.setText(year + "-" + mon + "-" + day);
			}
		}, year, month, day)).show();
	}

	/**
	 * Rows are joined with ";" in row order 1, 2, 3; hidden rows are left out, so one visible row
	 * gives a single date with no separator.
	 */
	private String getDate() {
		String date = this.tv_GET_DL_DATES1.getText().toString();
		if (this.ll_date2.getVisibility() == View.VISIBLE) {
			date = date + ";" + this.tv_GET_DL_DATES2.getText().toString();
		}

		if (this.ll_date3.getVisibility() == View.VISIBLE) {
			date = date + ";" + this.tv_GET_DL_DATES3.getText().toString();
		}

		return date;
	}

	/**
	 * Checks run in this order: name, first date, any visible empty date row, strictly increasing
	 * dates, deadline present, and deadline before the earliest date. The first failure shows a
	 * toast and stops.
	 */
	private void addOrdering() {
		if (ToolUtils.isNullOrEmpty(this.tv_FOOD_NAME.getText().toString())) {
			this.showToash("食品名称不能为空");
		} else if (ToolUtils.isNullOrEmpty(this.tv_GET_DL_DATES1.getText().toString())) {
			this.showToash("领取日期不能为空");
		} else if (this.ll_date2.getVisibility() == View.VISIBLE && ToolUtils.isNullOrEmpty(this.tv_GET_DL_DATES2.getText().toString())) {
			this.showToash("领取日期不能为空");
		} else if (this.ll_date3.getVisibility() == View.VISIBLE && ToolUtils.isNullOrEmpty(this.tv_GET_DL_DATES3.getText().toString())) {
			this.showToash("领取日期不能为空");
		} else {
			String d1 = this.tv_GET_DL_DATES1.getText().toString();
			String d2 = this.tv_GET_DL_DATES2.getText().toString();
			String d3 = this.tv_GET_DL_DATES3.getText().toString();
			// Each later date must be strictly after every earlier one, so equal dates are
			// rejected. Empty rows are skipped by the isNullOrEmpty guards.
			if (!ToolUtils.isNullOrEmpty(d2) && ToolUtils.strToDate(d2).getTime() <= ToolUtils.strToDate(d1).getTime()) {
				this.showToash("领取日期不能相同，并且后一个领取日期要比前一个大");
			} else if (!ToolUtils.isNullOrEmpty(d3) && !ToolUtils.isNullOrEmpty(d2) && ToolUtils.strToDate(d3).getTime() <= ToolUtils.strToDate(d2).getTime()) {
				this.showToash("领取日期不能相同，并且后一个领取日期要比前一个大");
			} else if (!ToolUtils.isNullOrEmpty(d3) && ToolUtils.strToDate(d3).getTime() <= ToolUtils.strToDate(d1).getTime()) {
				this.showToash("领取日期不能相同，并且后一个领取日期要比前一个大");
			} else if (ToolUtils.isNullOrEmpty(this.tv_ORDERING_DL_DAT.getText().toString())) {
				this.showToash("截至申请日期不能为空");
			} else {
				// Sorting the strings lexically puts the earliest first when all dates share the
				// same zero-padded width. The deadline must be strictly before that first date.
				String[] dateList = this.getDate().split(";");
				Arrays.sort(dateList);
				if (ToolUtils.strToDate(dateList[0]).getTime() <= ToolUtils.strToDate(this.tv_ORDERING_DL_DAT.getText().toString()).getTime()) {
					this.showToash("截至申请日期要小于领取最小日期");
				} else {
					// GET_DL_DATE carries the ";"-joined list from getDate, and ORDERING_DL_DATE
					// carries the deadline text as entered; both are placed inside quotes without
					// escaping.
					HashMap<String, String> pa = new HashMap();
					// free-text fields are quoted and escaped so they cannot break the JSON
					pa.put("JsonData", "{\"FOOD_NAME\": " + JSONObject.quote(this.tv_FOOD_NAME.getText().toString()) + "," + "\"SPEC_NAME\": " + JSONObject.quote(this.tv_SPEC_NAME.getText().toString()) + "," + "\"GET_DL_DATE\": \"" + this.getDate() + "\"," + "\"ORDERING_DL_DATE\": \"" + this.tv_ORDERING_DL_DAT.getText().toString() + "\"}");
					(new GetAllJson(this, pa, "OrderingReleaseSave")).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
						public void OnDataUserSuccess(Result result) {
							// The broadcast goes out before finish, so registered listeners are
							// notified while this screen closes.
							ListenerManager.getInstance().sendBroadCast();
							OrderAddActivity.this.finish();
						}

						public void OnDataUserFailure(String errMsg) {
							// The form stays open with its values, so the user can retry after
							// reading the message.
							OrderAddActivity.this.showToash(errMsg);
						}
					}).execute(new Void[0]);
				}
			}
		}
	}

	private void showToash(String msg) {
		// Duration 0 is Toast.LENGTH_SHORT.
		Toast.makeText(this, msg, 0).show();
	}

	protected void onDestroy() {
		InputUtil.hideKeyboard(this);
		super.onDestroy();
	}
}
