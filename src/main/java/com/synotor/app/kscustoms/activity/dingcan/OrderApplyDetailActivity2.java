/*
 * Shows up to three bookable meal dates for one gate job and lets the current user set a meal
 * count for each day before a deadline. onCreate reads the gate job number, the
 * semicolon-separated bookable dates and the deadline from the Intent. initLister then loads this
 * user's existing requests, adds blank entries for dates with no record and sorts them by date.
 * setDataView fills each day row and decides which rows may be edited. The bottom button compares
 * each row with the loaded count and sends one save, update or delete request per changed day
 * through applyPost. initView must run before the load callback, because the callback writes to
 * the views it binds and reads the deadline flag it sets.
 */
package com.synotor.app.kscustoms.activity.dingcan;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.dingcan.DingCanDetailAdapter1;
import com.synotor.app.kscustoms.adapter.dingcan.OrderApplyDetailAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.OrderApplyBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.utils.ActivityControlUtils;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.JsonDataUtils;
import com.synotor.app.kscustoms.utils.StatusBarUtil;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.utils.ValueBean1;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * 申请订餐页面
 */
public class OrderApplyDetailActivity2 extends BaseActivity implements View.OnClickListener {

    private ImageButton title_back;
    private LinearLayout ll_shengqing;
    // 底部按钮
    private Button bt_shenqin;
    /**
     * Today's date from ToolUtils.getDate; also used as the deadline when the Intent gives none.
     */
    private String date; // 今天的日期
    /**
     * Gate job number from the Intent, or "" when absent; used as the query filter and sent as
     * RELEASE_GATEJOB_NO on save and update.
     */
    private String gatejob_no;
    /**
     * Bookable dates joined by ';', split into str_array in onCreate.
     */
    private String get_dl_date;
    /**
     * Deadline date; initView compares it with today to set isHavenum.
     */
    private String ordering_dl_date;
    /**
     * Progress dialog; shown only when a query was actually sent, dismissed in both load
     * callbacks.
     */
    private ProgressDialog pd;
    /**
     * One entry per day row; its length (1, 2 or 3+) decides how many rows stay visible and how
     * many final-state records hide the button.
     */
    private String[] str_array;
    /**
     * Server records plus blank beans for missing dates, sorted by date; the Comparison methods
     * read indices 0, 1 and 2 as days one to three, so this order must match the rows.
     */
    private List<OrderApplyBean> newData;


    // 第一天
    private LinearLayout ll_first;
    private TextView tv_time1;
    private TextView tv_reduce1;
    private EditText tv_now_number1;
    private TextView tv_plus1;
    /**
     * Whether day one's plus/minus buttons act; set from the row's status in setDataView and
     * cleared past the deadline.
     */
    private boolean isFistCaoZuo;
    private TextView tv_ORDERING_STATUS_NAME1;
    /**
     * Day one's count as loaded ("0" for a blank bean); the submit button compares the field text
     * with it to detect a change, and it stays null if no record matched day one.
     */
    private String ordering_nums1;
    /**
     * GATEJOB_NO of day one's record, or this screen's gatejob_no for a blank bean; passed to
     * update and delete requests.
     */
    private String release_gatejob_no1;

    // 第二天
    private LinearLayout ll_second;
    private TextView tv_time2;
    private TextView tv_reduce2;
    private EditText tv_now_number2;
    private TextView tv_plus2;
    private boolean isSecondCaoZuo;
    private TextView tv_ORDERING_STATUS_NAME2;
    private String ordering_nums2;
    private String release_gatejob_no2;

    // 第三天
    private LinearLayout ll_three;
    private TextView tv_time3;
    private TextView tv_reduce3;
    private EditText tv_now_number3;
    private TextView tv_plus3;
    private boolean isThreeCaoZuo;
    private TextView tv_ORDERING_STATUS_NAME3;
    private String ordering_nums3;
    private String release_gatejob_no3;

    // 菜单列表
    private LinearLayout ll_menu;
    private RecyclerView recycler_menu;
    private OrderApplyDetailAdapter menuAdapter;
    private List<OrderApplyBean> mData = new ArrayList<>();
    private DingCanDetailAdapter1 adapter;
    /**
     * True when the deadline is today or later; controls the button label and whether any field
     * can be edited.
     */
    private boolean isHavenum;
    /**
     * Set when any loaded record has the pending-confirmation status, which switches the button
     * label to modify.
     */
    private boolean isCaoZuo;

    /**
     * Last count computed by the plus/minus handlers for each row; each click reloads it from the
     * field text first.
     */
    private int count1 = 0;
    private int count2 = 0;
    private int count3 = 0;
    /**
     * Number of records in a final state (confirmed, cancelled or collected); when it reaches
     * str_array.length the button is hidden.
     */
    private int confirmedCount = 0;
    /**
     * One submit can fire up to three requests, so these counters let only the first success and
     * the first failure show a toast.
     */
    private int successToastCount = 1;
    private int failureToastCount = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        StatusBarUtil.setStatusBarTranslucent(this, false, "");
        // Registers the screen with ActivityControlUtils; onDestroy removes it again.
        ActivityControlUtils.addActivity(this);
        Intent intent = getIntent();
        // Missing extras become "" so the later split and isEmpty checks never see null.
        gatejob_no = intent.getStringExtra("gatejob_no") == null ? "" : intent.getStringExtra("gatejob_no");
        get_dl_date = intent.getStringExtra("get_dl_date") == null ? "" : intent.getStringExtra("get_dl_date");
        ordering_dl_date = intent.getStringExtra("ordering_dl_date") == null ? "" : intent.getStringExtra("ordering_dl_date");
        // "A;B" gives two entries and a two-row layout; an empty string splits into one empty
        // entry, so str_array is never empty.
        str_array = get_dl_date.split(";"); // 可订餐的日期
        // Views are bound and isHavenum set before the request starts, because the success
        // callback writes to these views.
        initView();
        if (gatejob_no != null && !TextUtils.isEmpty(gatejob_no)) {
            initLister(gatejob_no);
        }
        // The dialog is built after the request is started and shown only when a gate job number
        // exists; with no number nothing is loaded and the rows keep their layout defaults.
        pd = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        pd.setMessage("正在查询，请稍候......");
        pd.setCancelable(false);
        pd.setCanceledOnTouchOutside(false);
        if (!TextUtils.isEmpty(gatejob_no)) {
            pd.show();
        }
    }

    private void initView() {
        title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("申请订餐");

        ll_shengqing = (LinearLayout) findViewById(R.id.ll_shengqing);

        bt_shenqin = (Button) findViewById(R.id.bt_shenqin);
        date = ToolUtils.getDate();
        if (ordering_dl_date == null || TextUtils.isEmpty(ordering_dl_date)) {
            ordering_dl_date = date;
        }

        // Compares in milliseconds: a deadline strictly before today closes the form, and a
        // deadline equal to today keeps it open.
        if (ToolUtils.strToDate(ordering_dl_date).getTime() < ToolUtils.strToDate(date).getTime()) {
            isHavenum = false;
        } else {
            isHavenum = true;
        }
        bt_shenqin.setOnClickListener(this);

        // 第一天
        ll_first = (LinearLayout) findViewById(R.id.ll_first);
        tv_time1 = (TextView) findViewById(R.id.tv_time1);
        tv_ORDERING_STATUS_NAME1 = (TextView) findViewById(R.id.tv_ORDERING_STATUS_NAME1);
        tv_reduce1 = (TextView) findViewById(R.id.tv_reduce1);
        tv_reduce1.setOnClickListener(this);
        tv_now_number1 = (EditText) findViewById(R.id.tv_now_number1);
        tv_plus1 = (TextView) findViewById(R.id.tv_plus1);
        tv_plus1.setOnClickListener(this);

        // 第二天
        ll_second = (LinearLayout) findViewById(R.id.ll_second);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_ORDERING_STATUS_NAME2 = (TextView) findViewById(R.id.tv_ORDERING_STATUS_NAME2);
        tv_reduce2 = (TextView) findViewById(R.id.tv_reduce2);
        tv_now_number2 = (EditText) findViewById(R.id.tv_now_number2);
        tv_plus2 = (TextView) findViewById(R.id.tv_plus2);
        tv_reduce2.setOnClickListener(this);
        tv_plus2.setOnClickListener(this);

        // 第三天
        ll_three = (LinearLayout) findViewById(R.id.ll_three);
        tv_time3 = (TextView) findViewById(R.id.tv_time3);
        tv_ORDERING_STATUS_NAME3 = (TextView) findViewById(R.id.tv_ORDERING_STATUS_NAME3);
        tv_reduce3 = (TextView) findViewById(R.id.tv_reduce3);
        tv_now_number3 = (EditText) findViewById(R.id.tv_now_number3);
        tv_plus3 = (TextView) findViewById(R.id.tv_plus3);
        tv_reduce3.setOnClickListener(this);
        tv_plus3.setOnClickListener(this);

    }

    //加载数据
    private void initLister(String gatejob_no) {
        // Config.userBean must already hold a user config, or this line throws before any request
        // is built.
        String user_id = Config.userBean.getUserConfig().getUSER_ID();
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        // Two entries with empty values, then RELEASE_GATEJOB_NO equal to the gate job and
        // ORDERING_PERSON_CODE matched with "like" against the user id, so only this user's
        // records for this job come back.
        list.add(new ValueBean1("GATEJOB_NO", "", 1));
        list.add(new ValueBean1("FOOD_NAME", "", 1));
        list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
        list.add(new ValueBean1(true, "ORDERING_PERSON_CODE", user_id, "string", "like", 1));

        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        // Only page 1 with 10 rows, newest ORDERING_DATE first, is requested; records beyond the
        // first ten are not seen.
        pa.put("NeedPage", "true");
        pa.put("PageSize", String.valueOf(10));
        pa.put("SortExpression", "ORDERING_DATE DESC");
        pa.put("PageIndex", "1");
        new GetAllJson(this, pa, "OrderingApplySearch").setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                // Dismissed first so the dialog closes even if the parsing below throws.
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                InputUtil.hideKeyboard(OrderApplyDetailActivity2.this);
                Gson gson = new Gson();
                // Gson returns null for an empty or "null" payload, which the check below treats
                // like an empty list.
                newData = gson.fromJson(result.getResult(), new TypeToken<List<OrderApplyBean>>() {
                }.getType());
                // 判断数据的集合是否为空
                // 将没有返回的日期补全
                // 并且按照日期排序
                if (newData == null || newData.size() == 0) {
                    // With no records, one blank bean per date is added in str_array order, which
                    // already matches the rows, so no sort is needed.
                    if (newData == null) {
                        newData = new ArrayList<>();
                    }
                    for (int i = 0; i < str_array.length; i++) {
                        OrderApplyBean bean = new OrderApplyBean();
                        bean.setGET_DATE(str_array[i]);
                        newData.add(bean);
                    }
                } else {
                    // A copy of the server rows, so the inner loop scans a fixed list while
                    // missing dates are appended to newData.
                    List<OrderApplyBean> list = new ArrayList<>();
                    for (OrderApplyBean bean : newData) {
                        list.add(bean);
                    }
                    // For each bookable date, scan the server rows; a match breaks out, and
                    // reaching the last row without a match appends a blank bean. Example: dates
                    // D1;D2;D3 and one server row for D2 give D2, D1, D3 before sorting.
                    for (int i = 0; i < str_array.length; i++) {
                        for (int j = 0; j < list.size(); j++) {
                            String data = str_array[i];
                            // Only the first 10 characters of GET_DATE are compared, which drops
                            // any time part; each server GET_DATE must be at least 10 characters
                            // long. This local date hides the field of the same name.
                            String date = list.get(j).getGET_DATE().substring(0, 10);
                            if (ToolUtils.strToDate(data).getTime() == ToolUtils.strToDate(date).getTime()) {
                                break;
                            } else {
                                if (j == list.size() - 1) {
                                    OrderApplyBean orderApplyBean = new OrderApplyBean();
                                    orderApplyBean.setGET_DATE(str_array[i]);
                                    newData.add(orderApplyBean);
                                }
                            }
                        }
                    }
                    // Sorts ascending by parsed GET_DATE, so the example above becomes D1, D2, D3
                    // and index i lines up with row i+1.
                    Collections.sort(newData, new Comparator() {
                        @Override
                        public int compare(Object o, Object t1) {
                            OrderApplyBean data1 = (OrderApplyBean) o;
                            OrderApplyBean data2 = (OrderApplyBean) t1;
                            return ToolUtils.strToDate(data1.getGET_DATE()).compareTo(ToolUtils.strToDate(data2.getGET_DATE()));
                        }
                    });
                }
                setDataView(newData);
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
                // On failure the rows are not filled: the CaoZuo flags stay false, so plus/minus
                // does nothing, and newData stays null, so submit sends nothing.
                Toast.makeText(OrderApplyDetailActivity2.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();
    }

    // 设置页面数据
    private void setDataView(List<OrderApplyBean> newData) {
        // 总共有三天， 有时候只有两天 ，或者只有一天
        if (str_array.length == 2) {
            // Two dates hide row three and one date hides rows two and three; three or more fill
            // all three rows, and any extra dates are not shown.
            ll_three.setVisibility(View.GONE);
            tv_time1.setText(str_array[0]);
            tv_time2.setText(str_array[1]);
        } else if (str_array.length == 1) {
            ll_second.setVisibility(View.GONE);
            ll_three.setVisibility(View.GONE);
            tv_time1.setText(str_array[0]);
        } else {
            tv_time1.setText(str_array[0]);
            tv_time2.setText(str_array[1]);
            tv_time3.setText(str_array[2]);
        }
        // The rows' date text is read back so that each record can be matched to a row by parsed
        // date below.
        String tv_time1_show = tv_time1.getText().toString().trim();
        String tv_time2_show = tv_time2.getText().toString().trim();
        String tv_time3_show = tv_time3.getText().toString().trim();

        if (newData != null) {
            for (OrderApplyBean bean : newData) {
                // 数量
                String ordering_nums;
                // A blank bean has no count or status, so it shows "0" and the to-be-booked status
                // text.
                if (bean.getORDERING_NUMS() == null) {
                    ordering_nums = "0";
                } else {
                    ordering_nums = bean.getORDERING_NUMS();
                }
                // 预订状态
                String ordering_status_name;
                if (bean.getORDERING_STATUS_NAME() == null) {
                    ordering_status_name = "待预定";
                } else {
                    ordering_status_name = bean.getORDERING_STATUS_NAME();
                }
                String gatejob_no;
                // Blank beans take this screen's gate job number, which later becomes the row's
                // release_gatejob_no.
                if (bean.getGATEJOB_NO() == null) {
                    gatejob_no = this.gatejob_no;
                } else {
                    gatejob_no = bean.getGATEJOB_NO();
                }
                // 日期
                String get_date = bean.getGET_DATE();
                // Each record is checked against all three rows; when its date matches a row, the
                // count, status, loaded count and gate job number are stored for that row.
                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).getTime() == ToolUtils.strToDate(tv_time1_show).getTime()) {
                    tv_now_number1.setText(ordering_nums);
                    ordering_nums1 = ordering_nums;
                    tv_ORDERING_STATUS_NAME1.setText(ordering_status_name);
                    release_gatejob_no1 = gatejob_no;
                }

                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).equals(ToolUtils.strToDate(tv_time2_show))) {
                    tv_now_number2.setText(ordering_nums);
                    tv_ORDERING_STATUS_NAME2.setText(ordering_status_name);
                    ordering_nums2 = ordering_nums;
                    release_gatejob_no2 = gatejob_no;
                }

                if (!ToolUtils.isNullOrEmpty(get_date) && ToolUtils.strToDate(get_date).equals(ToolUtils.strToDate(tv_time3_show))) {
                    tv_now_number3.setText(ordering_nums);
                    tv_ORDERING_STATUS_NAME3.setText(ordering_status_name);
                    ordering_nums3 = ordering_nums;
                    release_gatejob_no3 = gatejob_no;
                }

                // 底部蓝按钮
                if (!TextUtils.isEmpty(ordering_status_name) && ordering_status_name != null) {
                    if ("待确认".equals(ordering_status_name)) {
                        isCaoZuo = true;
                    }
                    if ("已确认".equals(ordering_status_name) || "已取消".equals(ordering_status_name) || "已领取".equals(ordering_status_name)) {
                        confirmedCount++;
                        if (confirmedCount == str_array.length) {
                            bt_shenqin.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            tv_now_number1.setText("0");
            tv_ORDERING_STATUS_NAME1.setText("未预定");

            tv_now_number2.setText("0");
            tv_ORDERING_STATUS_NAME2.setText("未预定");

            tv_now_number3.setText("0");
            tv_ORDERING_STATUS_NAME2.setText("未预定");
        }

        // 已取消、已确认、已领取的不可以修改数量，其他状态可以修改
        String tv_ORDERING_STATUS_NAME1_status = tv_ORDERING_STATUS_NAME1.getText().toString().trim();
        String tv_ORDERING_STATUS_NAME2_status = tv_ORDERING_STATUS_NAME2.getText().toString().trim();
        String tv_ORDERING_STATUS_NAME3_status = tv_ORDERING_STATUS_NAME3.getText().toString().trim();
        if ("待确认".equals(tv_ORDERING_STATUS_NAME1_status)) {
            isFistCaoZuo = true;
            tv_now_number1.setEnabled(true);
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_daiqueren));
        } else if ("已取消".equals(tv_ORDERING_STATUS_NAME1_status)) {
            isFistCaoZuo = false;
            tv_now_number1.setEnabled(false);
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_red));
        } else if ("已确认".equals(tv_ORDERING_STATUS_NAME1_status)) {
            isFistCaoZuo = false;
            tv_now_number1.setEnabled(false);
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_liqu));
        } else if ("已领取".equals(tv_ORDERING_STATUS_NAME1_status)) {
            isFistCaoZuo = false;
            tv_now_number1.setEnabled(false);
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_liqu));
        } else {
            isFistCaoZuo = true;
            tv_now_number1.setEnabled(true);
            tv_ORDERING_STATUS_NAME1.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }

        if ("待确认".equals(tv_ORDERING_STATUS_NAME2_status)) {
            isSecondCaoZuo = true;
            tv_now_number2.setEnabled(true);
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_daiqueren));
        } else if ("已取消".equals(tv_ORDERING_STATUS_NAME2_status)) {
            isSecondCaoZuo = false;
            tv_now_number2.setEnabled(false);
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_red));
        } else if ("已确认".equals(tv_ORDERING_STATUS_NAME2_status)) {
            isSecondCaoZuo = false;
            tv_now_number2.setEnabled(false);
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_liqu));
        } else if ("已领取".equals(tv_ORDERING_STATUS_NAME2_status)) {
            isSecondCaoZuo = false;
            tv_now_number2.setEnabled(false);
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_liqu));
        } else {
            isSecondCaoZuo = true;
            tv_now_number2.setEnabled(true);
            tv_ORDERING_STATUS_NAME2.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }

        if ("待确认".equals(tv_ORDERING_STATUS_NAME3_status)) {
            isThreeCaoZuo = true;
            tv_now_number3.setEnabled(true);
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_daiqueren));
        } else if ("已取消".equals(tv_ORDERING_STATUS_NAME3_status)) {
            isThreeCaoZuo = false;
            tv_now_number3.setEnabled(false);
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_red));
        } else if ("已确认".equals(tv_ORDERING_STATUS_NAME3_status)) {
            isThreeCaoZuo = false;
            tv_now_number3.setEnabled(false);
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_liqu));
        } else if ("已领取".equals(tv_ORDERING_STATUS_NAME3_status)) {
            isThreeCaoZuo = false;
            tv_now_number3.setEnabled(false);
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_liqu));
        } else {
            isThreeCaoZuo = true;
            tv_now_number3.setEnabled(true);
            tv_ORDERING_STATUS_NAME3.setTextColor(getResources().getColor(R.color.color_weiliqu));
        }
        // 未过截止日期：有待确认的显示订餐修改，否则提交订餐；已过截止日期则全部不可操作
        if (isHavenum) {
            if (isCaoZuo) {
                bt_shenqin.setText("订餐修改");
            } else {
                panDuanTrue();
                bt_shenqin.setText("提交订餐");

            }
        } else {
            bt_shenqin.setAlpha(0.3f);
            bt_shenqin.setEnabled(false);
            bt_shenqin.setText("申请超时");
            isFistCaoZuo = false;
            isSecondCaoZuo = false;
            isThreeCaoZuo = false;
            tv_now_number1.setEnabled(false);
            tv_now_number2.setEnabled(false);
            tv_now_number3.setEnabled(false);
        }

    }


    /**
     * 所有日期都已确认、取消或领取时底部蓝按钮不可点
     */
    private void panDuanTrue() {
        if (str_array.length == 1 && confirmedCount == 1) {
            bt_shenqin.setEnabled(false);
            bt_shenqin.setAlpha(0.3f);
        } else if (str_array.length == 2 && confirmedCount == 2) {
            bt_shenqin.setEnabled(false);
            bt_shenqin.setAlpha(0.3f);
        } else if (str_array.length == 3 && confirmedCount == 3) {
            bt_shenqin.setEnabled(false);
            bt_shenqin.setAlpha(0.3f);
        } else {
            bt_shenqin.setEnabled(true);
            bt_shenqin.setAlpha(1.0f);
        }
    }

    @Override
    public void onClick(View view) {
        // The keyboard is hidden on every click before the click is handled.
        InputUtil.hideKeyboard(this);
        switch (view.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.tv_reduce1:
                // Minus acts only when the row is editable; empty text counts as 0 and the count
                // never goes below 0, e.g. "3" becomes "2" while "0" only shows a toast.
                // Non-numeric text in the field makes parseInt throw.
                if (isFistCaoZuo) {
                    String data1 = tv_now_number1.getText().toString().trim();
                    if (TextUtils.isEmpty(data1) || data1.length() == 0) {
                        data1 = "0";
                    }
                    int number1 = Integer.parseInt(data1);
                    if (number1 <= 0) {
                        Toast.makeText(OrderApplyDetailActivity2.this, "已经没有了", Toast.LENGTH_SHORT).show();
                    } else {
                        count1 = number1;
                        count1--;
                        tv_now_number1.setText(count1 + "");
                    }
                }
                break;
            case R.id.tv_plus1:
                // Plus has no upper bound: "3" becomes "4" and empty text becomes "1".
                if (isFistCaoZuo) {
                    String data1_add = tv_now_number1.getText().toString();
                    if (TextUtils.isEmpty(data1_add) || data1_add.trim().length() == 0) {
                        data1_add = "0";
                    }
                    count1 = Integer.parseInt(data1_add);
                    count1++;
                    tv_now_number1.setText(count1 + "");
                }
                break;
            case R.id.tv_reduce2:
                // Same minus rule as day one, applied to day two's field.
                if (isSecondCaoZuo) {
                    String data2 = tv_now_number2.getText().toString();
                    if (TextUtils.isEmpty(data2) || data2.trim().length() == 0) {
                        data2 = "0";
                    }
                    int number2 = Integer.parseInt(data2);
                    if (number2 <= 0) {
                        Toast.makeText(OrderApplyDetailActivity2.this, "已经没有了", Toast.LENGTH_SHORT).show();
                    } else {
                        count2 = number2;
                        count2--;
                        tv_now_number2.setText(count2 + "");
                    }
                }
                break;
            case R.id.tv_plus2:
                // Same plus rule as day one, applied to day two's field.
                if (isSecondCaoZuo) {
                    String data2_add = tv_now_number2.getText().toString();
                    if (TextUtils.isEmpty(data2_add) || data2_add.trim().length() == 0) {
                        data2_add = "0";
                    }
                    count2 = Integer.parseInt(data2_add);
                    count2++;
                    tv_now_number2.setText(count2 + "");
                }
                break;
            case R.id.tv_reduce3:
                // Same minus rule as day one, applied to day three's field.
                if (isThreeCaoZuo) {
                    String data3 = tv_now_number3.getText().toString();
                    if (TextUtils.isEmpty(data3) || data3.trim().length() == 0) {
                        data3 = "0";
                    }
                    int number3 = Integer.parseInt(data3);
                    if (number3 <= 0) {
                        Toast.makeText(OrderApplyDetailActivity2.this, "已经没有了", Toast.LENGTH_SHORT).show();
                    } else {
                        count3 = number3;
                        count3--;
                        tv_now_number3.setText(count3 + "");
                    }
                }
                break;
            case R.id.tv_plus3:
                // Same plus rule as day one, applied to day three's field.
                if (isThreeCaoZuo) {
                    String data3_add = tv_now_number3.getText().toString();
                    if (TextUtils.isEmpty(data3_add) || data3_add.trim().length() == 0) {
                        data3_add = "0";
                    }
                    count3 = Integer.parseInt(data3_add);
                    count3++;
                    tv_now_number3.setText(count3 + "");
                }
                break;
            case R.id.bt_shenqin:
                // A day is sent only when its field text differs from the loaded string; this is a
                // text comparison, so "05" against "5" counts as a change. Each changed day sends
                // its own request.
                if (isHavenum) {
                    String tv_now_number1_show = tv_now_number1.getText().toString();
                    String tv_now_number2_show = tv_now_number2.getText().toString();
                    String tv_now_number3_show = tv_now_number3.getText().toString();

                    if (!tv_now_number1_show.equals(ordering_nums1)) {
                        ComparisonFirstData();
                    }
                    if (!tv_now_number2_show.equals(ordering_nums2)) {
                        ComparisonSecondData();
                    }
                    if (!tv_now_number3_show.equals(ordering_nums3)) {
                        ComparisonThreeData();
                    }

                } else {
                    //底部提交按钮
                    bt_shenqin.setAlpha(0.3f);
                    // Reached only if the button was clicked while past the deadline; it dims the
                    // button again and reports that booking has closed.
                    Toast.makeText(OrderApplyDetailActivity2.this, "订餐时间已经截止", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Acts only when record 0 has status code "20" or none. No code sends Save, even for "0"; "20"
     * with a non-zero count sends Update; "20" with "0" sends Delete. Example: loaded "2" with
     * code 20 edited to "0" sends Delete.
     */
    private void ComparisonFirstData() {
        // 第一天数据 网络请求  没有状态或者状态码为20时可以修改
        if (newData != null && ("20".equals(newData.get(0).getORDERING_STATUS_CODE()) || ToolUtils.isNullOrEmpty(newData.get(0).getORDERING_STATUS_CODE()))) {
            String tv_now_number1_show = tv_now_number1.getText().toString();
            String tv_time1_show = tv_time1.getText().toString();
            if (ToolUtils.isNullOrEmpty(newData.get(0).getORDERING_STATUS_CODE())) {
                applyPost("OrderingApplySave", tv_now_number1_show, tv_time1_show, release_gatejob_no1);
            }
            if ("20".equals(newData.get(0).getORDERING_STATUS_CODE()) && !"0".equals(tv_now_number1_show)) {
                applyPost("OrderingApplyUpdate", tv_now_number1_show, tv_time1_show, release_gatejob_no1);
            }
            if ("20".equals(newData.get(0).getORDERING_STATUS_CODE()) && "0".equals(tv_now_number1_show)) {
                applyPost("OrderingApplyDelete", tv_now_number1_show, tv_time1_show, release_gatejob_no1);
            }
        }
    }

    /**
     * Same decision as day one for record 1, and only while row two is visible, so index 1 is read
     * only when at least two dates exist.
     */
    private void ComparisonSecondData() {
        // 第二天数据 网络请求  没有状态或者状态码为20时可以修改
        if (ll_second.getVisibility() != View.GONE && newData != null) {
            if ("20".equals(newData.get(1).getORDERING_STATUS_CODE()) || ToolUtils.isNullOrEmpty(newData.get(1).getORDERING_STATUS_CODE())) {
                String tv_now_number2_show = tv_now_number2.getText().toString();
                String tv_time2_show = tv_time2.getText().toString();
                if (ToolUtils.isNullOrEmpty(newData.get(1).getORDERING_STATUS_CODE())) {
                    applyPost("OrderingApplySave", tv_now_number2_show, tv_time2_show, release_gatejob_no2);
                }
                if ("20".equals(newData.get(1).getORDERING_STATUS_CODE()) && !"0".equals(tv_now_number2_show)) {
                    applyPost("OrderingApplyUpdate", tv_now_number2_show, tv_time2_show, release_gatejob_no2);
                }
                if ("20".equals(newData.get(1).getORDERING_STATUS_CODE()) && "0".equals(tv_now_number2_show)) {
                    applyPost("OrderingApplyDelete", tv_now_number2_show, tv_time2_show, release_gatejob_no2);
                }
            }
        }
    }

    /**
     * Same decision as day one for record 2, and only while row three is visible, which needs
     * three or more dates.
     */
    private void ComparisonThreeData() {
        // 第三天数据 网络请求  没有状态或者状态码为20时可以修改
        if (ll_three.getVisibility() != View.GONE && newData != null) {
            if ("20".equals(newData.get(2).getORDERING_STATUS_CODE()) || ToolUtils.isNullOrEmpty(newData.get(2).getORDERING_STATUS_CODE())) {

                String tv_now_number3_show = tv_now_number3.getText().toString();
                String tv_time3_show = tv_time3.getText().toString();
                if (ToolUtils.isNullOrEmpty(newData.get(2).getORDERING_STATUS_CODE())) {
                    applyPost("OrderingApplySave", tv_now_number3_show, tv_time3_show, release_gatejob_no3);
                }
                if ("20".equals(newData.get(2).getORDERING_STATUS_CODE()) && !"0".equals(tv_now_number3_show)) {
                    applyPost("OrderingApplyUpdate", tv_now_number3_show, tv_time3_show, release_gatejob_no3);
                }
                if ("20".equals(newData.get(2).getORDERING_STATUS_CODE()) && "0".equals(tv_now_number3_show)) {
                    applyPost("OrderingApplyDelete", tv_now_number3_show, tv_time3_show, release_gatejob_no3);

                }
            }
        }
    }

    /**
     * 保存、修改或删除订餐申请
     *
     * @param serviced
     * @param number
     * @param data
     * @param release_gatejob_no
     */
    private void applyPost(String serviced, String number, String data, String release_gatejob_no) {
        Config.userBean.getUserConfig().getUSER_ID();
        HashMap<String, String> pa = new HashMap<>();
        List<ValueBean1> list = new ArrayList<>();
        if (serviced.equals("OrderingApplySave")) {
            list.add(new ValueBean1("ORDERING_NUMS", number, 1));
            list.add(new ValueBean1("GET_DATE", data, 1));
            list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
            list.add(new ValueBean1(true, "GATEJOB_NO", gatejob_no, "string", "like", 1));
        } else if (serviced.equals("OrderingApplyUpdate")) {
            list.add(new ValueBean1("ORDERING_NUMS", number, 1));
            list.add(new ValueBean1("GET_DATE", data, 1));
            list.add(new ValueBean1(true, "RELEASE_GATEJOB_NO", gatejob_no, "string", "=", 1));
            list.add(new ValueBean1(true, "GATEJOB_NO", release_gatejob_no, "string", "like", 1));
        } else if (serviced.equals("OrderingApplyDelete")) {
            list.add(new ValueBean1(false, "GATEJOB_NO", release_gatejob_no, 2));
        }
        pa.put("JsonData", JsonDataUtils.analysisYuYueData1(list));
        // Each success shows the toast only the first time and then closes the screen, so the
        // first request to succeed ends the activity while any other requests from the same submit
        // may still be running.
        new GetAllJson(this, pa, serviced).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                result.getMessage();
                if (successToastCount == 1) {
                    Toast.makeText(OrderApplyDetailActivity2.this, "订餐申请成功", Toast.LENGTH_SHORT).show();
                    successToastCount++;
                }
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // A failure shows only the first error message and leaves the screen open, so the
                // counts can be edited and submitted again.
                if (failureToastCount == 1) {
                    Toast.makeText(OrderApplyDetailActivity2.this, errMsg, Toast.LENGTH_SHORT).show();
                    failureToastCount++;
                }

            }
        }).execute();
    }

    @Override
    protected void onDestroy() {
        // Undoes the registration made in onCreate before the activity is torn down.
        InputUtil.hideKeyboard(this);
        ActivityControlUtils.removeActivity(this);
        super.onDestroy();
    }
}
