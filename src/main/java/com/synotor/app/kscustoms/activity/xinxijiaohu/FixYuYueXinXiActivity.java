/*
 * Lets the user edit an existing appointment work order passed in the launching Intent and submit
 * the change to the server. onCreate fills the form from the YuChengBean extra. Tapping the
 * subject or expert row opens a chooser activity that receives the current field values;
 * onActivityResult reads them back and redraws the form through setData. The time row opens a
 * wheel date-time picker that writes into its text view and into time. Submitting validates four
 * fields and shows a centred confirmation popup, whose confirm button posts the form as JSON under
 * CommandCenterUpdate, broadcasts through ListenerManager and finishes on success.
 */
package com.synotor.app.kscustoms.activity.xinxijiaohu;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

// 修改作业信息
public class FixYuYueXinXiActivity extends BaseActivity implements View.OnClickListener {

    private PullToRefreshListView mPullListView;
    private EditText mi_decl_search;
    private ImageView im_fabu;


    private TextView title;
    private LinearLayout ll_shenqing_shijian, ll_zhuanjia_choose, ll_kemu_choose;

    private XinXiJiaoHuListAdapter adapter;
    private ListView mListView;

    private List<YuChengBean> YuChengBeanData;
    private List<YuChengBean> mData = new ArrayList<YuChengBean>();


    private String keyCode, flag, message;
    private boolean isSuccess;
    private String param = "";
    private List<YuChengBean> newData;


    private boolean mIsStart = true;
    private int mCurIndex = 0;
    private int total = 0;
    private boolean hasMoreData = true;


    private String msg = "";
    /**
     * Confirmation popup; null whenever no popup is open, because closePopwindow clears it, so
     * showDialog builds a fresh one next time.
     */
    private MyPopupWindow mPopupWindow = null;


    private ProgressDialog pd;
    private View view;


    private TextView app_tv_danhao_bianma;
    private Button app_btn_shenqin;
    private TextView tv_bitian;
    private TextView app_tv_shenqing_shijian;

    private EditText app_tv_wenti_leixing;
    private TextView app_tv_lianluo_kemu;
    private TextView app_tv_zhuanjia;
    private LinearLayout app_ll_yysj;


    /**
     * Work order being edited, read from the "yuchengbean" extra; loadSetData reads the form
     * values straight from it when the screen is created.
     */
    private YuChengBean yuchengbean;
    private TextView tv_bianji, app_tv_shenqingren;
    /**
     * Order time string; it starts from the work order and is replaced by the picker and by the
     * value either chooser returns. It is passed to both choosers so it survives the round trip.
     */
    private String time;
    private TextView app_tv_danzheng_zhuangtai;
    private Button appw_btn_cancel, appw_btn_save;
    /**
     * Form state kept apart from the views: project_* is the chosen subject, person_* the expert
     * (person_id holds the expert's login number), auto_id the record key, and
     * app_tv_wenti_leixing_show the question type carried across chooser round trips. KeepData
     * sends project_id, project_name, person_id and auto_id from these fields rather than from the
     * views.
     */
    private String project_id, project_name, person_name, person_id, app_tv_wenti_leixing_show, auto_id;


    private DatePickerDialog vYuyueDateDialog;
    private Calendar calendar = Calendar.getInstance();
    /**
     * Empty string when the extra is absent; forwarded unchanged to both choosers and to
     * showDialog.
     */
    private String menuType;


    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private View app_view_yysj_line;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_add_call_center_activity);
        initView();

    }


    private void initView() {
        Intent intent = getIntent();
        // A missing extra becomes "" so later putExtra calls forward a non-null value.
        menuType = intent.getStringExtra("menuType") == null ? "" : intent.getStringExtra("menuType");

        yuchengbean = (YuChengBean) intent.getSerializableExtra("yuchengbean");

        title = (TextView) findViewById(R.id.title);

        // The fields are seeded only when the bean is present; otherwise they stay null until a
        // chooser returns values.
        if (yuchengbean != null) {
            project_id = yuchengbean.getPROJECT_ID();
            project_name = yuchengbean.getPROJECT_NAME();
            person_name = yuchengbean.getPERSON_NAME();
            person_id = yuchengbean.getPERSON_LOGINNO();
            time = yuchengbean.getORDER_TIME();
            auto_id = yuchengbean.getAUTO_ID();
            app_tv_wenti_leixing_show = yuchengbean.getQUESTION_TYPE();
        }


        ImageButton title_back = findViewById(R.id.title_back);
        title_back.setVisibility(View.VISIBLE);
        title_back.setOnClickListener(this);
        tv_bianji = (TextView) findViewById(R.id.tv_bianji);
        // The edit action in the title bar is hidden on this screen.
        tv_bianji.setVisibility(View.GONE);


        app_tv_danhao_bianma = (TextView) findViewById(R.id.app_tv_danhao_bianma);
        app_tv_shenqing_shijian = (TextView) findViewById(R.id.app_tv_shenqing_shijian);
        app_tv_shenqingren = (TextView) findViewById(R.id.app_tv_shenqingren);
        app_tv_zhuanjia = (TextView) findViewById(R.id.app_tv_zhuanjia);
        app_tv_lianluo_kemu = (TextView) findViewById(R.id.app_tv_lianluo_kemu);
        app_tv_danzheng_zhuangtai = (TextView) findViewById(R.id.app_tv_danzheng_zhuangtai);
        app_ll_yysj = (LinearLayout) findViewById(R.id.app_ll_yysj);
        app_view_yysj_line = (View) findViewById(R.id.app_view_yysj_line);
        app_tv_wenti_leixing = (EditText) findViewById(R.id.app_tv_wenti_leixing);
        app_btn_shenqin = (Button) findViewById(R.id.app_btn_shenqin);
        tv_bitian = (TextView) findViewById(R.id.tv_bitian);

        ll_shenqing_shijian = findViewById(R.id.ll_shenqing_shijian);
        ll_shenqing_shijian.setOnClickListener(this);
        ll_zhuanjia_choose = findViewById(R.id.ll_zhuanjia_choose);
        ll_zhuanjia_choose.setOnClickListener(this);
        ll_kemu_choose = findViewById(R.id.ll_kemu_choose);
        ll_kemu_choose.setOnClickListener(this);

        // The required marker, the appointment-time row and its divider are shown, because this
        // form always carries an appointment time.
        tv_bitian.setVisibility(View.VISIBLE);
        app_ll_yysj.setVisibility(View.VISIBLE);
        app_view_yysj_line.setVisibility(View.VISIBLE);


        // Both the row containers and the text views inside them use this activity as listener;
        // onClick maps each pair to the same action, so a tap anywhere in a row works.
        app_btn_shenqin.setOnClickListener(this);
        app_tv_lianluo_kemu.setOnClickListener(this);
        app_tv_zhuanjia.setOnClickListener(this);
        app_tv_shenqing_shijian.setOnClickListener(this);


        // Runs only after every view lookup above, because it writes into those views.
        loadSetData();

    }


    /**
     * Fills the form on first display straight from the work order bean. The applicant name always
     * comes from the logged-in user, not from the bean.
     */
    private void loadSetData() {
        title.setText("预约作业单");
        app_btn_shenqin.setText("修改");
        app_tv_shenqingren.setText(Config.userBean.getUser().getUserName());
        app_tv_lianluo_kemu.setText(yuchengbean.getPROJECT_NAME());
        app_tv_zhuanjia.setText(yuchengbean.getPERSON_NAME());
        app_tv_shenqing_shijian.setText(yuchengbean.getORDER_TIME());
        app_tv_wenti_leixing.setText(yuchengbean.getQUESTION_TYPE());
    }


    /**
     * Redraws the form from the fields after a chooser returns, so the subject, expert, time and
     * question type held in the fields replace what the views showed.
     */
    private void setData() {
        app_tv_shenqingren.setText(Config.userBean.getUser().getUserName());
        app_tv_lianluo_kemu.setText(project_name);
        app_tv_zhuanjia.setText(person_name);
        app_btn_shenqin.setText("修改");
        title.setText("预约作业单");
        app_ll_yysj.setVisibility(View.VISIBLE);
        app_view_yysj_line.setVisibility(View.VISIBLE);
        app_tv_shenqing_shijian.setText(time);
        tv_bitian.setVisibility(View.VISIBLE);

        app_tv_wenti_leixing.setText(app_tv_wenti_leixing_show);


        currentYear = ToolUtils.getYear();
        currentMonth = ToolUtils.getMonth() - 1;
        currentDay = ToolUtils.getDay();
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every tap, before the switch picks an action.
        InputUtil.hideKeyboard(FixYuYueXinXiActivity.this);
        switch (v.getId()) {
            case R.id.app_btn_shenqin:
                // 点击申请，填写信息
                caoZuoMsg();
                break;
            case R.id.ll_kemu_choose://选择科目
            case R.id.app_tv_lianluo_kemu://选择科目
                chooseKeMu();
                break;
            case R.id.ll_shenqing_shijian://申请时间选择
            case R.id.app_tv_shenqing_shijian://申请时间选择
                popTime(app_tv_shenqing_shijian);
                break;
            case R.id.ll_zhuanjia_choose://选择专家
            case R.id.app_tv_zhuanjia://选择专家
                //判断是否已经选择科目
                if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
                    Toast.makeText(FixYuYueXinXiActivity.this, "请先选择科目", Toast.LENGTH_SHORT).show();
                    return;
                }
                choosePersion();
                break;
            case R.id.title_back:
                super.onBackPressed();
                break;
        }
    }


    private void chooseTime(int aouth) {
        int year = 2019, month = 9, day = 1;
        String yuyueDate = app_tv_shenqing_shijian.getText().toString();
        if (1 == aouth) {
            if (!ToolUtils.isNullOrEmpty(yuyueDate)) {
                try {
                    year = Integer.parseInt(yuyueDate.substring(0, yuyueDate.indexOf("-")));
                    month = Integer.parseInt(yuyueDate.substring(yuyueDate.indexOf("-") + 1, yuyueDate.lastIndexOf("-")));
                    day = Integer.parseInt(yuyueDate.substring(yuyueDate.lastIndexOf("-") + 1, yuyueDate.indexOf(" ")));
                } catch (NumberFormatException e) {
                }
            } else {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

            }
            pickStage++;
        } else {
            if (!ToolUtils.isNullOrEmpty(yuyueDate)) {
                year = Integer.parseInt(yuyueDate.split("/")[0].toString());
                month = Integer.parseInt(yuyueDate.split("/")[1].toString());
                day = Integer.parseInt(yuyueDate.split("/")[2].toString());
            } else {
                year = calendar.get(Calendar.YEAR);
                month = calendar.get(Calendar.MONTH) + 1;
                day = calendar.get(Calendar.DAY_OF_MONTH);

            }
        }
        DatePickerDialog mDatePickerDialog = new DatePickerDialog(this,
                R.style.DataDialogTheme, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                int month = monthOfYear + 1;
                time = year + "/" + month + "/" + dayOfMonth;
                app_tv_shenqing_shijian.setText(time);

            }
        }, year, month - 1, day);
        mDatePickerDialog.show();
    }


    //预约时间选择
    public void popTime(TextView textView) {
        // The smallest screen width decides the picker styling below.
        int width = ScreenUtils.getDeviceSmallWidth(this);
        String currentdate = textView.getText().toString();
        // An empty field falls back to ToolUtils.getTime(), so both sources must be in the
        // "year-month-day hour:minute..." shape that the parsing below expects.
        if (ToolUtils.isNullOrEmpty(currentdate)) {
            currentdate = ToolUtils.getTime();
        }
        // Splitting on "-" gives year, month and "day hour:minute:second". The third part is split
        // on the space for the day and the clock, then on ":" for hour and minute. For text "Y-M-D
        // h:m:s" this yields Y, M, D, h and m; the seconds are dropped.
        int year = Integer.parseInt(currentdate.split("-")[0].toString());
        int month = Integer.parseInt(currentdate.split("-")[1].toString());
        int day = Integer.parseInt(currentdate.split("-")[2].split(" ")[0]);
        int hour = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[0]);
        int minute = Integer.parseInt(currentdate.split("-")[2].split(" ")[1].split(":")[1]);
        DateTimePicker timepicker = new DateTimePicker(this, 3);
        // The selectable years span 30 on either side of the year currently shown.
        timepicker.setRange(year - 30, year + 30);
        // Screens 600 wide or narrower get tighter padding; wider screens get larger text instead.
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
                // The picker gives no seconds, so the last ":"-separated piece of the current time
                // is appended. This keeps the "Y-M-D h:m:s" shape that this method parses the next
                // time it opens.
                String[] second = ToolUtils.getTime().split(":");
                String picked = year + "-" + month + "-" + day + " " + hour + ":" + minute + ":" + second[second.length - 1];
                textView.setText(picked);
                // Only the appointment-time view also updates time; any other TextView passed in
                // changes just that view.
                if (textView == app_tv_shenqing_shijian) time = picked;

            }
        });
        timepicker.show();
    }


    /**
     * Checks run in form order and stop at the first empty field with a toast, so one message
     * shows per tap. Only when all four fields are filled does the confirmation open.
     */
    private void caoZuoMsg() {
        if (ToolUtils.isNullOrEmpty(app_tv_lianluo_kemu.getText().toString().trim())) {
            Toast.makeText(FixYuYueXinXiActivity.this, "科目必选", Toast.LENGTH_SHORT).show();
            return;
        }
        if (ToolUtils.isNullOrEmpty(app_tv_zhuanjia.getText().toString().trim())) {
            Toast.makeText(FixYuYueXinXiActivity.this, "专家必选", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ToolUtils.isNullOrEmpty(app_tv_wenti_leixing.getText().toString().trim())) {
            Toast.makeText(FixYuYueXinXiActivity.this, "问题类型必填", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ToolUtils.isNullOrEmpty(app_tv_shenqing_shijian.getText().toString().trim())) {
            Toast.makeText(FixYuYueXinXiActivity.this, "预约时间必选", Toast.LENGTH_SHORT).show();
            return;
        }


        showDialog(menuType, "0");

    }


    /**
     * Builds the popup only when none is showing, so repeated submit taps don't stack popups. The
     * layout is inflated fresh each time.
     */
    public void showDialog(String oprator, String status) {
        if (mPopupWindow == null || !mPopupWindow.isShowing()) {
            view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.confirm_dialog, null);
            final LinearLayout ll_tips = view.findViewById(R.id.ll_tips);
            LinearLayout ll_opinion = view.findViewById(R.id.ll_opinion);
            ImageView view1 = view.findViewById(R.id.img_chewei);
            LinearLayout layout = view.findViewById(R.id.ll_WH_CAR_PARK_NO);
            LinearLayout layout1 = view.findViewById(R.id.ll_PARK_NO);
            final EditText text = view.findViewById(R.id.tv_WH_CAR_PARK_NO);
            TextView view2 = view.findViewById(R.id.tishi);
            View line = view.findViewById(R.id.line);
            TextView view4 = view.findViewById(R.id.et_opinion);

            //提示信息
            ll_tips.setVisibility(View.VISIBLE);
            // Only the tip text is shown and the opinion input is hidden, so confirming sends
            // nothing typed in the popup.
            ll_opinion.setVisibility(View.GONE);

            Button btn_qr = view.findViewById(R.id.btn_qr);
            Button btn_tc = view.findViewById(R.id.btn_tc);

            // The popup is 80 narrower than the screen width and as tall as its content.
            mPopupWindow = new MyPopupWindow(view, ScreenUtils.getScreenWidth(this) - 80, ViewGroup.LayoutParams.WRAP_CONTENT);
            //点击返回键能隐藏掉PopWindow
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            //动画效果
            mPopupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
            // 设置背景色
            mPopupWindow.setDarkStyle(-1);
            // A translucent black fill dims the whole screen behind the popup.
            mPopupWindow.setDarkColor(Color.parseColor("#a0000000"));
            mPopupWindow.resetDarkPosition();
            mPopupWindow.darkFillScreen();
            //居中显示
            mPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

            btn_tc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closePopwindow();
                }
            });

            // The popup stays open while the request runs; both result callbacks close it.
            btn_qr.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //预约作业单修改
                    KeepData("CommandCenterUpdate");
                }
            });
        }
    }

    /**
     * Clears the reference after dismissing, so the null check in showDialog lets the next submit
     * build a new popup.
     */
    public void closePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
            mPopupWindow = null;
        }
    }

    // 转义 JSON 字符串值中的特殊字符
    private static String jsonEscape(String value) {
        // Backslashes are escaped first; escaping them after the quotes would double the
        // backslashes just added. String.valueOf turns null into the text "null". Example: a"b
        // becomes a\"b.
        return String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Builds the request JSON by hand. Time, expert name and question type come from the views;
     * IDs and the project name come from the fields. STATUS is always "0" and FUN_TYPE always "2".
     */
    private void KeepData(String serviceId) {
        String userName = Config.userBean.getUser().getUserName();
        String yuyueTime = app_tv_shenqing_shijian.getText().toString().trim();
        String mZhuanJia = app_tv_zhuanjia.getText().toString().trim();
        String wentiLeixing = app_tv_wenti_leixing.getText().toString().trim();

        HashMap<String, String> pa = new HashMap<>();
        // Each value passes through jsonEscape, so quotes or line breaks typed into the question
        // type stay inside their JSON string.
        pa.put("JsonData", "{" + "\"APPLY_NAME\":" + "\"" + jsonEscape(userName) + "\"" + "," + "\"APPLY_NO\":" +
                "\"" + jsonEscape(Config.userBean.getUser().getLoginNo()) + "\"" + "," + "\"QUESTION_TYPE\":" + "\"" + jsonEscape(wentiLeixing) + "\"" + "," + "\"ORDER_TIME\":" + "\"" +
                jsonEscape(yuyueTime) + "\"" + "," + "\"PERSON_LOGINNO\":" + "\"" + jsonEscape(person_id) + "\"" + "," + "\"PROJECT_NAME\":" + "\"" + jsonEscape(project_name) + "\"" +
                "," + "\"PROJECT_ID\":" + "\"" + jsonEscape(project_id) + "\"" + "," + "\"AUTO_ID\":" + "\"" + jsonEscape(auto_id) + "\"" + "," + "\"STATUS\":" + "\"0\"" + "," +
                "\"FUN_TYPE\":" + "\"2\"" + "," + "\"PERSON_NAME\":" + "\"" + jsonEscape(mZhuanJia) +
                "\"" + "}");
        // The request posts pa under serviceId; the callback listener is attached before execute()
        // in the same chain.
        new GetAllJson(FixYuYueXinXiActivity.this, pa, serviceId).setOnDataUserCallbackListener(new GetAllJson.OnDataUserCallbackListener() {
            @Override
            public void OnDataUserSuccess(Result result) {
                closePopwindow();

                String message = result.getMessage();
                if (ToolUtils.isNullOrEmpty(message)) {
                    // An empty server message is replaced with a default success text.
                    message = "操作成功";
                }
                Toast.makeText(FixYuYueXinXiActivity.this, message, Toast.LENGTH_SHORT).show();
                // Notifies the listeners registered with ListenerManager, then closes this screen.
                ListenerManager.getInstance().sendBroadCast();
                finish();
            }

            @Override
            public void OnDataUserFailure(String errMsg) {
                // On failure the screen stays open with its values, so the user can submit again.
                closePopwindow();
                Toast.makeText(FixYuYueXinXiActivity.this, errMsg, Toast.LENGTH_SHORT).show();
            }
        }).execute();

    }

    /**
     * 选择科目
     */
    private void chooseKeMu() {
        // Before leaving, typed question-type text is saved when it differs (after trimming) from
        // the stored value, because setData writes the stored value back into the field later.
        if (!app_tv_wenti_leixing.getText().toString().trim().equals(app_tv_wenti_leixing_show)) {
            app_tv_wenti_leixing_show = app_tv_wenti_leixing.getText().toString();
        }

        // Started with request code 10; onActivityResult handles the reply only when the result
        // code is also 10.
        Intent intent = new Intent(this, ChoosKeMuActivity.class);

        //先将上级页面的值传过去；
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PROJECT_ID", project_id);
        // The expert's login number goes under the key "ProjectID" here, while the expert chooser
        // receives it as "PERSON_ID".
        intent.putExtra("ProjectID", person_id);
        intent.putExtra("time", time);
        intent.putExtra("AUTO_ID", auto_id);
        intent.putExtra("menuType", menuType);
        intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);//问题类型
        startActivityForResult(intent, 10);

    }


    /**
     * 选择专家
     */
    private void choosePersion() {
        // Same question-type capture as in chooseKeMu, done before the fields are forwarded.
        if (!app_tv_wenti_leixing.getText().toString().trim().equals(app_tv_wenti_leixing_show)) {
            app_tv_wenti_leixing_show = app_tv_wenti_leixing.getText().toString();
        }
        Intent intent = new Intent(this, ChoosLianXiPersionActivity.class);
        //先将上级页面的值传过去；
        intent.putExtra("PROJECT_NAME", project_name);
        intent.putExtra("PROJECT_ID", project_id);
        intent.putExtra("PERSON_NAME", person_name);
        intent.putExtra("PERSON_ID", person_id);
        intent.putExtra("time", time);
        intent.putExtra("AUTO_ID", auto_id);
        intent.putExtra("menuType", menuType);
        intent.putExtra("QUESTION_TYPE", app_tv_wenti_leixing_show);//问题类型
        // Request code 11 is matched with result code 11 in onActivityResult.
        startActivityForResult(intent, 11);
    }


    private int pickStage = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reply is handled only when the result code equals the request code and data is
        // present; otherwise every field stays as it was.
        if (requestCode == 10 && resultCode == 10 && data != null) {//返回的是选择科目页面返回的值
            ChooseKeMuYCBean selectedBean = (ChooseKeMuYCBean) data.getSerializableExtra("selectedBean");
            // Each returned extra replaces its field, with null becoming "", so a chooser that
            // omits one clears it.
            time = data.getStringExtra("time") == null ? "" : data.getStringExtra("time");
            person_name = data.getStringExtra("PERSON_NAME") == null ? "" : data.getStringExtra("PERSON_NAME");
            person_id = data.getStringExtra("PERSON_ID") == null ? "" : data.getStringExtra("PERSON_ID");
            auto_id = data.getStringExtra("AUTO_ID") == null ? "" : data.getStringExtra("AUTO_ID");
            app_tv_wenti_leixing_show = data.getStringExtra("QUESTION_TYPE") == null ? "" : data.getStringExtra("QUESTION_TYPE");

            // When the returned question type equals the trimmed field text, the untrimmed field
            // text is kept, so setData doesn't strip the user's spaces.
            if (app_tv_wenti_leixing.getText().toString().trim().equals(app_tv_wenti_leixing_show)) {
                app_tv_wenti_leixing_show = app_tv_wenti_leixing.getText().toString();
            }


            pickStage = 2;
            // Without a selected bean the subject stays as before, although the other fields were
            // already replaced above.
            if (selectedBean != null) {
                project_name = selectedBean.getPROJECT_NAME();
                project_id = selectedBean.getPROJECT_ID();
            }
            setData();
        }

        // Expert reply: person_name and person_id are taken only from the selected bean, and the
        // project fields are left untouched.
        if (requestCode == 11 && resultCode == 11 && data != null) {//返回的是选择专家页面返回的值
            ChoosePresionYCBean.ListBean selectedBean = (ChoosePresionYCBean.ListBean) data.getSerializableExtra("selectedBean");
            time = data.getStringExtra("time") == null ? "" : data.getStringExtra("time");
            auto_id = data.getStringExtra("AUTO_ID") == null ? "" : data.getStringExtra("AUTO_ID");
            app_tv_wenti_leixing_show = data.getStringExtra("QUESTION_TYPE") == null ? "" : data.getStringExtra("QUESTION_TYPE");
            if (app_tv_wenti_leixing.getText().toString().trim().equals(app_tv_wenti_leixing_show)) {
                app_tv_wenti_leixing_show = app_tv_wenti_leixing.getText().toString();
            }

            pickStage = 2;
            if (selectedBean != null) {
                person_name = selectedBean.getPERSON_NAME();
                person_id = selectedBean.getPERSON_ID();
            }
            setData();

        }

    }


    @Override
    protected void onDestroy() {
        // The keyboard is hidden before teardown so it doesn't stay open after the screen closes.
        InputUtil.hideKeyboard(FixYuYueXinXiActivity.this);
        super.onDestroy();
    }
}
