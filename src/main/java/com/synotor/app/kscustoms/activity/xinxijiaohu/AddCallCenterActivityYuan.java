/*
 * Collects and submits a new call or appointment work order, depending on the menuType extra
 * ("XXJH-HJZYD" or "XXJH-YYZYD"). The initial subject, expert, time and question-type values come
 * from the launching Intent. setData pushes them into the views and switches the appointment-time
 * row on or off. The subject and expert pickers are separate activities started for a result; the
 * current state is sent to them and read back in onActivityResult, which calls setData again.
 * Submitting validates the fields, opens a confirmation popup, and on confirm KeepData posts a
 * hand-built JSON string through GetAllJson, then broadcasts and finishes on success.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synotor.app.kscustoms.R;
import com.synotor.app.kscustoms.activity.base.BaseActivity;
import com.synotor.app.kscustoms.adapter.xinxijiaohu.XinXiJiaoHuListAdapter;
import com.synotor.app.kscustoms.config.Config;
import com.synotor.app.kscustoms.domain.ChooseKeMuYCBean;
import com.synotor.app.kscustoms.domain.ChoosePresionYCBean;
import com.synotor.app.kscustoms.domain.Result;
import com.synotor.app.kscustoms.domain.YuChengBean;
import com.synotor.app.kscustoms.other.ListenerManager;
import com.synotor.app.kscustoms.utils.GetAllJson;
import com.synotor.app.kscustoms.utils.InputUtil;
import com.synotor.app.kscustoms.utils.ScreenUtils;
import com.synotor.app.kscustoms.utils.ToolUtils;
import com.synotor.app.kscustoms.view.MyPopupWindow;
import com.synotor.app.kscustoms.view.pullToRefresh.PullToRefreshListView;
import com.synotor.app.kscustoms.view.wheelPicker.picker.DateTimePicker;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * 预厂新增呼叫作业
 */
public class AddCallCenterActivityYuan extends BaseActivity implements View.OnClickListener {

    private ListView mListView;
    private XinXiJiaoHuListAdapter adapter;
    private ProgressDialog pd;
    private TextView title;
    private List<YuChengBean> mData = new ArrayList<>();
    private boolean isSuccess;
    private String message;
    /**
     * Holds the appointment time text; popTime and both picker results overwrite it, and it is
     * forwarded to each picker so a round trip keeps it.
     */
    private String param = "";//动态参数

    // 上拉加载更多时判断当前加载的数据是否加载完成
    private boolean mIsStart = true;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;
    private String msg = "";

    private String keyCode;
    private EditText mi_decl_search;
    private PullToRefreshListView mPullListView;
    private List<YuChengBean> newData;
    private List<YuChengBean> YuChengBeanData;
    private ImageView im_fabu;
    private YuChengBean yuchengbean;
    /**
     * Null whenever no confirmation popup exists; showDialog builds a new one only in that state
     * or when the old one is no longer showing, and closePopwindow resets it to null.
     */
    private MyPopupWindow mPopupWindow = null;
    private View view;

    private ImageView iv_yuyue, iv_zhuanjia, iv_kemu;

    private LinearLayout ll_zhuanjia_choose, ll_kemu_choose, ll_shenqing_shijian;

    private TextView tv_bianji, tv_bitian;

    private Button appw_btn_cancel;
    private Button appw_btn_save;
    private DatePickerDialog vYuyueDateDialog;

    private int currentYear, currentMonth, currentDay;
    private String time;
    private String menuType;
    private LinearLayout app_ll_yysj;
    private View app_view_yysj_line;

    private TextView app_tv_shenqing_shijian;
    private TextView app_tv_danzheng_zhuangtai;
    private TextView app_tv_danhao_bianma;
    private TextView app_tv_shenqingren;
    private TextView app_tv_lianluo_kemu;
    private TextView app_tv_zhuanjia;

    private EditText app_tv_wenti_leixing;
    private Button app_btn_shenqin;
    private String app_tv_wenti_leixing_show;

    /**
     * The selected subject and expert; they are passed to both pickers, shown in the view texts,
     * and written into the submitted JSON.
     */
    private String project_id;
    private String project_name;
    private String person_name;
    private String person_id;

    private Calendar calendar = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_call_center_activity);

        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        // Every string extra falls back to "" so later equals checks and setText calls never see
        // null.
        keyCode = intent.getStringExtra("keyCode") == null ? "" : intent.getStringExtra("keyCode");
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");

        //有数据过来  科目
        project_id = intent.getStringExtra("PROJECT_ID") == null ? "" : intent.getStringExtra("PROJECT_ID");
        project_name = intent.getStringExtra("PROJECT_NAME") == null ? "" : intent.getStringExtra("PROJECT_NAME");

        //有数据过来  专家
        person_name = intent.getStringExtra("PERSON_NAME") == null ? "" : intent.getStringExtra("PERSON_NAME");
        person_id = intent.getStringExtra("PERSON_ID") == null ? "" : intent.getStringExtra("PERSON_ID");

        // Read from the Intent but not used by any code shown here.
        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");

        //有数据过来  预约时间
        time = intent.getStringExtra("time") == null ? "" : intent.getStringExtra("time");

        //有数据过来  问题类型
        app_tv_wenti_leixing_show = getIntent().getStringExtra("QUESTION_TYPE") == null ? "" : getIntent().getStringExtra("QUESTION_TYPE");


        // Title, back button and the clickable subject, expert and time rows follow; several views
        // share one action so a tap on a row, its text or its icon behaves the same.
        title = (TextView) findViewById(R.id.title);
        ImageButton title_back = (ImageButton) findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);

        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        tv_bianji.setVisibility(View.GONE);

        app_tv_danhao_bianma = (TextView) findViewById(R.id.app_tv_danhao_bianma);
        app_tv_shenqing_shijian = (TextView) findViewById(R.id.app_tv_shenqing_shijian);
        app_tv_shenqingren = (TextView) findViewById(R.id.app_tv_shenqingren);
        app_tv_zhuanjia = (TextView) findViewById(R.id.app_tv_zhuanjia);
        app_tv_lianluo_kemu = (TextView) findViewById(R.id.app_tv_lianluo_kemu);
        app_tv_danzheng_zhuangtai = (TextView) findViewById(R.id.app_tv_danzheng_zhuangtai);

        app_ll_yysj = (LinearLayout) findViewById(R.id.app_ll_yysj);
        app_view_yysj_line = findViewById(R.id.app_view_yysj_line);

        app_tv_wenti_leixing = (EditText) findViewById(R.id.app_tv_wenti_leixing);
        app_btn_shenqin = (Button) findViewById(R.id.app_btn_shenqin);
        tv_bitian = (TextView) findViewById(R.id.tv_bitian);

        ll_shenqing_shijian = (LinearLayout) findViewById(R.id.ll_shenqing_shijian);
        ll_shenqing_shijian.setOnClickListener(this);

        ll_zhuanjia_choose = (LinearLayout) findViewById(R.id.ll_zhuanjia_choose);
        ll_zhuanjia_choose.setOnClickListener(this);
        ll_kemu_choose = (LinearLayout) findViewById(R.id.ll_kemu_choose);
        ll_kemu_choose.setOnClickListener(this);

        app_btn_shenqin.setOnClickListener(this);
        app_tv_lianluo_kemu.setOnClickListener(this);
        app_tv_zhuanjia.setOnClickListener(this);
        app_tv_shenqing_shijian.setOnClickListener(this);

        iv_yuyue = (ImageView) findViewById(R.id.iv_yuyue);
        iv_yuyue.setOnClickListener(this);

        iv_kemu = (ImageView) findViewById(R.id.iv_kemu);
        iv_kemu.setOnClickListener(this);

        iv_zhuanjia = (ImageView) findViewById(R.id.iv_zhuanjia);
        iv_zhuanjia.setOnClickListener(this);

        // Runs last because setData writes into the views that were just looked up.
        setData();
    }

    //为界面赋值
    private void setData() {

        // The applicant is always the logged-in user, so Config.userBean must already be populated
        // when this screen opens.
        app_tv_shenqingren.setText(Config.userBean.getUser().getUserName());

        app_tv_lianluo_kemu.setText(project_name);
        app_tv_zhuanjia.setText(person_name);


        // Only these two menuType values change visibility; any other value leaves the layout
        // defaults and the time text untouched.
        if ("XXJH-HJZYD".equals(menuType)) {
            tv_bitian.setVisibility(View.GONE);
            title.setText("呼叫作业单");
            app_ll_yysj.setVisibility(View.GONE);
            app_view_yysj_line.setVisibility(View.GONE);
            tv_bitian.setVisibility(View.GONE);
        } else if ("XXJH-YYZYD".equals(menuType)) {
            tv_bitian.setVisibility(View.VISIBLE);
            title.setText("预约作业单");
            app_ll_yysj.setVisibility(View.VISIBLE);
            app_view_yysj_line.setVisibility(View.VISIBLE);

            // In appointment mode the time text is reset from the field, so a time returned by a
            // picker reappears after onActivityResult.
            app_tv_shenqing_shijian.setText(time);
            tv_bitian.setVisibility(View.VISIBLE);
        }

        // ToolUtils.getMonth appears to be one-based; subtracting one gives the zero-based month
        // that Calendar and DatePicker use.
        currentYear = ToolUtils.getYear();
        currentMonth = ToolUtils.getMonth() - 1;
        currentDay = ToolUtils.getDay();
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden before any action so it does not cover the popups or pickers.
        InputUtil.hideKeyboard(this);
        switch (v.getId()) {
            case R.id.title_back:
                super.onBackPressed();
                break;
            case R.id.app_tv_shenqing_shijian:
            case R.id.ll_shenqing_shijian:
            case R.id.iv_yuyue:
                popTime(app_tv_shenqing_shijian);

                break;
            //选择科目
            case R.id.app_tv_lianluo_kemu:
            case R.id.iv_kemu:
            case R.id.ll_kemu_choose:
                chooseKeMu();

                break;
            //选择专家
            case R.id.app_tv_zhuanjia:
            case R.id.ll_zhuanjia_choose:
            case R.id.iv_zhuanjia:


                // The expert picker is gated on the subject text rather than project_id; a blank
                // or whitespace-only subject blocks it with a toast.
                String Subject = app_tv_lianluo_kemu.getText().toString().trim();

                if (!ToolUtils.isNullOrEmpty(Subject)) {
                    // 选择专家
                    choosePersion();
                } else {
                    Toast.makeText(this, "请先选择科目", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.app_btn_shenqin://确定提交
                caoZuoMsg();
                break;
            default:

                break;
        }
    }

    private void chooseTime() {

        String yuyueDate = app_tv_shenqing_shijian.getText().toString();
        int year, month = 0, day = 0;
        if (!ToolUtils.isNullOrEmpty(yuyueDate)) {
            year = Integer.parseInt(yuyueDate.split("/")[0].toString());
            month = Integer.parseInt(yuyueDate.split("/")[1].toString());
            day = Integer.parseInt(yuyueDate.split("/")[2].toString());
        } else {
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH) + 1;
            day = calendar.get(Calendar.DAY_OF_MONTH);
        }

        new DatePickerDialog(this, R.style.DataDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int
                    monthOfYear, int dayOfMonth) {

                int month = monthOfYear + 1;
                time = year + "/" + month + "/" + dayOfMonth;
                app_tv_shenqing_shijian.setText(time);
            }
        }, year, month - 1, day).show();
    }


    /**
     * Opens a wheel picker seeded from the text view's current value, or from ToolUtils.getTime()
     * when that is empty, and writes the chosen date-time back as text.
     */
    public void popTime(final TextView textView) {
        int width = ScreenUtils.getDeviceSmallWidth(this);
        String currentdate = textView.getText().toString();
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getTime();
        }
        // Assumes the format "Y-M-D h:m:s...": splitting on "-" gives Y, M and "D h:m:s"; the
        // third piece split on a space yields D and "h:m:s", which splits on ":" into h and m.
        // Text in any other format throws here.
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].split(" ")[0]);
        int hour = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[0]);
        int minute = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[1]);

        DateTimePicker timepicker = new DateTimePicker(this, 3);
        // Allows years from thirty before to thirty after the seeded year.
        timepicker.setRange(year - 30, year + 30);
        // Narrow screens (600 or less from getDeviceSmallWidth) get tighter padding; wider ones
        // get larger text instead.
        if (width <= 600) {
            timepicker.setMyPadding(13, 8, 13, 8);
        } else {
            timepicker.setTextSize(17);
            timepicker.setTextOptionSize(19);
        }
        timepicker.setSelectedItem(year, month, day, hour, minute);
        timepicker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                // The picker returns no seconds, so the last ":"-separated piece of the current
                // time is appended; for example, picking h:m at a clock second of s yields "Y-M-D
                // h:m:s".
                String second = ToolUtils.getTime();
                String seconds[] = second.split(":");
                String picked = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + seconds[seconds.length - 1];
                // Only the appointment-time view also updates the time field, which is what the
                // pickers receive and what survives their round trip.
                if (textView == app_tv_shenqing_shijian) time = picked;
                textView.setText(picked);
            }
        });
        timepicker.show();
    }

    /**
     * 提交
     */
    private void caoZuoMsg() {
        // Appointment mode needs both a subject and an expert; every other menu type needs only a
        // subject. Each failed check shows one toast and stops, so only the first missing field is
        // reported.
        if ("XXJH-YYZYD".equals(menuType)) {//预厂
            //非空 科目 专家
            if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
                Toast.makeText(this, "科目必选", Toast.LENGTH_SHORT).show();
                return;
            }
            if (ToolUtils.isNullOrEmpty(app_tv_zhuanjia.getText().toString().trim())) {
                Toast.makeText(this, "专家必选", Toast.LENGTH_SHORT).show();
                return;
            }

        } else {
            //非空 科目
            if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
                Toast.makeText(this, "科目必选", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //非空 问题类型
        if (ToolUtils.isNullOrEmpty(app_tv_wenti_leixing.getText().toString().trim())) {
            Toast.makeText(this, "问题类型必填", Toast.LENGTH_SHORT).show();
        } else {
            //提交数据
            showDialog(menuType, "0");
        }

    }

    public void showDialog(final String oprator, final String status) {
        // Guards against stacking popups on repeated taps; an existing visible popup is left as is
        // and nothing new is built.
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            final LayoutInflater inflater = (LayoutInflater) this
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.confirm_dialog, null);
            LinearLayout ll_tips = (LinearLayout) view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = (LinearLayout) view.findViewById(R.id.ll_opinion);
            ImageView view1 = (ImageView) view.findViewById(R.id.img_chewei);
            LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_PARK_NO);
            EditText text = (EditText) view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView view2 = (TextView) view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView view4 = (TextView) view.findViewById(R.id.et_opinion);
            // For the two known menu types the tips block is shown and the opinion block is
            // hidden; other values keep the layout defaults.
            switch (oprator) {
                case "XXJH-HJZYD":
                case "XXJH-YYZYD":
                    ll_tips.setVisibility(View.VISIBLE);
                    ll_opinion.setVisibility(View.GONE);

                    break;

                default:
                    break;
            }
            Button btn_qr = (Button) view.findViewById(R.id.btn_qr);
            Button btn_tc = (Button) view.findViewById(R.id.btn_tc);
            // The popup spans the screen width minus 80 pixels, centred, with a dark overlay
            // filling the screen behind it.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils
                    .getScreenWidth(this) - 80,
                    LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);
            // An explicit background drawable is set on the popup; the popup is focusable and uses
            // the system dialog animation.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            mPopupWindow.setDarkStyle(-1);
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    closePopwindow();
                }
            });
            // Confirm only submits for the two known menu types; for any other value the tap does
            // nothing and the popup stays open.
            btn_qr.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    HashMap<String, String> pa = new HashMap<String, String>();

                    switch (oprator) {
                        case "XXJH-HJZYD":
                        case "XXJH-YYZYD":
                            KeepData("CommandCenterSave");
                            break;

                    }
                }
            });
        }
    }

    public void closePopwindow() {
        // Setting the field back to null lets the next showDialog build a fresh popup.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    /**
     * 暂存
     */
    private void KeepData(String serviceId) {

        // Builds the JSON payload by string concatenation and sends it under the
        // "CommandCenterSave" service id passed in from the confirm button.
        String userNameNo = Config.userBean.getUser().getLoginNo();
        String yuYueTime = app_tv_shenqing_shijian.getText().toString().trim();
        String mZhuanJia = app_tv_zhuanjia.getText().toString().trim();
        // 用户输入的内容需转义后才能拼入JSON
        String wentiLeixing = escapeJson(app_tv_wenti_leixing.getText().toString().trim());

        HashMap<String, String> pa = new HashMap<String, String>();


        // The call form sends STATUS 1 and FUN_TYPE 1 with no ORDER_TIME; the appointment form
        // below sends STATUS 0, FUN_TYPE 2 and the ORDER_TIME field.
        if ("XXJH-HJZYD".equals(menuType)) {//呼叫中心

            // CREAT_USER and APPLY_NO both carry the login number. The expert name comes from the
            // view text, while the id and subject come from the fields.
            pa.put("JsonData",
                    "{\"CREAT_USER\":\"" + userNameNo
                            + "\",\"APPLY_NO\":\"" + Config.userBean.getUser().getLoginNo()
                            + "\",\"QUESTION_TYPE\":\"" + wentiLeixing
                            + "\",\"PERSON_LOGINNO\":\"" + person_id
                            + "\",\"PROJECT_NAME\":\"" + project_name
                            + "\",\"PROJECT_ID\":\"" + project_id
                            + "\",\"STATUS\":\"1\""
                            + ",\"FUN_TYPE\":\"1\""
                            + ",\"PERSON_NAME\":\"" + mZhuanJia
                            + "\"}");
        }
        if ("XXJH-YYZYD".equals(menuType)) {//预厂

            // This check runs after confirmation, so a missing appointment time returns with the
            // popup still open and nothing is sent.
            if (ToolUtils.isNullOrEmpty(yuYueTime)) {
                Toast.makeText(this, "请先选择预约时间", Toast.LENGTH_SHORT).show();
                return;
            }

            pa.put("JsonData",
                    "{\"CREAT_USER\":\"" + userNameNo
                            + "\",\"APPLY_NO\":\"" + Config.userBean.getUser().getLoginNo()
                            + "\",\"QUESTION_TYPE\":\"" + wentiLeixing
                            + "\",\"ORDER_TIME\":\"" + yuYueTime
                            + "\",\"PERSON_LOGINNO\":\"" + person_id
                            + "\",\"PROJECT_NAME\":\"" + project_name
                            + "\",\"PROJECT_ID\":\"" + project_id
                            + "\",\"STATUS\":\"0\""
                            + ",\"FUN_TYPE\":\"2\""
                            + ",\"PERSON_NAME\":\"" + mZhuanJia
                            + "\"}");
        }

        // The request is asynchronous; both callbacks close the popup first so the user is not
        // left on a stale confirmation.
        new GetAllJson(this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();
                String msg = "";
                msg = result.getMessage();
                // An empty server message is replaced by a default success text so the toast is
                // never blank.
                if (ToolUtils.isNullOrEmpty(msg)) {
                    msg = "操作成功";
                }
                Toast.makeText(AddCallCenterActivityYuan.this, msg, Toast.LENGTH_SHORT).show();
                //回传
                ListenerManager.getInstance().sendBroadCast();
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                closePopwindow();
                // On failure the screen stays open with all entered values, so the user can submit
                // again.
                Toast.makeText(AddCallCenterActivityYuan.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    /**
     * 转义字符串，使其可放入JSON字符串值中
     */
    private static String escapeJson(String value) {
        // JSONObject.quote escapes the text and wraps it in double quotes; the substring removes
        // only those outer quotes. For example, a"b becomes "a\"b" and then a\"b, which can sit
        // inside the hand-built quoted value.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }


    /**
     * 选择科目
     */
    private void chooseKeMu() {

        // The current state goes to the picker because the result handler restores time, expert
        // and question type from the extras it returns, and a missing extra becomes "".
        Intent intent = new Intent(this, ChoosKeMuActivity.class);
        intent.putExtra("menuType", menuType);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PROJECT_ID", project_id);
        intent.putExtra("ProjectID", person_id);
        intent.putExtra("time", time);
        intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing.getText().toString().trim());

        // Request code 10 must match the result code the subject picker sets, or onActivityResult
        // ignores the reply.
        startActivityForResult(intent, 10);
    }

    /**
     * 选择专家
     */
    private void choosePersion() {

        // Sends the same state as the subject picker and also the subject, so the expert choice
        // can depend on it and both can be echoed back.
        Intent intent = new Intent(this, ChoosLianXiPersionActivity.class);
        intent.putExtra("menuType", menuType);
        intent.putExtra("PROJECT_NAME", project_name);
        intent.putExtra("PROJECT_ID", project_id);

        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_ID", person_id);
        intent.putExtra("time", time);
        intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing.getText().toString().trim());

        // Request code 11 pairs with result code 11 from the expert picker.
        startActivityForResult(intent, 11);
    }

    /**
     * 获取回传值 科目、专家
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only when the request code and result code are equal, so a cancelled
        // picker returning another code changes nothing.
        super.onActivityResult(requestCode, resultCode, data);

        //项目 科目
        if (requestCode == 10 && resultCode == 10) {

            if (data != null) {

                ChooseKeMuYCBean localBean = (ChooseKeMuYCBean) data.getSerializableExtra("selectedBean");

                // A subject result replaces the expert and time with whatever the picker returned,
                // so an expert passed in unchanged is kept and a missing extra clears it to "".
                time = data.getStringExtra("time") == null ? "" : data.getStringExtra("time");//预约的时间

                person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
                person_id = data.getStringExtra("PERSON_ID") == null ? "" : data.getStringExtra("PERSON_ID");

                app_tv_wenti_leixing_show = data.getStringExtra("QUESTION_TYPE") == null ? "" : data.getStringExtra("QUESTION_TYPE");

                // A null bean keeps the previous subject while the other returned values still
                // apply.
                if (localBean != null) {
                    project_name = localBean.getPROJECT_NAME();
                    project_id = localBean.getPROJECT_ID();

                }
                // Re-applies all fields to the views, including the title and row visibility for
                // the current menuType.
                setData();

            }
        }

        //专家
        if (requestCode == 11 && resultCode == 11) {

            if (data != null) {

                ChoosePresionYCBean.ListBean localBean = (ChoosePresionYCBean.ListBean) data.getSerializableExtra("selectedBean");

                time = data.getStringExtra("time") == null ? "" : data.getStringExtra("time");//预约的时间
                app_tv_wenti_leixing_show = data.getStringExtra("QUESTION_TYPE") == null ? "" : data.getStringExtra("QUESTION_TYPE");

                if (localBean != null) {

                    // Only the expert comes from the bean; subject values already held in the
                    // fields are kept.
                    person_name = localBean.getPERSON_NAME();
                    person_id = localBean.getPERSON_ID();

                }
                setData();
            }
        }

    }


    @Override
    protected void onDestroy() {
        // Hides the keyboard before teardown so it does not stay up over the previous screen.
        InputUtil.hideKeyboard(this);
        super.onDestroy();
    }
}
